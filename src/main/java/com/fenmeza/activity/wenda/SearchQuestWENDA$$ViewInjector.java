/*
 * Binds the three header views of SearchQuestWENDA by id into its fields, and clears them again.
 */
package com.fenmeza.activity.wenda;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class SearchQuestWENDA$$ViewInjector<T extends com.fenmeza.activity.wenda.SearchQuestWENDA> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with an error naming the field if
   * the id is absent from the layout, and is then cast to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = (ImageView) finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.rightText, "field 'rightText'");
  }

  /**
   * Sets all three fields back to null so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.rightText = null;
  }
}
