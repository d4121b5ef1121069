/*
 * Hosts four tab fragments switched by a footer radio group, plus settings and search buttons in
 * the title bar. Each tab's fragment is created on its first selection and reused afterwards. A
 * switch hides every existing fragment and then adds or shows the chosen one. onCreate enables
 * push, stores the static instance, builds the request queue, wires the views and shows tab 0. It
 * then uploads the push registration token unless the stored token state is already 1. A second
 * back press within 3 seconds kills the process. The static instance lets launch reuse a running
 * activity.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.helper.JsonHelper;
import com.brivania.xxtv.ui.fragment.AllProgramFragment;
import com.brivania.xxtv.ui.fragment.CustomProgramFragment;
import com.brivania.xxtv.ui.fragment.PresonCentreFragment;
import com.brivania.xxtv.ui.fragment.RecommendFragment;
import com.brivania.xxtv.utils.CLog;
import com.brivania.xxtv.utils.UIs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements OnClickListener,
		OnCheckedChangeListener {

	private Button btnLeft;
	private Button btnRight;
	private Button btnSearch;
	private TextView title;
	
	private RecommendFragment recommendFragment;
	private AllProgramFragment allProgramFragment;
	private CustomProgramFragment customProgramFragment;
	private PresonCentreFragment presonCentreFragment;
	
	private RadioGroup radioGroup;
	private RadioButton radiobtnZero;
	private RadioButton radiobtnOne;
	private RadioButton radiobtnTwo;
	private RadioButton radiobtnThree;
	
	private FrameLayout contentMain;
	private FragmentManager fragmentManager;
	
	/**
	 * Back presses counted within the current 3-second window. It is reset to 0 by a delayed task.
	 */
	private int keyBackClickCount = 0;
    
	/**
	 * Set in onCreate and not cleared here. launch treats non-null as "already running" and adds
	 * CLEAR_TOP and SINGLE_TOP.
	 */
	private static MainActivity instance;

	private BaseApplication application;
	
	/**
	 * Created at field initialization on the UI thread, so the reset task posted to it runs on the
	 * main thread.
	 */
	private Handler handler = new Handler();
	
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
        PushAgent.getInstance(this).onAppStart();
		setContentView(R.layout.activity_main);

		instance = this;
		requestQueue=Volley.newRequestQueue(this);
		UmengUpdateAgent.update(this);
		application=BaseApplication.getInstance();
		// Views must be found before bindEvent and initData, because showCurrentFragment writes to
		// the title view.
		findViewByIds();
		bindEvent();
		initData();
		// uploadToken stores the server's status as the token state, so once the server replies 1,
		// later launches skip the upload.
		if (application.getTokenState() != 1) {
			String token = UmengRegistrar.getRegistrationId(this);
			if (token != null) {
				uploadToken(token);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
	
	private void initData() {
		fragmentManager = getSupportFragmentManager();
		// Shows tab 0 directly. No radio check change is needed for the first screen.
		showCurrentFragment(0);
	}

	private void findViewByIds() {
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);
		btnSearch = (Button) findViewById(R.id.btn_search);
		title = (TextView) findViewById(R.id.title);
		radioGroup = (RadioGroup) findViewById(R.id.footer_radiogroup);
		radiobtnZero = (RadioButton) findViewById(R.id.footer_radiobtn_zero);
		radiobtnOne = (RadioButton) findViewById(R.id.footer_radiobtn_one);
		radiobtnTwo = (RadioButton) findViewById(R.id.footer_radiobtn_two);
		radiobtnThree = (RadioButton) findViewById(R.id.footer_radiobtn_three);
		contentMain = (FrameLayout) findViewById(R.id.content_main);
	}

	private void bindEvent() {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundResource(R.drawable.icon_set);
		btnRight.setOnClickListener(this);
		
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setBackgroundResource(R.drawable.icon_search);
		btnSearch.setOnClickListener(this);
		
		radioGroup.setOnCheckedChangeListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_right:
			intent = new Intent(this, SetActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_search:
			SearchMainActivity.launch(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each footer radio id to a tab index from 0 to 3. Unknown ids change nothing.
		switch (checkedId) {
		case R.id.footer_radiobtn_zero:
			showCurrentFragment(0);
			break;
		case R.id.footer_radiobtn_one:
			showCurrentFragment(1);
			break;
		case R.id.footer_radiobtn_two:
			showCurrentFragment(2);
			break;
		case R.id.footer_radiobtn_three:
			showCurrentFragment(3);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Post-increment: the first press sees 0, shows a toast and schedules a reset. A
			// second press within 3 s sees 1 and exits. After the reset fires, the next press
			// counts as a first press again.
			switch (keyBackClickCount++) {
			case 0:
				UIs.showToast(R.string.press_again_exit);
				if (handler != null) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							keyBackClickCount = 0;
						}
					}, 3000);
				} else {
					// A Timer fallback runs its reset on the timer's own thread instead of the
					// main thread.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							keyBackClickCount = 0;
						}
					}, 3000);
				}
				break;
			case 1:
				exitProcess();
				break;
			default:
				break;
			}
			// Consumes every back press, so the default finish never runs; leaving happens only
			// through exitProcess.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Kills the current process. The finish call follows the kill request.
	 */
	public void exitProcess() {
		// 结束进程
		Process.killProcess(Process.myPid());
		finish();
	}

	private void showCurrentFragment(int index) {
		// Hides every fragment already created, so only the one chosen below ends up visible.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (allProgramFragment != null) {
			transaction.hide(allProgramFragment);
		}
		if (customProgramFragment != null) {
			transaction.hide(customProgramFragment);
		}
		if (presonCentreFragment != null) {
			transaction.hide(presonCentreFragment);
		}
		switch (index) {
		case 0:
			if (recommendFragment == null) {
				recommendFragment = new RecommendFragment();
				transaction.add(R.id.content_main, recommendFragment);
			} else {
				transaction.show(recommendFragment);
			}
			title.setText(R.string.radiobtn_zero);
			break;
		case 1:
			if (allProgramFragment == null) {
				allProgramFragment = new AllProgramFragment();
				transaction.add(R.id.content_main, allProgramFragment);
			} else {
				transaction.show(allProgramFragment);
			}
			title.setText(R.string.title_guide);
			break;
		case 2:
			if (customProgramFragment == null) {
				customProgramFragment = new CustomProgramFragment();
				transaction.add(R.id.content_main, customProgramFragment);
			} else {
				transaction.show(customProgramFragment);
			}
			// Runs on every selection of this tab, queued before commit. On first selection the
			// fragment has just been added and is not yet attached.
			customProgramFragment.refreshData();
			title.setText(R.string.title_subcribe);
			break;
		case 3:
			if (presonCentreFragment == null) {
				presonCentreFragment = new PresonCentreFragment();
				transaction.add(R.id.content_main, presonCentreFragment);
			} else {
				transaction.show(presonCentreFragment);
			}
			presonCentreFragment.refreshData();
			title.setText(R.string.title_centre);
			break;
		default:
			break;
		}
		// commit schedules the hide/add/show steps to run together on the main thread.
		transaction.commit();
	}
	
	public static MainActivity getInstance() {
		return instance;
	}
	
	/**
	 * The extra records whether the launch came from an alarm clock. NEW_TASK is required when
	 * starting from a non-activity context such as a receiver.
	 */
	public static void launch(Context context, boolean fromAlarmClock) {
		Intent intent = new Intent();
		if(instance != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		intent.setClass(context, MainActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("fromAlarmClock", fromAlarmClock);
		context.startActivity(intent);
	}
	
	public void uploadToken(final String token) {
		CLog.v("device_token",token);
		String URL = "";
		// Uses device_id only for a stored id above 0. Otherwise it sends the udid and stored
		// channel, so an id of 0 takes the udid branch.
		if(application.getStoredDeviceId() > 0){
			URL = URLConstants.URL_HOST + URLConstants.URL_PACKAGE + URLConstants.URL_USER + "?m=configPushToken&device_id="
                    + application.getStoredDeviceId() + "&push_token=" + token;
		} else {
			URL = URLConstants.URL_HOST + URLConstants.URL_PACKAGE + URLConstants.URL_USER + "?m=configPushToken&device_udid="
					+ application.getUDID() + "&device_channel=" + application.getDeviceChannel() + "&push_token=" + token;
		}
		// With a null body, this constructor issues a GET request.
		JsonObjectRequest jsonRequest=new JsonObjectRequest(URL, null,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Saves the header status as the token state. Errors are ignored, so the state
				// stays as it was and the next onCreate tries again.
				int state = JsonHelper.getInt(JsonHelper.getJSONObject(response, "header"), "status");
				application.setTokenState(state);
				CLog.v("zcl",response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		requestQueue.add(jsonRequest); 
	}
	
}
