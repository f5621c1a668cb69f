/*
 * Pages a list of HowToDo items for a ViewPager, eight items per page. Each page shown is one of
 * the GridViews handed in at construction. setData replaces the items and triggers a refresh, and
 * getItemPosition makes the pager rebuild every page. Every indicator dot uses the same drawable.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fenmeza.Javabean.HowToDo;
import com.fenmeza.Javabean.PhoneNumber;
import com.fenmeza.assistant.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuzhangChaXunViewPageAdapter extends PagerAdapter implements
		IconPagerAdapter {

	Context context;

	public GuzhangChaXunViewPageAdapter(Context context,
			List<GridView> mLists) {
		this.context = context;
		this.mLists = mLists;

	}

	private List<GridView> mLists;

	private ArrayList<HowToDo> howToDoList = new  ArrayList<HowToDo> ();
	
	public void setData(ArrayList<HowToDo> howToDoList) {
		this.howToDoList.clear();
		this.howToDoList.addAll(howToDoList);
		notifyDataSetChanged();
	}
	
	// 每页显示8项
	@Override
	public int getCount() {

		// Rounds up so a partial page still counts: 17 items give 17 / 8.0 = 2.125, which becomes
		// 3 pages, while an empty list gives 0.
		PageCount = (int) Math.ceil(howToDoList.size() / 8.0f);
		return PageCount;
	}
	
	int PageCount;

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The GridView itself is returned as the page key, so isViewFromObject's identity check
		// and destroyItem's cast both rely on page and key being the same object.
		GridView gridView = mLists.get(position);
		container.addView(gridView);
		return mLists.get(position);
	}



	// POSITION_NONE，刷新数据时重建页面
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.indicator_select_lvse_and_gray;
	}
	
	
	public ArrayList<HowToDo>itemData  = new ArrayList<HowToDo>();

	ArrayList<PhoneNumber> phoneNumberList;

}
