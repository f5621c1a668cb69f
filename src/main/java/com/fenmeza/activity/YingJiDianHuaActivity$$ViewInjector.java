/*
 * Binds the views of YingJiDianHuaActivity's layout to its fields, and clears them again. inject
 * looks up each id in the given source, casts the view to the field's widget type and assigns it.
 * reset sets the same seven fields back to null.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class YingJiDianHuaActivity$$ViewInjector<T extends com.fenmeza.activity.YingJiDianHuaActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. findRequiredView fails instead of returning null when an id is
   * absent, and the quoted field name goes into that failure's message. castView checks the widget
   * type the same way, so a layout change that drops or retypes a view shows up here at inject
   * time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phone_text'");
    target.phone_text = (TextView) finder.castView(view, R.id.phone_text, "field 'phone_text'");
    view = finder.findRequiredView(source, R.id.kefudianhua_layout, "field 'kefudianhua_layout'");
    target.kefudianhua_layout = (RelativeLayout) finder.castView(view, R.id.kefudianhua_layout, "field 'kefudianhua_layout'");
    view = finder.findRequiredView(source, R.id.baoan_layout, "field 'baoan_layout'");
    target.baoan_layout = (RelativeLayout) finder.castView(view, R.id.baoan_layout, "field 'baoan_layout'");
    view = finder.findRequiredView(source, R.id.jiuyuan_layout, "field 'jiuyuan_layout'");
    target.jiuyuan_layout = (RelativeLayout) finder.castView(view, R.id.jiuyuan_layout, "field 'jiuyuan_layout'");
    view = finder.findRequiredView(source, R.id.shouhou_layout, "field 'shouhou_layout'");
    target.shouhou_layout = (RelativeLayout) finder.castView(view, R.id.shouhou_layout, "field 'shouhou_layout'");
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = (ImageView) finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
  }

  /**
   * Undoes inject field by field, so the target holds no view references afterwards. It must list
   * the same fields that inject assigns.
   */
  @Override public void reset(T target) {
    target.title_name = null;
    target.phone_text = null;
    target.kefudianhua_layout = null;
    target.baoan_layout = null;
    target.jiuyuan_layout = null;
    target.shouhou_layout = null;
    target.back_imageView = null;
  }
}
