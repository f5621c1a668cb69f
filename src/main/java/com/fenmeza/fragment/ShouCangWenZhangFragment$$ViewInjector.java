/*
 * Binds the two views of ShouCangWenZhangFragment by id: inject looks up listView and
 * default_image in source, fails if either is missing, and casts each into the target's field;
 * reset sets both fields back to null.
 */
package com.fenmeza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class ShouCangWenZhangFragment$$ViewInjector<T extends com.fenmeza.fragment.ShouCangWenZhangFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.default_image, "field 'default_image'");
    target.default_image = finder.castView(view, R.id.default_image, "field 'default_image'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.default_image = null;
  }
}
