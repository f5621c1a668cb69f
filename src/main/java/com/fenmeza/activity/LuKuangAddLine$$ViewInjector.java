/*
 * Binds the eight views of the add-route screen into the matching fields of a LuKuangAddLine, and
 * clears them again. inject looks up each id in the given source and casts it to the field's type.
 * reset sets every field back to null, so the activity holds no view references after unbinding.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class LuKuangAddLine$$ViewInjector<T extends LuKuangAddLine> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required. The quoted field description is what ButterKnife puts in its error
   * when an id is missing or its view has the wrong type. A layout change that drops one of these
   * ids therefore fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.start_location, "field 'start_location'");
    target.start_location = finder.castView(view, R.id.start_location, "field 'start_location'");
    view = finder.findRequiredView(source, R.id.end_location, "field 'end_location'");
    target.end_location = finder.castView(view, R.id.end_location, "field 'end_location'");
    view = finder.findRequiredView(source, R.id.location_image, "field 'location_image'");
    target.location_image = finder.castView(view, R.id.location_image, "field 'location_image'");
    view = finder.findRequiredView(source, R.id.alert_layout, "field 'alert_layout'");
    target.alert_layout = finder.castView(view, R.id.alert_layout, "field 'alert_layout'");
    view = finder.findRequiredView(source, R.id.alert_text, "field 'alert_text'");
    target.alert_text = finder.castView(view, R.id.alert_text, "field 'alert_text'");
  }

  @Override public void reset(T target) {
    target.back_imageView = null;
    target.title_name = null;
    target.rightText = null;
    target.start_location = null;
    target.end_location = null;
    target.location_image = null;
    target.alert_layout = null;
    target.alert_text = null;
  }
}
