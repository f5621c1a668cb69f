/* Stand-in for GestureImageView (not available from a registry): a plain ImageView that fits its picture in the view; no pinch zoom. */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
