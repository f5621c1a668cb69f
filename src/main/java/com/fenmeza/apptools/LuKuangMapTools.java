package com.fenmeza.apptools;

import android.content.Context;

public class LuKuangMapTools {
	
	/**
	 * Input is metres. Values above 1000 are shown as whole kilometres, truncated, so 2500 gives
	 * 2公里. Exactly 1000 stays 1000米.
	 */
	public static String transformDistance(int Distance) {
		String s = "";
		if(Distance > 1000) {
			int di = Distance / 1000;
			s = di+"公里";
		}else {
			s = Distance+"米";
		}
		return s;
	}
	
	/**
	 * Input is seconds. For 3725: 3725 / 3600 = 1 hour, and 125 / 60 = 2 minutes, giving 1小时2分钟.
	 * 60 seconds or less shows 1分钟.
	 */
	public static String transformDuration(int Duration){
		String s = "";
		if(Duration > 60 && Duration < 3600) {
			int minute = Duration / 60;
			s = minute + "分钟";
		}else if(Duration >= 3600) {
			int hour = Duration / 3600;
			int remainingSeconds = Duration % 3600;
			int minute = remainingSeconds / 60;
			s = hour +"小时" + minute + "分钟";
		}else {
			s = "1"+"分钟";
		}
		return s;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从  px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
