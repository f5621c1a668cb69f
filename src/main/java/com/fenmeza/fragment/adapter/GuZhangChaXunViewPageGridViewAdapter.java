/*
 * Backs the GridView of one ViewPager page by mapping grid position p to item page*8+p of a shared
 * list. Several adapters over the same list, with different page numbers, therefore split it into
 * pages of eight. Each cell shows the item's title and loads its image through the shared image
 * loader, with options built once in the constructor. The list is held by reference, so counts
 * follow it.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.HowToDo;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 故障查询 ViewPager 的一页: 每页 8 项, 第 page 页显示 howToDoList 的 page*8 到 page*8+7 项(图标和标题)。
 */
public class GuZhangChaXunViewPageGridViewAdapter extends BaseAdapter {
	/**
	 * 每页的项数, 与 ZaiXianWenDa 的分页一致
	 */
	private static final int PAGE_SIZE = 8;
	Context context;
	ArrayList<HowToDo> howToDoList;
	/**
	 * Zero-based page index; page 0 shows items 0 to 7 and page 1 shows items 8 to 15.
	 */
	int page;
	/**
	 * One listener instance is shared by all cells of this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public GuZhangChaXunViewPageGridViewAdapter(Context context,
			ArrayList<HowToDo> howToDoList, int page) {
		this.context = context;
		this.howToDoList = howToDoList;
		this.page = page;
		options = SetImageLoaderParameter.initImageLoaderParameter();
	}

	/**
	 * Math.max keeps the count at 0 for a page past the end. E.g. page 3 of 17 items gives 17 - 24
	 * = -7, which becomes 0.
	 */
	@Override
	public int getCount() {
		// 最后一页可能不满 8 项, 例如 17 项时第 2 页只有 1 项
		return Math.max(0, Math.min(PAGE_SIZE, howToDoList.size() - page * PAGE_SIZE));
	}

	@Override
	public Object getItem(int position) {
		// Uses the same offset as getView, so the item returned matches the cell shown.
		return howToDoList.get(page * PAGE_SIZE + position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index in the whole list, so ids stay distinct across pages.
		return page * PAGE_SIZE + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guzhangchaxun_viewpage_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is offset by the page start; e.g. page 1, position 2 reads item 10.
		HowToDo howToDo = howToDoList.get(page * PAGE_SIZE + position);
		holder.title.setText(howToDo.getTitle_1());
		// images 是图片的 URI, 本地项为 assets://
		Entity.getImageLoaderInstance().displayImage(howToDo.getImages(),
				holder.image, options, animateFirstListener);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
	}
}
