/*
 * An adapter that shows two kinds of list rows: text separators and car-model entries. Separator
 * positions are kept as indices in a sorted set, and getItemViewType uses that set to pick each
 * row's layout. Tapping a model row saves it as the current car, builds alarms for it, closes the
 * hosting screen and starts FristLoginActivity.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.Javabean.CarInfo;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.accessinternet.AppConstant;
import com.fenmeza.activity.FristLoginActivity;
import com.fenmeza.activity.MyCarCarInfoActivity2;
import com.fenmeza.apptools.AutoCreateAlarm;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;

import java.util.ArrayList;
import java.util.TreeSet;

public class MyCarInfoAdapterAdapter2 extends BaseAdapter {
	private ArrayList<Object> itemList = new ArrayList<Object>(); 
	private final int TYPE_ITEM = 0; 
	private final int TYPE_SEPARATOR = 1; 
	private final int TYPE_COUNT = 2; 
	private Context context;
	/**
	 * Holds list indices of separator rows. Because rows are only appended, each index is the size
	 * minus one at insert time. For example, adding an item, an item, then a separator gives {2}.
	 */
	private TreeSet mSeparatorsSet = new TreeSet();  
	String seriesName;
	public MyCarInfoAdapterAdapter2(Context ctx,String seriesName) {  
		context = ctx;
		this.seriesName=seriesName;
	} 

	/**
	 * Rows added here are not in the separator set, so getView treats them as CarInfo and casts
	 * them that way.
	 */
	public void additem(Object item) { 
		itemList.add(item);
		notifyDataSetChanged(); 
	}  
   
    /**
     * Adds a separator item and remembers its position
     *
     * @param item     The text of the separator
     */
	
	public void addSeparatorItem(Object item) {
        itemList.add(item);  
        mSeparatorsSet.add(itemList.size()-1);   // save separator position  
        notifyDataSetChanged();
    }   
	
    @Override  
    public int getViewTypeCount() {   
        return TYPE_COUNT;   
    }   
  
    @Override  
    public int getItemViewType(int position) {
        // The int position is boxed to an Integer, so it matches the Integers stored by
        // addSeparatorItem.
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;  
    }   
   

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int  type = getItemViewType(position); 
        // This new holder is only used for freshly inflated rows. Recycled rows replace it with
        // the holder from their tag.
        ViewHolder holder=new ViewHolder(); 
        switch (type) { 
        case TYPE_ITEM:  
		    // Because getViewTypeCount reports two types, a recycled view here came from this same
		    // layout and its tag is a matching holder.
		    if (convertView == null ) {
		    	convertView=LayoutInflater.from(context).inflate(R.layout.textview_item, null, false);
		    	holder.textView = (TextView) convertView.findViewById(R.id.textView1); 
			    holder.textView.setText(((CarInfo)itemList.get(position)).getName());
			    convertView.setTag(holder); 
		    }else{
		    	 holder = (ViewHolder) convertView.getTag();
		    	 holder.textView.setText(((CarInfo)itemList.get(position)).getName());
		    }	
		    // The listener is set again on every bind, so the captured position follows the row's
		    // current item.
		    convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					CarInfo cf=(CarInfo)itemList.get(position);
					DataBaseOperation op=new DataBaseOperation();
					MyCar my=new MyCar();
					// The id is the current time in whole seconds. For example, 5,999 ms becomes
					// 5.
					my.setId((int)(System.currentTimeMillis()/1000 ));
					my.setCarInfo(cf.getName());
					my.setCarInfoID(cf.getId());
					my.setName(seriesName);
					my.setIsCurrentCar(1);
					my.setSeriesID(cf.getSeriesID());
					my.setBrandID(cf.getBrandID());
					
					// This runs before the insert, and the inserted row carries isCurrentCar 1.
					op.clearnMyCarState(context);
					op.insertMyCar(context,my);
					
					AutoCreateAlarm autoc =new  AutoCreateAlarm(context, my);
					autoc.run();
					AppConstant.setMyCar(my);
			    	((MyCarCarInfoActivity2)context).finish();
			    	Intent intent = new Intent(context, FristLoginActivity.class); 
					context.startActivity(intent);	
					
				}
			});
		   
        break;
        
        case TYPE_SEPARATOR:  
        	if (null == convertView) {   
              convertView =LayoutInflater.from(context).inflate(R.layout.textview_item2, null, false);
              holder.textView=  (TextView) convertView.findViewById(R.id.textView1);  
              // Separator items must be Strings for this cast.
              holder.textView.setText((String)itemList.get(position));
		      convertView.setTag(holder); 
            }else{
            	 holder = (ViewHolder) convertView.getTag();
            	 holder.textView.setText( (String)itemList.get(position));
            } 
        default:   
	    }   
	    return convertView;
		  
	}
	 
	
	//TextView显示
 	public  class ViewHolder {		     
		public  TextView textView;
	}
 	
}
