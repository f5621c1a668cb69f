/*
 * Binds the activity's back button, title and pull-to-refresh list from the inflated layout, and
 * clears those three fields again on reset.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LuKuangSearchResultActivity$$ViewInjector<T extends com.fenmeza.activity.LuKuangSearchResultActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id and cast to its field's type; the quoted text names the field in
   * the error ButterKnife throws if the view is missing or of the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls every bound field, so the activity keeps no references to the views after reset.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.listView = null;
  }
}
