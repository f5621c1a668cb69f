/*
 * Shows ContentFinalPage rows as list items with a title, a summary and a thumbnail fetched
 * through the shared image loader, and marks rows whose sign id equals the user's brand id with a
 * logo read from a raw resource. The owner feeds pages in through setXListViewUpdata, which either
 * replaces or extends the backing list and then tells the list view to rebind. Tapping a row
 * stores it in a static field and starts FinalPageActivity with the row as an extra. Later,
 * setData hands that stored row to a caller's callback.
 */
package com.fenmeza.activity.JingTongAiChe;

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
import com.fenmeza.activity.FinalPageActivity;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.internet.Entity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentFinalPageAdapter extends BaseAdapter
{
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private List<ContentFinalPage> contentList = new ArrayList<ContentFinalPage>();
	public static final String XLISTVIEWCONTENT = "XListViewContent";
	private Context context;
	/**
	 * Static, so it is shared by every adapter instance and holds the last row tapped in any of
	 * them; it stays null until the first tap.
	 */
	private static ContentFinalPage currentxListViewContent;

	int mycarSeriesID;
	int mycarbrandID;

	/**
	 * 接口
	 */
	public interface GetContentFinalPageData
	{
		public void callBack(ContentFinalPage contentFinalPage);
	}

	/**
	 * 回调对象
	 */
	public static void setData(GetContentFinalPageData callback)
	{
		// Runs the callback at once on the calling thread with whatever was tapped last, which may
		// be null if nothing has been tapped yet.
		callback.callBack(currentxListViewContent);
	}

	public ContentFinalPageAdapter(Context context, int mycarSeriesID, int mycarbrandID)
	{
		super();
		this.context = context;
		this.mycarSeriesID = mycarSeriesID;
		this.mycarbrandID = mycarbrandID;

		GetResourceImage brandLogo = new GetResourceImage();
		map = brandLogo.getRawImage();
	}

	/**
	 * With isOnRefresh true the old rows are dropped, so a pull-down with 7 rows leaves exactly
	 * those 7; with false, 7 more rows after 14 give 21.
	 */
	public void setXListViewUpdata(List<ContentFinalPage> contentList, boolean isOnRefresh)
	{
		if (isOnRefresh)
		{
			this.contentList.clear();
			this.contentList.addAll(contentList);
		}
		else
		{
			this.contentList.addAll(contentList);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return contentList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so it changes whenever rows are replaced.
		return position;
	}

	@Override
	public View getView(final int click_view_position, View convertView, ViewGroup parent)
	{
		ViewHodler hodler;
		// Rows are recycled: a fresh view gets a holder stored in its tag, and a reused view gets
		// its holder back from the tag without repeating findViewById.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.jingtongaiche_shouyeitem, parent, false);
			hodler = new ViewHodler();

			hodler.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			hodler.mycar_logo = (ImageView) convertView.findViewById(R.id.mycar_logo);

			hodler.title_text = (TextView) convertView.findViewById(R.id.title);
			hodler.summary_text = (TextView) convertView.findViewById(R.id.summary);
			convertView.setTag(hodler);
		}
		else
		{
			hodler = (ViewHodler) convertView.getTag();
		}

		final ContentFinalPage contentFinalPage = contentList.get(click_view_position);

		hodler.summary_text.setText(contentFinalPage.getSummary());
		hodler.title_text.setText(contentFinalPage.getTitle());

		// A path that already starts with "http" is treated as absolute; otherwise the fixed host
		// is put in front. For a path "/img/a" and name "b.jpg", the loaded URL is host +
		// "/img/a/160/b.jpg".
		if (contentFinalPage.getImage_path().startsWith("http"))
		{
			Entity.getImageLoaderInstance().displayImage(contentFinalPage.getImage_path() + "/160/" + contentFinalPage.getImage_name(), hodler.imageView, options, animateFirstListener);
		}
		else
		{
			Entity.getImageLoaderInstance().displayImage("http://www.autohelp.example" + contentFinalPage.getImage_path() + "/160/" + contentFinalPage.getImage_name(), hodler.imageView, options, animateFirstListener);
		}

		/**
		 * 区分是不是自己的车型
		 */
		if (Integer.valueOf(contentFinalPage.getSign_id()) == mycarbrandID)
		{
			hodler.mycar_logo.setVisibility(View.VISIBLE);

			// The logo key is "s" followed by the brand id, so brand 12 looks up "s12" in the map
			// filled by the constructor.
			InputStream in = context.getApplicationContext().getResources().openRawResource(map.get("s" + mycarbrandID));
			hodler.mycar_logo.setImageBitmap(BitmapFactory.decodeStream(in));
		}
		else
		{
			// This must be set explicitly because a recycled view may still show the logo from an
			// earlier row; INVISIBLE keeps the logo's space in the layout.
			hodler.mycar_logo.setVisibility(View.INVISIBLE);
		}

		// A new listener is attached on every bind so that a recycled view opens the row now at
		// this position, not the row it showed before.
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Saved so that setData can later return this row.
				currentxListViewContent = contentList.get(click_view_position);

				Intent intent = new Intent(context, FinalPageActivity.class);
				intent.putExtra("contentFinalPage", contentFinalPage);

				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Maps "s" plus a brand id to a raw resource id; it is filled once in the constructor.
	 */
	private Map<String, Integer> map = null;

	/**
	 * Caches the four child views of one row, so binding does no view lookups.
	 */
	public class ViewHodler
	{
		ImageView imageView;
		ImageView mycar_logo;
		TextView title_text;
		TextView summary_text;
	}
}
