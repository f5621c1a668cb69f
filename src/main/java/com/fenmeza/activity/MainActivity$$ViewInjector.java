/*
 * Binds each view field of a MainActivity to the view registered under its layout id, and clears
 * those fields again. inject looks up each id on the given source through the ButterKnife finder,
 * casts the view to the field's declared type and stores it on the target. reset sets the same
 * twenty-one fields back to null. inject has to run after the layout exists and before any code
 * reads these fields, and the id list here must match the fields the activity declares.
 */
package com.fenmeza.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class MainActivity$$ViewInjector<T extends com.fenmeza.activity.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * Every pair of calls follows one pattern. findRequiredView locates the view by id inside
   * source, and castView converts it to the type of the field being assigned. The quoted text only
   * names the field in the error that ButterKnife raises when the view is absent or has the wrong
   * type. So a missing id stops injection at that field, and the fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch variable reused for every lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.current_city_text, "field 'current_city_text'");
    target.current_city_text = finder.castView(view, R.id.current_city_text, "field 'current_city_text'");
    // Here the field is viewPager while the id is pager, so the description text follows the field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tixing_layout, "field 'tixing_layout'");
    target.tixing_layout = finder.castView(view, R.id.tixing_layout, "field 'tixing_layout'");
    view = finder.findRequiredView(source, R.id.fuwuzhan_layout, "field 'fuwuzhan_layout'");
    target.fuwuzhan_layout = finder.castView(view, R.id.fuwuzhan_layout, "field 'fuwuzhan_layout'");
    view = finder.findRequiredView(source, R.id.yijianyingji_layout, "field 'yijianyingji_layout'");
    target.yijianyingji_layout = finder.castView(view, R.id.yijianyingji_layout, "field 'yijianyingji_layout'");
    view = finder.findRequiredView(source, R.id.guzhangchaxun_layout, "field 'guzhangchaxun_layout'");
    target.guzhangchaxun_layout = finder.castView(view, R.id.guzhangchaxun_layout, "field 'guzhangchaxun_layout'");
    view = finder.findRequiredView(source, R.id.haokan_layout, "field 'haokan_layout'");
    target.haokan_layout = finder.castView(view, R.id.haokan_layout, "field 'haokan_layout'");
    view = finder.findRequiredView(source, R.id.gengduo_layout, "field 'gengduo_layout'");
    target.gengduo_layout = finder.castView(view, R.id.gengduo_layout, "field 'gengduo_layout'");
    view = finder.findRequiredView(source, R.id.huodong_button, "field 'huodong_button'");
    target.huodong_button = finder.castView(view, R.id.huodong_button, "field 'huodong_button'");
    view = finder.findRequiredView(source, R.id.huodong_text, "field 'huodong_text'");
    target.huodong_text = finder.castView(view, R.id.huodong_text, "field 'huodong_text'");
    view = finder.findRequiredView(source, R.id.haokan_text, "field 'haokan_text'");
    target.haokan_text = finder.castView(view, R.id.haokan_text, "field 'haokan_text'");
    view = finder.findRequiredView(source, R.id.tixing_wenan, "field 'tixing_wenan'");
    target.tixing_wenan = finder.castView(view, R.id.tixing_wenan, "field 'tixing_wenan'");
    view = finder.findRequiredView(source, R.id.tixing_hongdian, "field 'tixing_hongdian'");
    target.tixing_hongdian = finder.castView(view, R.id.tixing_hongdian, "field 'tixing_hongdian'");
    view = finder.findRequiredView(source, R.id.haokan_imageview, "field 'haokan_imageview'");
    target.haokan_imageview = finder.castView(view, R.id.haokan_imageview, "field 'haokan_imageview'");
    view = finder.findRequiredView(source, R.id.haokan_hongdian, "field 'haokan_hongdian'");
    target.haokan_hongdian = finder.castView(view, R.id.haokan_hongdian, "field 'haokan_hongdian'");
    view = finder.findRequiredView(source, R.id.wo_hongdian, "field 'wo_hongdian'");
    target.wo_hongdian = finder.castView(view, R.id.wo_hongdian, "field 'wo_hongdian'");
    view = finder.findRequiredView(source, R.id.wo_layout, "field 'wo_layout'");
    target.wo_layout = finder.castView(view, R.id.wo_layout, "field 'wo_layout'");
    view = finder.findRequiredView(source, R.id.lukuang_name, "field 'lukuang_name'");
    target.lukuang_name = finder.castView(view, R.id.lukuang_name, "field 'lukuang_name'");
    view = finder.findRequiredView(source, R.id.lukuang_describe, "field 'lukuang_describe'");
    target.lukuang_describe = finder.castView(view, R.id.lukuang_describe, "field 'lukuang_describe'");
    view = finder.findRequiredView(source, R.id.lukuang_layout, "field 'lukuang_layout'");
    target.lukuang_layout = finder.castView(view, R.id.lukuang_layout, "field 'lukuang_layout'");
  }

  /**
   * Drops every view reference that inject set, so the target no longer holds its views. Any read
   * of these fields after this call sees null until inject runs again.
   */
  @Override public void reset(T target) {
    target.current_city_text = null;
    target.viewPager = null;
    target.indicator = null;
    target.tixing_layout = null;
    target.fuwuzhan_layout = null;
    target.yijianyingji_layout = null;
    target.guzhangchaxun_layout = null;
    target.haokan_layout = null;
    target.gengduo_layout = null;
    target.huodong_button = null;
    target.huodong_text = null;
    target.haokan_text = null;
    target.tixing_wenan = null;
    target.tixing_hongdian = null;
    target.haokan_imageview = null;
    target.haokan_hongdian = null;
    target.wo_hongdian = null;
    target.wo_layout = null;
    target.lukuang_name = null;
    target.lukuang_describe = null;
    target.lukuang_layout = null;
  }
}
