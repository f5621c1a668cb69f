/*
 * Shows the entries of the ahead_alert string array as a single-choice list, with the checked row
 * stored as the ahead_alert value of a shared RemindParameters object. Tapping a row writes that
 * row's index there and redraws, so the check icon moves to the tapped row.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.RemindParameters;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.RemindFragment;

public class RemindItemSettingAheadAlertAdapter extends BaseAdapter implements RemindFragment.RemindFragmentInterface{
	private Context context;
	private String[] arr;
	int[] arr2 = {0,12,24,48,72,168};
	private RemindParameters currentRemindParameters;
	
	/**
	 * Registers this adapter with RemindFragment through setInstence, and only then calls setdata.
	 */
	public RemindItemSettingAheadAlertAdapter(Context context) {
		this.context = context;
		arr = context.getResources().getStringArray( R.array.ahead_alert);
		RemindFragment.setInstence(RemindItemSettingAheadAlertAdapter.this);
		RemindFragment.setdata();
	}

	@Override
	public int getCount() {
		return arr.length;
	}

	@Override
	public Object getItem(int position) {
		return arr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing the recycled view. The stored value is
	 * a row index, so tapping the third row stores 2, and only the row whose index equals the
	 * stored value shows the icon.
	 */
	@Override
	public View getView(final int posion, View arg1, ViewGroup arg2) {
		View view = LayoutInflater.from(context).inflate(R.layout.remind_item_setting_aheadalert_listitem, arg2, false);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(arr[posion]);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		
		if(currentRemindParameters.getAhead_alert()==posion){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentRemindParameters.setAhead_alert(posion);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	@Override
	public void callBackData(AlertCategory alertCategory) {
		this.currentRemindParameters = currentRemindParameters;
	}

}
