/*
 * Tests the torch screen. swipe sends a down, move and up touch sequence to the slider button and
 * runs pending main-thread work. torch reads the camera's flash mode, and position reads the
 * slider's top margin. later advances the main looper's clock. The test covers steady light at
 * start, off, on again, SOS blinking in half-second steps, stopping the blink, and camera release
 * on pause.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class YingJiShouDianTest extends AppTestCase {

	/**
	 * Set by the test before any helper is called; every helper reads through it.
	 */
	private YingJiShouDian light;

	/** A quick swipe on the slider button, down (positive) or up (negative) by this many pixels. */
	private void swipe(int pixels) {
		View button = light.findViewById(R.id.button1);
		long start = SystemClock.uptimeMillis();
		float from = 200;
		// The swipe starts at y 200, moves half the distance after 10 ms, and lifts at the full
		// distance after 20 ms, all at x 20.
		button.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 20, from, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 20, from + pixels / 2f, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 20, from + pixels, 0));
		// Runs the work the touch handling posted, so slider and flash have settled before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String torch() {
		return light.camera.getParameters().getFlashMode();
	}

	private int position() {
		return ((LinearLayout.LayoutParams) light.findViewById(R.id.button1).getLayoutParams()).topMargin;
	}

	private static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void torchOnOffAndSosThatBlinksWithoutHoldingTheMainThread() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.gengduo_layout));
		RiChangFuWu tools = startNext(home, RiChangFuWu.class);
		click(tools.findViewById(R.id.yingji_shoudian));
		ActivityController<YingJiShouDian> screen = build(YingJiShouDian.class, shadowOf(tools).getNextStartedActivity());
		light = screen.get();
		// Resource dimensions are floats in pixels; the casts truncate them to whole pixels.
		int on = (int) light.getResources().getDimension(R.dimen.margin_ON);
		int sos = (int) light.getResources().getDimension(R.dimen.margin_SOS);
		// lit at start, and the slider stands at 常亮
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());
		assertEquals(on, position());

		// Moving up by on from margin on reaches 0, which turns the light off and hides the light
		// image.
		swipe(-on);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch());
		assertEquals(0, position());
		assertEquals(View.INVISIBLE, light.findViewById(R.id.light_image).getVisibility());

		// Overshoots by 10 pixels, yet the slider settles at on.
		swipe(on + 10);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());
		assertEquals(on, position());

		// SOS blinks: half a second on, half a second off
		swipe(sos + 10);
		assertEquals(sos, position());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());
		// Advancing the looper's clock 500 ms flips the flash, so the blinking runs on posted
		// main-thread work rather than a blocking loop.
		later(500);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch());
		later(500);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());

		// back up to steady light: the blinking stops
		swipe(-on);
		assertEquals(on, position());
		// Two seconds covers four half-second steps; the flash stays on, proving the blink
		// stopped.
		later(2000);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch());

		// leaving turns it off and hands the camera back
		Camera camera = light.camera;
		screen.pause();
		assertNull(light.camera);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
	}
}
