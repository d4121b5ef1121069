/*
 * Checks the settings screen, building a fresh SetActivity through Robolectric in each test. The
 * push switch must keep its state in a new instance of the screen. Clearing the cache must ask for
 * confirmation before removing files in the image cache path. It must report success, or failure
 * when a folder remains. The about and feedback entries must open their screens. The cache test
 * writes real files under AppConstants' image cache path.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ToggleButton;

import com.brivania.xxtv.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestCase {

	@Test
	public void pushSwitchSurvivesARestartOfTheScreen() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		ToggleButton push = (ToggleButton) set.findViewById(R.id.push_togglebtn);
		assertTrue(push.isChecked());
		click(push);
		// A second instance reads the switch again, so its unchecked state must come from storage
		// and not from the old view.
		set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertFalse(((ToggleButton) set.findViewById(R.id.push_togglebtn)).isChecked());
	}

	@Test
	public void clearCacheAsksFirstThenEmptiesTheImageCache() throws Exception {
		File image = new File(AppConstants.ConstantTool.IMAGE_CACHE_PATH, "cached.png");
		image.getParentFile().mkdirs();
		new FileOutputStream(image).close();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		click(set.findViewById(R.id.clear_cache_layout));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The file is still present while the dialog shows, so nothing is deleted before the
		// positive button is pressed.
		assertTrue(image.exists());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(image.exists());

		File folder = new File(AppConstants.ConstantTool.IMAGE_CACHE_PATH, "thumbs");
		folder.mkdirs();
		new FileOutputStream(new File(folder, "cached.png")).close(); // a folder that delete leaves
		Thread.sleep(1100); // the screen takes one tap a second
		click(set.findViewById(R.id.clear_cache_layout));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> "清除缓存失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast, the latest dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutAndFeedbackOpen() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		// The version text must appear both here and on the about screen opened below.
		assertTrue(showsText(set.findViewById(android.R.id.content), "当前版本：1.0"));
		click(set.findViewById(R.id.about_xiaoxiao_layout));
		MoreAboutUsActivity about = next(set, MoreAboutUsActivity.class);
		assertTrue(showsText(about.findViewById(android.R.id.content), "当前版本：1.0"));
		click(set.findViewById(R.id.couple_back_layout));
		next(set, FeedBackProblemActivity.class);
	}
}
