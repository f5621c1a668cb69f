/*
 * List adapter over CaoZuoZhiNan items that shows a category header on the first row of each run
 * of equal category names and, for rows whose categoryid has a cached entry, that entry's content.
 * setData rebuilds the cache map from the database list and redraws. A row tap starts
 * CaoZuoZhiNanFinalPage for result with request code 1, passing the car's ID, the category ID, the
 * thumb prefix and, when linked, the cache row ID; the context must be an Activity for that cast.
 */
package com.fenmeza.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.Javabean.CaoZuoZhiNan;
import com.fenmeza.Javabean.CaoZuoZhiNanCache;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CaoZuoZhiNanFinalPage;
import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作指南列表。每行是一项操作, 分类变化时显示分类名; 已关联操作方式的行显示关联的内容。
 * 点击一行打开 CaoZuoZhiNanFinalPage 选择与车匹配的操作方式, 返回后由 setData 刷新关联状态。
 */
public class CaoZuoZhiNanAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CaoZuoZhiNan> caoZuoZhiNanList;
	private MyCar myCar;
	/**
	 * 已关联的操作缓存, 以 categoryid 为键
	 */
	private Map<String, CaoZuoZhiNanCache> cacheMap = new HashMap<String, CaoZuoZhiNanCache>();

	public CaoZuoZhiNanAdapter(Context context, ArrayList<CaoZuoZhiNan> caoZuoZhiNanList, MyCar myCar) {
		this.context = context;
		// 解析失败时列表为null, 按空列表处理
		this.caoZuoZhiNanList = caoZuoZhiNanList == null ? new ArrayList<CaoZuoZhiNan>() : caoZuoZhiNanList;
		this.myCar = myCar;
	}

	/**
	 * 传入数据库里关联过的操作, 刷新界面
	 */
	public void setData(List<CaoZuoZhiNanCache> caoZuoZhiNanCacheList) {
		// Clearing first drops links that no longer exist; with duplicate categoryid entries the
		// last one in the list wins. A null list throws here.
		cacheMap.clear();
		for (CaoZuoZhiNanCache cache : caoZuoZhiNanCacheList) {
			cacheMap.put(cache.getCategoryid(), cache);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return caoZuoZhiNanList.size();
	}

	@Override
	public Object getItem(int position) {
		return caoZuoZhiNanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.caozuozhinan_item, parent, false);
			holder = new ViewHolder();
			holder.category_name = (TextView) convertView.findViewById(R.id.category_name);
			holder.operation_text = (TextView) convertView.findViewById(R.id.operation_text);
			holder.content_text = (TextView) convertView.findViewById(R.id.content_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CaoZuoZhiNan caoZuoZhiNan = caoZuoZhiNanList.get(position);
		// 同一分类的第一项显示分类名
		String category = caoZuoZhiNan.getCategory();
		// Headers depend on the list being grouped by category: for categories A, A, B rows 0 and
		// 2 show a header and row 1 hides it; a null category always shows one.
		if (position == 0 || category == null
				|| !category.equals(caoZuoZhiNanList.get(position - 1).getCategory())) {
			holder.category_name.setVisibility(View.VISIBLE);
			holder.category_name.setText(category);
		} else {
			holder.category_name.setVisibility(View.GONE);
		}
		holder.operation_text.setText(caoZuoZhiNan.getOperation());
		// The lookup is keyed by categoryid, not position, so every row with the same category ID
		// shows the same linked content.
		final CaoZuoZhiNanCache cache = cacheMap.get(caoZuoZhiNan.getCategoryid());
		if (cache != null) {
			holder.content_text.setText(cache.getContent());
			holder.content_text.setVisibility(View.VISIBLE);
		} else {
			holder.content_text.setVisibility(View.GONE);
		}
		// A new listener is set on every bind so a recycled row never keeps the previous row's
		// item or cache.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CaoZuoZhiNanFinalPage.class);
				intent.putExtra("autoid", myCar.getCarInfoID());
				intent.putExtra("categoryID", caoZuoZhiNan.getCategoryid());
				// 以"/"开头表示离线数据
				intent.putExtra("Thumb_prefix", caoZuoZhiNan.getThumb_prefix());
				if (cache != null) {
					intent.putExtra("caoZuoZhiNanCacheID", cache.getId());
				}
				((Activity) context).startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView category_name;
		TextView operation_text;
		TextView content_text;
	}
}
