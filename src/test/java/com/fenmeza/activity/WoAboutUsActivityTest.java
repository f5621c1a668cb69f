/*
 * Tests the about screen, reached from home through 我 and 关于. It checks the version text, that the
 * site row opens a VIEW intent, and that the terms row opens the terms screen. The version check
 * first shows the up-to-date toast. After the test server's appVersion is raised, the same tap
 * shows the upgrade dialog, whose positive button opens the download link.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WoAboutUsActivityTest extends AppTestCase {

	@Test
	public void aboutShowsVersionSiteTermsAndChecksForANewerVersion() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.wo_layout));
		WoActivity wo = startNext(home, WoActivity.class);
		click(wo.findViewById(R.id.guanyu_layout));
		WoAboutUsActivity about = startNext(wo, WoAboutUsActivity.class);
		assertEquals("2.3.2", ((TextView) about.findViewById(R.id.version_code)).getText().toString());

		click(about.findViewById(R.id.official_layout));
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.autorepair.example", site.getDataString());
		click(about.findViewById(R.id.terms_service_layout));
		WoTermsServiceActivity terms = startNext(about, WoTermsServiceActivity.class);
		assertEquals("服务条款", ((TextView) terms.findViewById(R.id.title_name)).getText().toString());
		assertTrue(about.getString(R.string.wo_terms_service_text).length() > 100);

		click(about.findViewById(R.id.version_layout));
		waitFor("up to date", () -> "当前是最新的版本".equals(ShadowToast.getTextOfLatestToast()));
		// "2.4" is newer than "2.3.2"
		server.settings.put("appVersion", "2.4");
		// The server setting changed after the first tap, so this second tap compares against the
		// new value.
		click(about.findViewById(R.id.version_layout));
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "软件升级".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// The positive button of the upgrade dialog starts an activity whose data is the download
		// link.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("http://www.autorepair.example/download/drivecare/?p=android&f=app&t=autorenew",
				shadowOf(about).getNextStartedActivity().getDataString());
	}
}
