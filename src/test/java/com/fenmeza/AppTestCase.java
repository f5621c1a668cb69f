package com.fenmeza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenmeza.activity.LoadingActivity;
import com.fenmeza.stubserver.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the replacement server in stubs/, from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer server;

	@Before
	public void startServerAndResetApp() throws Exception {
		server = StubServer.startForApp();
		server.reset();
		// the app keeps its databases and caches in static singletons; a fresh install has none
		for (String name : new String[] { "com.fenmeza.data.DBControl", "com.fenmeza.data.DownFileDao",
				"com.fenmeza.data.LuKuangModuleDao", "com.fenmeza.data.LuKuangHistoryDao",
				"com.fenmeza.data.SearchFuWuZhanHistoryDao", "com.fenmeza.data.SearchWenDaHistoryDao",
				"com.fenmeza.internet.Entity", "com.fenmeza.internet.DownloadManager",
				"com.fenmeza.fragment.ShouCangWenZhangFragment", "com.fenmeza.fragment.ShouCangSellerFragment",
				"com.fenmeza.fragment.SearchServiceStationFragment" }) {
			clearStatics(Class.forName(name));
		}
		// subscribers and sticky events of the last test
		Field events = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
		events.setAccessible(true);
		events.set(null, null);
		com.fenmeza.internet.Entity.setCurrentCity("北京");
	}

	private static void clearStatics(Class<?> type) throws IllegalAccessException {
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
					&& field.getType() != String.class && field.getType() != Object.class) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
	}

	/** Starts the app as the launcher does and returns the screen LoadingActivity opens. */
	protected <T extends Activity> T launch(Class<T> expected) {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		return startNext(loading, expected);
	}

	/** Builds the activity that {@code from} started last, as the system would. */
	protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
		return build(expected, intent).get();
	}

	protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper until the condition holds (the server answers on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Scrolls the list until the first item that matches is in sight, and gives its row (null if none matches). */
	protected static View scrollTo(ListView rows, Predicate<Object> item) {
		for (int p = 0; p < rows.getCount(); p++) {
			if (item.test(rows.getItemAtPosition(p))) {
				if (p < rows.getFirstVisiblePosition() || p > rows.getLastVisiblePosition()) {
					rows.setSelection(p);
					shadowOf(Looper.getMainLooper()).idle();
				}
				return rows.getChildAt(p - rows.getFirstVisiblePosition());
			}
		}
		return null;
	}

	protected static void click(View view) {
		assertTrue("not clickable/visible: " + view, view.isShown());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static android.content.SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppSetting", 0);
	}
}
