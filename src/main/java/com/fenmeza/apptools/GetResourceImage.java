/*
 * Builds, by reflection over R.raw, a map from each raw resource named "s" plus digits (for
 * example s12) to its resource ID; raw names of any other form are skipped.
 */
package com.fenmeza.apptools;

import com.fenmeza.assistant.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 品牌标志：res/raw中的s<品牌ID>
 */
public class GetResourceImage {

	/**
	 * @return "s"+品牌ID 到 R.raw 资源ID 的映射
	 */
	public Map<String, Integer> getRawImage() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (Field field : R.raw.class.getFields()) {
			if (field.getName().matches("s\\d+")) {
				try {
					map.put(field.getName(), field.getInt(null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
}
