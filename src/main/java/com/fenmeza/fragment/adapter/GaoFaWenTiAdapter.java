/*
 * Lists article entries (ContentFinalPage) with a title, a category label, a thumbnail and, for
 * entries matching the user's car brand, a brand logo. Data comes in through setDownToRefresh,
 * which replaces the list, or setUpToRefresh, which appends a page. setClassiy supplies id-to-name
 * labels for categories. Thumbnails load through the shared image loader. Logos are decoded from
 * raw resources, looked up in a name-to-resource map built at construction. Tapping a row opens
 * FinalPageActivity with that entry.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.FinalPageActivity;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaoFaWenTiAdapter extends BaseAdapter {
	private Context context;
	private List<ContentFinalPage> contentFinalPages = new ArrayList<ContentFinalPage>();
	/**
	 * Category id to display name, copied from the caller so later changes to the caller's map do
	 * not affect the rows.
	 */
	private Map<Integer, String> classiyList = new HashMap<Integer, String>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	/**
	 * Stays -1 when no car is stored, so no entry's sign id should match it.
	 */
	private int mycarbrandID = -1;

	public GaoFaWenTiAdapter(Context context) {
		this.context = context;
		MyCar mycar = Entity.getMyCar();
		if (mycar != null) {
			mycarbrandID = mycar.getBrandID();
		}

		options = SetImageLoaderParameter.initImageLoaderParameter();
		GetResourceImage brandLogo = new GetResourceImage();
		// Holds the raw-resource ids of brand logos by name; getView reads it with keys of the
		// form "s" plus brand id.
		map = brandLogo.getRawImage();
	}

	/**
	 * No refresh is triggered, so the list keeps showing stale rows until a later
	 * notifyDataSetChanged.
	 */
	public void clearData() {
		contentFinalPages.clear();
	}

	public void setClassiy(Map<Integer, String> classiyList) {
		this.classiyList.clear();
		this.classiyList.putAll(classiyList);
		notifyDataSetChanged();
	}

	/**
	 * Pull-down: replaces all entries with the given page.
	 */
	public void setDownToRefresh(List<ContentFinalPage> contentFinalPages) {
		this.contentFinalPages.clear();
		this.contentFinalPages.addAll(contentFinalPages);
		notifyDataSetChanged();

	}

	/**
	 * Pull-up: appends the next page after the existing entries.
	 */
	public void setUpToRefresh(List<ContentFinalPage> contentFinalPages) {
		this.contentFinalPages.addAll(contentFinalPages);
		notifyDataSetChanged();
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
			hodler.myCarLogo = (ImageView) convertView
					.findViewById(R.id.mycar_logo);

			hodler.title = (TextView) convertView.findViewById(R.id.title);
			hodler.summary = (TextView) convertView.findViewById(R.id.summary);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		final ContentFinalPage contentFinalPage = (ContentFinalPage) contentFinalPages
				.get(position);

		hodler.title.setText(contentFinalPage.getTitle());

		// 将classiy得到的字符串显示控件
		int column_level2 = contentFinalPage.getColumn_level2();
		// The level-2 category label wins; the level-1 label is only used when level 2 has no
		// name.
		if (classiyList.containsKey(column_level2)) {
			hodler.summary.setText(classiyList.get(contentFinalPage
					.getColumn_level2()));
		} else if (classiyList.containsKey(contentFinalPage.getColumn_level1())) {
			hodler.summary.setText(classiyList.get(contentFinalPage
					.getColumn_level1()));
		}
		// Absolute paths are used as given, and relative ones get the site prefix. Either way the
		// "/160/" size segment sits between path and file name, e.g. path "/img" and name "a.jpg"
		// give prefix + "/img/160/a.jpg".
		if (contentFinalPage.getImage_path().startsWith("http")) {
			Entity.getImageLoaderInstance().displayImage(
					contentFinalPage.getImage_path() + "/160/"
							+ contentFinalPage.getImage_name(),
					hodler.imageView, options, animateFirstListener);
		} else {
			Entity.getImageLoaderInstance().displayImage(
					"http://www.appsite.example"
							+ contentFinalPage.getImage_path() + "/160/"
							+ contentFinalPage.getImage_name(), hodler.imageView,
					options, animateFirstListener);
		}

		// 判断当前品牌id和自己车的品牌id是否一样 ，一样则显示该品牌标志
		if (mycarbrandID == Integer.valueOf(contentFinalPage.getSign_id())) {
			// Visibility is set in both branches because recycled rows may still show a previous
			// logo.
			hodler.myCarLogo.setVisibility(View.VISIBLE);

			// With brand id 12, the key is "s12"; the matching raw stream is decoded to a bitmap
			// on each bind.
			InputStream is = context.getApplicationContext().getResources()
					.openRawResource(map.get("s" + mycarbrandID));

			hodler.myCarLogo.setImageBitmap(BitmapFactory.decodeStream(is));

		} else {
			hodler.myCarLogo.setVisibility(View.INVISIBLE);
		}

		// 点击条目跳转到相应条目的详情界面
        convertView.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View arg0) {
            	// The listener is replaced on each bind because it captures this position's entry;
            	// a recycled row would otherwise open the wrong article.
            	Intent intent=new Intent(context,FinalPageActivity.class);
            	intent.putExtra("contentFinalPage", contentFinalPage);
            	context.startActivity(intent);
            }
         });
        
		return convertView;
	}

	public class ViewHodler {
		ImageView imageView;
		ImageView myCarLogo;
		TextView title;
		TextView summary;
	}

	/**
	 * Field initializers run before the constructor body whatever their textual position, so the
	 * constructor's assignment replaces this null.
	 */
	private Map<String, Integer> map = null;

}
