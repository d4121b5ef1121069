/*
 * Covers the buttons revealed by tapping a program row. Play opens the web page at the program's
 * URL and lists the program as watched. Remind toggled on, off and on schedules an alarm five
 * minutes before the start and can be cleared from my reminders. Remind is refused for a program
 * started over ten minutes ago. Like counts once locally and on the service.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.AllProgramBean;
import com.brivania.xxtv.async.bean.ProgramBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

public class ProgramActionsTest extends AppTestCase {

	@Test
	public void playOpensTheWebPageAndListsTheProgramAsWatched() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.recommend_content_list);
		AllProgramBean program = (AllProgramBean) list.getAdapter().getItem(0);
		click(tapRow(list, 0).findViewById(R.id.btn_play));
		XiaotvWebViewActivity web = next(main, XiaotvWebViewActivity.class);
		assertEquals(program.getPlayUrl(), web.getIntent().getStringExtra("url"));

		// Page 2 of the personal centre is the watched list, whose first row must name the program
		// just played.
		assertEquals(program.getProgramName(), firstTitle(personalList(main, 2)));
	}

	@Test
	public void remindSetAgainArmsTheAlarmAndIsRemovedInMyReminders() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.recommend_content_list);
		int position = 0;
		// Skips programs that have already started so the reminder targets a future start.
		while (((AllProgramBean) list.getAdapter().getItem(position)).getStartTime() < System.currentTimeMillis()) {
			position++;
		}
		AllProgramBean program = (AllProgramBean) list.getAdapter().getItem(position);
		View remind = tapRow(list, position).findViewById(R.id.btn_timer);
		click(remind); // on
		click(remind); // off
		click(remind); // on again

		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Example: a start at 20:00 gives a trigger at 19:55, start minus 300000 ms; only the next
		// scheduled alarm is checked.
		assertEquals(program.getStartTime() - 5 * 60 * 1000, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		ListView reminders = personalList(main, 0);
		assertEquals(program.getProgramName(), firstTitle(reminders));

		click(tapRow(reminders, 0).findViewById(R.id.btn_timer));
		// Tapping remind on the my reminders row turns it off, leaving no stored program with
		// isTimer 1.
		assertEquals(0, DataSupport.where("isTimer = ?", "1").count(ProgramBean.class));
	}

	@Test
	public void remindIsRefusedForAProgramThatStartedOverTenMinutesAgo() throws Exception {
		MainActivity main = openMain();
		ProgramBean watched = new ProgramBean();
		watched.setProgramName("早间新闻");
		// Eleven minutes ago is just past the ten-minute limit the toast names; the end an hour
		// ahead keeps the program running.
		watched.setStartTime(System.currentTimeMillis() - 11 * 60 * 1000);
		watched.setEndTime(System.currentTimeMillis() + 60 * 60 * 1000);
		watched.setPlayedClick(1);
		watched.save();
		ListView list = personalList(main, 2);
		click(tapRow(list, 0).findViewById(R.id.btn_timer));
		assertEquals("节目已开始超过10分钟，不能设置提醒", ShadowToast.getTextOfLatestToast());
		assertEquals(0, DataSupport.where("isTimer = ?", "1").count(ProgramBean.class));
	}

	@Test
	public void likeCountsOnceLocallyAndOnTheService() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.recommend_content_list);
		AllProgramBean program = (AllProgramBean) list.getAdapter().getItem(0);
		int before = program.getLikeCount();
		TextView praise = (TextView) tapRow(list, 0).findViewById(R.id.btn_praise);
		click(praise);
		// The second tap must not add again: the text shows before plus one and the button is
		// disabled.
		click(praise);
		assertEquals(String.valueOf(before + 1), praise.getText().toString());
		assertFalse(praise.isEnabled());
		assertEquals(before + 1, DataSupport.where("programId = ?", program.getProgramId() + "")
				.find(ProgramBean.class).get(0).getLikeCount());
		// The service call is matched by the intro id, while the stored row is found by the
		// program id.
		waitFor(() -> calls("&m=likeContent&", "&content_id=" + program.getIntroId() + "&", me()) == 1);
	}

	/** The list of a personal centre page: 0 my reminders, 2 watched. */
	static ListView personalList(MainActivity main, int page) throws Exception {
		ListView list = (ListView) tabPage(main, 3, page).getView().findViewById(R.id.content_list_program);
		// waitFor with a condition that always holds just runs pending main-thread work once.
		waitFor(() -> true);
		return list;
	}

	static String firstTitle(ListView list) {
		return ((TextView) list.getChildAt(0).findViewById(R.id.title_content)).getText().toString();
	}
}
