/*
 * Draws one horizontal bar made of consecutive segments, each as long as its share of the summed
 * distances and colored by the traffic code at the same index. setData stores both lists, keeps
 * their distance total and asks for a redraw. onMeasure fixes the width and height used by onDraw,
 * which turns distance units into pixels. The lists are read together by index, so traffics needs
 * an entry for every distance.
 */
package com.fenmeza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyDrawLine extends View
{
	private Paint paint;
	private List<Integer> distances = new ArrayList<>();
	private List<Integer> traffics = new ArrayList<>();
	private int width;
	private int height;
	private int total;
	/**
	 * Used both as the line thickness and as the default height, so a line at y = strokeWidth / 2
	 * fills the whole view.
	 */
	private float strokeWidth = 30f;

	public MyDrawLine(Context context)
	{
		super(context);
		init(context, null);
	}

	public MyDrawLine(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public MyDrawLine(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		paint = new Paint();
		paint.setStrokeWidth(strokeWidth);
	}

	public void setData(List<Integer> distances, List<Integer> traffics)
	{
		// The lists are kept by reference, so later changes to them show on the next draw without
		// another setData call.
		this.distances = distances;
		this.traffics = traffics;

		total = 0;
		for (int i = 0; i < distances.size(); i++) {
			total = total + distances.get(i);
		}

		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Width changes only under EXACTLY; otherwise it keeps its last value, which starts at 0.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = (int)strokeWidth;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Skipped in the layout editor preview.
		if (!this.isInEditMode()) {
			int flag = 0;
			// For example, width 600 with distances 100 and 200 gives total 300 and unitPx 2,
			// drawing segments from 0 to 200 px and from 200 to 600 px.
			float unitPx = (float)width / total;

			for (int i = 0; i < distances.size(); i++) {
				// A code outside 0 to 3 sets no color, so that segment reuses the previous
				// segment's color.
				if (traffics.get(i) == 0) {
					paint.setColor(Color.parseColor("#999999"));
				} else if (traffics.get(i) == 1) {
					paint.setColor(Color.parseColor("#00aa66"));
				} else if (traffics.get(i) == 2) {
					paint.setColor(Color.parseColor("#ff8800"));
				} else if (traffics.get(i) == 3) {
					paint.setColor(Color.parseColor("#ff3c3c"));
				}

				canvas.drawLine(flag * unitPx, strokeWidth / 2, (flag + distances.get(i)) * unitPx, strokeWidth / 2, paint);
				// flag is the running start of the next segment in distance units, not pixels.
				flag = flag + distances.get(i);
			}
		}
	}
}
