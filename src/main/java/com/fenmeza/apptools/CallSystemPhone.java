/*
 * Calls a trimmed phone number directly when CALL_PHONE is granted and otherwise opens the dialer;
 * if the call is refused with a SecurityException it falls back to the dialer, and it shows a
 * toast when no number is given or no app can handle the intent.
 */
package com.fenmeza.apptools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * 调用系统电话拨号
 */
public class CallSystemPhone {

	/**
	 * 拨打 number: 有 CALL_PHONE 权限时直接呼叫(ACTION_CALL), 否则打开拨号盘(ACTION_DIAL)。
	 */
	public void callPhone(Context context, String number) {
		if (context == null) {
			return;
		}
		if (number == null || number.trim().length() == 0) {
			Toast.makeText(context, "没有电话号码", Toast.LENGTH_SHORT).show();
			return;
		}
		Uri uri = Uri.parse("tel:" + number.trim());
		// The permission is checked at each call, so a permission revoked after launch is noticed
		// here.
		boolean canCall = context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE)
				== PackageManager.PERMISSION_GRANTED;
		Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; the
		// fallback dial intent below gets the same flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			// 权限被拒时改为打开拨号盘
			Intent dial = new Intent(Intent.ACTION_DIAL, uri);
			if (!(context instanceof Activity)) {
				dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(dial);
			} catch (ActivityNotFoundException e2) {
				Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
