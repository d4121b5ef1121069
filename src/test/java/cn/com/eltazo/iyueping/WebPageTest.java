/*
 * Starts XiaotvWebViewActivity through its static launch helper and builds the activity from the
 * intent that helper started. It then checks the title view and the URL the WebView loaded last,
 * and that the left button finishes the screen.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.brivania.xxtv.app.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPageTest extends AppTestCase {

	@Test
	public void showsTheGivenUrlWithItsTitle() {
		BaseApplication app = BaseApplication.getInstance();
		XiaotvWebViewActivity.launch(app, "http://127.0.0.1/page/play4000", "山河故事");
		XiaotvWebViewActivity web = Robolectric
				.buildActivity(XiaotvWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("山河故事", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertEquals("http://127.0.0.1/page/play4000", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		click(web.findViewById(R.id.btn_left));
		assertTrue(web.isFinishing());
	}
}
