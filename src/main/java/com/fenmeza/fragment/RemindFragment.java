/*
 * Static relay for the selected alert category: setInstence stores one receiver, replacing any
 * earlier one, and setdata hands the static alertCategory to it, doing nothing when no receiver is
 * set.
 */
package com.fenmeza.fragment;

import android.support.v4.app.Fragment;

import com.fenmeza.Javabean.AlertCategory;

/**
 * 提醒分类的Fragment版本(旧版，现由RemindActivity代替)。保留分类数据的静态回调：
 * setInstence登记接收者，setdata把当前分类交给它。
 */
public class RemindFragment extends Fragment {
	private static AlertCategory alertCategory;// 当前选中的提醒分类
	private static RemindFragmentInterface fragmentInterface;

	public static void setInstence(RemindFragmentInterface instence) {
		fragmentInterface = instence;
	}

	// Fragment点击后回调显示界面
	public static void setdata() {
		if (fragmentInterface != null) {
			fragmentInterface.callBackData(alertCategory);
		}
	}

	public interface RemindFragmentInterface {
		void callBackData(AlertCategory category);
	}
}
