/*
 * Binds each view field and the view list of a MainFragment to the views under a source that have
 * the matching resource ids, and can later clear those fields. inject looks up each id with
 * findRequiredView and then casts the view to the field's declared type with castView, so every
 * listed id must exist in the source. The quoted description names the field in the error when a
 * lookup or cast fails. reset nulls the same eighteen fields that inject fills, so the fragment
 * holds no view references until inject runs again.
 */
package com.fenmeza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
  /**
   * One reused local holds each found view only until castView assigns it to its field. The
   * lookups do not depend on each other, so their order only decides which missing id is reported
   * first.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.temperature_text, "field 'temperature_text'");
    target.temperature_text = finder.castView(view, R.id.temperature_text, "field 'temperature_text'");
    view = finder.findRequiredView(source, R.id.my_score, "field 'my_score'");
    target.my_score = finder.castView(view, R.id.my_score, "field 'my_score'");
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.limit_text, "field 'limit_text'");
    target.limit_text = finder.castView(view, R.id.limit_text, "field 'limit_text'");
    view = finder.findRequiredView(source, R.id.remind_name, "field 'remind_name'");
    target.remind_name = finder.castView(view, R.id.remind_name, "field 'remind_name'");
    view = finder.findRequiredView(source, R.id.textView9, "field 'textView9'");
    target.textView9 = finder.castView(view, R.id.textView9, "field 'textView9'");
    view = finder.findRequiredView(source, R.id.current_city_text, "field 'current_city_text'");
    target.current_city_text = finder.castView(view, R.id.current_city_text, "field 'current_city_text'");
    view = finder.findRequiredView(source, R.id.fen_text, "field 'fen_text'");
    target.fen_text = finder.castView(view, R.id.fen_text, "field 'fen_text'");
    view = finder.findRequiredView(source, R.id.weather_layput, "field 'weather_layput'");
    target.weather_layput = finder.castView(view, R.id.weather_layput, "field 'weather_layput'");
    view = finder.findRequiredView(source, R.id.days_layout, "field 'days_layout'");
    target.days_layout = finder.castView(view, R.id.days_layout, "field 'days_layout'");
    view = finder.findRequiredView(source, R.id.remind_layout, "field 'remind_layout'");
    target.remind_layout = finder.castView(view, R.id.remind_layout, "field 'remind_layout'");
    view = finder.findRequiredView(source, R.id.mycarscore_layout, "field 'mycarscore_layout'");
    target.mycarscore_layout = finder.castView(view, R.id.mycarscore_layout, "field 'mycarscore_layout'");
    view = finder.findRequiredView(source, R.id.weather_image, "field 'weather_image'");
    target.weather_image = finder.castView(view, R.id.weather_image, "field 'weather_image'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    // Here the id and the field name differ: viewflowindic fills indic, and my_car below fills
    // my_carLayout. The description strings always use the field name, not the id.
    view = finder.findRequiredView(source, R.id.viewflowindic, "field 'indic'");
    target.indic = finder.castView(view, R.id.viewflowindic, "field 'indic'");
    view = finder.findRequiredView(source, R.id.viewflow, "field 'viewFlow'");
    target.viewFlow = finder.castView(view, R.id.viewflow, "field 'viewFlow'");
    view = finder.findRequiredView(source, R.id.my_car, "field 'my_carLayout'");
    target.my_carLayout = finder.castView(view, R.id.my_car, "field 'my_carLayout'");
    // The seven views are collected in the order listed, and that order is the index the
    // fragment's layoutClick action receives. All seven share one description, so a missing entry
    // reports only the list field, not which id was absent.
    target.viewList = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.yijianyingji_layout, "field 'viewList'"),
        finder.<View>findRequiredView(source, R.id.fuwuzhan_layout, "field 'viewList'"),
        finder.<View>findRequiredView(source, R.id.gaofawenti_layout, "field 'viewList'"),
        finder.<View>findRequiredView(source, R.id.guzhangdeng_layout, "field 'viewList'"),
        finder.<View>findRequiredView(source, R.id.caozuozhinan_layout, "field 'viewList'"),
        finder.<View>findRequiredView(source, R.id.richangfuwu_layout, "field 'viewList'"),
        finder.<View>findRequiredView(source, R.id.download_image, "field 'viewList'")
    );
  }

  /**
   * Nulls every field that inject sets, including the list. Listeners already attached to those
   * views are left as they are.
   */
  @Override public void reset(T target) {
    target.temperature_text = null;
    target.my_score = null;
    target.days = null;
    target.limit_text = null;
    target.remind_name = null;
    target.textView9 = null;
    target.current_city_text = null;
    target.fen_text = null;
    target.weather_layput = null;
    target.days_layout = null;
    target.remind_layout = null;
    target.mycarscore_layout = null;
    target.weather_image = null;
    target.button1 = null;
    target.indic = null;
    target.viewFlow = null;
    target.my_carLayout = null;
    target.viewList = null;
  }
}
