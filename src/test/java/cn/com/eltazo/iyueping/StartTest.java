/*
 * Follows a first and then a second start of the app. A fresh launch goes to the guide, stores a
 * device id, a preference value and start-page version 2, and downloads the start image into the
 * image cache. A second onCreate loads that image, SplashActivity must show that same Bitmap
 * object, and the launch now goes to main. Over both starts, only one config request is expected
 * for this device.
 */
package cn.com.eltazo.iyueping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.config.AppConstants;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

	@Test
	public void firstStartShowsGuideThenMainAndTheNewStartImage() throws Exception {
		assertTrue(launch() instanceof GuideActivity);
		BaseApplication app = BaseApplication.getInstance();
		assertTrue(app.getStoredDeviceId() > 0);
		assertEquals(2f, app.getPrefs().getFloat(AppConstants.TIME_FRAGMENT), 0f);
		assertEquals(2, app.getStartPageVersion());
		final File image = new File(AppConstants.ConstantTool.IMAGE_CACHE_PATH + AppConstants.ConstantTool.IMAGE_NAME);
		// Waits until the downloaded image has bytes, since the next onCreate can only load the
		// start image after that.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return image.length() > 0;
			}
		});

		app.onCreate(); // the next start of the process
		assertNotNull(app.getStartBitmap());
		ImageView splashImage = (ImageView) Robolectric.buildActivity(SplashActivity.class).setup().get()
				.findViewById(R.id.splash_image);
		// assertSame demands the very Bitmap held by the application, not an equal copy decoded
		// again.
		assertSame(app.getStartBitmap(), ((BitmapDrawable) splashImage.getDrawable()).getBitmap());
		assertTrue(launch() instanceof MainActivity);
		assertEquals(1, calls("&m=getConfig&", "&device_udid=" + app.getUDID() + "&"));
	}
}
