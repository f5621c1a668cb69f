/*
 * Binds the views of CheZhuDeFenActivity's layout to its fields. inject looks up each id in the
 * source, fails if one is missing, casts it to the field's type and stores it. reset sets the same
 * five fields back to null.
 */
package com.fenmeza.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenActivity$$ViewInjector<T extends com.fenmeza.activity.CheZhuDeFenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.guide, "field 'guide'");
    target.guide = finder.castView(view, R.id.guide, "field 'guide'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // The layout id pager feeds the field viewpage, and the description string names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.pager, "field 'viewpage'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Clears exactly the fields inject set, so the activity holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.guide = null;
    target.indicator = null;
    target.viewpage = null;
    target.list = null;
  }
}
