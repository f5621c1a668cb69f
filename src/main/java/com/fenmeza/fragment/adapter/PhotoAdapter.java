/*
 * Shows photos in a list ordered by a numeric key, and each cell loads its URL through the shared
 * Universal Image Loader instance. addPhoto stores the URL under its key, keeps the keys sorted
 * ascending and refreshes the view. A cell's delete icon only reports to the registered
 * ImageNumberChange callback; the adapter itself removes nothing.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public class PhotoAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	/**
	 * Keys in ascending order: view position N maps to keyList.get(N), and that key looks up its
	 * URL in urlMap.
	 */
	ArrayList<Long> keyList = new ArrayList<>();
	TreeMap<Long, String> urlMap = new TreeMap<>();
	DisplayImageOptions options;
	ImageNumberChange imageChange;

	public PhotoAdapter(Context context) {
		this.context = context;
		imageLoader = Entity.getImageLoaderInstance();
		// EXACTLY_STRETCHED scales the decoded image to fill the target view, in line with the
		// FIT_XY scale type set in getView.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(R.dimen.dp_100, R.dimen.dp_150)
				.discCacheExtraOptions(R.dimen.dp_100, R.dimen.dp_150, null)
				.build();
		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		return keyList.size();
	}

	/**
	 * Example: adding keys 30 then 10 leaves keyList as [10, 30], so key 10 moves to position 0.
	 * Adding an existing key replaces its URL but appends the key again, which gives two cells
	 * with that URL.
	 */
	public void addPhoto(long key, String url) {
		urlMap.put(key, url);
		keyList.add(key);
		Collections.sort(keyList);
		notifyDataSetChanged();

	}

	/**
	 * Must be called before any delete icon is tapped, because the click handler calls
	 * numberChange on this field with no null check.
	 */
	public void setIntance(ImageNumberChange imageChange) {
		this.imageChange = imageChange;
	}

	@Override
	public Object getItem(int position) {
		return keyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call and ignores convertView, so each cell is built from
		// scratch.
		View view = LayoutInflater.from(context).inflate(
				R.layout.photoadapter_item, null);
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		picture.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView deleteImage = (ImageView) view.findViewById(R.id.delete);
		long key = keyList.get(position);
		String value = urlMap.get(key);
		deleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageChange.numberChange();

			}
		});
		imageLoader.displayImage(value, picture, options, null);

		return view;
	}

	/**
	 * Implemented by the owner to hear that a delete icon was tapped; it receives no position or
	 * key.
	 */
	public interface ImageNumberChange {
		void numberChange();
	}
}
