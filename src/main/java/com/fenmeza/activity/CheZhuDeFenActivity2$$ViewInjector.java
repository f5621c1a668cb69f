/*
 * Binds the four views of CheZhuDeFenActivity2 from its layout onto the activity's fields, and
 * reset clears the same fields. Each lookup runs findRequiredView and then castView, so a missing
 * id or a view of the wrong type fails with the quoted field description.
 */
package com.fenmeza.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenActivity2$$ViewInjector<T extends com.fenmeza.activity.CheZhuDeFenActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    view = finder.findRequiredView(source, R.id.guide, "field 'guide'");
    target.guide = finder.castView(view, R.id.guide, "field 'guide'");
    // The pager id is stored in the field viewpage, so the description names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.pager, "field 'viewpage'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void reset(T target) {
    target.back_imageView = null;
    target.guide = null;
    target.viewpage = null;
    target.list = null;
  }
}
