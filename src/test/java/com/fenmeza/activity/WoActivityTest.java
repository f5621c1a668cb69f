/*
 * Tests the 我 screen: login and logout, an avatar from the album or camera that is cropped and
 * uploaded, rows that need a car or a login, and an unknown account. openWo launches home and
 * keeps home and the 我 intent in fields, so results can be handed back to home and 我 reopened from
 * it. The logged-in state is seeded in settings before opening, by user id and the Synchronization
 * flag. The test server answers per user id.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.google.gson.JsonArray;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WoActivityTest extends AppTestCase {

	private MainActivity home;
	private Intent woIntent;

	/** Opens 我 from the home screen's tile. */
	private WoActivity openWo() {
		home = launch(MainActivity.class);
		return openWoFromHome();
	}

	private WoActivity openWoFromHome() {
		click(home.findViewById(R.id.wo_layout));
		// The intent is captured before building, so the result of 我 can later be passed back to
		// home with it.
		woIntent = shadowOf(home).getNextStartedActivity();
		return build(WoActivity.class, woIntent).get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** A current car, as the add-car screens save it. */
	private static void saveCar(String name) {
		// The car gets fixed brand, series and model ids and is marked current, then is written
		// through the shared DBControl instance.
		MyCar car = new MyCar();
		car.setId(1001);
		car.setBrandID(2);
		car.setSeriesID(211);
		car.setCarInfoID(21111);
		car.setName(name);
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(RuntimeEnvironment.getApplication()).insertMyCar(car);
	}

	@Test
	public void loginShowsNameAndAvatarAndHomeOffersSyncThenLogout() {
		WoActivity wo = openWo();
		assertEquals("体验更多,登录下...", text(wo, R.id.userName));
		click(wo.findViewById(R.id.login_layout));
		Intent loginIntent = shadowOf(wo).getNextStartedActivity();
		WoLoginActivity login = build(WoLoginActivity.class, loginIntent).get();
		type(login, R.id.account_edittext, "fenmeza");
		type(login, R.id.password_edittext, "654321");
		click(login.findViewById(R.id.login_button));
		// A wrong password leaves the login screen open and shows the server's message.
		waitFor("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		type(login, R.id.password_edittext, "123456");
		click(login.findViewById(R.id.login_button));
		waitFor("login", login::isFinishing);
		// The login result code is forwarded to 我 by hand, and that is what makes it fetch and
		// show the user.
		shadowOf(wo).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
		waitFor("user name", () -> "fenmeza".equals(text(wo, R.id.userName)));
		ImageView photo = (ImageView) wo.findViewById(R.id.my_photo);
		// The wait ends only when the avatar is a bitmap 48 pixels wide.
		waitFor("avatar", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 48);
		assertTrue(wo.findViewById(R.id.tuichu_text).isShown());

		// back on the home screen, it asks how to sync the cars of the account
		wo.finish();
		// Finishing 我 and handing its result to home makes home ask how to sync the account's
		// cars.
		shadowOf(home).receiveResult(woIntent, shadowOf(wo).getResultCode(), null);
		AlertDialog sync = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择同步数据方式", shadowOf(sync).getTitle().toString());
		sync.dismiss();

		WoActivity again = openWoFromHome();
		waitFor("user name", () -> "fenmeza".equals(text(again, R.id.userName)));
		click(again.findViewById(R.id.tuichu_text));
		// Confirming logout resets the name, hides the logout row and removes the user id from
		// settings.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("体验更多,登录下...", text(again, R.id.userName));
		assertFalse(again.findViewById(R.id.tuichu_text).isShown());
		assertNull(settings().getString("FenmeZaUserID", null));
	}

	@Test
	public void avatarFromAlbumOrCameraIsCroppedUploadedAndSaved() throws Exception {
		// The user id and the sync flag are seeded before opening, so 我 loads account 10002 with
		// no login.
		settings().edit().putString("FenmeZaUserID", "10002").putBoolean("Synchronization", true).commit();
		WoActivity wo = openWo();
		waitFor("user name", () -> "13800138000".equals(text(wo, R.id.userName)));
		ImageView photo = (ImageView) wo.findViewById(R.id.my_photo);

		// album: the picked picture goes to the crop screen; cancelling the crop changes nothing
		click(photo);
		// The negative button of the picture dialog goes to the album, the positive one to the
		// camera.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		Intent album = shadowOf(wo).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(wo).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(wo).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		shadowOf(wo).receiveResult(crop, Activity.RESULT_CANCELED, null);

		// camera: it writes the photo where it is told, then the crop, upload and account update follow
		click(photo);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Intent camera = shadowOf(wo).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A few bytes are written at the camera's output path, since the screen reads that file.
		try (FileOutputStream out = new FileOutputStream(shot.getPath())) {
			out.write(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9 });
		}
		shadowOf(wo).receiveResult(camera, Activity.RESULT_OK, null);
		crop = shadowOf(wo).getNextStartedActivity();
		assertEquals(shot, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// The upload count is taken before the crop result, so index uploads is the new entry.
		int uploads = server.store("uploads").size();
		shadowOf(wo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// assertSame shows the cropped bitmap from the "data" extra is shown as it is.
		assertSame(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		waitFor("upload", () -> server.store("uploads").size() > uploads);
		String url = server.store("uploads").get(uploads).getAsJsonObject().get("url").getAsString();
		// The last account update must carry the url just uploaded as its thumbimage.
		waitFor("account update", () -> {
			JsonArray updates = server.store("accountUpdates");
			return updates.size() > 0 && url.equals(updates.get(updates.size() - 1).getAsJsonObject().get("thumbimage").getAsString());
		});
		assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowsOpenScoreCarsAndWebPagesTheUserMayOpen() {
		WoActivity wo = openWo();
		assertEquals("尚未添加车型", text(wo, R.id.my_car_name));
		click(wo.findViewById(R.id.chezhudefen_layout));
		assertEquals("您尚未设置爱车不能打分", ShadowToast.getTextOfLatestToast());
		click(wo.findViewById(R.id.geren_zhongxin));
		click(wo.findViewById(R.id.wode_dingdan));
		assertEquals("您还未登录!", ShadowToast.getTextOfLatestToast());
		// Neither the personal center nor the orders row starts an activity while logged out.
		assertNull(shadowOf(wo).getNextStartedActivity());
		click(wo.findViewById(R.id.wodechexing_layout));
		startNext(wo, MyCarActivity.class);

		waitFor("today's offer", () -> "免费修玻璃还送加油卡".equals(text(wo, R.id.fuyao_text)));
		click(wo.findViewById(R.id.fuyaozhuanxiu_layout));
		WebViewActivity offer = startNext(wo, WebViewActivity.class);
		assertEquals("免费修玻璃还送加油卡", text(offer, R.id.title_name));
		assertEquals("http://m.carservice.example/discount/glass.html",
				shadowOf((WebView) offer.findViewById(R.id.webView)).getLastLoadedUrl());

		// logged in with a car: the score screen and the user's own pages
		saveCar("帕萨特");
		// The car is saved and user 10001 seeded before reopening, so the new screen shows the
		// car, its score and the account.
		settings().edit().putString("FenmeZaUserID", "10001").putBoolean("Synchronization", true).commit();
		WoActivity mine = openWo();
		assertEquals("帕萨特", text(mine, R.id.my_car_name));
		assertEquals("未打分", text(mine, R.id.my_score));
		waitFor("user name", () -> "fenmeza".equals(text(mine, R.id.userName)));
		click(mine.findViewById(R.id.chezhudefen_layout));
		startNext(mine, CheZhuDeFenActivity.class);
		click(mine.findViewById(R.id.geren_zhongxin));
		WebViewActivity center = startNext(mine, WebViewActivity.class);
		assertEquals("个人中心", text(center, R.id.title_name));
		assertEquals("http://my.carservice.example/ologin.html?uid=10001&token=5d41402abc4b2a76&backurl=http://my.carservice.example/index/",
				shadowOf((WebView) center.findViewById(R.id.webView)).getLastLoadedUrl());
		click(mine.findViewById(R.id.wode_dingdan));
		assertEquals("我的订单", text(startNext(mine, WebViewActivity.class), R.id.title_name));
	}

	@Test
	public void unknownAccountIsToldAndLeftLoggedOut() {
		settings().edit().putString("FenmeZaUserID", "99999").putBoolean("Synchronization", true).commit();
		WoActivity wo = openWo();
		waitFor("failure", () -> "请求用户信息失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("体验更多,登录下...", text(wo, R.id.userName));
		click(wo.findViewById(R.id.my_photo));
		// For an unknown account, tapping the photo does not open the picture dialog.
		assertFalse("选择图片".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		click(wo.findViewById(R.id.login_layout));
		startNext(wo, WoLoginActivity.class);
	}
}
