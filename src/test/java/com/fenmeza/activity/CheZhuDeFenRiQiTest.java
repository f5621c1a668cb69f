/*
 * Checks the date screen of the car score. A confirm with nothing entered is stopped on the screen
 * by a toast. The 完成 action on R.id.rightText goes to the server, whose refusal shows as a second
 * toast and leaves the activity open with the car's date and JSON unset.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CheZhuDeFenRiQiTest extends MyCarTestCase {

	/** 完成 with no date: the server refuses it, the screen tells so and stays, nothing is saved. */
	@Test
	public void refusedDateSavesNothing() {
		installed();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheZhuDeFenRiQi.class);
		intent.putExtra("mycar", saveCar(1001, 2, 211, 21111, "帕萨特", 1));
		CheZhuDeFenRiQi screen = build(CheZhuDeFenRiQi.class, intent).get();
		click(screen.findViewById(R.id.confirm_button));
		assertEquals("您还没有输入数据!", ShadowToast.getTextOfLatestToast());

		click(screen.findViewById(R.id.rightText));
		// Two toasts in all: the local one above and the server's answer. The count, not the text,
		// marks that the reply came.
		waitFor("the server's refusal", () -> ShadowToast.shownToastCount() == 2);
		assertFalse(screen.isFinishing());
		assertNull(car(1001).getCarData());
		assertNull(car(1001).getJson());
	}
}
