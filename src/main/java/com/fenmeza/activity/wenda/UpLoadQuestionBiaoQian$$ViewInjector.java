/*
 * Wires the six view fields of UpLoadQuestionBiaoQian to the views with matching ids when
 * ButterKnife.inject runs, and sets them back to null in reset. Each lookup goes through
 * findRequiredView, so a layout lacking any of these ids fails the whole binding, and castView
 * turns the found View into the field's declared type.
 */
package com.fenmeza.activity.wenda;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

@SuppressWarnings("all")
public class UpLoadQuestionBiaoQian$$ViewInjector<T extends com.fenmeza.activity.wenda.UpLoadQuestionBiaoQian> implements ButterKnife.Injector<T> {
    /**
     * Binds in field order; the source is the object ButterKnife.inject was given, which for this
     * screen is the activity after its content view is set.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
      target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
      view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
      target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
      view = finder.findRequiredView(source, R.id.biaoqian_list, "field 'biaoqian_list'");
      target.biaoqian_list = finder.castView(view, R.id.biaoqian_list, "field 'biaoqian_list'");
      view = finder.findRequiredView(source, R.id.reght_image, "field 'reght_image'");
      target.reght_image = finder.castView(view, R.id.reght_image, "field 'reght_image'");
      view = finder.findRequiredView(source, R.id.biaoqian_layout, "field 'biaoqian_layout'");
      target.biaoqian_layout = finder.castView(view, R.id.biaoqian_layout, "field 'biaoqian_layout'");
      view = finder.findRequiredView(source, R.id.my_car, "field 'my_car'");
      target.my_car = finder.castView(view, R.id.my_car, "field 'my_car'");
    }

    /**
     * Drops all six view references so the target no longer holds the views.
     */
    @Override public void reset(T target) {
      target.back_imageView = null;
      target.rightText = null;
      target.biaoqian_list = null;
      target.reght_image = null;
      target.biaoqian_layout = null;
      target.my_car = null;
    }
  }
