/*
 * Turns numeric result codes into user-facing Chinese messages. getErrorInfo covers the API's own
 * status codes and getBaiduResponeInfo covers location result codes; any code not listed falls
 * through the switch and keeps the generic unknown-error text.
 */
package com.fenmeza.accessinternet;

public class ResultCodeToString {
	/*
	500001	缺少密钥
	500002	密钥验证失败
	500003	接口执行失败
	500004	接口方式错误
	404	接口不存在
	200	刷新成功 */
	
	public static String getErrorInfo(int id){
		String message ="未知错误！";
		switch(id){
		case 200:
			message ="刷新成功！";
			break;
		case 404:
			message ="接口不存在！";
			break;
		case 500001:
			message ="缺少秘钥！";
			break;
		case 500002:
			message ="秘钥验证失败！";
			break;
		case 500003:
			message ="接口执行失败！";
			break;
		case 500004:
			message ="接口方式方式错误！";
			break;
		}
		return message;
	}
	
	/**
	 * Both 161 and 61 map to success messages; each other listed code maps to a specific failure
	 * text.
	 */
	public static String getBaiduResponeInfo(int id){
		String message ="未知错误！";
		switch(id){
		case 161:
			message ="网络定位成功！";
			break;
		case 65:
			message ="缺少秘钥！";
			break;
		case 66:
			message ="秘钥验证失败！";
			break;
		case 68:
			message ="网络连接失败！";
			break;
		case 601:
			message ="key服务被开发者自己禁用！";
			break;
		case 602:
			message ="key mcode不匹配！";
			break;
		case 502:
			message ="key参数错误！";
			break;
		case 505:
			message ="key不存在或者非法！";
			break;
		case 63:
			message ="网络异常！";
			break;
		case 62:
			message ="定位结果无效!";
			break;
		case 61:
			message ="已定位!";
			break;
		case 67:
			message ="离线定位失败！";
			break;
		}
		return message;
	}
}
