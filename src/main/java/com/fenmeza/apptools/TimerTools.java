/*
 * Date and time helpers built on Calendar. Dialog methods let the user pick a date or time and
 * write the formatted result into a TextView or EditText. Other methods convert between
 * millisecond timestamps, day numbers and strings. The dialog methods share static fields: each
 * resets calendar and stremp before building its dialog, and the listener reads the static stremp
 * only when the user confirms, so opening another picker first replaces that buffer.
 * Timestamp-to-field conversions go through getCalendar, which reads fields in GMT+8.
 */
package com.fenmeza.apptools;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmeza.Javabean.AlertCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimerTools {
	// 日期
	private static DatePickerDialog datePickerDialog;// 定义日期
	private static TimePickerDialog timePickerDialog;
	private static Calendar calendar; // 定义日历变量
	private static StringBuffer stremp;
	/**
	 * Both stay -1 until an onTimeSet in setInOutTime stores a picked hour and minute.
	 */
	private static int mHour = -1;
	private static int mMinute = -1;
	private static boolean flag = true; // 定义标识变量
	
	/**
	 * 弹出日期选择框，将选择的日期(yyyy-MM-dd)显示在TextView中
	 * @param context
	 * @param datetime
	 */
	public static void getDialogDateAndTimer(Context context,final TextView datetime) {
		flag = true; // 为标识变量赋值为true
		calendar = Calendar.getInstance(); // 获取Calendar对象的实例
		stremp = new StringBuffer(); // 实例化StringBuffer对象
		// 创建DatePickerDialog对象
		datePickerDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					// 重写DatePickerDialog中的onDateSet方法
					public void onDateSet(DatePicker dp, int yaer, int monthOfYear, int dayOfMonth) {
						// Clearing the shared buffer keeps a second confirmation from appending to
						// the first date; DatePicker months are 0-based, hence the +1, and padding
						// gives yyyy-MM-dd.
						stremp.setLength(0); // 设置StringBuffer的长度为0
						// 将用户选择的日期显示在TextView控件中
						stremp.append(yaer + "-" + addZero(monthOfYear + 1) + "-"+ addZero(dayOfMonth));
						datetime.setText(stremp);
					}
				}, calendar.get(Calendar.YEAR), // 设置年份的初始值
				calendar.get(Calendar.MONTH), // 设置月份的初始值
				calendar.get(Calendar.DAY_OF_MONTH)); // 设置日期的初始值
		datePickerDialog.show(); // 将日期选择器对话框显示出来
	}
	
	
	/**
	 * 设置dialog日期
	 * @param context
	 * @param datetime
	 */
	public static void setTextDateStr(Context context,final TextView datetime) {
		flag = true; // 为标识变量赋值为true
		calendar = Calendar.getInstance(); // 获取Calendar对象的实例
		stremp = new StringBuffer(); // 实例化StringBuffer对象
		// 创建DatePickerDialog对象
		datePickerDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					// 重写DatePickerDialog中的onDateSet方法
					public void onDateSet(DatePicker dp, int yaer, int monthOfYear, int dayOfMonth) {
						// Unlike the dash formats, this writes 年, 月 and 日 with no zero padding.
						stremp.setLength(0); // 设置StringBuffer的长度为0
						// 将用户选择的日期显示在TextView控件中
						stremp.append(yaer + "年" + (monthOfYear + 1) + "月"
								+ dayOfMonth + "日");
						datetime.setText(stremp);
					}
				}, calendar.get(Calendar.YEAR), // 设置年份的初始值
				calendar.get(Calendar.MONTH), // 设置月份的初始值
				calendar.get(Calendar.DAY_OF_MONTH)); // 设置日期的初始值
		datePickerDialog.show(); // 将日期选择器对话框显示出来
	}
	
	/**
	 * 根据时间显示时间控件信息
	 * @param context
	 * @param timeStr
	 * @param datetime
	 */
	public static void setTextDateStr2(Context context,String timeStr,final TextView datetime) {
		calendar = Calendar.getInstance(); // 获取Calendar对象的实例
		// A non-empty timeStr must be dash-separated year-month-day with numeric parts, or
		// Integer.valueOf or the array index throws; null or empty keeps today as the initial
		// date.
		if(timeStr!=null && !"".equals(timeStr)){
			String[] timeArr = timeStr.split("-");
			// 字符串中的月份从1开始，Calendar的月份从0开始
			calendar.set(Integer.valueOf(timeArr[0]), Integer.valueOf(timeArr[1]) - 1, Integer.valueOf(timeArr[2]), 0, 0);
		}
		stremp = new StringBuffer(); // 实例化StringBuffer对象
		// 创建DatePickerDialog对象
		datePickerDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					// 重写DatePickerDialog中的onDateSet方法
					public void onDateSet(DatePicker dp, int yaer, int monthOfYear, int dayOfMonth) {
							// Writes the unpadded y-M-d form, which the split above can parse
							// again when the picker reopens with this text.
							stremp.setLength(0); // 设置StringBuffer的长度为0
							// 将用户选择的日期显示在TextView控件中
							stremp.append(yaer + "-" + (monthOfYear + 1) + "-"+ dayOfMonth);
							datetime.setText(stremp.toString());
					}
				}, calendar.get(Calendar.YEAR), // 设置年份的初始值
				calendar.get(Calendar.MONTH), // 设置月份的初始值
				calendar.get(Calendar.DAY_OF_MONTH)); // 设置日期的初始值
		datePickerDialog.show(); // 将日期选择器对话框显示出来
	}
	
	/**
	 * 根据时间显示时间控件信息 -- EditText
	 * @param context
	 * @param timeStr
	 * @param datetime
	 */
	public static void setTextDateStr3 (Context context,String timeStr,final EditText datetime) {
		calendar = Calendar.getInstance(); // 获取Calendar对象的实例
		// Same parsing and output as setTextDateStr2, but for an EditText.
		if(timeStr!=null && !"".equals(timeStr)){
			String[] timeArr = timeStr.split("-");
			// 字符串中的月份从1开始，Calendar的月份从0开始
			calendar.set(Integer.valueOf(timeArr[0]), Integer.valueOf(timeArr[1]) - 1, Integer.valueOf(timeArr[2]), 0, 0);
		}
		stremp = new StringBuffer(); // 实例化StringBuffer对象
		// 创建DatePickerDialog对象
		datePickerDialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					// 重写DatePickerDialog中的onDateSet方法
					public void onDateSet(DatePicker dp, int yaer, int monthOfYear, int dayOfMonth) {
							stremp.setLength(0); // 设置StringBuffer的长度为0
							// 将用户选择的日期显示在TextView控件中
							stremp.append(yaer + "-" + (monthOfYear + 1) + "-"+ dayOfMonth);
							datetime.setText(stremp.toString());
					}
				}, calendar.get(Calendar.YEAR), // 设置年份的初始值
				calendar.get(Calendar.MONTH), // 设置月份的初始值
				calendar.get(Calendar.DAY_OF_MONTH)); // 设置日期的初始值
		datePickerDialog.show(); // 将日期选择器对话框显示出来
	}
	
	/**
	 * Alarm的闹钟定点的时间选择器
	 * @param context
	 * @param time
	 * @param alertCategory
	 */
	public static long setInOutTime(Context context,final TextView time,final AlertCategory alertCategory) {
		// 实例化StringBuffer对象
		stremp = new StringBuffer(); 
		// 获得calendar
		calendar = Calendar.getInstance();
		// 创建TimePickerDialog对象
		timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,int minute) {
					// Runs when the user confirms, since show() does not wait; it stores the hour
					// and minute statically and writes H:mm, e.g. "9:05", to both the view and the
					// category.
					stremp.setLength(0); // 设置StringBuffer的长度为0
					stremp.append(hourOfDay + ":" + addZero(minute));
					mHour = hourOfDay;
					mMinute = minute;
					time.setText(stremp);
					// 设定数据；
					alertCategory.setAlertHour(stremp.toString());
				}
				// 获取当前的时间
			}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),true);
		
		timePickerDialog.show();
		
		// The result is elapsedRealtime plus the wait until the clock time in the static mHour and
		// mMinute, giving a time on the elapsedRealtime clock.
		long distanceTime = 0l;
		
		// 1.处理当前的定点时间
		// 开机到现在的时间毫秒数 + 目标时间 - 当前时间
		long currentTime_float = SystemClock.elapsedRealtime();
		long currentTime = System.currentTimeMillis();
		
		// 获得localTime
		Calendar localTime = Calendar.getInstance();
		localTime.setTimeInMillis(System.currentTimeMillis());
    	localTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    	
    	// Puts the stored hour and minute on today's date, with seconds and milliseconds zeroed.
    	localTime.set(Calendar.MINUTE, mMinute);
		localTime.set(Calendar.HOUR_OF_DAY, mHour);
    	
		localTime.set(Calendar.SECOND, 0);
    	localTime.set(Calendar.MILLISECOND, 0);
    	
    	long selectTime = localTime.getTimeInMillis();
    	
    	// 判断一下，如果超过时间了应该怎么办；
    	if(currentTime>selectTime){
    		// A time already past today moves to tomorrow. Example: at 20:00 with 08:00 stored,
    		// the target is 12 hours ahead, so about 43,200,000 ms is added to elapsedRealtime.
    		localTime.add(Calendar.DAY_OF_MONTH, 1);
    		// 选择的时间重新赋值
    		selectTime = localTime.getTimeInMillis();
    	}
    	// 当前时间和选择的时间的差值
    	long distanceTime2 = selectTime - currentTime;
    	// 开机到现在的时间
    	distanceTime = currentTime_float + distanceTime2;
		
		return distanceTime;
	}

	/**
	 * Pads only values below 10: 7 gives "07", 12 gives "12".
	 */
	public static String addZero(int d) {
		String r = "";
		if (d < 10) {
			r = "0" + d;
		} else {
			r = "" + d;
		}
		return r;
	}
	
	/**
	 * 根据时间判断出问候语
	 * @return 几点钟
	 */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeStr(){
    	// Characters 11 to 13 of the yyyy-MM-dd HH:mm:ss string are the hour. Hours 0–11, 12,
    	// 13–17 and 18–23 cover every case, so a greeting is always set; e.g. 14 gives "，下午好！".
    	String hours = getCurrentTime().substring(11, 13);
    	String helloStr = null;
    	if(Integer.valueOf(hours) < 12){
    		helloStr = "，早上好！";
    	}else if(hours.equals("12")){
    		helloStr = "，中午好！";
    	}else if(Integer.valueOf(hours) > 12 && Integer.valueOf(hours) < 18){
    		helloStr = "，下午好！";
    	}else if(Integer.valueOf(hours) >= 18){
    		helloStr = "，晚上好！";
    	}
		return helloStr;
    }
	
	/**
	 * 获取当前时间
	 * @return 当前时间(yyyy-MM-dd HH:mm:ss)
	 */
	public static String getCurrentTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());     
		Date curDate =   new   Date(System.currentTimeMillis());//获取当前时间     
		return formatter.format(curDate);
	}
	
	/**
	 * 获取当前日期
	 * @return 当前日期(yyyy-MM-dd)
	 */
	public static String getTime(){   
		// Uses the default locale and time zone, not the GMT+8 calendar of the timestamp helpers.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");    
        return sDateFormat.format(new java.util.Date());
	}
	
	/**
	 * 日期转换
	 * @param countTimeMillis
	 */
	public static Calendar getCalendar(long countTimeMillis){
	    // 按指定的毫秒数设置日历
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(countTimeMillis);
		// Changing the zone after setting the millis keeps the instant, so fields read with get
		// come out in GMT+8.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return cal;
	}
	
	/**
	 * 将时间转换为"年月日"格式的字符串
	 */
	public static String getDataStr(long timeMill) {
		Calendar cal = getCalendar(timeMill);
		// 得到年
		int year = cal.get(Calendar.YEAR);
		// 得到月
		int month = cal.get(Calendar.MONTH) + 1; // 从0开始计算
		// 得到日
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// 得到小时
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// 得到分钟
		int min = cal.get(Calendar.MINUTE);
		// 得到毫秒
		int mill = cal.get(Calendar.MILLISECOND);
		// Month and day are not zero-padded.
		return year+"年"+month+"月"+day+"日";
	}
	
	/**
	 * 将时间转换为"yyyy-M-d"格式的字符串
	 * @param timeMill
	 * @return
	 */
	public String getDataStr3(long timeMill) {
		Calendar cal = getCalendar(timeMill);
		// 得到年
		int year = cal.get(Calendar.YEAR);
		// 得到月
		int month = cal.get(Calendar.MONTH) + 1; // 从0开始计算
		// 得到日
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// 得到小时
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// 得到分钟
		int min = cal.get(Calendar.MINUTE);
		// 得到毫秒
		int mill = cal.get(Calendar.MILLISECOND);
		// Same unpadded dash form that setTextDateStr2 parses.
		return year+"-"+month+"-"+day;
	}

	/**
	 * 计算给定时间在一年中的天数（跨年按每年365天折算），用于求天数的差值；
	 */
	public int getDataStr2(long timeMill) {
		// Day of year shifted by 365 per year of difference from the current year, so two results
		// subtract to a day gap across a year change. Example: day 2 of next year gives 367, and
		// with today on day 364 the gap is 3.
		Calendar cal = getCalendar(timeMill);
		// 得到年
		int year = cal.get(Calendar.YEAR);
		// 得到当前时间的年份
		Calendar currentCal = Calendar.getInstance();
		// 获得当前时间
		int currentTime = currentCal.get(Calendar.YEAR);
		// 如果不想等的话，要进行一次差值的转换；
		int yearDays = 0;
		if(year!=currentTime){
			// 进行一次换算；
			yearDays = (year - currentTime)*365;
		}
		// 得到天数
		int day = cal.get(Calendar.DAY_OF_YEAR);
		Log.d("TimerTools", "计算出的天数"+day);
		return (yearDays + day);
	}

	/**
	 * 将年、月、日拼接后转换为数字
	 * @param timeMill
	 * @return
	 */
	public static int getDataNumber(long timeMill) {
		Calendar cal = getCalendar(timeMill);
		// 得到年
		int year = cal.get(Calendar.YEAR);
		// 得到月
		int month = cal.get(Calendar.MONTH) + 1; // 从0开始计算
		// 得到日
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		// Joins without padding, so month 3 and day 7 append "37" after the year digits before the
		// string is parsed as an int.
		String _idStr = String.valueOf(year) + month + day;
		return Integer.valueOf(_idStr);
	}
	
	/**
	 * 把时间转换成时间类型的东西
	 * @param dateStr    2005年12月31日
	 * @param timeStr    00:35
	 * @return
	 */
	public long StringDateFormatTimestamp(String dateStr,String timeStr){
		// 获得日期
		// 2005年12月31日
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");					
		// The space join matches the pattern's single space between date and time; parsing uses
		// the default time zone.
		String dateStr2 = dateStr+" "+timeStr;
		Date date = null;
		try {
			date = sdf.parse(dateStr2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// On a ParseException the trace is printed and date stays null, so getTime throws
		// NullPointerException.
		return date.getTime();
	}
	
	/**
	 * 把时间转换成时间类型的东西
	 * @param dateStr    2005-12-31
	 * @return
	 */
	public long StringDateFormatTimestamp2(String dateStr){
		// 获得日期
		// 2005-12-31
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");					
		Date date = null;
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Unparseable input takes the same path as StringDateFormatTimestamp and ends in a
		// NullPointerException here.
		return date.getTime();
	}
	
}
