/*
 * Binds TouTiaoActivity's five view fields to views looked up by id in the given source, and
 * clears them again. For each field, inject calls findRequiredView and then castView, passing the
 * field name as the label for the finder's error message. reset sets the same five fields to null.
 * ButterKnife.inject in the activity drives this class.
 */
package com.fenmeza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenmeza.assistant.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TouTiaoActivity$$ViewInjector<T extends TouTiaoActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for each lookup; every field is assigned right after its own view is
		// found.
		View view;
		view = finder.findRequiredView(source, R.id.problem_title_linearlayout,
				"field 'problem_title_linearlayout'");
		target.problem_title_linearlayout = (LinearLayout) finder.castView(
				view, R.id.problem_title_linearlayout,
				"field 'problem_title_linearlayout'");
		view = finder.findRequiredView(source, R.id.default_image,
				"field 'default_image'");
		target.default_image = (ImageView) finder.castView(view,
				R.id.default_image, "field 'default_image'");
		view = finder.findRequiredView(source, R.id.pull_refresh_listview,
				"field 'pull_refresh_listview'");
		target.pull_refresh_listview = (PullToRefreshListView) finder
				.castView(view, R.id.pull_refresh_listview,
						"field 'pull_refresh_listview'");
		view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
		target.titleName = (TextView) finder.castView(view, R.id.title_name,
				"field 'titleName'");
		view = finder.findRequiredView(source, R.id.back_imageView,
				"field 'backImageView'");
		target.backImageView = (ImageView) finder.castView(view,
				R.id.back_imageView, "field 'backImageView'");
	}

	@Override
	public void reset(T target) {
		target.problem_title_linearlayout = null;
		target.default_image = null;
		target.pull_refresh_listview = null;
		target.titleName = null;
		target.backImageView = null;
	}
}
