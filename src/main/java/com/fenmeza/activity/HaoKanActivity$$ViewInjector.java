/*
 * Binds the activity's five annotated view fields to views found in its layout, and clears them
 * again. inject looks up each view by resource id through the finder and casts it to the field's
 * type. reset sets the same five fields back to null.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class HaoKanActivity$$ViewInjector<T extends HaoKanActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so this must run after the layout has been set. Each description
   * string names the field the finder reports when a view is missing or cannot be cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.problem_title_linearlayout, "field 'problem_title_linearlayout'");
    target.problem_title_linearlayout = finder.castView(view, R.id.problem_title_linearlayout, "field 'problem_title_linearlayout'");
    view = finder.findRequiredView(source, R.id.default_image, "field 'default_image'");
    target.default_image = finder.castView(view, R.id.default_image, "field 'default_image'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'backImageView'");
    target.backImageView = finder.castView(view, R.id.back_imageView, "field 'backImageView'");
  }

  /**
   * Drops the target's references to its views, so any of these fields read after this point is
   * null.
   */
  @Override public void reset(T target) {
    target.problem_title_linearlayout = null;
    target.default_image = null;
    target.listView = null;
    target.titleName = null;
    target.backImageView = null;
  }
}
