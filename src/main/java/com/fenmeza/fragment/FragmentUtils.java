package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在容器里切换 Fragment: 隐藏当前的, 显示(第一次时添加)要切换到的, 以类名作 tag。
 */
public class FragmentUtils {

	/**
	 * @param fragmentManager FragmentManager
	 * @param containerId 放 Fragment 的 ViewGroup 的 id
	 * @param currentFragment 当前显示的 Fragment, 可为 null
	 * @param newFragmentClass 要切换到的 Fragment 类
	 * @param args 第一次创建时的参数, 可为 null
	 * @param isCommitStateLoss true 时用 commitAllowingStateLoss 提交
	 * @return 切换后显示的 Fragment
	 */
	public static Fragment switchFragment(FragmentManager fragmentManager, int containerId,
			Fragment currentFragment, Class<? extends Fragment> newFragmentClass, Bundle args,
			boolean isCommitStateLoss) {
		String tag = newFragmentClass.getName();
		Fragment newFragment = fragmentManager.findFragmentByTag(tag);
		if (newFragment != null && newFragment == currentFragment) {
			// 已经是当前的
			return currentFragment;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (newFragment == null) {
			try {
				newFragment = newFragmentClass.newInstance();
			} catch (InstantiationException e) {
				throw new RuntimeException("cannot create " + tag, e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("cannot create " + tag, e);
			}
			if (args != null) {
				newFragment.setArguments(args);
			}
			ft.add(containerId, newFragment, tag);
		} else {
			ft.show(newFragment);
		}
		if (currentFragment != null && currentFragment != newFragment) {
			ft.hide(currentFragment);
		}
		if (isCommitStateLoss) {
			ft.commitAllowingStateLoss();
		} else {
			ft.commit();
		}
		return newFragment;
	}
}
