/*
 * Binds the six views of the search-history screen from their resource ids into the activity's
 * fields, and clears them again. inject looks each id up in source through the finder, then casts
 * it to the field's declared type. reset nulls the same six fields. ButterKnife runs this class
 * when the activity calls ButterKnife.inject(this).
 */
package com.fenmeza.activity.wenda;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class SearchQuestionHistoryActivity$$ViewInjector<T extends SearchQuestionHistoryActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from source, so a layout lacking any of these ids
   * fails here rather than later through a null field. The quoted text names the field in that
   * error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'");
    view = finder.findRequiredView(source, R.id.history_listview, "field 'history_listview'");
    target.history_listview = finder.castView(view, R.id.history_listview, "field 'history_listview'");
    view = finder.findRequiredView(source, R.id.hot_listview, "field 'hot_listview'");
    target.hot_listview = finder.castView(view, R.id.hot_listview, "field 'hot_listview'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'history_layout'");
    target.history_layout = finder.castView(view, R.id.history_layout, "field 'history_layout'");
    view = finder.findRequiredView(source, R.id.delete_image, "field 'delete_image'");
    target.delete_image = finder.castView(view, R.id.delete_image, "field 'delete_image'");
  }

  /**
   * Nulls exactly the fields inject sets, so the activity stops holding its views after a reset.
   */
  @Override public void reset(T target) {
    target.cancle = null;
    target.inputEditText = null;
    target.history_listview = null;
    target.hot_listview = null;
    target.history_layout = null;
    target.delete_image = null;
  }
}
