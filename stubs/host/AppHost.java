package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.eltazo.iyueping.GuideActivity;
import cn.com.eltazo.iyueping.MainActivity;
import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.SplashActivity;

import com.brivania.xxtv.async.bean.AllProgramBean;
import com.brivania.xxtv.config.URLConstants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvservice.TvService;

/**
 * Stand-in for the Android device that hosts the app: it starts the TV service stand-in on a
 * loopback port, points URLConstants.URL_HOST at it, then runs the app under Robolectric as Android
 * would (the manifest's Application, then the launcher activity, through the splash into the guide
 * or the main screen) and prints what the main screen shows.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		URLConstants.URL_HOST = new TvService().start(0);
		System.out.println("TV service stand-in at " + URLConstants.URL_HOST);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle(4000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash opened " + next.getComponent().getShortClassName());
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		if (screen instanceof GuideActivity) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_pager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			settle(100);
			Button start = null;
			for (int i = 0; i < pager.getChildCount(); i++) {
				ViewGroup page = (ViewGroup) pager.getChildAt(i);
				if (page.getChildCount() > 1) {
					start = (Button) page.getChildAt(1);
				}
			}
			System.out.println("Guide: tapping " + start.getText());
			start.performClick();
			screen = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		}
		ListView rows = (ListView) screen.findViewById(R.id.recommend_content_list);
		for (int i = 0; i < 500 && (rows.getAdapter() == null || rows.getAdapter().isEmpty()); i++) {
			settle(20);
		}
		System.out.println("Main screen: " + ((TextView) screen.findViewById(R.id.title)).getText());
		for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
			AllProgramBean program = (AllProgramBean) rows.getAdapter().getItem(i);
			System.out.println("  " + program.getTvStationName() + "  " + program.getProgramName());
		}
	}

	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}
}
