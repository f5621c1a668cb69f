/*
 * Binds the twelve views used by UpLoadQuestionActivity when ButterKnife.inject runs and clears
 * them in reset. inject looks up each view by resource id as a required view and casts it to the
 * type of its target field. The layout must therefore contain every id, and each view must match
 * its field's type. reset sets the same twelve fields back to null.
 */
package com.fenmeza.activity.wenda;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class UpLoadQuestionActivity$$ViewInjector<T extends com.fenmeza.activity.wenda.UpLoadQuestionActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order, and a missing or mistyped view raises an error at that point, so
   * later fields are not assigned. The text passed with each lookup names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.input_content, "field 'input_content'");
    target.input_content = finder.castView(view, R.id.input_content, "field 'input_content'");
    view = finder.findRequiredView(source, R.id.input_title, "field 'input_title'");
    target.input_title = finder.castView(view, R.id.input_title, "field 'input_title'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scroll_layout'");
    target.scroll_layout = finder.castView(view, R.id.scroll_layout, "field 'scroll_layout'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.parent_layout = finder.castView(view, R.id.parent_layout, "field 'parent_layout'");
    view = finder.findRequiredView(source, R.id.number_image, "field 'number_image'");
    target.number_image = finder.castView(view, R.id.number_image, "field 'number_image'");
    view = finder.findRequiredView(source, R.id.layout_group, "field 'layout_group'");
    target.layout_group = finder.castView(view, R.id.layout_group, "field 'layout_group'");
    view = finder.findRequiredView(source, R.id.add_imageview, "field 'add_imageview'");
    target.add_imageview = finder.castView(view, R.id.add_imageview, "field 'add_imageview'");
    view = finder.findRequiredView(source, R.id.tishi_, "field 'tishi_'");
    target.tishi_ = finder.castView(view, R.id.tishi_, "field 'tishi_'");
  }

  /**
   * After reset the target must not use these fields again until it is injected anew, because each
   * one is null.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.rightText = null;
    target.title_layout = null;
    target.input_content = null;
    target.input_title = null;
    target.scroll_layout = null;
    target.parent_layout = null;
    target.number_image = null;
    target.layout_group = null;
    target.add_imageview = null;
    target.tishi_ = null;
  }
}
