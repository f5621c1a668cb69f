/*
 * Binds the four views of a CheZhuDeFenListAdapter row to the matching ViewHolder fields by
 * resource id, and clears those fields again in reset.
 */
package com.fenmeza.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenListAdapter$ViewHolder$$ViewInjector<T extends CheZhuDeFenListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up under the given source and then cast to the field's declared type;
   * findRequiredView throws instead of returning null when the id is absent from the row layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name_text, "field 'name_text'");
    view = finder.findRequiredView(source, R.id.json_text, "field 'json_text'");
    target.json_text = finder.castView(view, R.id.json_text, "field 'json_text'");
    view = finder.findRequiredView(source, R.id.right_name, "field 'right_name'");
    target.right_name = finder.castView(view, R.id.right_name, "field 'right_name'");
    view = finder.findRequiredView(source, R.id.pic_icon, "field 'pic_icon'");
    target.pic_icon = finder.castView(view, R.id.pic_icon, "field 'pic_icon'");
  }

  /**
   * Nulling the fields lets the holder stop referencing the row's views once it is no longer
   * bound.
   */
  @Override public void reset(T target) {
    target.name_text = null;
    target.json_text = null;
    target.right_name = null;
    target.pic_icon = null;
  }
}
