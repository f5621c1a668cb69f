/*
 * Binds the six views of the dispose screen to the matching fields of a RemindItemDisposeActivity
 * and clears them again. ButterKnife.inject calls inject once the layout is set, passing a Finder
 * that looks views up in the source. reset sets the same fields back to null.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class RemindItemDisposeActivity$$ViewInjector<T extends com.fenmeza.activity.RemindItemDisposeActivity> implements ButterKnife.Injector<T>{

  /**
   * Each field takes two steps. findRequiredView locates the view by id and fails if it is absent,
   * naming the field in its message. castView then converts it to the field's widget type, with
   * the same message on failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dispose_listview, "field 'dispose_listview'");
    target.dispose_listview = (ListView) finder.castView(view, R.id.dispose_listview, "field 'dispose_listview'");
    view = finder.findRequiredView(source, R.id.start_button, "field 'start_button'");
    target.start_button = (TextView) finder.castView(view, R.id.start_button, "field 'start_button'");
    view = finder.findRequiredView(source, R.id.alert_text, "field 'alert_text'");
    target.alert_text = (TextView) finder.castView(view, R.id.alert_text, "field 'alert_text'");
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = (ImageView) finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'right_image'");
    target.right_image = (ImageView) finder.castView(view, R.id.right_image, "field 'right_image'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = (RelativeLayout) finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  /**
   * Drops every reference set by inject, so the views are no longer held through the activity's
   * fields.
   */
  @Override public void reset(T target) {
    target.dispose_listview = null;
    target.start_button = null;
    target.alert_text = null;
    target.back_imageView = null;
    target.right_image = null;
    target.title_layout = null;
  }
}
