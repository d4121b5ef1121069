/*
 * Exercises the search screen that opens from main's search button: hot words, suggestions while
 * typing, submitted results with their count, stored history and deleting from it. openSearch
 * returns only once hot-word rows exist. submit returns only once the result list's first item
 * differs from the one before the click, so each step acts on a settled screen. One test holds the
 * service's answer for an earlier word through the shared service.held map and releases it after a
 * later word. tapThroughWindow sends touches by position, so they reach whatever view lies on top
 * there.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.xxtv.async.bean.ProgramBean;
import com.brivania.xxtv.async.bean.SearchHistroyBean;
import com.brivania.xxtv.async.bean.SearchSuggestMeta;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestCase {

	@Test
	public void hotWordsShowAndChangeForAnotherBatch() throws Exception {
		SearchMainActivity search = openSearch();
		LinearLayout rows = (LinearLayout) search.findViewById(R.id.listv_search_inner);
		// The first word of the first row is kept as a marker: the wait after the tap ends only
		// when a different word takes its place.
		String first = firstHotWord(rows);
		int words = 0;
		// Hot words sit in rows of LinearLayouts, so adding up every row's children counts all
		// words; ten are expected.
		for (int i = 0; i < rows.getChildCount(); i++) {
			words += ((LinearLayout) rows.getChildAt(i)).getChildCount();
		}
		assertEquals(10, words);
		click(search.findViewById(R.id.search_hot_change));
		waitFor(() -> !first.equals(firstHotWord(rows)));
	}

	@Test
	public void typingShowsSuggestionsAndOneSearches() throws Exception {
		SearchMainActivity search = openSearch();
		((AutoCompleteTextView) search.findViewById(R.id.search_textview)).setText("足");
		ListView suggestions = (ListView) search.findViewById(R.id.search_history_list);
		// Suggestions use search_history_list; the wait until it is shown and has children avoids
		// reading an empty list.
		waitFor(() -> suggestions.isShown() && suggestions.getChildCount() > 0);
		assertEquals("足球", firstSuggestion(suggestions));
		suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
		waitFor(() -> search.findViewById(R.id.search_result_count).isShown());
		assertEquals(1, calls("&m=getMatchedPrograms&", "&search_value=足球&", me()));
	}

	@Test
	public void aLateAnswerForAnEarlierWordLeavesTheSuggestionsOfTheLastOne() throws Exception {
		SearchMainActivity search = openSearch();
		AutoCompleteTextView text = (AutoCompleteTextView) search.findViewById(R.id.search_textview);
		ListView suggestions = (ListView) search.findViewById(R.id.search_history_list);
		CountDownLatch answer = new CountDownLatch(1);
		// The latch is registered under the first word's fragment. finally clears the map first,
		// so no later request is held, and then releases the latch so the held answer goes out
		// after the second word's suggestions are shown.
		service.held.put("&search_value=足&", answer);
		try {
			text.setText("足");
			// Waits until the held request has been sent, so the second word is typed while that
			// answer is still pending.
			waitFor(() -> calls("&search_value=足&", me()) == 1);
			text.setText("篮");
			waitFor(() -> suggestions.isShown() && suggestions.getChildCount() > 0 && "篮球".equals(firstSuggestion(suggestions)));
		} finally {
			service.held.clear();
			answer.countDown();
		}
		// The released answer runs on the pool's threads; waiting on the running ones puts the
		// final check after that work.
		waitForThreads(thread -> thread.getName().startsWith("XiaotvThreadPool") && thread.getState() == Thread.State.RUNNABLE);
		// The late answer for the first word must not have replaced the suggestions for the second
		// word.
		assertEquals("篮球", firstSuggestion(suggestions));
	}

	@Test
	public void submitShowsResultsWithTheirCountAndStoresHistory() throws Exception {
		SearchMainActivity search = openSearch();
		submit(search, "足球");
		ListView results = (ListView) search.findViewById(R.id.search_result_list);
		String count = ((TextView) search.findViewById(R.id.search_result_count)).getText().toString();
		// The count text is built from the adapter size; for example, seven results must read
		// 共搜到7个相关节目.
		assertEquals("共搜到" + results.getAdapter().getCount() + "个相关节目", count);
		assertTrue(results.getAdapter().getCount() >= 7);
		assertEquals(1, DataSupport.where("name = ?", "足球").count(SearchHistroyBean.class));
		View row = tapRow(results, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.search_result_expandable_layout).getVisibility());
		click(row.findViewById(R.id.search_result_btn_play));
		next(search, XiaotvWebViewActivity.class);
		// Pressing play must mark exactly one stored ProgramBean with playedClick 1.
		assertEquals(1, DataSupport.where("playedClick = ?", "1").count(ProgramBean.class));

		// With empty text, submit skips both of its waits, so this step checks only the toast.
		submit(search, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyListsPastSearchesAndDeletesOneOrAll() throws Exception {
		SearchMainActivity search = openSearch();
		submit(search, "足球");
		submit(search, "篮球");
		((AutoCompleteTextView) search.findViewById(R.id.search_textview)).setText("");
		ListView history = (ListView) search.findViewById(R.id.search_history_list);
		// Clearing the text turns the list back into history; the two submits give two rows, with
		// the first one submitted, 足球, on top.
		waitFor(() -> history.isShown() && history.getChildCount() == 2);
		assertEquals("足球", ((TextView) history.getChildAt(0).findViewById(R.id.search_main_item)).getText().toString());

		// The delete icon is hit by a down/up pair at its centre, and the count checks then show
		// that only the 篮球 entry went.
		tapThroughWindow(history.getChildAt(1).findViewById(R.id.search_history_delete));
		assertEquals(0, DataSupport.where("name = ?", "篮球").count(SearchHistroyBean.class));
		assertEquals(1, history.getAdapter().getCount());
		click(search.findViewById(R.id.search_history_clean_view));
		assertEquals(0, DataSupport.findAll(SearchHistroyBean.class).size());
		// Cleaning all entries also hides the history list.
		assertTrue(!history.isShown());
		ListView results = (ListView) search.findViewById(R.id.search_result_list);
		View hidden = results.getChildAt(2); // under the panel's blank part, below the hot words
		tapThroughWindow(hidden);
		// The row keeps the tag View.GONE, so the touch at its position did not open it.
		assertEquals(View.GONE, hidden.findViewById(R.id.search_result_expandable_layout).getTag());
	}

	/**
	 * Opens main, taps its search button and builds the activity it started, then waits for the
	 * hot-word rows so that callers never start on an empty panel.
	 */
	private static SearchMainActivity openSearch() throws Exception {
		MainActivity main = openMain();
		click(main.findViewById(R.id.btn_search));
		SearchMainActivity search = next(main, SearchMainActivity.class);
		LinearLayout rows = (LinearLayout) search.findViewById(R.id.listv_search_inner);
		waitFor(() -> rows.getChildCount() > 0);
		return search;
	}

	/** Types the text, waits for its suggestions, submits it and waits for its own results. */
	private static void submit(SearchMainActivity search, String text) throws Exception {
		((AutoCompleteTextView) search.findViewById(R.id.search_textview)).setText(text);
		// Empty text brings no suggestions, so waiting for the list would never end; that case
		// skips the wait.
		if (text.length() > 0) {
			waitFor(() -> search.findViewById(R.id.search_history_list).isShown());
		}
		ListView results = (ListView) search.findViewById(R.id.search_result_list);
		// The first result before the click, or null when the list is empty; the identity check
		// below makes the wait end only on the new answer, not on an earlier search's rows.
		Object before = results.getAdapter().getCount() > 0 ? results.getAdapter().getItem(0) : null;
		click(search.findViewById(R.id.search_submit_button));
		if (text.length() > 0) {
			waitFor(() -> results.getAdapter().getCount() > 0 && results.getAdapter().getItem(0) != before
					&& search.findViewById(R.id.search_result_count).isShown());
		}
	}

	/** Taps the middle of the view through its window, so the touch goes to whatever lies on top there. */
	private static void tapThroughWindow(View view) {
		// Window coordinates of the view's top-left corner; adding half the size gives the centre,
		// so a 100×40 view at (20, 300) is tapped at (70, 320).
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		// Both events share one down time, and the up comes 50 ms after the down.
		long t = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A list runs its item click after the pressed state's time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
	}

	private static String firstSuggestion(ListView suggestions) {
		// Reads the adapter's first item rather than a child view, so scrolling does not change
		// what is read.
		return ((SearchSuggestMeta) suggestions.getAdapter().getItem(0)).getName();
	}

	private static String firstHotWord(LinearLayout rows) {
		return ((TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0)).getText().toString();
	}
}
