/*
 * Binds the six widget fields of CheZhuDeFenRiQi to views by id and clears them on reset. It uses
 * the same find-then-cast step for each field, except that input_editText is cast to TextView to
 * match that activity's declaration of the field.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenRiQi$$ViewInjector<T extends CheZhuDeFenRiQi> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id._json, "field '_json'");
    target._json = (TextView) finder.castView(view, R.id._json, "field '_json'");
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button'");
    target.confirm_button = (Button) finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
    view = finder.findRequiredView(source, R.id.input_editText, "field 'input_editText'");
    // An EditText in the layout under this id would still pass this cast, since EditText extends
    // TextView.
    target.input_editText = (TextView) finder.castView(view, R.id.input_editText, "field 'input_editText'");
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = (ImageView) finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.rightText, "field 'rightText'");
  }

  /**
   * Nulls every field that inject set, so the target holds no view references after reset.
   */
  @Override public void reset(T target) {
    target._json = null;
    target.confirm_button = null;
    target.input_editText = null;
    target.back_imageView = null;
    target.title_name = null;
    target.rightText = null;
  }
}
