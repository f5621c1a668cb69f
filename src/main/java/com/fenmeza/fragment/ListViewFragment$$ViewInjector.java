/*
 * Binds ListViewFragment's listView field to the listView id in the inflated layout when
 * ButterKnife.inject runs, failing if the id is missing, and reset clears it again.
 */
package com.fenmeza.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class ListViewFragment$$ViewInjector<T extends ListViewFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
    }
}
