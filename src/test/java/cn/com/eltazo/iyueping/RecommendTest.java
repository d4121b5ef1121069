/*
 * Checks the recommend tab of the main screen: each test opens MainActivity through the shared
 * AppTestCase helpers, then reads views by id and asserts on the list rows, the ad panel and the
 * counted requests. The second test leaves the screen before the service answers and then waits on
 * dispatcher threads, using the set of threads that existed before leaving.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.brivania.xxtv.async.bean.AllProgramBean;

import java.util.Set;

import org.junit.Test;

public class RecommendTest extends AppTestCase {

	@Test
	public void rowsAndAdComeFromTheService() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.recommend_content_list);
		AllProgramBean first = (AllProgramBean) list.getAdapter().getItem(0);
		// The first row must be recommended (isRecommend 1) and end later than the wall clock at
		// the moment of the check.
		assertTrue(first.getIsRecommend() == 1 && first.getEndTime() > System.currentTimeMillis());
		// A count of 1 means opening the screen sends the recommend request only once.
		assertEquals(1, calls("&m=getRecommendPrograms&", me()));
		View ad = main.findViewById(R.id.ad_Position);
		assertEquals(View.VISIBLE, ad.getVisibility());

		click(main.findViewById(R.id.ad_content));
		Intent web = next(main, WebTVActivity.class).getIntent();
		assertTrue(web.getStringExtra("url").endsWith("/page/ad"));

		click(main.findViewById(R.id.ad_close_btn));
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void rowsThatComeAfterTheScreenHasGoneAreDroppedAndItsRequestsEnd() throws Exception {
		// The returned set is used only to exclude threads: the wait below matches
		// NetworkDispatcher threads that are not in it.
		Set<Thread> before = leaveBeforeAnswers(R.id.footer_radiobtn_zero, "&m=getRecommendPrograms&");
		waitForThreads(thread -> thread instanceof NetworkDispatcher && !before.contains(thread));
	}

	@Test
	public void tappingARowOpensItsButtons() throws Exception {
		MainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.recommend_content_list);
		// Taps position 1; its pull layout must become visible while the row at position 0 keeps
		// its own gone.
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor(() -> list.getChildAt(1).findViewById(R.id.pull_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.pull_layout).getVisibility());
	}
}
