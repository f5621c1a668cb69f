/*
 * Builds cancelable spinner "loading" dialogs in two ways: getWaitDialog hands a fresh dialog to
 * the caller to dismiss, while showWaitDialog keeps one shared static dialog that dismissDialog
 * closes. Both paths create through createDialog and show through showSafely, which skips a
 * finishing Activity and swallows errors from show.
 */
package com.fenmeza.apptools;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class DialogTools {

	// showWaitDialog 显示的对话框, dismissDialog 关闭它
	private static Dialog waitDialog;

	/**
	 * 创建并显示一个"加载中..."对话框。调用者把它交给请求, 请求结束时关闭; 调用者再 show() 不会有影响。
	 */
	public Dialog getWaitDialog(Context context) {
		Dialog dialog = createDialog(context);
		showSafely(context, dialog);
		return dialog;
	}

	/**
	 * 显示共用的等待对话框(先关掉上一个)。
	 */
	public static void showWaitDialog(Context context) {
		dismissDialog();
		Dialog dialog = createDialog(context);
		waitDialog = dialog;
		showSafely(context, dialog);
	}

	/**
	 * 关闭 showWaitDialog 显示的对话框; 可在任何线程调用(Dialog 自己转到主线程)。
	 */
	public static void dismissDialog() {
		// The field is read and cleared before dismissing, so a second call finds null and does
		// nothing.
		Dialog dialog = waitDialog;
		waitDialog = null;
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Dialog createDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("加载中...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		// The back key cancels the dialog, but touches outside it do not.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private static void showSafely(Context context, Dialog dialog) {
		// 只有界面还在时才能显示
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
