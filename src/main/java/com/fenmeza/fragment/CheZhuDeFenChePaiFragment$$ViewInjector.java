/*
 * Binds eight views from CheZhuDeFenChePaiFragment's layout to the fragment's fields by resource
 * id, and clears those fields again. inject must run before the fragment touches any of the
 * fields, and reset leaves them all null.
 */
package com.fenmeza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;

/**
 * ButterKnife looks this injector up for the fragment type when the fragment calls
 * ButterKnife.inject.
 */
public class CheZhuDeFenChePaiFragment$$ViewInjector<T extends CheZhuDeFenChePaiFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from
        // source, so every one of these ids must exist in the layout.
        view = (View)finder.findRequiredView(source, R.id.abbreviation, "field 'abbreviation'");
        // castView converts to the field's declared type and names the field if the view is of
        // another type.
        target.abbreviation = finder.castView(view, R.id.abbreviation, "field 'abbreviation'");
        view = (View)finder.findRequiredView(source, R.id.arrows, "field 'arrows'");
        target.arrows = finder.castView(view, R.id.arrows, "field 'arrows'");
        view = (View)finder.findRequiredView(source, R.id.chepai_json, "field 'chepai_json'");
        target.chepai_json = finder.castView(view, R.id.chepai_json, "field 'chepai_json'");
        view = (View)finder.findRequiredView(source, R.id.confirm_button, "field 'confirm_button'");
        target.confirm_button = finder.castView(view, R.id.confirm_button, "field 'confirm_button'");
        view = (View)finder.findRequiredView(source, R.id.next_button, "field 'next_button'");
        target.next_button = finder.castView(view, R.id.next_button, "field 'next_button'");
        view = (View)finder.findRequiredView(source, R.id.input_chepai, "field 'input_chepai'");
        target.input_chepai = finder.castView(view, R.id.input_chepai, "field 'input_chepai'");
        view = (View)finder.findRequiredView(source, R.id.next_item, "field 'next_item'");
        target.next_item = finder.castView(view, R.id.next_item, "field 'next_item'");
        view = (View)finder.findRequiredView(source, R.id.back_imageView, "field 'back_imageView'");
        target.back_imageView = finder.castView(view, R.id.back_imageView, "field 'back_imageView'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields lets the view hierarchy be released while the fragment lives on.
        target.abbreviation = null;
        target.arrows = null;
        target.chepai_json = null;
        target.confirm_button = null;
        target.next_button = null;
        target.input_chepai = null;
        target.next_item = null;
        target.back_imageView = null;
    }
}
