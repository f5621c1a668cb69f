/*
 * Image-loading listener that fades an ImageView in over 500 ms the first time a given URI
 * finishes loading, recording the URI in a shared synchronized list so later loads of it show
 * without animation.
 */
package com.fenmeza.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片第一次显示时淡入, 之后再显示同一张图片则直接显示。
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	// 已经显示过的图片地址(所有实例共用)
	public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			// The list only grows; this class never removes an entry.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
