/*
 * Backs a car-picker list in which each row shows a car's name and a check icon. The row whose
 * position equals chooseIndex gets setcar_chknow_icon and every other row gets setcar_chk_icon.
 * setList copies the given cars into the adapter's own list and refreshes. setIndex only records
 * the chosen position, so the mark moves only when the list is next redrawn.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;

import java.util.ArrayList;

public class RemindItemSettingActivityDialogAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter: setList refills it instead of keeping the caller's list, so later
	 * changes to that list are not shown.
	 */
	private ArrayList<MyCar>listMyCar = new ArrayList<MyCar>();
	ArrayList<AlertItems >alertItems;
	private LayoutInflater inflater;
	/**
	 * Position of the marked row; it starts at 0, so the first car is marked until setIndex is
	 * called.
	 */
	private int chooseIndex = 0;
	private Context context;
	
	public RemindItemSettingActivityDialogAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return listMyCar.size() ;
	}

	public void setList(ArrayList<MyCar> arrayListsService_item){
		listMyCar.clear();
		this.listMyCar.addAll(arrayListsService_item);
		notifyDataSetChanged();
	}
	
	public void setAlertItemsList(ArrayList<AlertItems >arrayListsService_item){
		this.alertItems = arrayListsService_item;
	}
	
	public void setIndex(int click_view_position){
		this.chooseIndex = click_view_position;
	}
	
	@Override
	public Object getItem(int position) {
		return listMyCar.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int click_view_position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// Rows are recycled: the two views are looked up once per inflated row and kept in the
		// tag, and every bind below rewrites both of them.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.reminditemsettingactivitydialogadapter, parent,false);
			holder.myCarName = (TextView) convertView.findViewById(R.id.mycar_name);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final MyCar mycar = listMyCar.get(click_view_position);
		holder.myCarName.setText(mycar.getName());
		String _nameStr = "";
		if(mycar.getChepai() == null || "".equals(mycar.getChepai()))
		{
			if(mycar.getTotalDistance()>0)
			_nameStr = mycar.getTotalDistance() + "KM";
		}
		else{
			_nameStr = mycar.getChepai();
			if(mycar.getTotalDistance()>0)
			_nameStr = _nameStr + " " + mycar.getTotalDistance() + "KM";
		}
		
		// Both branches set an image, so a recycled row never keeps the mark of the row it showed
		// before.
		if(chooseIndex!=click_view_position){
			holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.setcar_chk_icon));
		}else{
			holder.rightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.setcar_chknow_icon));
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		public TextView myCarName;
		public ImageView rightImage;
	}
}
