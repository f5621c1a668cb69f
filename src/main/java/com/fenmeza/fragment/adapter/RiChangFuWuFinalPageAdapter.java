/*
 * Backs article lists in which each row shows a thumbnail, a title and a second line. The adapter
 * keeps its own copy of the articles, which can be replaced or appended to, plus a category map.
 * The second line shows the level-2 column's category name if the map has it, then the level-1
 * column's, and otherwise the summary. With no map set, every row shows its summary. The thumbnail
 * URI is built from the article's image path and name according to the form of the path. Tapping a
 * row opens FinalPageActivity with the article.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.activity.FinalPageActivity;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章列表(用车头条、日常服务、搜索更多文章、收藏): 缩略图、标题、分类或摘要。点击条目打开 FinalPageActivity。
 */
public class RiChangFuWuFinalPageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter's own copy; the set methods replace or extend it and never keep the caller's
	 * list.
	 */
	private List<ContentFinalPage> contentFinalPages = new ArrayList<ContentFinalPage>();
	private Map<Integer, String> classiyList = new HashMap<Integer, String>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public RiChangFuWuFinalPageAdapter(Context context) {
		this.context = context;
		options = SetImageLoaderParameter.initImageLoaderParameter();
	}

	/**
	 * 分类 id -> 分类名, 条目的二级(或一级)栏目在其中时显示分类名, 否则显示摘要
	 */
	public void setClassiy(Map<Integer, String> classiyList) {
		// Clears before copying, so passing an empty map brings back summaries on every row.
		this.classiyList.clear();
		this.classiyList.putAll(classiyList);
		notifyDataSetChanged();
	}

	/**
	 * 下拉刷新: 替换全部条目
	 */
	public void setDownToRefresh(List<ContentFinalPage> contentFinalPages) {
		this.contentFinalPages.clear();
		this.contentFinalPages.addAll(contentFinalPages);
		notifyDataSetChanged();
	}

	/**
	 * 上拉加载: 追加到已有条目之后
	 */
	public void setUpToRefresh(List<ContentFinalPage> contentFinalPages) {
		// Does not drop duplicates, so an article returned by two loads appears twice.
		this.contentFinalPages.addAll(contentFinalPages);
		notifyDataSetChanged();
	}

	/**
	 * 替换全部条目
	 */
	public void setData(List<ContentFinalPage> contentFinalPages) {
		setDownToRefresh(contentFinalPages);
	}

	@Override
	public int getCount() {
		return contentFinalPages.size();
	}

	@Override
	public Object getItem(int position) {
		return contentFinalPages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jingtongaiche_shouyeitem, parent, false);
			hodler.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			hodler.title = (TextView) convertView.findViewById(R.id.title);
			hodler.summary = (TextView) convertView.findViewById(R.id.summary);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		final ContentFinalPage contentFinalPage = contentFinalPages.get(position);
		hodler.title.setText(contentFinalPage.getTitle());

		// 分类名优先(二级栏目, 其次一级栏目), 没有分类时显示摘要
		if (classiyList.containsKey(contentFinalPage.getColumn_level2())) {
			hodler.summary.setText(classiyList.get(contentFinalPage
					.getColumn_level2()));
		} else if (classiyList.containsKey(contentFinalPage.getColumn_level1())) {
			hodler.summary.setText(classiyList.get(contentFinalPage
					.getColumn_level1()));
		} else {
			hodler.summary.setText(contentFinalPage.getSummary());
		}

		// 离线包的图片在本地目录下(没有尺寸目录), 网络图片取 160 宽的缩略图
		String imagePath = contentFinalPage.getImage_path();
		String imageUri;
		// A null path gives a null URI, which is still passed to the loader below.
		if (imagePath == null) {
			imageUri = null;
		} else if (imagePath.startsWith(AppConstant.DownLoadPathFile)) {
			imageUri = "file://" + imagePath + "/"
					+ contentFinalPage.getImage_name();
		} else if (imagePath.startsWith("http")) {
			imageUri = imagePath + "/160/" + contentFinalPage.getImage_name();
		} else {
			imageUri = "http://www.appsite.example" + imagePath + "/160/"
					+ contentFinalPage.getImage_name();
		}
		// Called on every bind, even with a null URI, so each recycled image view receives this
		// row's request.
		Entity.getImageLoaderInstance().displayImage(imageUri,
				hodler.imageView, options, animateFirstListener);

		// 点击条目跳转到相应条目的详情界面
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, FinalPageActivity.class);
				intent.putExtra("contentFinalPage", contentFinalPage);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHodler {
		ImageView imageView;
		TextView title;
		TextView summary;
	}
}
