package cn.com.eltazo.iyueping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.helper.InfoPrefs;
import com.brivania.xxtv.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvservice.TvService;

/**
 * Runs each test as a fresh install of the app, pointed at the TV service stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	static TvService service;
	private static String host;

	@Before
	public void pointAtService() throws Exception {
		if (service == null) {
			service = new TvService();
			host = service.start(0);
		}
		URLConstants.URL_HOST = host;
	}

	/** Clears the statics that a new process would start without. */
	@After
	public void endProcess() throws Exception {
		setStatic(InfoPrefs.class, "infoPrefs");
		setStatic(InfoPrefs.class, "sPreferences");
		setStatic(MainActivity.class, "instance");
		setStatic(DeviceInfo.class, "context");
	}

	private static void setStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main thread's posts until the condition holds, for 15 s at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app from its launcher activity and returns the screen the splash opens. */
	static Activity launch() throws Exception {
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BaseApplication.getInstance().getDeviceId_2() >= 0;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** The main screen of a registered device, its recommended list loaded. */
	static MainActivity openMain() throws Exception {
		launch();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.recommend_content_list);
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return main;
	}

	/** The part of a call that names this device. */
	static String me() {
		return "&device_id=" + BaseApplication.getInstance().getDeviceId_2() + "&";
	}

	/** The number of calls to the service whose text holds every part. */
	static int calls(String... parts) {
		int count = 0;
		synchronized (service.calls) {
			for (String call : service.calls) {
				boolean all = true;
				for (String part : parts) {
					all &= call.contains(part);
				}
				count += all ? 1 : 0;
			}
		}
		return count;
	}

	/** Starts the activity the given one asked for, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
