/*
 * Static string helpers that cut fixed-length prefixes and strip a region suffix from place names.
 */
package com.fenmeza.apptools;

public class StringTools {
	
	/**
	 * 分割后面的时区时间进行展示；
	 * @param time
	 * @return
	 */
	public static String splitTimeString(String time){
		// Keeps the first 11 characters; shorter input throws StringIndexOutOfBoundsException.
		return time.substring(0, 11);
	}
	
	/**
	 * 分割公里数；
	 * @param dis
	 * @return
	 */
	public static String splitDisString(String dis){
		if(dis!=null && !"".equals(dis)){
			return dis.substring(0, 3);
		}else{
			return "";
		}
	}
	
	/**
	 * 地域的替换的功能
	 * @param city
	 * @return
	 */
	public static String replaceString(String city){
		String replaceCity = null;
		String end = "省";
		if(city.endsWith(end)){
			replaceCity = city.replace(end, "");
		}
		end = "市";
		if(city.endsWith(end)){
			replaceCity = city.replace(end, "");
		}
		end = "区";
		if(city.endsWith(end)){
			replaceCity = city.replace(end, "");
		}
		// Returns null when no suffix matches; replace drops every occurrence, so "北京市" gives
		// "北京".
		return replaceCity;
	}
}
