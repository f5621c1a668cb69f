/*
 * Binds the six views of the date fragment's layout into that fragment's fields, and later clears
 * them. inject looks up each id in the given source, casts it to the field's type and assigns it.
 * reset sets each of those fields back to null, after which code reading them would get null.
 */
package com.fenmeza.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenRiQiFragment$$ViewInjector<T extends CheZhuDeFenRiQiFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, and the quoted field name labels the failure if the layout lacks
    // that id. The input field here is cast to TextView, matching the fragment's declaration.
    view = finder.findRequiredView(source, R.id._json, "field '_json'");
    target._json = finder.castView(view, R.id._json, "field '_json'");
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button'");
    target.confirm_button = finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
    view = finder.findRequiredView(source, R.id.next_button, "field 'next_button'");
    target.next_button = finder.castView(view, R.id.next_button, "field 'next_button'");
    view = finder.findRequiredView(source, R.id.input_editText, "field 'input_editText'");
    target.input_editText = finder.castView(view, R.id.input_editText, "field 'input_editText'");
    view = finder.findRequiredView(source, R.id.next_item, "field 'next_item'");
    target.next_item = finder.castView(view, R.id.next_item, "field 'next_item'");
    view = finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
    target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
  }

  @Override public void reset(T target) {
    target._json = null;
    target.confirm_button = null;
    target.next_button = null;
    target.input_editText = null;
    target.next_item = null;
    target.back_imageView = null;
  }
}
