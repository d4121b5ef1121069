/*
 * Drives the feedback screen. The submit button stays unclickable until both the content and phone
 * fields have text. A number one digit short is refused with a toast and no commitFeedback call. A
 * valid form sends the content cut to its first 140 characters together with the phone, then
 * finishes the screen with a success toast.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTestCase {

	@Test
	public void submitIsDeadUntilBothFieldsAreFilled() {
		FeedBackProblemActivity feedback = Robolectric.buildActivity(FeedBackProblemActivity.class).setup().get();
		assertFalse(feedback.findViewById(R.id.btn_submit).isClickable());
		((EditText) feedback.findViewById(R.id.user_content)).setText("节目单很好用");
		assertFalse(feedback.findViewById(R.id.btn_submit).isClickable());
		((EditText) feedback.findViewById(R.id.userphone)).setText("13800138000");
		assertTrue(feedback.findViewById(R.id.btn_submit).isClickable());
	}

	@Test
	public void aBadNumberIsRefused() {
		// Ten digits instead of eleven is the invalid case.
		FeedBackProblemActivity feedback = fill("节目单很好用", "1380013800");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, calls("&m=commitFeedback&", "&contact=1380013800&"));
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void goodInputReachesTheServiceCutTo140Characters() throws Exception {
		StringBuilder content = new StringBuilder();
		// The phrase is 10 characters, so 20 appends give 200 characters, well over the 140 the
		// service must receive.
		while (content.length() < 200) {
			content.append("希望增加更多体育节目");
		}
		FeedBackProblemActivity feedback = fill(content.toString(), "13900139000");
		waitFor(() -> feedback.isFinishing());
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals(1, calls("&m=commitFeedback&", "&suggestion=" + content.substring(0, 140) + "&", "&contact=13900139000&"));
	}

	private static FeedBackProblemActivity fill(String content, String phone) {
		FeedBackProblemActivity feedback = Robolectric.buildActivity(FeedBackProblemActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.user_content)).setText(content);
		((EditText) feedback.findViewById(R.id.userphone)).setText(phone);
		// fill returns right after the click, so callers wait for any network result themselves.
		click(feedback.findViewById(R.id.btn_submit));
		return feedback;
	}
}
