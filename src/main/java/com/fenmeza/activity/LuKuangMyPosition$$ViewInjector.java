/*
 * Binds the seven view fields of LuKuangMyPosition to views in its layout, and clears them again.
 * ButterKnife.inject calls inject once the content view is set: each field is looked up by
 * resource id and cast to its declared type. reset nulls the same fields so the views are no
 * longer referenced.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class LuKuangMyPosition$$ViewInjector<T extends LuKuangMyPosition> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids makes injection fail with an
   * error naming the field, instead of leaving it null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    // The input_text view goes into keyWorldsView, the only field whose name differs from its id.
    view = (View) finder.findRequiredView(source, R.id.input_text, "field 'keyWorldsView'");
    target.keyWorldsView = finder.castView(view, R.id.input_text, "field 'keyWorldsView'");
    view = (View) finder.findRequiredView(source, R.id.map_posotion, "field 'map_posotion'");
    target.map_posotion = finder.castView(view, R.id.map_posotion, "field 'map_posotion'");
    view = (View) finder.findRequiredView(source, R.id.my_position, "field 'my_position'");
    target.my_position = finder.castView(view, R.id.my_position, "field 'my_position'");
    view = (View) finder.findRequiredView(source, R.id.seatch_button, "field 'seatch_button'");
    target.seatch_button = finder.castView(view, R.id.seatch_button, "field 'seatch_button'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls exactly the fields that inject set, so the target must be injected again before these
   * views are used.
   */
  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.keyWorldsView = null;
    target.map_posotion = null;
    target.my_position = null;
    target.seatch_button = null;
    target.listView = null;
  }
}
