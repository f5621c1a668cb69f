/*
 * Binds the seventeen view fields of ReminditemActivity to views in its layout, and later clears
 * them again. inject looks up each view by resource id in the given source through the ButterKnife
 * finder, then casts it to the field's declared type. reset sets the same fields back to null.
 * inject needs the layout to be set first, because every lookup is required.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class ReminditemActivity$$ViewInjector<T extends ReminditemActivity> implements ButterKnife.Injector<T> {
  /**
   * One local variable is reused for every lookup. findRequiredView raises an error that names the
   * quoted field when the id is absent, so a layout missing any of these ids stops injection at
   * that field and leaves the fields before it already set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.days_num, "field 'days_num'");
    // castView converts the found view to the type of the target field, so a widget of the wrong
    // kind under this id also fails with the same field description.
    target.days_num = finder.castView(view, R.id.days_num, "field 'days_num'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.summary_text, "field 'summary_text'");
    target.summary_text = finder.castView(view, R.id.summary_text, "field 'summary_text'");
    view = finder.findRequiredView(source, R.id.repeatDaysText, "field 'repeatDaysText'");
    target.repeatDaysText = finder.castView(view, R.id.repeatDaysText, "field 'repeatDaysText'");
    view = finder.findRequiredView(source, R.id.hour_text, "field 'hour_text'");
    target.hour_text = finder.castView(view, R.id.hour_text, "field 'hour_text'");
    view = finder.findRequiredView(source, R.id.addRemindText, "field 'addRemindText'");
    target.addRemindText = finder.castView(view, R.id.addRemindText, "field 'addRemindText'");
    view = finder.findRequiredView(source, R.id.repeatText, "field 'repeatText'");
    target.repeatText = finder.castView(view, R.id.repeatText, "field 'repeatText'");
    view = finder.findRequiredView(source, R.id.textAlert, "field 'textAlert'");
    target.textAlert = finder.castView(view, R.id.textAlert, "field 'textAlert'");
    view = finder.findRequiredView(source, R.id.addRemindLayout, "field 'addRemindLayout'");
    target.addRemindLayout = finder.castView(view, R.id.addRemindLayout, "field 'addRemindLayout'");
    view = finder.findRequiredView(source, R.id.alertLayout, "field 'alertLayout'");
    target.alertLayout = finder.castView(view, R.id.alertLayout, "field 'alertLayout'");
    view = finder.findRequiredView(source, R.id.preAlertLayout, "field 'preAlertLayout'");
    target.preAlertLayout = finder.castView(view, R.id.preAlertLayout, "field 'preAlertLayout'");
    view = finder.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout'");
    target.repeatLayout = finder.castView(view, R.id.repeatLayout, "field 'repeatLayout'");
    view = finder.findRequiredView(source, R.id.remind_onOff, "field 'remind_onOff'");
    target.remind_onOff = finder.castView(view, R.id.remind_onOff, "field 'remind_onOff'");
    view = finder.findRequiredView(source, R.id.back_image, "field 'back_image'");
    target.back_image = finder.castView(view, R.id.back_image, "field 'back_image'");
    view = finder.findRequiredView(source, R.id.show_layout, "field 'show_layout'");
    target.show_layout = finder.castView(view, R.id.show_layout, "field 'show_layout'");
    // The field name differs from the resource id here; the description string carries the field
    // name, and the lookup uses the id.
    view = finder.findRequiredView(source, R.id.alert_category_list, "field 'remind_list'");
    target.remind_list = finder.castView(view, R.id.alert_category_list, "field 'remind_list'");
    view = finder.findRequiredView(source, R.id.prealert_text, "field 'prealert_text'");
    target.prealert_text = finder.castView(view, R.id.prealert_text, "field 'prealert_text'");
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding on to its views; any
   * later use of these fields before another inject will fail on null.
   */
  @Override public void reset(T target) {
    target.days_num = null;
    target.title_name = null;
    target.summary_text = null;
    target.repeatDaysText = null;
    target.hour_text = null;
    target.addRemindText = null;
    target.repeatText = null;
    target.textAlert = null;
    target.addRemindLayout = null;
    target.alertLayout = null;
    target.preAlertLayout = null;
    target.repeatLayout = null;
    target.remind_onOff = null;
    target.back_image = null;
    target.show_layout = null;
    target.remind_list = null;
    target.prealert_text = null;
  }
}
