/*
 * Feeds a ViewPager with one full-size image page per JiaoDianTu entry. setData replaces the
 * entries and notifies the pager. instantiateItem builds an ImageView, starts its image load,
 * wires a tap that opens WebViewActivity with the entry's title and url, and adds the view to the
 * container. The page view itself is the key object that isViewFromObject matches by identity and
 * destroyItem removes.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmeza.Javabean.JiaoDianTu;
import com.fenmeza.activity.WebViewActivity;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ViewPageImageAdapter extends PagerAdapter {
	Context context;
	LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();// 第一次显示监听器
	private ArrayList<JiaoDianTu> imagePathList = new ArrayList<JiaoDianTu>();

	public ViewPageImageAdapter(Context cText) {
		this.context = cText;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imagePathList.size();
	}

	/**
	 * Copies the entries rather than keeping the caller's list, and clears first so only the new
	 * set is paged.
	 */
	public void setData(ArrayList<JiaoDianTu> jiaoDianTus) {
		this.imagePathList.clear();
		this.imagePathList.addAll(jiaoDianTus);
		this.notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the very view it added.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		final JiaoDianTu jiaoDianTu = imagePathList.get(position);

		// The address is path + "/" + name, with no size segment and no host prefix added here,
		// unlike the seller list thumbnails.
		Entity.getImageLoaderInstance().displayImage(
				jiaoDianTu.getImage_path() + "/" + jiaoDianTu.getImage_name(),
				imageView, options, animateFirstListener);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent2 = new Intent(context, WebViewActivity.class);
				 intent2.putExtra("title_name", jiaoDianTu.getTitle());
				 intent2.putExtra("url", jiaoDianTu.getUrl());
				 context.startActivity(intent2);
			}
		});

		container.addView(imageView);
		return imageView;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) (View) object);
	}
}
