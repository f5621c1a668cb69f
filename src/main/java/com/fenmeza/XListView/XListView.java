/*
 * A ListView with one hidden, unclickable TextView header. setRefreshTime writes the time into
 * that header, and both stop methods only hide it.
 */
package com.fenmeza.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 旧版的下拉刷新列表：表头显示刷新状态和最近刷新时间
 */
public class XListView extends ListView {

	private TextView headerText;
	private String refreshTime = "";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = new TextView(context);
		// setPadding takes pixels, not dp, so the gap looks different on screens of different
		// density.
		headerText.setPadding(0, 12, 0, 12);
		headerText.setGravity(android.view.Gravity.CENTER);
		headerText.setVisibility(View.GONE);
		// Passing false makes the header unselectable. It still takes list position 0, so adapter
		// index = list position - 1.
		addHeaderView(headerText, null, false);
	}

	/** 刷新结束 */
	public void stopRefresh() {
		headerText.setVisibility(View.GONE);
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		headerText.setVisibility(View.GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		headerText.setText("最近更新：" + refreshTime);
	}
}
