/* Stand-in for taptwo's ViewFlow (not available from a registry): an AdapterView that shows one item at a time; a horizontal swipe moves to the next or previous item, a tap is an item click. */
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter adapter;
	private int current;
	private View currentView;
	private ViewSwitchListener switchListener;
	private CircleFlowIndicator indicator;
	private float downX;
	private final int touchSlop;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showItem(current);
		}

		@Override
		public void onInvalidated() {
			showItem(current);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		showItem(0);
	}

	@Override
	public View getSelectedView() {
		return currentView;
	}

	@Override
	public void setSelection(int position) {
		showItem(position);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		updateIndicator();
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		this.switchListener = listener;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * Only the shown item has a view, and it is built fresh on each call with no view to reuse.
	 * Taptwo's ViewFlow also keeps views for the neighbouring items so they can scroll in.
	 */
	private void showItem(int position) {
		removeAllViewsInLayout();
		currentView = null;
		int count = count();
		current = Math.max(0, Math.min(position, count - 1));
		if (count > 0) {
			currentView = adapter.getView(current, null, this);
			ViewGroup.LayoutParams lp = currentView.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(currentView, 0, lp, true);
		}
		updateIndicator();
		requestLayout();
		invalidate();
	}

	private void updateIndicator() {
		if (indicator != null) {
			indicator.setPosition(current, count());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		if (currentView != null) {
			currentView.measure(widthMeasureSpec, heightMeasureSpec);
			w = currentView.getMeasuredWidth();
			h = currentView.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (currentView != null) {
			currentView.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			currentView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			int count = count();
			// The item changes only when the finger lifts after moving more than a quarter of the
			// width, and it switches at once, with no scrolling or animation. Taptwo's ViewFlow
			// scrolls with the finger and then snaps to a screen.
			if (Math.abs(dx) > getWidth() / 4f && count > 1) {
				int next = dx < 0 ? current + 1 : current - 1;
				if (next >= 0 && next < count) {
					showItem(next);
					if (switchListener != null) {
						switchListener.onSwitched(currentView, current);
					}
				}
			} else if (Math.abs(dx) <= touchSlop && currentView != null) {
				performItemClick(currentView, current, adapter.getItemId(current));
			}
			return true;
		default:
			return true;
		}
	}
}
