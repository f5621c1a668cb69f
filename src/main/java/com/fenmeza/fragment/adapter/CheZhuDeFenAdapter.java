/*
 * Builds one ViewPager page per car from a copied car list, showing the car's name and a total
 * score. The total is remindScore, set from outside, plus a car-info score that getCarInfoScore
 * computes from the car's own fields. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page and recomputes every score. setRemindScore does not
 * notify, so it should be called before setData, or before the caller forces a rebuild. The button
 * on each page opens the share activity with the car and the two reminder counts.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CheZhuDeFenXiuYiXiaActivity;
import com.fenmeza.data.DBControl;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;

import java.util.ArrayList;

/**
 * 车主得分：每辆车一页，显示车名和得分，"秀一下"进入分享界面。
 * 得分 = 提醒事项得分(最高70，由界面算好传入) + 用车信息得分(最高30：车牌8、油耗8、里程7、上牌日期7)，
 * 每次显示时算出并保存到该车的carScore。
 */
public class CheZhuDeFenAdapter extends PagerAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The adapter's own copy, filled only by setData; later changes to the caller's list do not
	 * show until setData runs again.
	 */
	ArrayList<MyCar> myCarList = new ArrayList<MyCar>();
	/**
	 * Added unchanged to every page's info score, so all cars share the same reminder part.
	 */
	int remindScore = 0;
	int ExpireNumber = 0;
	int NotOpenNumber = 0;

	public CheZhuDeFenAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<MyCar> myCarsList) {
		myCarList.clear();
		myCarList.addAll(myCarsList);
		notifyDataSetChanged();
	}

	/**
	 * 过期提醒数和未开启的提醒类别数，传给"秀一下"。
	 */
	public void setRemindNumber(int ExpireNumber, int NotOpenNumber) {
		this.ExpireNumber = ExpireNumber;
		this.NotOpenNumber = NotOpenNumber;
	}

	/**
	 * Pages already built keep their old score until setData or notifyDataSetChanged rebuilds
	 * them.
	 */
	public void setRemindScore(int remindScore) {
		this.remindScore = remindScore;
	}

	@Override
	public int getCount() {
		return myCarList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 数据变化时重建所有页面，使得分重新计算
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.chezhudefen_viewflow_item,
				container, false);
		TextView car_name = (TextView) view.findViewById(R.id.car_name);
		TextView score_text = (TextView) view.findViewById(R.id.score_text);
		Button xiuyixia = (Button) view.findViewById(R.id.xiuyixia);

		final MyCar myCar = myCarList.get(position);
		// E.g. remindScore 62 and a car with a plate and mileage set but zero fuel economy and no
		// date: 62 + 8 + 7 = 77.
		String score = String.valueOf(remindScore + getCarInfoScore(myCar));
		// Runs on every instantiation, including when the pager recreates a page it had destroyed,
		// so the stored score follows the one last shown.
		saveCarScore(myCar, score);

		car_name.setText(myCar.getName());
		score_text.setText(score);
		xiuyixia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CheZhuDeFenXiuYiXiaActivity.class);
				intent.putExtra("mycar", myCar);
				// The listener reads ExpireNumber and NotOpenNumber at click time, so a later
				// setRemindNumber call takes effect without rebuilding the page.
				intent.putExtra("ExpireNumber", ExpireNumber);
				intent.putExtra("NotOpenNumber", NotOpenNumber);
				context.startActivity(intent);
			}
		});
		container.addView(view);
		return view;
	}

	/**
	 * 用车信息得分：车牌、油耗、里程、上牌日期，已设置的计分。
	 */
	public int getCarInfoScore(MyCar myCar) {
		// The result lies in 0..30, and each field adds its full points or none.
		int score = 0;
		if (myCar.getChepai() != null && !"".equals(myCar.getChepai())) {
			score += 8;
		}
		// Zero counts as unset; any other value, even a negative one, scores.
		if (myCar.getAVG_Econ() != 0) {
			score += 8;
		}
		if (myCar.getTotalDistance() != 0) {
			score += 7;
		}
		if (myCar.getCarData() != null && !"".equals(myCar.getCarData())) {
			score += 7;
		}
		return score;
	}

	/**
	 * 只改写数据库中该车的得分，其余字段取数据库中的值，以免用旧数据覆盖其他界面的修改。
	 */
	public void saveCarScore(MyCar myCar, String score) {
		myCar.setCarScore(score);
		DBControl dbControl = DBControl.getDbControlInstence(context);
		// Stored cars are matched by id. If none matches, nothing is written, but the car in
		// memory still holds the new score.
		ArrayList<MyCar> storedCars = dbControl.readMyCar();
		for (MyCar storedCar : storedCars) {
			if (storedCar.getId() == myCar.getId()) {
				storedCar.setCarScore(score);
				dbControl.updataMyCar(storedCar);
			}
		}
		// Keeps the globally held current car in step when MyCar.equals matches it to this car.
		if (myCar.equals(Entity.getMyCar())) {
			Entity.getMyCar().setCarScore(score);
		}
	}
}
