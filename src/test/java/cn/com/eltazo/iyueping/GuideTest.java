/*
 * Checks the three-page guide. Opened directly, its last page holds a start button that opens the
 * main screen and finishes the guide. Opened from the settings help entry, it has no button, and
 * back finishes it.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends AppTestCase {

	@Test
	public void lastPageStartButtonEntersMain() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Button start = startButtonOnLastPage(guide);
		assertEquals("开始体验", start.getText().toString());
		click(start);
		next(guide, MainActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void userHelpFromSettingsHasNoStartButton() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		click(set.findViewById(R.id.user_helper_layout));
		GuideActivity guide = next(set, GuideActivity.class);
		assertNull(startButtonOnLastPage(guide));
		guide.onBackPressed();
		assertTrue(guide.isFinishing());
	}

	private static Button startButtonOnLastPage(GuideActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Fails unless the pager has exactly three pages, then jumps to the last without animation
		// so its view exists.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2, false);
		return findButton(pager);
	}

	static Button findButton(View view) {
		// Depth-first search that returns the first Button found, or null; it scans every page the
		// pager holds, not only the current one.
		if (view instanceof Button) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button button = findButton(((ViewGroup) view).getChildAt(i));
			if (button != null) {
				return button;
			}
		}
		return null;
	}
}
