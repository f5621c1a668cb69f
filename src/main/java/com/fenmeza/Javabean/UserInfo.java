package com.fenmeza.Javabean;

/**
 * JSON keys of the user record of /userAccount/info.json.
 */
public class UserInfo {

	public static final String UserName = "userName";
	public static final String Thumbimage = "thumbimage";
	public static final String Token = "token";
}
