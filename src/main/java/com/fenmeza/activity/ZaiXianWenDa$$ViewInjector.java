/*
 * Binds the six views that ZaiXianWenDa declares with @InjectView into its fields, and clears them
 * again, by implementing ButterKnife's Injector contract.
 */
package com.fenmeza.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class ZaiXianWenDa$$ViewInjector<T extends ZaiXianWenDa> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source by its resource id and cast to the type of its target field.
   * The quoted string names that field in the error reported when a required view is absent from
   * the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.wenda_layout, "field 'wenda_layout'");
    target.wenda_layout = finder.castView(view, R.id.wenda_layout, "field 'wenda_layout'");
    view = finder.findRequiredView(source, R.id.search_textview, "field 'search_textview'");
    target.search_textview = finder.castView(view, R.id.search_textview, "field 'search_textview'");
  }

  /**
   * Nulls every bound field, so the target stops holding references to its views after a reset.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.pager = null;
    target.indicator = null;
    target.gridview = null;
    target.wenda_layout = null;
    target.search_textview = null;
  }
}
