/*
 * Binds the six widgets of CheZhuDeFenYouHao when ButterKnife.inject(this) is called, looking each
 * up by resource id and casting it to its field's type, and nulls them all in reset.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenYouHao$$ViewInjector<T extends com.fenmeza.activity.CheZhuDeFenYouHao> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another class makes the finder fail, with the quoted field name in
    // its message.
    view = (View) finder.findRequiredView(source, R.id._json, "field '_json'");
    target._json = (TextView) finder.castView(view, R.id._json, "field '_json'");
    view = (View) finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button'");
    target.confirm_button = (Button) finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
    view = (View) finder.findRequiredView(source, R.id.input_editText, "field 'input_editText'");
    // input_editText must be an EditText in the layout, since the activity reads its typed text.
    target.input_editText = (EditText) finder.castView(view, R.id.input_editText, "field 'input_editText'");
    view = (View) finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = (ImageView) finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.rightText, "field 'rightText'");
  }

  /**
   * Clears exactly the fields set in inject, so no view reference outlives the binding.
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
