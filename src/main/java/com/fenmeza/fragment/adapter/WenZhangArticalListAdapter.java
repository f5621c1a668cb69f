/*
 * Reuses RiChangFuWuFinalPageAdapter unchanged; with no category map set, rows show summaries.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;

/**
 * 搜索结果里的相关文章: 缩略图、标题、摘要(不设分类时显示摘要)。点击条目打开 FinalPageActivity。
 */
public class WenZhangArticalListAdapter extends RiChangFuWuFinalPageAdapter {

	public WenZhangArticalListAdapter(Context context) {
		super(context);
	}
}
