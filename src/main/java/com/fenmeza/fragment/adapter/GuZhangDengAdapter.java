/*
 * Shows fault-lamp items in a grid, each cell with an icon and a title. Tapping a cell opens a
 * dialog with a larger image, the title and the content text. Image URIs come from imageUri. For
 * network data it puts a size folder between prefix and suffix; it leaves that folder out after
 * isDown(true) marks the data as offline. The grid asks for size 160 and the dialog for 640.
 * isDown does not notify, so it should be set before the grid is first drawn.
 */
package com.fenmeza.fragment.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.Lamp;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 故障灯格子: 灯的图标和名称。点击一格弹出对话框, 显示大图、名称和说明。
 */
public class GuZhangDengAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference and may be null, which getCount treats as an empty grid.
	 */
	ArrayList<Lamp> list;
	/**
	 * true: 数据来自离线包, 图片在本地目录 image_prefix 下, 没有尺寸目录
	 */
	private boolean isDown = false;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public GuZhangDengAdapter(Context context, ArrayList<Lamp> list) {
		this.context = context;
		this.list = list;
		options = SetImageLoaderParameter.initImageLoaderParameter();
	}

	/**
	 * Does not call notifyDataSetChanged, so cells already drawn keep the URIs they were loaded
	 * with.
	 */
	public void isDown(boolean isDown) {
		this.isDown = isDown;
	}

	@Override
	public int getCount() {
		// 解析失败时 list 为 null, 格子为空
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 网络图片按尺寸取, 例如 "http://p.example/lamp" 和 "a.png" 取 160 时为 "http://p.example/lamp/160/a.png"
	 */
	private String imageUri(Lamp lamp, int size) {
		// Offline data ignores size, so the grid and the dialog load the same file, e.g.
		// prefix/a.png for both.
		if (isDown) {
			return lamp.getImage_prefix() + "/" + lamp.getImage_suffix();
		}
		return lamp.getImage_prefix() + "/" + size + "/" + lamp.getImage_suffix();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guzhangdeng_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's lamp.
		final Lamp lamp = list.get(position);
		holder.title.setText(lamp.getTitle());
		Entity.getImageLoaderInstance().displayImage(imageUri(lamp, 160),
				holder.image, options, animateFirstListener);
		// The listener is set again on each bind, so a recycled view opens the lamp of its current
		// row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLampDialog(lamp);
			}
		});
		return convertView;
	}

	/**
	 * 故障灯详情对话框, 点关闭图标或对话框外关闭
	 */
	private void showLampDialog(Lamp lamp) {
		// A new dialog and view are built on each tap; nothing is kept between taps.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.guzhangdeng_dialog, null, false);
		ImageView image = (ImageView) view.findViewById(R.id.imageView1);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		title.setText(lamp.getTitle());
		content.setText(lamp.getContent());
		// Asks for the 640 size, larger than the 160 thumbnails in the grid.
		Entity.getImageLoaderInstance().displayImage(imageUri(lamp, 640),
				image, options, animateFirstListener);
		view.findViewById(R.id.close_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	class ViewHolder {
		ImageView image;
		TextView title;
	}
}
