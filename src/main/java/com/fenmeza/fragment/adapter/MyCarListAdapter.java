/*
 * Fills a list with one row per MyCar. Each row shows the name, a plate and distance line, a brand
 * logo read from raw resources, a current-car marker and five small status icons. setMyCarList
 * must run before the list first draws, because it loads the brand-logo map that getView reads for
 * every row. The constructor queries the database to count alert categories that are switched off
 * or have no items, and that count picks the reminder icon for every row. Tapping a row's settings
 * button opens CheZhuDeFenActivity2 with that row's car.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CheZhuDeFenActivity2;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class MyCarListAdapter extends BaseAdapter
{
	/**
	 * Rows in display order; setMyCarList replaces the contents in place rather than swapping the
	 * list object.
	 */
	public ArrayList<MyCar> arrayList = new ArrayList<MyCar>();
	public Context context;
	/**
	 * Maps "s" plus a brand ID to a raw resource ID; it stays null until setMyCarList runs, and
	 * getView dereferences it for every row.
	 */
	private Map<String, Integer> map = null;
	/**
	 * Number of categories with IDs 1 to 6 that are not both switched on and holding items;
	 * queryNoOpenNumber fills it and getView reads it.
	 */
	int NotOpenNumber = 0;
	public MyCarListAdapter(Context context)
	{
		this.context = context;
		// Runs after context is assigned, because the database lookups in queryNoOpenNumber take
		// the context.
		queryNoOpenNumber();	
		
	}
	/**
	 * Holds a row's child views and is stored as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	public class ViewHolder
	{
		public TextView myCarName;
		public ImageView rightImage;
		public ImageView carlogo;
		public TextView _name;
		public ImageView setting_but;
		
		public ImageView paizhao_image;
		public ImageView youhao_image;
		public ImageView licheng_image;
		public ImageView riqi_image;
		public ImageView tixing_image;
	}
	
	
	/**
	 * Copies the given cars into arrayList and reloads the brand-logo map. It does not call
	 * notifyDataSetChanged, so the caller must refresh the list or set the adapter afterwards.
	 */
	public void setMyCarList(ArrayList<MyCar> aList)
	{
		arrayList.clear();
		arrayList.addAll(aList);
	
		GetResourceImage brandLogo = new GetResourceImage();
		map = brandLogo.getRawImage();
		
	}
	
	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;

		// A null convertView means a fresh row, so it is inflated and its children cached;
		// otherwise the holder comes back from the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mycar_listitem, parent, false);
			viewHolder.myCarName = (TextView) convertView.findViewById(R.id.mycar_name);
			viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.carlogo = (ImageView)convertView.findViewById(R.id.carlogo);
			viewHolder._name = (TextView)convertView.findViewById(R.id._name);
			viewHolder.setting_but = (ImageView)convertView.findViewById(R.id.setting_but);

			viewHolder.paizhao_image = (ImageView)convertView.findViewById(R.id.paizhao_image);
			viewHolder.youhao_image = (ImageView)convertView.findViewById(R.id.youhao_image);
			viewHolder.licheng_image = (ImageView)convertView.findViewById(R.id.licheng_image);
			viewHolder.riqi_image = (ImageView)convertView.findViewById(R.id.riqi_image);
			viewHolder.tixing_image = (ImageView)convertView.findViewById(R.id.tixing_image);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		final MyCar myCar =  arrayList.get(position);
		viewHolder.myCarName.setText(myCar.getName());
		
		// The default text is set first so a recycled row never keeps the previous car's line. It
		// stays only when there is no plate and the distance is not above zero.
		viewHolder._name.setText("未设置");
		
		// Example: plate "A123" with distance 500 gives "A123 500KM", no plate with 500 gives
		// "500KM", and a distance of 0 leaves only the plate or nothing.
		String _nameStr=null;
		if(myCar.getChepai()!=null && !"".equals(myCar.getChepai())){
			_nameStr=myCar.getChepai();
			if(myCar.getTotalDistance()>0){
				_nameStr=_nameStr + " "+myCar.getTotalDistance()+"KM";
			}
		}else{
			if(myCar.getTotalDistance()>0){
				_nameStr=myCar.getTotalDistance()+"KM";
			}
			
		}
		if(_nameStr!=null){
			viewHolder._name.setText(_nameStr);
		}
		

		// Brand ID 12 looks up key "s12", so every car's brand ID needs such a key. A missing key
		// returns null, and unboxing null to int throws.
		InputStream in = context.getApplicationContext().getResources().openRawResource(map.get("s" + myCar.getBrandID()));
        viewHolder.carlogo.setImageBitmap(BitmapFactory.decodeStream(in));
		
		// An isCurrentCar of 0 shows setcar_chk_icon; any other value shows setcar_chknow_icon.
		if(myCar.getIsCurrentCar() == 0)
		{
			viewHolder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.setcar_chk_icon));
		}
		else
		{
			viewHolder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.setcar_chknow_icon));
		}
		
		// Each status icon uses its plain drawable when its field is filled (non-empty text or
		// non-zero number), and the variant ending in 1 when the field is empty or zero.
		String chepai = myCar.getChepai();
		if(chepai!=null&&!"".equals(chepai))
		{
			viewHolder.paizhao_image.setImageResource(R.drawable.dafen_panzhao);
		}
		else
		{
			viewHolder.paizhao_image.setImageResource(R.drawable.dafen_panzhao1);
		}
		if(myCar.getAVG_Econ()!=0.0)
		{
			viewHolder.youhao_image.setImageResource(R.drawable.dafen_youhao);
		}
		else
		{
			viewHolder.youhao_image.setImageResource(R.drawable.dafen_youhao1);
		}
		if(myCar.getTotalDistance()!=0)
		{
			viewHolder.licheng_image.setImageResource(R.drawable.dafen_licheng);
		}
		else
		{
			viewHolder.licheng_image.setImageResource(R.drawable.dafen_licheng1);
		}
		String cardateStr = myCar.getCarData();
		if(cardateStr!=null&&!"".equals(cardateStr))
		{
			viewHolder.riqi_image.setImageResource(R.drawable.dafen_riqi);
		}
		else
		{
			viewHolder.riqi_image.setImageResource(R.drawable.dafen_riqi1);
		}
		
		// The same for every row, because it depends only on the alert count, not on the car. Six
		// not-open categories means no reminder is set, which takes the "1" icon like the others.
		if(NotOpenNumber != 6)
		{
			viewHolder.tixing_image.setImageResource(R.drawable.dafen_tixing);
		}
		else
		{
			viewHolder.tixing_image.setImageResource(R.drawable.dafen_tixing1);
		}
		
		
		// myCar is final, so the listener captures this row's car. Binding a recycled row replaces
		// the listener, so a click always carries the car currently shown.
		viewHolder.setting_but.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The car travels as a Serializable inside a nested Bundle under "bundle", so the
				// receiving activity must read that bundle extra first and then "mycar".
				Intent intent = new Intent(context, CheZhuDeFenActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mycar", myCar);
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	//查询车主得分中个人状态的信息
	public void queryNoOpenNumber()
	{
		// Categories with IDs 1 to 6 each add one unless onOff is 1 and the category has items;
		// other IDs are skipped. Example: six categories where only ID 2 is on with items gives 5.
		// Each call adds to the count and never resets it.
		DataBaseOperation dbO = new DataBaseOperation();
		ArrayList<AlertCategory> alertCategorys = dbO.selectAlertCategoryExceptLimit(context);
		int listSize = alertCategorys.size();
		
		for(int i= 0 ; i < listSize;i++)
		{
			final AlertCategory alertCategory =  alertCategorys.get(i);
			if(alertCategory.getId() == 1)
			{
				// All six ID branches apply this same test. Because && short-circuits, the item
				// query runs only for categories whose onOff is 1.
				if(!(alertCategorys.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0))
				{
					NotOpenNumber++;
				}
			}
			
			else if(alertCategory.getId() == 2)
			{
				if(!(alertCategorys.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0))
				{
					NotOpenNumber++;
				}
			}
			
			else if(alertCategory.getId() == 3)
			{
				if(!(alertCategorys.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0))
				{
					NotOpenNumber++;
				}
			}
			
			else if(alertCategory.getId() == 4)
			{
				if(!(alertCategorys.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0))
				{
					NotOpenNumber++;
				}
			}
			
			else if(alertCategory.getId() == 5)
			{
				if(!(alertCategorys.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0))
				{
					NotOpenNumber++;
				}
			}
			
			else if(alertCategory.getId() == 6)
			{
				if(!(alertCategorys.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0))
				{
					NotOpenNumber++;
				}
			}
		}
	}
	
	/**
	 * Returns the int from existsAlertItemsByAlertCategoryID unchanged; the caller treats any
	 * value above 0 as the category having items.
	 */
	public int alertItemsSize(DataBaseOperation dbO, final int id)
	{
		return dbO.existsAlertItemsByAlertCategoryID(context, id);
	}
}
