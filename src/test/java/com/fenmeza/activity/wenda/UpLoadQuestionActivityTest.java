/*
 * Drives the question-asking flow end to end: from the home screen through the fault lookup screen
 * into the question form, adding photos by answering the gallery or camera intent the form starts,
 * then on to the label screen. ask() keeps the lookup activity in a field, so a second call in the
 * same test only clicks the ask tile again. The first test relies on this: its first ask() lands
 * on login, and the second, made after a user id is stored in settings, yields the form's intent.
 * Photo count, hint text and badge are checked after each add and delete.
 */
package com.fenmeza.activity.wenda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.LoadingActivity;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.activity.MyCarCarBrandActivity;
import com.fenmeza.activity.WoLoginActivity;
import com.fenmeza.activity.ZaiXianWenDa;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UpLoadQuestionActivityTest extends AppTestCase {

	/**
	 * Reused across ask() calls within one test; null until the first call, which launches the
	 * home screen and opens the lookup screen.
	 */
	private ZaiXianWenDa lookup;

	/** From the home screen: 故障 tile, then 我要提问. */
	private Intent ask() {
		if (lookup == null) {
			MainActivity home = launch(MainActivity.class);
			click(home.findViewById(R.id.guzhangchaxun_layout));
			lookup = startNext(home, ZaiXianWenDa.class);
		}
		click(lookup.findViewById(R.id.wenda_layout));
		// Returns the intent the click started instead of the activity, so callers can check its
		// target or build the activity from it.
		return shadowOf(lookup).getNextStartedActivity();
	}

	/** Opens the gallery or the camera from 添加图片 and answers as that app would. */
	private static void addPhoto(UpLoadQuestionActivity question, boolean camera) throws IOException {
		click(question.findViewById(R.id.add_imageview));
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button chooses the camera and the negative one the gallery; the action
		// checks below confirm which intent each opens.
		click(choose.getButton(camera ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
		Intent picker = shadowOf(question).getNextStartedActivity();
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picker.getAction());
			Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The capture intent names the output file; its directory may not exist yet, and the
			// test writes three bytes there because a camera result comes back with RESULT_OK and
			// no data.
			new File(output.getPath()).getParentFile().mkdirs();
			try (FileOutputStream photo = new FileOutputStream(output.getPath())) {
				photo.write(new byte[] { 1, 2, 3 });
			}
			shadowOf(question).receiveResult(picker, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_PICK, picker.getAction());
			// nanoTime keeps each picked Uri distinct, so repeated gallery picks register separate
			// input streams.
			Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
					new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
			shadowOf(question).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		}
	}

	private static String hint(UpLoadQuestionActivity question) {
		return ((TextView) question.findViewById(R.id.tishi_)).getText().toString();
	}

	private static LinearLayout photos(UpLoadQuestionActivity question) {
		return (LinearLayout) question.findViewById(R.id.layout_group);
	}

	@Test
	public void loggedOutAsksToLogInThenTitleTextPhotosAndALabel() throws IOException {
		assertEquals(WoLoginActivity.class.getName(), ask().getComponent().getClassName());
		// The first ask() went to login because no user id was stored; storing one under this key
		// makes the next ask() open the form.
		settings().edit().putString("FenmeZaUserID", "10001").commit(); // as the login screen keeps it

		UpLoadQuestionActivity question = build(UpLoadQuestionActivity.class, ask()).get();
		// The stored id reaches the form as its uid extra.
		assertEquals("10001", question.getIntent().getStringExtra("uid"));
		((EditText) question.findViewById(R.id.input_title)).setText("刹车有异响");
		((EditText) question.findViewById(R.id.input_content)).setText("踩刹车时吱吱响，刚换过刹车片");
		addPhoto(question, false);
		addPhoto(question, true);
		assertEquals(2, photos(question).getChildCount());
		// The hint pairs the added count with what is left of five: 2 added leaves 3, and after
		// one delete it is 1 and 4.
		assertEquals("已添加2,还能添加3", hint(question));
		assertEquals("2", question.badge.getText().toString());
		click(photos(question).getChildAt(0).findViewById(R.id.delete));
		assertEquals(1, photos(question).getChildCount());
		assertEquals("已添加1,还能添加4", hint(question));

		click(question.findViewById(R.id.rightText)); // 下一步
		UpLoadQuestionBiaoQian labels = startNext(question, UpLoadQuestionBiaoQian.class);
		ListView list = (ListView) labels.findViewById(R.id.biaoqian_list);
		// Labels arrive asynchronously, so this polls until the adapter holds all ten rows.
		waitFor("labels", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 4, 4);
		// Of the two clicked rows only position 4, the last one, shows its check mark, so choosing
		// a label replaces the earlier choice.
		for (int i = 0; i < 10; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(i == 4 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.check_image).getVisibility());
		}
		assertEquals("轮胎", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.property)).getText().toString());
		// no car yet: the header offers to choose one
		assertEquals("选择车型可以更好的定位问题", ((TextView) labels.findViewById(R.id.my_car)).getText().toString());
		// With no car stored, tapping the header leads to brand selection.
		click(labels.findViewById(R.id.biaoqian_layout));
		startNext(labels, MyCarCarBrandActivity.class);
	}

	@Test
	public void fivePhotosAtMostCameraShotsDeleteOneByOneAndTheCurrentCarHeadsTheLabels() throws IOException {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		MyCar car = new MyCar();
		car.setId(1001);
		car.setBrandID(2);
		car.setSeriesID(211);
		car.setCarInfoID(21111);
		car.setCarInfo("1.8TSI DSG 尊荣版");
		car.setName("帕萨特");
		// Flagged as the current car so the label header shows it at the end of the test.
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(RuntimeEnvironment.getApplication()).insertMyCar(car);
		settings().edit().putString("FenmeZaUserID", "10001").commit();

		UpLoadQuestionActivity question = build(UpLoadQuestionActivity.class, ask()).get();
		for (int i = 0; i < 5; i++) {
			addPhoto(question, true);
		}
		// Five is the limit: the hint shows 0 left, and a further tap only shows a toast.
		assertEquals("已添加5,还能添加0", hint(question));
		click(question.findViewById(R.id.add_imageview));
		assertEquals("已添加5张", ShadowToast.getTextOfLatestToast());
		// the shots share one file; a delete removes just its own thumbnail
		View second = photos(question).getChildAt(1);
		click(second.findViewById(R.id.delete));
		assertEquals(4, photos(question).getChildCount());
		// indexOfChild returning -1 proves the exact second view was removed, not merely one of
		// the five.
		assertEquals(-1, photos(question).indexOfChild(second));
		assertEquals("4", question.badge.getText().toString());

		click(question.findViewById(R.id.rightText));
		UpLoadQuestionBiaoQian labels = startNext(question, UpLoadQuestionBiaoQian.class);
		// The header text joins the car's name and info with a space after the fixed prefix.
		assertEquals("当前的车型:帕萨特 1.8TSI DSG 尊荣版", ((TextView) labels.findViewById(R.id.my_car)).getText().toString());
		// The arrow hint is hidden once a current car is shown.
		assertEquals(View.GONE, labels.findViewById(R.id.reght_image).getVisibility());
	}
}
