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
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果里的相关文章: 缩略图、标题、摘要。点击条目打开 FinalPageActivity。
 */
public class WenZhangArticalListAdapter extends BaseAdapter {
	private Context context;
	private List<ContentFinalPage> contentFinalPages = new ArrayList<ContentFinalPage>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public WenZhangArticalListAdapter(Context context) {
		this.context = context;
		options = SetImageLoaderParameter.initImageLoaderParameter();
	}

	/**
	 * 每次搜索的结果替换全部条目
	 */
	public void setDownToRefresh(List<ContentFinalPage> contentFinalPages) {
		this.contentFinalPages.clear();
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
			hodler.title = (TextView) convertView.findViewById(R.id.title);
			hodler.summary = (TextView) convertView.findViewById(R.id.summary);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		final ContentFinalPage contentFinalPage = contentFinalPages.get(position);
		hodler.title.setText(contentFinalPage.getTitle());
		hodler.summary.setText(contentFinalPage.getSummary());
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
