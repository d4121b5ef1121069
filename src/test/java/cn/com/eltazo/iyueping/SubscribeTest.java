/*
 * Covers the subscribe tab of main: its rankings of tags and stars, subscribing a tag through
 * XiaoTvFavouriteActivity, a retry after a network failure and a service error shown as text. The
 * tag screen is built from the intent that main started for a result. Its result is then passed
 * back to main with receiveResult, so the ranking row can be checked for its subscribed icon. The
 * helpers read rows by adapter position relative to the first visible one and search a view tree
 * for an exact text.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.FavouriteBeanList;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.views.PinnedHeaderExpandListView;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubscribeTest extends AppTestCase {

	@Test
	public void subscribingATagStoresItAndMarksItsRankingRow() throws Exception {
		MainActivity main = openMain();
		ListView ranking = rankingList(main, 0);
		assertEquals("足球", rowText(ranking, 0, R.id.rank_title));
		assertEquals("篮球", rowText(ranking, 1, R.id.rank_title));
		ranking.performItemClick(ranking.getChildAt(0), 0, 0);
		// Robolectric does not start the tag screen itself, so the test takes the intent main
		// asked a result for and builds the activity from it.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		XiaoTvFavouriteActivity tag = Robolectric.buildActivity(XiaoTvFavouriteActivity.class, request).setup().get();
		PinnedHeaderExpandListView programs = (PinnedHeaderExpandListView) tag
				.findViewById(R.id.favourite_content_expandable_listview);
		waitFor(() -> programs.getExpandableListAdapter() != null);
		ExpandableListAdapter groups = programs.getExpandableListAdapter();
		// At least six groups are expected, with the first two in ascending order of title.
		assertTrue(groups.getGroupCount() >= 6);
		assertTrue(((FavouriteBeanList) groups.getGroup(0)).getTitleName().compareTo(
				((FavouriteBeanList) groups.getGroup(1)).getTitleName()) < 0);

		click(tag.findViewById(R.id.favourite_ok));
		waitFor(() -> tag.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tag).getResultCode());
		// Pressing OK must send one subscribe request for tag 201 and store the tag locally as
		// subscribed.
		assertEquals(1, calls("&m=subscribeTag&", "&tag_id=201&", me()));
		assertEquals(1, DataSupport.where("name = ? and subscribed = ?", "足球", "1").count(ProgramSubscriptionBean.class));
		// Passing the OK result back to main must redraw the first ranking row with the
		// icon_dy_button1 background.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		waitFor(() -> true);
		assertEquals(R.drawable.icon_dy_button1,
				shadowOf(ranking.getChildAt(0).findViewById(R.id.subscribe_state).getBackground()).getCreatedFromResId());
	}

	@Test
	public void starsRankingAndARowWithoutProgramsGivesAToast() throws Exception {
		MainActivity main = openMain();
		ListView stars = rankingList(main, 1);
		assertEquals("王晓明", rowText(stars, 0, R.id.rank_title));
		int last = stars.getAdapter().getCount() - 1;
		// The last row may be off screen; selecting it and waiting until it is the last visible
		// position makes its child view exist.
		stars.setSelection(last);
		waitFor(() -> stars.getLastVisiblePosition() == last);
		assertEquals("暂无节目", rowText(stars, last, R.id.subscribe_count));
		// A ListView keeps views only for visible rows, so the child index is the position minus
		// the first visible one; for example, last 11 with first visible 5 gives child 6.
		stars.performItemClick(stars.getChildAt(last - stars.getFirstVisiblePosition()), last, last);
		assertEquals("该标签暂无节目，不能订阅", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkTheRankingFailsAndItsRetryLoads() throws Exception {
		MainActivity main = openMain();
		ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the page opened next shows the error text; the saved info is
		// restored before the retry tap so that the reload can succeed.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		View page = tabPage(main, 2, 0).getView();
		assertTrue(showsText(page, "网络出错了，点击重试"));
		shadowOf(connectivity).setActiveNetworkInfo(network);
		TextView error = findText(page, "网络出错了，点击重试");
		click(error);
		ListView ranking = (ListView) page.findViewById(R.id.content_list);
		waitFor(() -> ranking.getChildCount() > 0);
		assertEquals("足球", rowText(ranking, 0, R.id.rank_title));
	}

	@Test
	public void aServiceErrorStatusShowsItsMessage() throws Exception {
		openMain();
		Intent intent = new Intent(BaseApplication.getInstance(), XiaoTvFavouriteActivity.class);
		ProgramSubscriptionBean noId = new ProgramSubscriptionBean();
		// An empty subscription id leaves the request without tag_id, and the screen must show the
		// message that the error status carries.
		noId.setSubscrId("");
		noId.setName("足球");
		intent.putExtra("ProgramSubscriptionBean", noId);
		XiaoTvFavouriteActivity tag = Robolectric.buildActivity(XiaoTvFavouriteActivity.class, intent).setup().get();
		View root = tag.findViewById(android.R.id.content);
		waitFor(() -> showsText(root, "缺少参数：tag_id"));
	}

	/** The ranking of the subscribe tab: page 0 sports, 1 stars. */
	private static ListView rankingList(MainActivity main, int page) throws Exception {
		// Tab 2 of main holds the rankings; the helper returns only after the list has child
		// views.
		ListView list = (ListView) tabPage(main, 2, page).getView().findViewById(R.id.content_list);
		waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	private static String rowText(ListView list, int position, int id) {
		// position is an adapter position; subtracting the first visible position turns it into an
		// index among the child views.
		return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search for the first TextView whose text matches exactly, or null when none
	 * does. The loop's condition checks for a ViewGroup on every step, so a leaf view runs no
	 * iterations.
	 */
	static TextView findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
			TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
