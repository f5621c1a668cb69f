/*
 * Checks the fuel-use screen of the car score across the 22 L edge. An empty or lone "." entry is
 * refused with a toast. 21.9 is sent to the server and saved at once. 22 is rated on the screen
 * itself and leaves the saved figure at 21.9. It reaches the car, with its hint in the JSON, only
 * after 完成 on R.id.rightText closes the screen.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CheZhuDeFenYouHaoTest extends MyCarTestCase {

	/** Below 22 L the server rates the figure; from 22 L the app does, and saves only with 完成. */
	@Test
	public void fuelFromTwentyTwoLitresIsRatedByTheApp() {
		installed();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheZhuDeFenYouHao.class);
		intent.putExtra("mycar", saveCar(1001, 2, 211, 21111, "帕萨特", 1));
		CheZhuDeFenYouHao screen = build(CheZhuDeFenYouHao.class, intent).get();
		EditText input = (EditText) screen.findViewById(R.id.input_editText);
		click(screen.findViewById(R.id.confirm_button));
		assertEquals("您还没有输入数据!", ShadowToast.getTextOfLatestToast());
		// A lone dot gets the same toast as an empty field.
		input.setText(".");
		click(screen.findViewById(R.id.confirm_button));
		assertEquals("您还没有输入数据!", ShadowToast.getTextOfLatestToast());

		input.setText("21.9");
		click(screen.findViewById(R.id.confirm_button));
		waitFor("the server's level", () -> "油老虎，油耗低于全国3%的车型".equals(text(screen, R.id._json)));
		assertEquals(21.9, car(1001).getAVG_Econ(), 0);

		// There is no wait here: the local rating is already on screen when the click returns.
		input.setText("22");
		click(screen.findViewById(R.id.confirm_button));
		assertEquals("惊为天人，油老虎，油耗高于全国99.9%的车型", text(screen, R.id._json));
		// Still 21.9, because a figure rated on the screen is not saved by confirm.
		assertEquals(21.9, car(1001).getAVG_Econ(), 0);
		assertFalse(screen.isFinishing());

		click(screen.findViewById(R.id.rightText));
		assertTrue(screen.isFinishing());
		assertEquals(22, car(1001).getAVG_Econ(), 0);
		// The JSON now holds the local hint, checked by its opening words.
		assertTrue(car(1001).getJson().contains("惊为天人"));
	}
}
