/*
 * Opens the feedback screen from the Wo page and checks that an empty submit shows a prompt and
 * leaves the screen open. It then sends padded content plus a phone number and checks the server's
 * "feedback" store for a new row holding the trimmed content and the contact.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WoYiJianFanKuiActivityTest extends AppTestCase {

	@Test
	public void feedbackIsSentAndKeptByTheServer() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.wo_layout));
		WoActivity wo = startNext(home, WoActivity.class);
		click(wo.findViewById(R.id.yijianfankui_layout));
		WoYiJianFanKuiActivity feedback = startNext(wo, WoYiJianFanKuiActivity.class);
		click(feedback.findViewById(R.id.commit_button));
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		JsonArray kept = server.store("feedback");
		// The store is read before the send, so kept must reflect rows added later; the new row
		// then sits at index before.
		int before = kept.size();
		((EditText) feedback.findViewById(R.id.input_content)).setText("  离线数据能否按城市下载？ ");
		((EditText) feedback.findViewById(R.id.phone_number)).setText("13800138000");
		click(feedback.findViewById(R.id.commit_button));
		waitFor("sent", feedback::isFinishing);
		assertEquals("提交成功,感谢您的反馈!", ShadowToast.getTextOfLatestToast());
		JsonObject row = kept.get(before).getAsJsonObject();
		// The two leading spaces and one trailing space were stripped before sending.
		assertEquals("离线数据能否按城市下载？", row.get("content").getAsString());
		assertEquals("13800138000", row.get("contact").getAsString());
	}
}
