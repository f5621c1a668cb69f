/*
 * Checks that the plate screen refuses malformed plates with a toast and saves nothing for them,
 * then that a well-formed plate is saved in upper case behind the default 京 prefix, together with
 * its looked-up location.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CheZhuDeFenChePaiTest extends MyCarTestCase {

	/** A plate is a letter and 5 or 6 letters or digits; others are refused before any lookup. */
	@Test
	public void onlyWellFormedPlatesAreLookedUpAndSaved() {
		installed();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheZhuDeFenChePai.class);
		intent.putExtra("mycar", saveCar(1001, 2, 211, 21111, "帕萨特", 1));
		CheZhuDeFenChePai screen = build(CheZhuDeFenChePai.class, intent).get();
		EditText input = (EditText) screen.findViewById(R.id.input_chepai);
		// In order: too few characters, starting with a digit, too many characters, and a
		// character that is neither letter nor digit.
		for (String wrong : new String[] { "A1234", "1A2345", "A1234567", "A-1234" }) {
			input.setText(wrong);
			click(screen.findViewById(R.id.rightText));
			assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
		}
		assertNull(car(1001).getChepai());

		// A letter followed by six characters is accepted; lowercase input is saved in upper case.
		input.setText("c12345x");
		click(screen.findViewById(R.id.rightText));
		waitFor("saved", screen::isFinishing);
		assertEquals("京C12345X", car(1001).getChepai());
		assertTrue(car(1001).getJson().contains("车牌属地：北京市"));
	}
}
