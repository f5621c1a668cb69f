/*
 * Works like the ahead-alert list, but over the repeat_alert strings, with the chosen row index
 * kept as the repeat_alert value of the shared RemindParameters. After a tap stores the index and
 * redraws, the adapter calls callChangeUI on the listener given to its constructor, so the host
 * screen can update around the list.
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

public class RemindItemSettingRepeatAlertAdapter extends BaseAdapter implements RemindFragment.RemindFragmentInterface{
	private Context context;
	private String[] arr;
	int[] arr2 = {0,12,24,48,72,168};
	private RemindParameters currentRemindParameters;
	private ChangeRepeatAlertUI callChange;
	
	/**
	 * callChange is called on every tap with no null check, so the caller must pass a listener.
	 */
	public RemindItemSettingRepeatAlertAdapter(Context context ,ChangeRepeatAlertUI callChange) {
		this.context = context;
		this.callChange = callChange;
		arr = context.getResources().getStringArray( R.array.repeat_alert);
		RemindFragment.setInstence(RemindItemSettingRepeatAlertAdapter.this);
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

	@Override
	public View getView(final int posion, View arg1, ViewGroup arg2) {
		View view = LayoutInflater.from(context).inflate(R.layout.remind_item_setting_aheadalert_listitem, arg2, false);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(arr[posion]);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		
		// Compares against the row index, so a stored 0 marks the first entry and a stored 3 marks
		// the fourth.
		if(currentRemindParameters.getRepeat_alert()==posion){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentRemindParameters.setRepeat_alert(posion);
				notifyDataSetChanged();
				callChange.callChangeUI();
			}
		});
		return view;
	}

	@Override
	public void callBackData(AlertCategory alertCategory) {
		this.currentRemindParameters = currentRemindParameters;
	}

	/**
	 * Implemented by the host to react after the repeat choice has changed; it is called once per
	 * tap, after notifyDataSetChanged.
	 */
	public interface ChangeRepeatAlertUI{
		public void callChangeUI();
	}
}
