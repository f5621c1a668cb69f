/*
 * Checks the mileage screen of the car score: for each typed distance it confirms, waits for the
 * hint shown in R.id._json, then reads the stored car back to see that distance saved. The five
 * cases sit on both sides of each band edge named in the test's doc comment.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheZhuDeFenLiChengTest extends MyCarTestCase {

	/** Up to 4000 km and from 200000 km the hint is the app's own; from 10000 km it is the server's. */
	@Test
	public void mileageBandsChooseTheHint() {
		installed();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheZhuDeFenLiCheng.class);
		intent.putExtra("mycar", saveCar(1001, 2, 211, 21111, "帕萨特", 1));
		CheZhuDeFenLiCheng screen = build(CheZhuDeFenLiCheng.class, intent).get();
		String[][] cases = {
				{ "4000", "已驾驶4000.0公里，暂无需检查，新车磨合请勿激烈驾驶" },
				{ "9999", "帕萨特正陪我驶过ta的第1万里旅途" },
				{ "10000", "已经行驶了10000公里了,请特别留意对机油机油滤清器空气滤清器检查" },
				{ "199999", "已经行驶了199999公里了,请特别留意对机油机油滤清器空气滤清器空调滤清器汽油滤清器火花塞刹车油检查" },
				{ "200000", "已驾驶200000.0公里，请随时留意车况，定期检查机油位、胎压、刹车、照明。" } };
		// Each pass reuses one screen, so every case also shows that a new confirm replaces the
		// previous hint and distance.
		for (String[] mileage : cases) {
			((EditText) screen.findViewById(R.id.input_editText)).setText(mileage[0]);
			click(screen.findViewById(R.id.confirm_button));
			waitFor(mileage[0], () -> mileage[1].equals(text(screen, R.id._json)));
			// A delta of 0 means the stored float must equal the typed figure exactly, e.g. 199999
			// as entered.
			assertEquals(Float.parseFloat(mileage[0]), car(1001).getTotalDistance(), 0);
		}
	}
}
