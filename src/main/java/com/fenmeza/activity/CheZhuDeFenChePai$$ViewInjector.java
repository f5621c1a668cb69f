/*
 * Binds the eight views of CheZhuDeFenChePai from its layout onto the activity's fields, and reset
 * sets the same eight fields back to null. Every lookup is required: findRequiredView fails if the
 * id is absent, castView fails if the view has the wrong type, and both failures name the field in
 * their message.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenChePai$$ViewInjector<T extends com.fenmeza.activity.CheZhuDeFenChePai> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // In the activity, abbreviation and arrows both open the province picker, and chepai_json
    // shows the region title returned by the server.
    view = finder.findRequiredView(source, R.id.abbreviation, "field 'abbreviation'");
    target.abbreviation = finder.castView(view, R.id.abbreviation, "field 'abbreviation'");
    view = finder.findRequiredView(source, R.id.arrows, "field 'arrows'");
    target.arrows = finder.castView(view, R.id.arrows, "field 'arrows'");
    view = finder.findRequiredView(source, R.id.chepai_json, "field 'chepai_json'");
    target.chepai_json = finder.castView(view, R.id.chepai_json, "field 'chepai_json'");
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button'");
    target.confirm_button = finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
    view = finder.findRequiredView(source, R.id.input_chepai, "field 'input_chepai'");
    target.input_chepai = finder.castView(view, R.id.input_chepai, "field 'input_chepai'");
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
  }

  /**
   * Reset clears every field that inject bound, so the activity keeps no view references once it
   * is reset.
   */
  @Override public void reset(T target) {
    target.abbreviation = null;
    target.arrows = null;
    target.chepai_json = null;
    target.confirm_button = null;
    target.input_chepai = null;
    target.back_imageView = null;
    target.title_name = null;
    target.rightText = null;
  }
}
