/*
 * Checks the main screen once its recommended list has loaded. Each of the four footer buttons
 * sets the title and shows its own page. The search and settings buttons start their screens, and
 * a single back press only shows a toast. The push registration id reaches the service exactly
 * once, even when a second main screen opens.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brivania.xxtv.app.BaseApplication;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestCase {

	@Test
	public void eachTabShowsItsPageAndTitle() throws Exception {
		MainActivity main = openMain();
		TextView title = (TextView) main.findViewById(R.id.title);
		assertEquals("推荐", title.getText().toString());
		assertTrue(main.findViewById(R.id.recommend_content_list).isShown());
		click(main.findViewById(R.id.footer_radiobtn_one));
		assertEquals("节目单", title.getText().toString());
		assertTrue(main.findViewById(R.id.channel_pages).isShown());
		click(main.findViewById(R.id.footer_radiobtn_two));
		assertEquals("订阅", title.getText().toString());
		// The subscription and personal tabs are told apart by the text of their first and third
		// channel tabs.
		assertEquals("体育", ((TextView) main.findViewById(R.id.common_channel_one)).getText().toString());
		click(main.findViewById(R.id.footer_radiobtn_three));
		assertEquals("个人中心", title.getText().toString());
		assertEquals("已看", ((TextView) main.findViewById(R.id.common_channel_three)).getText().toString());
		assertTrue(main.findViewById(R.id.common_channel_three).isShown());
	}

	@Test
	public void searchAndSettingsButtonsOpenTheirScreens() throws Exception {
		MainActivity main = openMain();
		click(main.findViewById(R.id.btn_search));
		next(main, SearchMainActivity.class);
		click(main.findViewById(R.id.btn_right));
		next(main, SetActivity.class);
	}

	@Test
	public void oneBackPressAsksForAnother() throws Exception {
		MainActivity main = openMain();
		// onKeyDown must return true, showing the back key was consumed instead of closing the
		// screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
	}

	@Test
	public void pushTokenReachesTheServiceOnce() throws Exception {
		openMain();
		String token = "push_token=" + UmengRegistrar.getRegistrationId(BaseApplication.getInstance());
		assertEquals(1, calls("&m=configPushToken&", token));
		assertEquals(1, BaseApplication.getInstance().getTokenState());
		// Building a second main screen must not resend the token, so the count stays 1.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, calls("&m=configPushToken&", token));
	}
}
