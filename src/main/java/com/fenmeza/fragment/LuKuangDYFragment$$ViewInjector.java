/*
 * ButterKnife binder for LuKuangDYFragment: inject looks up the required R.id.listView view, casts
 * it to ListView and stores it in listview, and reset clears that field.
 */
package com.fenmeza.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class LuKuangDYFragment$$ViewInjector<T extends com.fenmeza.fragment.LuKuangDYFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listView, "field 'listview'");
  }

  @Override public void reset(T target) {
    target.listview = null;
  }
}
