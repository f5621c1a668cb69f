/*
 * Binds views for DownLoadActivity. inject looks up the list and item_parent views by id in
 * source, casts them and stores them in the target's fields. It also gives the back image a
 * debounced click handler that calls target.back(). reset clears the two stored fields.
 */
package com.fenmeza.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenmeza.assistant.R;

public class DownLoadActivity$$ViewInjector<T extends com.fenmeza.activity.DownLoadActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the given description in its message, when the id is absent.
    // Each of these three ids must therefore be in the layout.
    view = finder.findRequiredView(source, R.id.download_list, "field 'download_list'");
    target.download_list = finder.castView(view, R.id.download_list, "field 'download_list'");
    view = finder.findRequiredView(source, R.id.item_parent, "field 'itemParent'");
    target.itemParent = finder.castView(view, R.id.item_parent, "field 'itemParent'");
    view = finder.findRequiredView(source, R.id.back_imageView, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.download_list = null;
    target.itemParent = null;
  }
}
