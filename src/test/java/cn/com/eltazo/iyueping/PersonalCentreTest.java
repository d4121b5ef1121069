/*
 * Exercises the personal centre tab. Its reminders and watched pages show their empty text when
 * nothing is saved. On the my tags page, a subscribed tag's toggle first unsubscribes, which
 * updates the stored row and the shown count, and then subscribes again.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.httpapi.XiaoTVCustomProgramRequestUnites;
import com.brivania.xxtv.parse.XiaotvLableListParser;

import org.junit.Test;
import org.litepal.crud.DataSupport;

public class PersonalCentreTest extends AppTestCase {

	@Test
	public void emptyPagesShowTheirText() throws Exception {
		MainActivity main = openMain();
		assertTrue(showsText(tabPage(main, 3, 0).getView(), "还没有设置提醒的节目"));
		assertTrue(showsText(tabPage(main, 3, 2).getView(), "还没有看过的节目"));
	}

	@Test
	public void myTagToggleUnsubscribesThenSubscribesAgain() throws Exception {
		MainActivity main = openMain();
		// Subscribes tag 202 through the request helper so the page has a row; this call is one of
		// the two subscribeTag calls counted at the end.
		XiaoTVCustomProgramRequestUnites.subscribeTagsRequest(0, "202", "2", new XiaotvLableListParser());
		View page = tabPage(main, 3, 1).getView();
		ListView tags = (ListView) page.findViewById(R.id.content_list_program);
		waitFor(() -> tags.getChildCount() > 0);
		View row = tags.getChildAt(0);
		assertEquals("篮球", ((TextView) row.findViewById(R.id.lable_title_content)).getText().toString());
		assertEquals("131人订阅", ((TextView) row.findViewById(R.id.lable_subscribe_count)).getText().toString());

		click(row.findViewById(R.id.lable_subscribe_state));
		waitFor(() -> calls("&m=unsubscribeTag&", "&tag_id=202&", me()) == 1);
		assertEquals(1, DataSupport.where("name = ? and subscribed = ?", "篮球", "0").count(ProgramSubscriptionBean.class));
		// The row is fetched again from the list because the shown count, 131 before, must now
		// read 130.
		assertEquals("130人订阅", ((TextView) tags.getChildAt(0).findViewById(R.id.lable_subscribe_count)).getText().toString());

		Thread.sleep(1100);
		click(tags.getChildAt(0).findViewById(R.id.lable_subscribe_state));
		waitFor(() -> calls("&m=subscribeTag&", "&tag_id=202&", me()) == 2);
		assertEquals(1, DataSupport.where("name = ? and subscribed = ?", "篮球", "1").count(ProgramSubscriptionBean.class));
	}
}
