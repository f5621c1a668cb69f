/*
 * Binds a list of SellerInfo records to list rows, one row per record. setXListViewUpdata replaces
 * the whole backing list and triggers a redraw. getView then inflates or recycles a row and fills
 * its text, star rating, badge icons and thumbnail. It also attaches a click that opens the seller
 * detail activity, passing the record and its category text in a Bundle. setLevel, isSpecialize
 * and isRecommend are helpers that getView calls on the row's own child views.
 */
package com.fenmeza.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.activity.WeiXiuBaoYangSellerInfoFinalPageActivity;
import com.fenmeza.apptools.StringTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShouCangSellerFragmentAdapter extends BaseAdapter {

	public final static String XLISTVIEWCONTENT = "XListViewContent";
	/**
	 * The adapter's own list: setXListViewUpdata copies the caller's elements in, so later changes
	 * to the caller's list do not reach the rows until the next update.
	 */
	private List<SellerInfo> contentList = new ArrayList<SellerInfo>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();// 第一次显示监听器
	/**
	 * Display options built once in the constructor and shared by every thumbnail load in this
	 * adapter.
	 */
	private DisplayImageOptions options;
	private Context context;

	public ShouCangSellerFragmentAdapter(Context cText) {
		this.context = cText;
		options = SetImageLoaderParameter.initImageLoaderParameter();
	}

	/**
	 * Clears before adding, so the rows show exactly bList rather than an append. An empty list
	 * empties the view, and a null list makes addAll throw.
	 */
	public void setXListViewUpdata(List<SellerInfo> bList) {
		this.contentList.clear();
		this.contentList.addAll(bList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same id can belong to a different seller after an
		// update.
		return position;
	}

	@Override
	public View getView(int click_view_position, View convertView,
			ViewGroup parent) {
		final View view;
		ViewHodler hodler;

		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are looked up once and cached in a ViewHodler set as the tag. Recycled rows read
		// that holder back and skip the lookups.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.sellerlist_xlist_item,
					parent, false);
			hodler = new ViewHodler();
			hodler.business_content = (TextView) view
					.findViewById(R.id.business_content);
			hodler.title_image = (ImageView) view.findViewById(R.id.title_image);
			hodler.fullname_text = (TextView) view.findViewById(R.id.fullname_text);
			hodler.level_layout = (LinearLayout)view.findViewById(R.id.level_layout);
			hodler.zhuan_xiu_image = (ImageView) view.findViewById(R.id.zhuan_xiu_image);
			hodler.tui_jian_image = (ImageView) view.findViewById(R.id.tui_jian_image);
			hodler.dis_text = (TextView)view.findViewById(R.id.dis_text);
			view.setTag(hodler);
		} else {
			view = convertView;
			hodler = (ViewHodler) view.getTag();
		}
		
		final SellerInfo sellerInfo = contentList.get(click_view_position);
		
		setLevel(Integer.valueOf(sellerInfo.getLevel()),hodler.level_layout);
		
		isSpecialize(Integer.valueOf(sellerInfo.getIsspecialize()),
				hodler.zhuan_xiu_image);
		isRecommend(Integer.valueOf(sellerInfo.getIsrecommend()), hodler.tui_jian_image);
		// Null or whitespace-only distances clear the field, and anything else gets the kilometre
		// unit appended, e.g. "3.2" shows as "3.2公里". Clearing matters because a recycled row
		// still shows the previous seller's text.
		if(sellerInfo.getDis() == null) {
			hodler.dis_text.setText("");
		} else {
			if(!"".equals(sellerInfo.getDis().trim())) {
			hodler.dis_text.setText(sellerInfo.getDis() + "公里");
			} else {
				hodler.dis_text.setText("");
			}
		}
		
		final String business_contentStr = sellerInfo.getCategoryPropertyStr();
		hodler.business_content.setText(business_contentStr);
		hodler.fullname_text.setText(sellerInfo.getShortname());
		
		// Paths starting with "http" are used as is, and others are prefixed with
		// AppConstant._Path. Either way "/160/" goes between path and file name, so path "/img"
		// and name "a.jpg" become _Path + "/img/160/a.jpg".
		if(sellerInfo.getImage_path().startsWith("http")) {
			
		Entity.getImageLoaderInstance().displayImage(
				sellerInfo.getImage_path() + "/160/" + sellerInfo.getImage_name(),
				hodler.title_image, options, animateFirstListener);
		} else {
			Entity.getImageLoaderInstance().displayImage(
					AppConstant._Path + sellerInfo.getImage_path() + "/160/" + sellerInfo.getImage_name(),
					hodler.title_image, options, animateFirstListener);
		}
		
		// The listener is replaced on every bind, so a recycled row opens the seller it currently
		// shows. sellerInfo and business_contentStr are captured as finals for that reason.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						WeiXiuBaoYangSellerInfoFinalPageActivity.class);
				Bundle bundle = new Bundle();
				// Both values travel inside one Bundle stored under the extra key "bundle", not as
				// top-level extras.
				bundle.putSerializable("sellerInfo", sellerInfo);
				bundle.putString("business_content", business_contentStr);
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Caches one row's child views so rebinding avoids repeated findViewById calls.
	 */
	public class ViewHodler {
		TextView business_content;
		ImageView title_image;
		TextView fullname_text;
		LinearLayout level_layout;
		ImageView zhuan_xiu_image;
		ImageView tui_jian_image;
		TextView dis_text;
	}

	@SuppressLint("NewApi")
	public void setLevel(int count,LinearLayout levelView){
		// Old icons must go first because a recycled row already holds five; without this each
		// bind would add five more.
		levelView.removeAllViews();
		for (int i = 0; i < 5; i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			ll.setMargins(2, 0, 0, 0);
			imageView.setLayoutParams(ll);

			// Always five icons, with the first count highlighted. Count 3 gives three selected
			// and two gray, count 0 or less gives all gray, and count above 5 still gives five
			// selected.
			if (i < count) {
				imageView.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ic_ser_a_selected));
			} else {
				imageView.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ic_ser_a_gray));
			}
			levelView.addView(imageView);
		}
	}

	public void isSpecialize(int isSecialize, ImageView zhuan_xiu_image) {

		// Only 0 hides the badge and every other value shows it. GONE rather than INVISIBLE lets
		// the row close up the space.
		if (isSecialize == 0) {
			zhuan_xiu_image.setVisibility(View.GONE);
		} else {
			zhuan_xiu_image.setVisibility(View.VISIBLE);
		}
	}

	public void isRecommend(int isRecommend, ImageView tui_jian_image) {
		// Same rule as isSpecialize: 0 hides the recommend badge, and any other value shows it.
		if (isRecommend == 0) {
			tui_jian_image.setVisibility(View.GONE);
		} else {
			tui_jian_image.setVisibility(View.VISIBLE);
		}
	}
}
