/*
 * Supplies the first intro page as a support Fragment whose view is just the inflated
 * jieshaoye1_layout, not attached to the container here.
 */
package com.fenmeza.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeza.assistant.R;

/**
 * 介绍页第1页
 */
public class JieShaoYe1Fragemt extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.jieshaoye1_layout, container, false);
	}
}
