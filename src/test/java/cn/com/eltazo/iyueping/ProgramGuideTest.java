/*
 * Tests the program guide tab, where a slot list picks a two-hour slot and a pull list shows that
 * slot's programs from getPrograms calls, in pages of 30. Helpers open the guide on a channel
 * page, scroll the slot list and report an idle scroll, and drag the list down. Each helper waits
 * until the progress bar is no longer visible. Slots count from 0 at today's 00:00, twelve a day,
 * so slot 17 is tomorrow at 10:00. Tests cover paging into the next slot, filtering by channel
 * type, stored programs offline, and a screen closed before its answer.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.AllProgramBean;
import com.brivania.xxtv.ui.fragment.AllProgramContentFragment;
import com.brivania.xxtv.ui.fragment.AllProgramFragment;
import com.brivania.xxtv.views.XListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Set;

import org.junit.Test;

public class ProgramGuideTest extends AppTestCase {

	/** Tomorrow's 10:00 to 12:00 slot, where the stand-in has 43 programs of all types. */
	private static final int TOMORROW_10 = 17;
	/** Tomorrow's 18:00 to 20:00 slot, where recommended programs stand beside others. */
	private static final int TOMORROW_18 = 21;

	@Test
	public void currentSlotThenPagesAndSlotsLoad() throws Exception {
		AllProgramContentFragment page = openGuide(0);
		Calendar now = Calendar.getInstance();
		// Slot of the current time: hour 15 gives 7, the 14:00 slot.
		int current = now.get(Calendar.HOUR_OF_DAY) / 2;
		assertEquals(1, calls("&m=getPrograms&", "&startTime=" + slotStart(current) + "&", "&contentType=0&", me()));
		// The first page holds at most 30 rows, so rows equal the header count only when that
		// count is under 30.
		assertEquals(Math.min(30, Integer.parseInt(header(page))), rows(page));
		assertTrue(rows(page) > 0);

		showSlot(page, TOMORROW_10);
		// 43 = 30 + 13: each onLoadMore replaces the rows with the next page, and going past the
		// last page loads slot 18, whose 3 programs fill both rows and header.
		assertEquals(30, rows(page));
		assertEquals("43", header(page));
		page.onLoadMore();
		waitFor(() -> rows(page) == 13);
		page.onLoadMore();
		waitFor(() -> calls("&m=getPrograms&", "&startTime=" + slotStart(TOMORROW_10 + 1) + "&", me()) == 1);
		waitFor(() -> rows(page) == 3);
		assertEquals("3", header(page));

		pullDown(page);
		waitFor(() -> rows(page) == 30);
		// The pull reloads slot 17 from page 0, making the second such call after the first
		// showSlot; pages count from 0.
		assertEquals(2, calls("&m=getPrograms&", "&startTime=" + slotStart(TOMORROW_10) + "&", "&currentPage=0&", me()));
		page.onLoadMore();
		waitFor(() -> rows(page) == 13);
		// Changing slot after paging must ask slot 21 for page 0, not carry the page number over.
		showSlot(page, TOMORROW_18);
		assertEquals(1, calls("&m=getPrograms&", "&startTime=" + slotStart(TOMORROW_18) + "&", "&currentPage=0&", me()));
	}

	@Test
	public void aChannelPageShowsOnlyItsType() throws Exception {
		AllProgramContentFragment sports = openGuide(6);
		// 12 + 11 is slot 23, tomorrow's 22:00 slot.
		showSlot(sports, 12 + 11);
		assertTrue(rows(sports) > 0);
		// The wrapped adapter leaves out the XListView header and footer rows, so every item is a
		// program.
		ListAdapter rows = ((HeaderViewListAdapter) list(sports).getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			assertEquals("体育频道", ((AllProgramBean) rows.getItem(i)).getTvStationName());
		}
		assertTrue(calls("&m=getPrograms&", "&contentType=6&", me()) > 0);
	}

	@Test
	public void withoutNetworkThePageShowsStoredPrograms() throws Exception {
		AllProgramContentFragment page = openGuide(0);
		showSlot(page, TOMORROW_10);
		page.onLoadMore();
		waitFor(() -> rows(page) == 13);
		showSlot(page, TOMORROW_18);
		String evening = header(page);
		int requests = calls("&m=getPrograms&", me());
		AllProgramBean bare = new AllProgramBean(); // stored with no icon, in the slot before
		bare.setProgramName("晨间剧场");
		bare.setTvIconUrl("");
		// Slot 20 runs tomorrow from 16:00 to 18:00, right before TOMORROW_18, and this saved
		// program is its only one.
		bare.setStartTime(slotStart(TOMORROW_18 - 1));
		bare.setEndTime(slotStart(TOMORROW_18));
		bare.save();

		ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network cuts the page off, so from here the request count must stay
		// unchanged.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Offline, the pull is expected to show the previous slot, 20, with just the saved
		// program, so header and rows are 1; onLoadMore then returns to the evening count.
		pullDown(page);
		assertEquals("1", header(page));
		assertEquals(1, rows(page));
		page.onLoadMore();
		assertEquals(evening, header(page));
		// Slot 17's stored 43 programs must still page as 30 and then 13 without the network.
		showSlot(page, TOMORROW_10);
		assertEquals("43", header(page));
		assertEquals(30, rows(page));
		page.onLoadMore();
		assertEquals(13, rows(page));
		assertEquals(requests, calls("&m=getPrograms&", me()));
	}

	@Test
	public void programsThatComeAfterTheScreenHasGoneAreDropped() throws Exception {
		Set<Thread> before = leaveBeforeAnswers(R.id.footer_radiobtn_one, "&m=getPrograms&");
		// Returns once no network dispatcher thread started during the screen's life is still in
		// RUNNABLE state.
		waitForThreads(thread -> thread instanceof NetworkDispatcher && !before.contains(thread)
				&& thread.getState() == Thread.State.RUNNABLE);
	}

	/** The guide tab, on the page of the given channel, with its current slot loaded. */
	private static AllProgramContentFragment openGuide(int channel) throws Exception {
		MainActivity main = openMain();
		click(main.findViewById(R.id.footer_radiobtn_one));
		AllProgramFragment guide = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			guide = fragment instanceof AllProgramFragment ? (AllProgramFragment) fragment : guide;
		}
		((ViewPager) guide.getView().findViewById(R.id.channel_pages)).setCurrentItem(channel, false);
		waitFor(() -> true);
		AllProgramContentFragment page = (AllProgramContentFragment) guide.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.channel_pages + ":" + channel);
		// The progress bar is not VISIBLE once the first slot's programs have been handled.
		waitFor(() -> page.getView().findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
		return page;
	}

	/** Scrolls the slot list to a slot and waits for its programs. */
	private static void showSlot(AllProgramContentFragment page, int slot) throws Exception {
		ListView timer = (ListView) page.getView().findViewById(R.id.timer_list);
		timer.setSelection(slot);
		waitFor(() -> timer.getFirstVisiblePosition() == slot);
		// The idle scroll state is passed by hand after setSelection so the page takes the slot
		// now at the top as chosen.
		page.onScrollStateChanged(timer, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> calls("&m=getPrograms&", "&startTime=" + slotStart(slot) + "&", me()) > 0
				&& page.getView().findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
	}

	/** Drags the program list down from its top and lets go. */
	private static void pullDown(AllProgramContentFragment page) throws Exception {
		XListView list = list(page);
		list.scrollListBy(-1000);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// The finger goes down at y 50, then moves in 20 px steps from 70 to 250, a pull of 200.
		// That ends well past the 60 needed, so the release calls onRefresh.
		for (int y = 70; y <= 250; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 250, 0));
		waitFor(() -> page.getView().findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
	}

	private static long slotStart(int slot) throws Exception {
		Calendar day = Calendar.getInstance();
		// slot / 12 is the day offset and slot % 12 times 2 is the hour: slot 21 gives tomorrow at
		// 18:00.
		day.add(Calendar.DAY_OF_MONTH, slot / 12);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		// The single H lets the pattern parse one- or two-digit hours such as 0:00 and 18:00, in
		// the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd H:mm").parse(date + " " + (slot % 12) * 2 + ":00").getTime();
	}

	private static XListView list(AllProgramContentFragment page) {
		return (XListView) page.getView().findViewById(R.id.content_list);
	}

	private static int rows(AllProgramContentFragment page) {
		// Counts only programs, without the header and footer rows the XListView adds.
		return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount();
	}

	private static String header(AllProgramContentFragment page) {
		String text = ((TextView) page.getView().findViewById(R.id.content_header)).getText().toString();
		// Keeps only the digits, so a count shown inside words compares as a plain number string.
		return text.replaceAll("[^0-9]", "");
	}
}
