/* Stand-in for BadgeView (not available from a registry): a small TextView badge drawn over a corner of its target through the target parent's overlay; show() and hide() toggle it. */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class BadgeView extends TextView {
	private final View target;
	private final GradientDrawable badgeBackground = new GradientDrawable();
	/** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
	private int position = 2;
	private ViewGroup host;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		float density = getResources().getDisplayMetrics().density;
		badgeBackground.setColor(Color.parseColor("#CCFF0000"));
		badgeBackground.setCornerRadius(8 * density);
		setBackground(badgeBackground);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		int h = (int) (5 * density);
		int v = (int) (1 * density);
		setPadding(h, v, h, v);
		setVisibility(View.GONE);
		if (target != null) {
			target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom,
						int oldLeft, int oldTop, int oldRight, int oldBottom) {
					place();
				}
			});
		}
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBackground.setColor(color);
		setBackground(badgeBackground);
	}

	public void setBadgePosition(int position) {
		this.position = position;
		place();
	}

	public void show() {
		attach();
		setVisibility(View.VISIBLE);
		place();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * The badge is added to the parent's overlay, so the target keeps its place in its parent. The
	 * library instead moves the target into a new FrameLayout that holds both it and the badge.
	 */
	private void attach() {
		ViewParent parent = target == null ? null : target.getParent();
		if (!(parent instanceof ViewGroup) || parent == host) {
			return;
		}
		if (host != null) {
			host.getOverlay().remove(this);
		}
		host = (ViewGroup) parent;
		host.getOverlay().add(this);
	}

	/** Lays the badge out at its corner of the target, in the parent's coordinates. */
	private void place() {
		if (host == null || getVisibility() != View.VISIBLE) {
			return;
		}
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measure(unspecified, unspecified);
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		int left;
		int top;
		// Each position puts the badge flush against that corner or the centre with no margin,
		// whereas the library offsets it from the corner by a default margin.
		switch (position) {
		case 1:
			left = target.getLeft();
			top = target.getTop();
			break;
		case 3:
			left = target.getLeft();
			top = target.getBottom() - h;
			break;
		case 4:
			left = target.getRight() - w;
			top = target.getBottom() - h;
			break;
		case 5:
			left = (target.getLeft() + target.getRight() - w) / 2;
			top = (target.getTop() + target.getBottom() - h) / 2;
			break;
		default:
			left = target.getRight() - w;
			top = target.getTop();
			break;
		}
		layout(left, top, left + w, top + h);
		invalidate();
	}
}
