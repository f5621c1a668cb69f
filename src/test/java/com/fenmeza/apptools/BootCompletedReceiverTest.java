/*
 * Checks that the boot broadcast reschedules alarms only for items that are still pending and
 * switched on. Three items are saved: one pending, one already due with status 1, and one pending
 * but with onOff set to 2. Every scheduled alarm is then cancelled to mimic a reboot, and after
 * the broadcast exactly one alarm is expected, for the pending item at its alert time.
 */
package com.fenmeza.apptools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.activity.RemindTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class BootCompletedReceiverTest extends RemindTestCase {

	@Test
	public void afterARebootOnlyPendingItemsThatAreOnGetTheirAlarmBack() {
		install();
		AlertItems pending = saveItem(3, "我的车险", System.currentTimeMillis() + 3 * DAY, 0);
		saveItem(2, "帕萨特", System.currentTimeMillis() - DAY, 1);
		AlertItems off = saveItem(4, "帕萨特", System.currentTimeMillis() + 5 * DAY, 0);
		ContentValues switchedOff = new ContentValues();
		switchedOff.put("onOff", 2);
		// Writes onOff 2 for this item so it is switched off; it must get no alarm after the
		// broadcast.
		dbo.upDateAlertItemsByID(app(), switchedOff, off.getId());
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : alarms()) { // alarms do not survive the reboot
			am.cancel(alarm.operation);
		}

		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper lets the receiver run before the alarms are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, alarms().size());
		assertEquals(pending.getAlertTime(), alarms().get(0).triggerAtTime);
		assertEquals(pending.getTag(), alarmItem(alarms().get(0)).getTag());
	}
}
