/*
 * Fragment with no behaviour of its own that only declares the OnBack callback interface.
 */
package com.fenmeza.fragment;

import android.support.v4.app.Fragment;

/**
 * 提前提醒设置(Fragment版本，现由PreAlertActivity代替)。保留返回回调OnBack：
 * RemindItemSettingActivity实现它，设置页Fragment离开时调用它。
 */
public class RemindItemSettingAheadAlertFragment extends Fragment {

	public interface OnBack {
		void onBack();
	}
}
