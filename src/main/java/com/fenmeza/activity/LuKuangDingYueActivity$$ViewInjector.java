/*
 * Binds the ViewPager and its TabPageIndicator into a LuKuangDingYueActivity, and nulls both again
 * in reset. The quoted field names appear in the error ButterKnife raises if either id is missing
 * from the layout.
 */
package com.fenmeza.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;
import com.viewpagerindicator.TabPageIndicator;

public class LuKuangDingYueActivity$$ViewInjector<T extends LuKuangDingYueActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void reset(T target) {
    target.pager = null;
    target.indicator = null;
  }
}
