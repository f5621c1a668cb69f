/*
 * Binds PreAlertActivity's back icon, title and list fields to views found in the given source,
 * and reset clears all three again.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

/** A class injector for PreAlertActivity */
public class PreAlertActivity$$ViewInjector<T extends PreAlertActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails, citing the quoted field, when an ID is missing, so the layout must
   * contain all three views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'baImageView'");
    target.baImageView = finder.castView(view, R.id.back_imageView, "field 'baImageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
  }

  @Override public void reset(T target) {
    target.baImageView = null;
    target.title_name = null;
    target.listView1 = null;
  }
}
