/*
 * Drives a reminder from a stored program to the notification and back into the app. A ProgramBean
 * saved with isTimer 1 gets its alarm armed when the application's onCreate runs. The test then
 * fires the earliest scheduled alarm's PendingIntent directly and checks the posted notification,
 * the flags on the stored row and the activity that the notification's tap starts. The saved row
 * is the state that links these steps.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.ProgramBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;

public class ReminderTest extends AppTestCase {

	@Test
	public void alarmPostsTheDueReminderAndItsTapOpensMain() throws Exception {
		BaseApplication app = BaseApplication.getInstance();
		ProgramBean due = new ProgramBean();
		due.setProgramId(4001);
		due.setProgramName("山河故事");
		// Start is five minutes ahead and the end is 90 minutes after that, so the program is
		// still upcoming when the alarm is armed.
		due.setStartTime(System.currentTimeMillis() + 5 * 60 * 1000);
		due.setEndTime(due.getStartTime() + 90 * 60 * 1000);
		due.setIsTimer(1);
		due.save();
		app.onCreate(); // the app arms the alarm when it starts

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Sends the earliest scheduled alarm's operation at once instead of advancing the clock to
		// its time.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		waitFor(() -> true);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("节目提醒", notification.tickerText);
		// After the alarm no row keeps isTimer 1 and one row has isPushNotified 1, so handling the
		// alarm swaps one flag for the other.
		assertEquals(0, DataSupport.where("isTimer = ?", "1").count(ProgramBean.class));
		assertEquals(1, DataSupport.where("isPushNotified = ?", "1").count(ProgramBean.class));

		notification.contentIntent.send();
		waitFor(() -> true);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		// getBooleanExtra returns false when the extra is absent, so this fails unless the tap
		// marks the launch as coming from the alarm.
		assertTrue(opened.getBooleanExtra("fromAlarmClock", false));
	}
}
