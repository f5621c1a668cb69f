/*
 * Picks a progress drawable and styles two TextViews to show how close a reminder is.
 * switchImageID is the main path. For an alert still ahead, it sets the hour view's size and lets
 * alertText write either 今天 with the category's alert hour or a count of days ahead. It then maps
 * a remaining-time ratio onto bands, and each band sets a drawable and a text color.
 * getImageViewName separately marks items that have no setting, and no state is kept between
 * calls.
 */
package com.fenmeza.apptools;

import android.graphics.Color;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.assistant.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 提醒提示的hours的实现方法
 *
 */
public class RemindShowImage {
	
	/**
	 * 根据不同的状态，显示对应的image,关于过期相关的；
	 * @param alertItems
	 * @param tv_dialy_hour   此处的2个TextView，hour对应的是显示的天数，day对应的是显示的几天后；
	 * @param tv_dialy_day
	 * @return
	 */
	public int getImageViewName(ArrayList<AlertItems> alertItems,TextView tv_dialy_hour,TextView tv_dialy_day){
		// The result stays 0 unless some item has isSetting 0, which gives load_stop; an empty
		// list returns 0 and leaves both views untouched.
		int result = 0;
		// 获得当前时间；
		long currentTime = System.currentTimeMillis();
		for(int i = 0;i < alertItems.size(); i++){
			AlertItems item = alertItems.get(i);
			// 如果没有设置的处理方法；
			if(item.getIsSetting() == 0){
				result = R.drawable.load_stop;
				tv_dialy_hour.setText("未设置");
				tv_dialy_hour.setTextColor(Color.parseColor("#cccccc"));
				tv_dialy_hour.setTextSize(15);
				tv_dialy_day.setText("");
			}else{
				if(currentTime > item.getAlertTime()) {
					continue;
				}
				
			}
		}
		return result;
	} 
	
	
	
