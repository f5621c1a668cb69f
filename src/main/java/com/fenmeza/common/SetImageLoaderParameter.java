/*
 * Returns display options that cache in memory and on disk, honour EXIF orientation, downsample by
 * powers of two and decode as RGB_565, which uses two bytes per pixel instead of four.
 */
package com.fenmeza.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * ImageLoader 的显示参数
 */
public class SetImageLoaderParameter {

	/**
	 * 内存缓存 + 磁盘缓存的显示参数
	 */
	public static DisplayImageOptions initImageLoaderParameter() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}
}
