/* Stand-in for taptwo's CircleFlowIndicator (not available from a registry): a row of dots, the one for the ViewFlow's current item filled dark. */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int current;
	private int count;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is fixed at 3 dp, the dot colours are fixed, and no XML attributes are read,
		// unlike taptwo's indicator, which takes its radius and colours from attributes.
		radius = 3 * getResources().getDisplayMetrics().density;
	}

	void setPosition(int current, int count) {
		this.current = current;
		this.count = count;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
		int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = radius * 4;
		float left = (getWidth() - count * step) / 2f + step / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(left + i * step, y, radius, paint);
		}
	}
}
