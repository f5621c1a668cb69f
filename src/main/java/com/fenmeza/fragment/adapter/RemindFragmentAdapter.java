/*
 * Shows one cell per alert category, with a status image and text worked out from database queries
 * at bind time. An open category shows the expired state if any item has expired; otherwise it
 * shows the image RemindShowImage picks for the nearest item, or the set-up image if there is
 * none. A closed category shows the stopped state if it has items, and the set-up image if it has
 * none. setData replaces the categories and refreshes, and the one DataBaseOperation serves every
 * query.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.apptools.RemindShowImage;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;

import java.util.ArrayList;

public class RemindFragmentAdapter extends BaseAdapter
{
	/**
	 * Copy of the categories last passed to setData; getView reads position N from it.
	 */
	private ArrayList<AlertCategory> alertCategoryList = new ArrayList<>();
	private Context context;
	private DataBaseOperation dbo = new DataBaseOperation();

	public RemindFragmentAdapter(Context c)
	{
		context = c;
	}
	
	public void setData(ArrayList<AlertCategory> list)
	{
		alertCategoryList.clear();
		alertCategoryList.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return alertCategoryList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return alertCategoryList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Caches a cell's child views in the view tag, so recycled cells skip findViewById.
	 */
	public class ViewHodler {
		ImageView remind_image;
		TextView time_text;
		TextView remind_name;
		TextView text;
		LinearLayout alertDay_layout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{	
		ViewHodler hodler = null;
		if(convertView == null)
		{
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.remind_gridview_item, parent, false);
			hodler.remind_image = (ImageView) convertView.findViewById(R.id.remind_image);
			hodler.time_text = (TextView) convertView.findViewById(R.id.time_text);
			hodler.text = (TextView) convertView.findViewById(R.id.text);
			hodler.remind_name = (TextView) convertView.findViewById(R.id.remind_name);
			hodler.alertDay_layout = (LinearLayout) convertView.findViewById(R.id.alertDay_layout);
			convertView.setTag(hodler);
		}
		else
		{
			hodler = (ViewHodler) convertView.getTag();
			
		}
		AlertCategory alertCategory = alertCategoryList.get(position);
				
		// Every branch below sets the layout visibility and the image, because a recycled cell may
		// still show another category's state.
		boolean isOpen = dbo.isOpenAlertItems(context,alertCategory.getId());	
		if(isOpen)
		{
			Log.d("RemindFragmentAdapter", alertCategory.getCategoryName() + "已打开");
			// The expired check comes first, so a single expired item shows the expired state even
			// when other items are still pending.
			boolean isExpire = dbo.isExpireAlertItems(context,alertCategory.getId());
			
			if(isExpire)
			{
				// Expired state: a red 15sp label, the secondary text hidden and the load_end
				// image.
				hodler.alertDay_layout.setVisibility(View.VISIBLE);
				hodler.remind_image.setImageDrawable(context.getResources().getDrawable(R.drawable.load_end));
				hodler.time_text.setText("已到期");
				hodler.time_text.setTextSize(15);
				hodler.text.setVisibility(View.GONE);
				hodler.time_text.setTextColor(Color.parseColor("#dd0000"));
				Log.d("RemindFragmentAdapter", alertCategory.getCategoryName() + "有已到期提醒");
			}
			else
			{
				// Only the first entry of the returned list drives the cell.
				ArrayList<AlertItems> nearly = dbo.searchAlertItemsNearly(context,alertCategory.getId(),0);
				if(nearly.size() > 0)
				{
					AlertItems alertItems = nearly.get(0);
					RemindShowImage rsi = new RemindShowImage();
					
					// Returns a drawable ID, or 0. On 0, the layout is hidden and the setup
					// image is shown.
					int imageIndex = rsi.switchImageID(alertItems, hodler.time_text, hodler.text,alertCategory);
					if(imageIndex != 0)
					{
						hodler.alertDay_layout.setVisibility(View.VISIBLE);
						hodler.remind_image.setImageDrawable(context.getResources().getDrawable(imageIndex));
					}
					else
					{
						hodler.alertDay_layout.setVisibility(View.GONE);
						hodler.remind_image.setImageDrawable(context.getResources().getDrawable(R.drawable.remind_set_button));
					}
					// Shown again because the expired and closed branches hide this text on cells
					// that may be reused here.
					hodler.text.setVisibility(View.VISIBLE);
					Log.d("RemindFragmentAdapter", "读出的提醒名称" + alertItems.getItemTitle());
				}
				else
				{
					hodler.alertDay_layout.setVisibility(View.GONE);
					hodler.remind_image.setImageDrawable(context.getResources().getDrawable(R.drawable.remind_set_button));
				}
			}
			
		}
		else
		{
			// A closed category still counts its items, to choose between the stopped state and
			// the set-up image.
			ArrayList<AlertItems> al = dbo.searchAlertItems(context, alertCategory.getId(),0);
			int sum = al.size();

			hodler.alertDay_layout.setVisibility(View.GONE);
			hodler.remind_image.setImageDrawable(context.getResources().getDrawable(R.drawable.remind_set_button));
			
			// With items, the label turns gray at 15sp, the secondary text is hidden and load_stop
			// is shown.
			if(sum > 0)
			{
				hodler.time_text.setText("已关闭");
				hodler.text.setVisibility(View.GONE);
				hodler.time_text.setTextSize(15);
				hodler.time_text.setTextColor(Color.parseColor("#999999"));
				hodler.alertDay_layout.setVisibility(View.VISIBLE);
				hodler.remind_image.setImageDrawable(context.getResources().getDrawable(R.drawable.load_stop));
			}
			else
			{
				hodler.alertDay_layout.setVisibility(View.GONE);
				hodler.remind_image.setImageDrawable(context.getResources().getDrawable(R.drawable.remind_set_button));
			}
			
		}
		// The name is set last on every path, so it is always refreshed whatever the state.
		hodler.remind_name.setText(alertCategory.getCategoryName());		
		return convertView;
	}

}
