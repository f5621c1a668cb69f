/*
 * A GridView that takes the full height of its content instead of scrolling inside its parent.
 */
package com.fenmeza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView: 按全部内容测量高度, 自己不滚动。
 */
public class ForbadSlideGridView extends GridView {

	public ForbadSlideGridView(Context context) {
		super(context);
	}

	public ForbadSlideGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits; AT_MOST lets GridView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
