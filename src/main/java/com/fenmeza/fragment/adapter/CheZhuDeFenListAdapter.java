/*
 * Shows a fixed five-row list of car details: plate, fuel use, mileage, registration date and
 * reminders. For each row, the caller's MyCar supplies the value shown on the right and picks a
 * normal or "_h" icon. The map returned by ParseJsonTools.parseMyCarJson supplies an optional grey
 * hint line; without it, a red prompt is shown instead. setMyCar must be called before any row is
 * drawn, because every getView reads myCar. setNumber feeds the reminder row's two counters.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;

import java.util.Map;

public class CheZhuDeFenListAdapter extends BaseAdapter {
	/**
	 * Row labels; their order fixes which switchPicIcon case each position takes, and the array
	 * length is the row count.
	 */
	String[] dataStr = new String[] { "车牌号", "油耗", "里程", "上牌日期", "提醒" };
	MyCar myCar;
	/**
	 * Counters for the reminder row; both stay 0 until setNumber is called.
	 */
	int NotOpenNumber = 0;
	int ExpireNumber = 0;

	/**
	 * Refreshes the list right away, so every visible row is rebuilt from the new car.
	 */
	public void setMyCar(MyCar myCar) {
		this.myCar = myCar;
		notifyDataSetChanged();
	}

	/**
	 * Expired count comes first in the parameter list. No refresh is triggered here, so call this
	 * before setMyCar or notifyDataSetChanged for the new counts to show.
	 */
	public void setNumber(int ExpireNumber, int NotOpenNumber) {
		this.NotOpenNumber = NotOpenNumber;
		this.ExpireNumber = ExpireNumber;
	}

	Context context;
	LayoutInflater inflater;

	public CheZhuDeFenListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataStr.length;
	}

	@Override
	public Object getItem(int position) {
		return dataStr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Rows are inflated once and reused afterwards; the holder kept in the view tag avoids
		// repeated view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chezhudefen_list_item,
					parent, false);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows still hold the previous row's label, icon and texts, so all of them are
		// set again on every call.
		viewholder.name_text.setText(dataStr[position]);
		switchPicIcon(viewholder, position);
		return convertView;
	}

	public class ViewHolder {
		@InjectView(R.id.name_text)
		TextView name_text;
		@InjectView(R.id.json_text)
		TextView json_text;
		@InjectView(R.id.right_name)
		TextView right_name;
		@InjectView(R.id.pic_icon)
		ImageView pic_icon;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	// 根据不同的条目显示不同的图片
	public void switchPicIcon(ViewHolder viewholder, int posion) {
		// The car is parsed again for each row drawn, and the resulting map is shared by the four
		// data rows.
		ParseJsonTools jtools = new ParseJsonTools();
		Map<String, String> map = jtools.parseMyCarJson(myCar);

		// Each of cases 0 to 3 sets the same three views: icon, right-hand value and hint text.
		// The hint turns grey when its map key exists and red otherwise.
		switch (posion) {
		case 0:
			String chepai = myCar.getChepai();
			if (chepai == null || "".equals(chepai)) {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_panzhao_h);
				viewholder.right_name.setText("未设置");
			} else {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_panzhao);
				viewholder.right_name.setText(chepai);
			}
			if (map.containsKey("chepai")) {
				viewholder.json_text.setTextColor(context.getResources()
						.getColor(R.color.huise_ziti));
				viewholder.json_text.setText(map.get("chepai"));
			} else {
				viewholder.json_text.setTextColor(Color.RED);
				viewholder.json_text.setText("参与珍稀车牌评估，获得限行提示");
			}
			break;
		case 1:
			double youhao = myCar.getAVG_Econ();
			if (youhao == 0) {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_youhao_h);
				viewholder.right_name.setText("未设置");
			} else {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_youhao);
				// The double is joined to the unit directly, e.g. 7.5 becomes "7.5L/100Km".
				viewholder.right_name.setText(youhao + "L/100Km");
			}
			if (map.containsKey("youhao")) {
				viewholder.json_text.setTextColor(context.getResources()
						.getColor(R.color.huise_ziti));
				viewholder.json_text.setText(map.get("youhao"));
			} else {
				viewholder.json_text.setTextColor(Color.RED);
				viewholder.json_text.setText("参与油耗评估，查看全国油耗排名");
			}
			break;
		case 2:
			float licheng = myCar.getTotalDistance();
			if (licheng == 0) {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_licheng_h);
				viewholder.right_name.setText("未设置");
			} else {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_licheng);
				// The cast truncates rather than rounds: 12345.9 is shown as "12345Km".
				int liCH = (int) licheng;
				viewholder.right_name.setText(liCH+"Km");
			}
			if (map.containsKey("licheng")) {
				viewholder.json_text.setTextColor(context.getResources()
						.getColor(R.color.huise_ziti));
				viewholder.json_text.setText(map.get("licheng"));
			} else {
				viewholder.json_text.setTextColor(Color.RED);
				viewholder.json_text.setText("输入里程，获取保养建议");
			}
			break;
		case 3:
			String cardateStr = myCar.getCarData();
			if (cardateStr == null || "".equals(cardateStr)) {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_riqi_h);
				viewholder.right_name.setText("未设置");
			} else {
				viewholder.pic_icon.setImageResource(R.drawable.dafen_riqi);
				viewholder.right_name.setText(cardateStr);
			}
			if (map.containsKey("riqi")) {
				viewholder.json_text.setTextColor(context.getResources()
						.getColor(R.color.huise_ziti));
				viewholder.json_text.setText(map.get("riqi"));
			} else {
				viewholder.json_text.setTextColor(Color.RED);
				viewholder.json_text.setText("输入上牌时间,获得年检验车的信息");
			}
			break;
		case 4:
			// The count of not-enabled reminders picks the state: 6 gives the fully-off text, 0
			// gives the enabled state, and anything else shows a pending state.
			if (NotOpenNumber == 6) {
				viewholder.json_text.setTextColor(Color.RED);
				viewholder.json_text.setText("未开启提醒，遗忘有可能带来损失");
				viewholder.right_name.setText("未开启");
				viewholder.pic_icon.setImageResource(R.drawable.dafen_tixing_h);
			} else {
				// Some reminders are off here, so a positive expired count takes priority, e.g.
				// NotOpenNumber 3 and ExpireNumber 2 show "2个未处理…".
				if (NotOpenNumber == 0) {
					viewholder.pic_icon.setImageResource(R.drawable.dafen_tixing);
					viewholder.right_name.setText("已开启");
					viewholder.json_text.setTextColor(Color.GRAY);
					viewholder.json_text.setText("6项必备提醒，为用车保驾护航");

				} else if (ExpireNumber > 0) {
					viewholder.json_text.setTextColor(Color.RED);
					viewholder.json_text.setText(ExpireNumber + "个未处理，尽早处理避免损失");
					viewholder.right_name.setText("待处理");
					viewholder.pic_icon
							.setImageResource(R.drawable.dafen_tixing_h);
				} else {
					viewholder.json_text.setTextColor(Color.RED);
					viewholder.pic_icon
							.setImageResource(R.drawable.dafen_tixing_h);
					viewholder.right_name.setText("待处理");
					// This branch is only reached with ExpireNumber at or below zero, so the
					// suffix is added only for a nonzero value in that range.
					String str1 = "";
					if (ExpireNumber != 0) {
						str1 = "," + ExpireNumber + "个未处理";
					}
					// E.g. NotOpenNumber 2 with ExpireNumber 0 gives "2未开启 可能带来损失".
					String str = NotOpenNumber + "未开启"
							+ str1
							+ " 可能带来损失";
					viewholder.json_text.setText(str);
				}
			}
			break;
		}

	}

}
