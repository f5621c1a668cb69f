/*
 * Binds the fragment's four annotated view fields. inject looks up each id in the source through
 * the finder, casts the view to the field's type and assigns it. reset sets the same fields back
 * to null.
 */
package com.fenmeza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class WeiXiuBaoYangListFragment$$ViewInjector<T extends com.fenmeza.fragment.WeiXiuBaoYangListFragment> implements butterknife.ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
     * instead of leaving that field null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.fuwu_pinpai, "field 'fuwu_pinpai'");
      target.fuwu_pinpai = finder.castView(view, R.id.fuwu_pinpai, "field 'fuwu_pinpai'");
      view = finder.findRequiredView(source, R.id.fuwu_leixing, "field 'fuwu_leixing'");
      target.fuwu_leixing = finder.castView(view, R.id.fuwu_leixing, "field 'fuwu_leixing'");
      view = finder.findRequiredView(source, R.id.liwo_zuijin, "field 'liwo_zuijin'");
      target.liwo_zuijin = finder.castView(view, R.id.liwo_zuijin, "field 'liwo_zuijin'");
      view = finder.findRequiredView(source, R.id.horizontal_layout, "field 'horizontal_layout'");
      target.horizontal_layout = finder.castView(view, R.id.horizontal_layout, "field 'horizontal_layout'");
    }

    @Override public void reset(T target) {
      target.fuwu_pinpai = null;
      target.fuwu_leixing = null;
      target.liwo_zuijin = null;
      target.horizontal_layout = null;
    }
  }
