/*
 * Lists the alert items of the one category passed at construction. Each row shows the item title,
 * an optional brand logo, a date or status line, and links to settings and handling. The
 * constructor loads the brand-logo map once, and setAlertItemsList replaces the items and
 * refreshes. Both row links start an activity for result with request code 1 by casting the
 * context, so the adapter must be built with a ReminditemActivity, which then receives the
 * results.
 */
package com.fenmeza.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.activity.RemindItemDisposeActivity;
import com.fenmeza.activity.RemindItemSettingActivity;
import com.fenmeza.activity.ReminditemActivity;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class RemindItemAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<AlertItems> alertItemsList = new ArrayList<>();
	/**
	 * Maps "s" plus a brand ID to a raw resource ID; it is loaded once in the constructor.
	 */
	private Map<String, Integer> map = null;
	/**
	 * Shared by every row: its ID picks the date format, and it is sent with every activity
	 * launched from a row.
	 */
	private AlertCategory alertCategory;
	
	public RemindItemAdapter(Context c, AlertCategory alertCategory)
	{
		context = c;
		
		GetResourceImage brandLogo = new GetResourceImage();
		map = brandLogo.getRawImage();
		this.alertCategory = alertCategory;
	}

	public void setAlertItemsList(ArrayList<AlertItems> list)
	{
		alertItemsList.clear();
		alertItemsList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return alertItemsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return alertItemsList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Cached child views, stored in the row tag so recycled rows can reuse them.
	 */
	public class ViewHodler {
		ImageView brandLogo;
		TextView myCar_name;
		TextView date_text;
		TextView set_text;
		TextView dispose_text;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHodler hodler = null;
		if(convertView == null)
		{
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.alert_items_layout, parent, false);
			hodler.brandLogo = (ImageView) convertView.findViewById(R.id.brandLogo);
			hodler.myCar_name = (TextView) convertView.findViewById(R.id.myCar_name);
			hodler.date_text = (TextView) convertView.findViewById(R.id.date_text);
			hodler.set_text = (TextView) convertView.findViewById(R.id.set_text);
			hodler.dispose_text = (TextView) convertView.findViewById(R.id.dispose_text);
			convertView.setTag(hodler);
		}
		else
		{
			hodler = (ViewHodler) convertView.getTag();
			
		}
		// Final so the click listeners below capture this row's item.
		final AlertItems currentAlertItems = alertItemsList.get(position);
		//隐藏图片
		hodler.myCar_name.setText(currentAlertItems.getItemTitle());
		// Rows with isAutoAdd 0 show a brand logo: brand ID 7 reads key "s7", which must be in the
		// map. Any other value hides the logo, and visibility is set on both paths because rows
		// are recycled.
		if(currentAlertItems.getIsAutoAdd() == 0)
		{
			InputStream in = context.getApplicationContext().getResources().openRawResource(map.get("s" + currentAlertItems.getCarBrandID()));
			hodler.brandLogo.setImageBitmap(BitmapFactory.decodeStream(in));
			hodler.brandLogo.setVisibility(View.VISIBLE);
		}
		else
		{
			hodler.brandLogo.setVisibility(View.GONE);
		}
		// Set items split by status: status 1 shows red status text and a red handling link; any
		// other status shows gray text with the reminder date.
		if(currentAlertItems.getIsSetting() == 1)
		{
			if(currentAlertItems.getStatus() == 1)
			{
				hodler.dispose_text.setText("去处理"); 
				hodler.dispose_text.setTextColor(Color.RED);
				hodler.date_text.setText("已到期!"); 
				hodler.date_text.setTextColor(Color.RED);
				
				// The dispose listener is set only when isSetting is 1. Unset rows clear the
				// dispose text and listener.
				hodler.dispose_text.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						// Extras go in through putExtra, so AlertCategory and AlertItems must be
						// Serializable or Parcelable. Request code 1 returns the result to
						// ReminditemActivity.
						Intent intent = new Intent(context, RemindItemDisposeActivity.class);
						intent.putExtra("alertCategory", alertCategory);
						intent.putExtra("alertItems", currentAlertItems);
						((ReminditemActivity)context).startActivityForResult(intent, 1);
						
					}
				});
			}
			else
			{
				hodler.dispose_text.setText("处理");
				hodler.dispose_text.setTextColor(Color.GRAY);
				hodler.date_text.setTextColor(Color.GRAY);
				
				hodler.dispose_text.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, RemindItemDisposeActivity.class);
						intent.putExtra("alertCategory", alertCategory);
						intent.putExtra("alertItems", currentAlertItems);
						((ReminditemActivity)context).startActivityForResult(intent, 1);
						
					}
				});
				
				// Category 5 formats getAlertTime through TimerTools; every other category shows
				// getEndTime as stored.
				if(alertCategory.getId() == 5)
				{
					TimerTools timerTools = new TimerTools();
					String alertTimeStr = timerTools.getDataStr(currentAlertItems.getAlertTime());
					hodler.date_text.setText("提醒时间  " + alertTimeStr); 
				}
				else
				{
					hodler.date_text.setText("提醒时间  " +currentAlertItems.getEndTime()); 
				}
				
			}
			
		}
		else
		{
			// Unset items show the same date text as a set, not-expired item, but in the
			// huise_ziti color resource.
			if(alertCategory.getId() == 5)
			{
				TimerTools timerTools = new TimerTools();
				String alertTimeStr = timerTools.getDataStr(currentAlertItems.getAlertTime());
				hodler.date_text.setText("提醒时间  " + alertTimeStr); 
			}
			else
			{
				hodler.date_text.setText("提醒时间  " +currentAlertItems.getEndTime()); 
			}
			hodler.date_text.setTextColor(context.getResources().getColor(R.color.huise_ziti));
			hodler.dispose_text.setText("");
			hodler.dispose_text.setOnClickListener(null);
		}
		// The settings link is attached on every row whatever its state, and passes currentIndex 0
		// along with the category and the item.
		hodler.set_text.setOnClickListener(new View.OnClickListener()
		
		{
			@Override
			public void onClick(View v)
			{
				// Launched with request code 1, the same code the handling link uses, so the
				// activity sees code 1 for results from both links.
				Intent intent = new Intent(context, RemindItemSettingActivity.class);
				intent.putExtra("alertCategory", alertCategory);
				intent.putExtra("alertItems", currentAlertItems);
				intent.putExtra("currentIndex", 0);
				
				((ReminditemActivity)context).startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}
}
