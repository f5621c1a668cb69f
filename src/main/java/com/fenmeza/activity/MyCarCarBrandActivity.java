/*
 * Lists car brands from the local database with a touch-driven alphabet index.
 * setAlphabetIndexerData reads every brand row into carBrands for the adapter and keeps the same
 * cursor open for an AlphabetIndexer over column 1. Touching the alphabet button maps the finger's
 * height to one of 27 sections and scrolls the list to that section's first row. Tapping a brand
 * starts MyCarCarSeriesActivity with the brand's id. The screen closes when the shared close
 * broadcast arrives, with its result code already set.
 */
package com.fenmeza.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.CarBrand;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.CarBrandAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加车辆第一步：按字母索引列出本地数据库中的汽车品牌，点击品牌进入车系列表(MyCarCarSeriesActivity)。
 */
public class MyCarCarBrandActivity extends MyCarBaseActivity {

	/**
	 * 返回给调用者的结果码，MainActivity收到后刷新车辆。
	 */
	private static final int MyCarCarBrandResult = 7829640;

	private ListView carBrandListView;
	private Button alphabetButton;
	private RelativeLayout sectionToastLayout;
	private TextView sectionToastText;

	private List<CarBrand> carBrands = new ArrayList<CarBrand>();
	private CarBrandAdapter adapter;
	private AlphabetIndexer indexer;
	/**
	 * Stays open from setAlphabetIndexerData until onDestroy, because the indexer reads it on
	 * every lookup.
	 */
	private Cursor cursor;
	/**
	 * 27 section labels: '#' at index 0 for names that do not start with a Latin letter, then A to
	 * Z at indexes 1 to 26, so a section number picks its label directly.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_car_brand);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageView);
		carBrandListView = (ListView) findViewById(R.id.contacts_list_view);
		alphabetButton = (Button) findViewById(R.id.alphabetButton);
		sectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);
		sectionToastText = (TextView) findViewById(R.id.section_toast_text);

		setAlphabetIndexerData();
		carBrandListView.setOnItemClickListener(itemClickListener);

		// 选定车型后本界面随广播关闭，调用者据此刷新车辆
		setResult(MyCarCarBrandResult);
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Fills carBrands and wires up the adapter and the indexer. The touch index is enabled only
	 * when at least one brand was read.
	 */
	public void setAlphabetIndexerData() {
		adapter = new CarBrandAdapter(this, R.layout.mycar_carbrand_item,
				carBrands);
		DBControl dbControl = DBControl.getDbControlInstence(this);
		// 游标供AlphabetIndexer使用，界面关闭时才关闭
		cursor = dbControl.readCarBrand();
		// On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
		// runs and the list stays empty.
		cursor.moveToFirst();
		carBrands.clear();
		while (!cursor.isAfterLast()) {
			CarBrand brand = new CarBrand();
			// Column 0 is the name, column 1 the sort text and column 2 the id. carBrands is
			// filled in cursor order, which the indexer's positions depend on.
			brand.setName(cursor.getString(0));
			brand.setAlpha(getSortKey(cursor.getString(1)));
			brand.setId(cursor.getInt(2));
			carBrands.add(brand);
			cursor.moveToNext();
		}
		// AlphabetIndexer expects the rows to be sorted by column 1. Its positions are cursor
		// rows, and these match list positions because carBrands holds the rows in the same order.
		indexer = new AlphabetIndexer(cursor, 1, alphabet);
		adapter.setIndexer(indexer);
		carBrandListView.setAdapter(adapter);
		if (carBrands.size() > 0) {
			alphabetButton.setOnTouchListener(alphabetTouchListener);
		}
	}

	/**
	 * Upper-cases the first character and keeps it when it is A to Z, otherwise returns '#'. For
	 * example, "xyz" gives "X" and "1abc" gives "#". alpha must be non-empty, because substring(0,
	 * 1) throws on an empty string.
	 */
	private String getSortKey(String alpha) {
		String key = alpha.substring(0, 1).toUpperCase();
		if (!key.matches("[A-Z]")) {
			key = "#";
		}
		return key;
	}

	public View.OnTouchListener alphabetTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float alphabetHeight = alphabetButton.getHeight();
			// 按触摸高度换算成27个分组中的一个
			int sectionPosition = (int) (event.getY() / alphabetHeight * 27);
			if (sectionPosition < 0) {
				sectionPosition = 0;
			} else if (sectionPosition > 26) {
				sectionPosition = 26;
			}
			String section = String.valueOf(alphabet.charAt(sectionPosition));
			// Gives the first row at or after the section, so a letter with no brands jumps to the
			// brands of the next letter.
			int which = indexer.getPositionForSection(sectionPosition);
			// DOWN and MOVE show the letter overlay and scroll the list. UP, CANCEL and any other
			// action only hide the overlay.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				sectionToastLayout.setVisibility(View.VISIBLE);
				sectionToastText.setText(section);
				carBrandListView.setSelection(which);
				break;
			default:
				sectionToastLayout.setVisibility(View.GONE);
				break;
			}
			// Returning true keeps this listener receiving the MOVE and UP events of the same
			// gesture.
			return true;
		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(MyCarCarBrandActivity.this,
					MyCarCarSeriesActivity.class);
			// The brand's database id, not its list position, is passed on as "brandID".
			intent.putExtra("brandID", carBrands.get(position).getId());
			startActivity(intent);
		}
	};

	public View.OnClickListener backImageView = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			MyCarCarBrandActivity.this.finish();
		}
	};

	@Override
	protected void broadcastExit() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy. The null check covers the case where
		// setAlphabetIndexerData never ran.
		if (cursor != null) {
			cursor.close();
		}
	}
}
