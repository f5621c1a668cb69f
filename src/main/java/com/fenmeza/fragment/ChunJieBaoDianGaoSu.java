package com.fenmeza.fragment;

import android.support.v4.app.Fragment;

/**
 * 高速路况 (highway road conditions): the article list of module 75, shown as ChunJieBaoDianYongDu
 * shows its module.
 */
public class ChunJieBaoDianGaoSu extends ChunJieBaoDianYongDu {

	public static Fragment newInstance() {
		return new ChunJieBaoDianGaoSu();
	}

	@Override
	protected int appModuleID() {
		return 75;
	}
}
