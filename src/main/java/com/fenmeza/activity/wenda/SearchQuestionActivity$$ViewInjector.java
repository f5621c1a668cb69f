/*
 * Binds eight views of the search screen to the matching fields of a SearchQuestionActivity, and
 * clears them again. inject looks up each view by its resource id in the given source, casts it to
 * the field's declared type and assigns it; reset sets the same eight fields back to null.
 */
package com.fenmeza.activity.wenda;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class SearchQuestionActivity$$ViewInjector<T extends SearchQuestionActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view goes through the same two steps: findRequiredView fails when the id is absent, and
   * the description string names the field in that failure, then castView converts the found View
   * to the field's type. Because all lookups are required, a layout missing any of these ids stops
   * the injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.inputEditText, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, R.id.inputEditText, "field 'inputEditText'");
    view = finder.findRequiredView(source, R.id.wenda_listview, "field 'wenda_listview'");
    target.wenda_listview = finder.castView(view, R.id.wenda_listview, "field 'wenda_listview'");
    view = finder.findRequiredView(source, R.id.wenzhang_listview, "field 'wenzhang_listview'");
    target.wenzhang_listview = finder.castView(view, R.id.wenzhang_listview, "field 'wenzhang_listview'");
    view = finder.findRequiredView(source, R.id.fuwuzhan_listview, "field 'fuwuzhan_listview'");
    target.fuwuzhan_listview = finder.castView(view, R.id.fuwuzhan_listview, "field 'fuwuzhan_listview'");
    view = finder.findRequiredView(source, R.id.wenzhang_title, "field 'wenzhang_title'");
    target.wenzhang_title = finder.castView(view, R.id.wenzhang_title, "field 'wenzhang_title'");
    view = finder.findRequiredView(source, R.id.wenda_title, "field 'wenda_title'");
    target.wenda_title = finder.castView(view, R.id.wenda_title, "field 'wenda_title'");
    view = finder.findRequiredView(source, R.id.no_search_textview, "field 'no_search_textview'");
    target.no_search_textview = finder.castView(view, R.id.no_search_textview, "field 'no_search_textview'");
  }

  /**
   * Clears exactly the fields inject set, so the target no longer holds the views after a reset.
   */
  @Override public void reset(T target) {
    target.cancle = null;
    target.inputEditText = null;
    target.wenda_listview = null;
    target.wenzhang_listview = null;
    target.fuwuzhan_listview = null;
    target.wenzhang_title = null;
    target.wenda_title = null;
    target.no_search_textview = null;
  }
}
