/*
 * Binds the three views of SearchQuestionMoreWENZHANG by resource id when ButterKnife.inject runs,
 * casting each to the type of its field, and clears those fields again in reset. Every lookup is
 * required, so a layout without back_imageView, title_name or pull_refresh_listview makes
 * injection fail rather than leave a null field.
 */
package com.fenmeza.activity.wenda;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class SearchQuestionMoreWENZHANG$$ViewInjector<T extends com.fenmeza.activity.wenda.SearchQuestionMoreWENZHANG> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.pull_refresh_listview, "field 'pull_refresh_listview'");
    target.pull_refresh_listview = finder.castView(view, R.id.pull_refresh_listview, "field 'pull_refresh_listview'");
  }

  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.pull_refresh_listview = null;
  }
}