	/**
	 * 根据不同的状态，显示对应的image,核心的判断；
	 * @param alertItems
	 * @param tv_dialy_hour   此处的2个TextView，hour对应的是显示的天数，day对应的是显示的几天后；
	 * @param tv_dialy_day
	 * @param alertCategory   里面装有特殊的主题
	 * @return
	 */
	public int switchImageID(AlertItems alertItems,TextView tv_dialy_hour,TextView tv_dialy_day, AlertCategory alertCategory) {
		int result = 0;
		// 计算差值（距离提醒时间还有多少）；
		// 获得当前时间；
		double remainingMillis = alertItems.getAlertTime()-System.currentTimeMillis();
		 
		// 处理日期
		if(remainingMillis <=0){
			// An alert at or before now returns 0 without touching either TextView, including its
			// size and color.
			result = 0;
		}else{
			// 如果超过一天，则判断为几天后；
			DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
			// 已经设置默认的字体大小；
			tv_dialy_hour.setTextSize(18);
			// 调用alertText
			alertText(remainingMillis, tv_dialy_hour, tv_dialy_day,alertCategory,alertItems);
			// 剩余时间与重复周期的比例；
			String percent = null;
			// The ratio below requires repeatDays above zero. Otherwise percent stays null and the
			// default band is used.
			if(alertItems.getRepeatDays()>0){
				// df uses US symbols, so the text always has a '.' separator that Double.valueOf
				// can read back, rounded to three decimals. Example: remainingMillis 3 and
				// repeatDays 10 give "0.300", so percently is 30.0.
				percent = df.format(remainingMillis/alertItems.getRepeatDays());
			}
			// 使用进度条的比例来进行控制；
			// 2.比例
			double percently = percent == null ? Double.NaN : Double.valueOf(percent)*100;
			// Bands are tested in order and the first match wins, so a boundary such as 0.001 or
			// 99.0 goes to the lower band. NaN fails every test and, like any value above 100,
			// reaches the final else. Example: 30.0 lies in (26.4, 33.0], giving load_10 with
			// orange text.
			if(percently>=0&&percently<=0.001){
				
				result = R.drawable.load_16;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#dd0000"));//大红色；
				
			}else if(percently>=0.001&&percently<=0.1){
				
				result = R.drawable.load_16;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#dd0000"));//大红色；
				
			} else if(percently>0.1&&percently<=6.6){
				
				result = R.drawable.load_15;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#dd0000"));//大红色；
				
			} else if(percently>6.6&&percently<=6.6){
				
				result = R.drawable.load_14;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#dd0000"));//大红色；
			}else if(percently>6.6&&percently<=13.2){
				
				result = R.drawable.load_13;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#dd0000"));//大红色；
				
			} else if(percently>13.2&&percently<=19.8){
				
				// Text is red up to 13.2, orange up to 39.6, #88aa33 green up to 66.0 and #33aa55
				// green above that.
				result = R.drawable.load_12;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#ff6600"));//橙色
				
			} else if(percently>19.8&&percently<=26.4){
				
				result = R.drawable.load_11;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#ff6600"));//橙色
				
			} else if(percently>26.4&&percently<=33.0){
				
				result = R.drawable.load_10;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#ff6600"));//橙色
				
			} else if(percently>33.0&&percently<=39.6){
				
				result = R.drawable.load_09;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#ff6600"));//橙色
				
			} else if(percently>39.6&&percently<=46.2){
				
				result = R.drawable.load_08;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#88aa33"));//绿色
				
			}else if(percently>46.2&&percently<=52.8){
				
				result = R.drawable.load_07;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#88aa33"));//绿色
				
			} else if(percently>52.8&&percently<=59.4){
				
				result = R.drawable.load_06;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#88aa33"));//绿色
				
			} else if(percently>59.4&&percently<=66.0){
				
				result = R.drawable.load_05;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#88aa33"));//绿色
				
			} else if(percently>66.0&&percently<=72.6){
				
				result = R.drawable.load_04;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
			} else if(percently>72.6&&percently<=79.2){
				
				result = R.drawable.load_03;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
			} else if(percently>79.2&&percently<=85.8){
				
				result = R.drawable.load_02;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
			}else if(percently>85.8&&percently<=92.4){
				
				// Every value above 79.2 up to 99.0 returns load_02; only values above 99.0 up to
				// 100.0, and the final else, return load_01.
				result = R.drawable.load_02;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
			}else if(percently>92.4&&percently<=99.0){
				
				result = R.drawable.load_02;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
			}else if(percently>=99.0&&percently<=100.0){
				
				result = R.drawable.load_01;
				
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
			}else{
				// 默认改为这个；
				tv_dialy_hour.setTextColor(Color.parseColor("#33aa55"));//绿色2
				
				result = R.drawable.load_01;
			}
		}
		return result;
	}
	
	/**
	 * 几天后的显示处理；
	 * @param remainingMillis
	 * @param tv_dialy_hour
	 * @param tv_dialy_day
	 * @param alertCategory    便于将设定的数据显示；
	 * @return
	 */
	public int alertText(double remainingMillis,TextView tv_dialy_hour,TextView tv_dialy_day, AlertCategory alertCategory,AlertItems alertItems){
		// Works in calendar days rather than 24-hour spans: both times become
		// TimerTools.getDataStr2 day numbers, which needs an instance. Example: an alert on day 40
		// with today on day 37 shows "3" and "天后".
		long itemTime = alertItems.getAlertTime();
		int result = 0;
		TimerTools timerTools = new TimerTools();
		int alertDay = timerTools.getDataStr2(itemTime);
		int today = timerTools.getDataStr2(System.currentTimeMillis());
		// A gap of 0 or less, such as an alert later the same day, shows 今天 and puts the
		// category's alert hour in the day view.
		if((alertDay-today)<=0){
			tv_dialy_hour.setText("今天");
			tv_dialy_day.setText(alertCategory.getAlertHour());
		}else{
			tv_dialy_hour.setText(String.valueOf(alertDay-today));
			tv_dialy_day.setText("天后");
		}
		// result is never changed, so the method always returns 0.
		return result;
	}
}
