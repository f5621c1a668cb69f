package com.fenmeza.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmeza.assistant.R;
import com.fenmeza.fragment.SearchServiceStationFragment;

/**
 * 服务站搜索界面：标题栏里的搜索框和搜索按钮归本界面所有，历史记录、搜索结果由
 * SearchServiceStationFragment 显示。
 */
public class SearchServiceStation extends FragmentActivity {
	/**
	 * The fragment reads these two fields in its onCreateView, so they are set before the fragment
	 * is added.
	 */
	public ImageView search_button;
	public EditText search_edittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_servicestation);

		search_button = (ImageView) findViewById(R.id.search_button);
		search_edittext = (EditText) findViewById(R.id.search_edittext);
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A restored activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_view, SearchServiceStationFragment.newInstance())
					.commit();
		}
	}
}
