/*
 * Fragment whose view is just the inflated layout, with attachToRoot false because the fragment
 * manager adds the view to the container itself.
 */
package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeza.assistant.R;

/**
 * 自驾游--出行清单: 出发前要带的物品, 每项一个可勾选的 CheckBox。
 */
public class RiChangFuWuZiJiaYouQingDan extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.richangfuwu_zijiayou_qingdan, container, false);
	}
}
