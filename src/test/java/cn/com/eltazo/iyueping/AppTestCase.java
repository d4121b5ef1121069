package cn.com.eltazo.iyueping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.helper.InfoPrefs;
import com.brivania.xxtv.utils.DeviceInfo;
import com.brivania.xxtv.utils.PressUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
		Field lastClick = PressUtil.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
	}

	private static void setStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Whether a shown view under root displays exactly this text. */
	static boolean showsText(View root, String text) {
		if (root instanceof android.widget.TextView && root.isShown()
				&& text.equals(((android.widget.TextView) root).getText().toString())) {
			return true;
		}
		for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
			if (showsText(((android.view.ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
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

	/** Runs the main thread's posts until no live thread is one that busy matches, for 15 s at most. */
	static void waitForThreads(Predicate<Thread> busy) throws Exception {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(busy));
	}

	/**
	 * Opens the main screen of a registered device on the tab of the given button, and closes it
	 * once it has made the given call, which the service answers only then. Returns the threads
	 * that lived before the screen opened.
	 */
	static Set<Thread> leaveBeforeAnswers(int tabButton, String call) throws Exception {
		launch();
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		CountDownLatch answer = new CountDownLatch(1);
		service.held.put(call, answer);
		try {
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
			click(main.get().findViewById(tabButton));
			waitFor(() -> calls(call, me()) > 0);
			main.pause().stop().destroy();
		} finally {
			service.held.remove(call);
			answer.countDown();
		}
		return before;
	}

	/** Starts the app from its launcher activity and returns the screen the splash opens. */
	static Activity launch() throws Exception {
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BaseApplication.getInstance().getStoredDeviceId() >= 0;
			}
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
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

	/** The page at index of the pager in the main screen's tab, the tab selected first. */
	static Fragment tabPage(MainActivity main, int tab, int index) throws Exception {
		int[] buttons = { R.id.footer_radiobtn_zero, R.id.footer_radiobtn_one, R.id.footer_radiobtn_two, R.id.footer_radiobtn_three };
		click(main.findViewById(buttons[tab]));
		Fragment parent = main.getSupportFragmentManager().getFragments().get(0);
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			parent = fragment.isVisible() ? fragment : parent;
		}
		int pagerId = tab == 1 ? R.id.channel_pages : R.id.fragment_common_pager;
		((ViewPager) parent.getView().findViewById(pagerId)).setCurrentItem(index, false);
		waitFor(() -> true);
		return parent.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index);
	}

	/** Taps the row at position, as a user does to open its buttons, and returns the row's view. */
	static View tapRow(ListView list, int position) throws Exception {
		list.setSelection(position);
		waitFor(() -> list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		waitFor(() -> true);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The part of a call that names this device. */
	static String me() {
		return "&device_id=" + BaseApplication.getInstance().getStoredDeviceId() + "&";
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
