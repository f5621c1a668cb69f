/*
 * Binds the six view fields of CheZhuDeFenYouHaoFragment to views found by id in the inflated
 * layout, and clears them again. ButterKnife.inject in the fragment's onCreateView drives inject,
 * so the fields are set before any listener or initUIData uses them. reset sets every field back
 * to null so the views can be released.
 */
package com.fenmeza.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

public class CheZhuDeFenYouHaoFragment$$ViewInjector<T extends CheZhuDeFenYouHaoFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when an id is missing from the
        // layout, so each id bound here must exist in the fragment's layout.
        view = (View) finder.findRequiredView(source, R.id._json, "field '_json'");
        target._json = finder.castView(view, R.id._json, "field '_json'");
        view = (View) finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button'");
        target.confirm_button = finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
        view = (View) finder.findRequiredView(source, R.id.next_button, "field 'next_button'");
        target.next_button = finder.castView(view, R.id.next_button, "field 'next_button'");
        view = (View) finder.findRequiredView(source, R.id.input_editText, "field 'input_editText'");
        target.input_editText = finder.castView(view, R.id.input_editText, "field 'input_editText'");
        view = (View) finder.findRequiredView(source, R.id.next_item, "field 'next_item'");
        target.next_item = finder.castView(view, R.id.next_item, "field 'next_item'");
        view = (View) finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
        target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    }

    @Override
    public void reset(T target) {
        target._json = null;
        target.confirm_button = null;
        target.next_button = null;
        target.input_editText = null;
        target.next_item = null;
        target.back_imageView = null;
    }
}
