/*
 * Binds the eleven widgets of CheZhuDeFenXiuYiXiaActivity from its inflated layout when
 * ButterKnife.inject(this) runs, and clears them again in reset. Each binding first looks the view
 * up by resource id and then casts it to the field's declared type, so the layout must contain
 * every id with a matching widget class.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenXiuYiXiaActivity$$ViewInjector<T extends com.fenmeza.activity.CheZhuDeFenXiuYiXiaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // fails the same way if the view is not an ImageView; the description string only feeds those
    // error messages.
    view = (View) finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = (ImageView) finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.car_name, "field 'car_name'");
    target.car_name = (TextView) finder.castView(view, R.id.car_name, "field 'car_name'");
    view = (View) finder.findRequiredView(source, R.id.car_score, "field 'car_score'");
    target.car_score = (TextView) finder.castView(view, R.id.car_score, "field 'car_score'");
    view = (View) finder.findRequiredView(source, R.id.alert_text, "field 'alert_text'");
    target.alert_text = (TextView) finder.castView(view, R.id.alert_text, "field 'alert_text'");
    view = (View) finder.findRequiredView(source, R.id.chepai_json, "field 'chepai_json'");
    target.chepai_json = (TextView) finder.castView(view, R.id.chepai_json, "field 'chepai_json'");
    view = (View) finder.findRequiredView(source, R.id.youhao_json, "field 'youhao_json'");
    target.youhao_json = (TextView) finder.castView(view, R.id.youhao_json, "field 'youhao_json'");
    // The layout id tixing_json feeds the field named tixing_text, so the error text names the
    // field, not the id.
    view = (View) finder.findRequiredView(source, R.id.tixing_json, "field 'tixing_text'");
    target.tixing_text = (TextView) finder.castView(view, R.id.tixing_json, "field 'tixing_text'");
    view = (View) finder.findRequiredView(source, R.id.share_button, "field 'share_button'");
    target.share_button = (Button) finder.castView(view, R.id.share_button, "field 'share_button'");
    view = (View) finder.findRequiredView(source, R.id.riqi_json, "field 'riqi_json'");
    target.riqi_json = (TextView) finder.castView(view, R.id.riqi_json, "field 'riqi_json'");
    view = (View) finder.findRequiredView(source, R.id.licheng_json, "field 'licheng_json'");
    target.licheng_json = (TextView) finder.castView(view, R.id.licheng_json, "field 'licheng_json'");
  }

  /**
   * reset drops every reference set by inject, so the activity keeps no views after unbinding; it
   * must list the same fields as inject.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.car_name = null;
    target.car_score = null;
    target.alert_text = null;
    target.chepai_json = null;
    target.youhao_json = null;
    target.tixing_text = null;
    target.share_button = null;
    target.riqi_json = null;
    target.licheng_json = null;
  }
}
