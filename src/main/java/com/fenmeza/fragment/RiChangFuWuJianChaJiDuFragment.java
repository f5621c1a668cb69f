/*
 * Fragment whose view is just the inflated layout, with attachToRoot false because the fragment
 * manager adds the view to the container itself.
 */
package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeza.assistant.R;

/**
 * 日常检查--季度检查: 每个季度应做的检查项目(静态内容)。
 */
public class RiChangFuWuJianChaJiDuFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.richangfuwu_jiancha_jidu_fragment, container, false);
	}
}
