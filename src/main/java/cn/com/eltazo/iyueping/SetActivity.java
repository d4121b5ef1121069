/*
 * Builds the settings screen: onCreate inflates the layout, fills the view fields, then wires
 * listeners and initial state, in that order because bindEvent reads the fields that findViewByIds
 * sets. The push toggle mirrors the "pushValue" preference, and each change writes it back and
 * swaps the on/off drawable. Taps on the rows are dispatched by view id in onClick, to leaving, an
 * update check, feedback, about, the guide, or a confirmed cache clear. Cache clearing reports
 * through listener callbacks, each posted to the UI thread, which drive a non-cancelable loading
 * dialog and result toasts.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brivania.xxtv.helper.InfoPrefs;
import com.brivania.xxtv.utils.DeviceInfo;
import com.brivania.xxtv.utils.PressUtil;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvTools;
import com.brivania.xxtv.views.LoadingDialog;
import com.umeng.update.UmengUpdateAgent;

public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

	private Button btnLeft;
	private TextView title;
	// 基本设置部分
	private RelativeLayout pushAlertLayout, versionUpdateLayout,
			coupleBackLayout, clearCacheLayout, aboutXiaoLayout,
			userHelperLayout, mySeenLayout;
	private ToggleButton pushToggleBtn;
	private TextView currentVersionText;
	/**
	 * Set in onCreate and used by clearImgCache and its callbacks, so the dialog code must not run
	 * before onCreate.
	 */
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_main);
		activity=this;
		findViewByIds();
		bindEvent();
	}

	private void findViewByIds() {
		btnLeft= (Button) findViewById(R.id.btn_left);
		title= (TextView) findViewById(R.id.title);
		pushAlertLayout = (RelativeLayout) findViewById(R.id.push_alert_layout);
		versionUpdateLayout = (RelativeLayout) findViewById(R.id.version_update_layout);
		coupleBackLayout = (RelativeLayout) findViewById(R.id.couple_back_layout);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		aboutXiaoLayout = (RelativeLayout) findViewById(R.id.about_xiaoxiao_layout);
		userHelperLayout = (RelativeLayout) findViewById(R.id.user_helper_layout);
		mySeenLayout = (RelativeLayout) findViewById(R.id.my_seen_layout);
		pushToggleBtn = (ToggleButton) findViewById(R.id.push_togglebtn);
		currentVersionText = (TextView) findViewById(R.id.current_version);

	}

	private void bindEvent(){
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.icon_return);
		btnLeft.setOnClickListener(this);
		title.setText(getResources().getText(R.string.title_set));
		// The listener is attached before the initial setChecked, so if the stored value differs
		// from the state the layout gives the button, that call fires onCheckedChanged, which
		// writes the same value back and sets the same drawable.
		pushToggleBtn.setOnCheckedChangeListener(this);
		// A missing key reads as true, so push shows as on until the user turns it off.
		if(InfoPrefs.getInfoPrefs(this).getBoolean("pushValue",true)){
			pushToggleBtn.setChecked(true);
			pushToggleBtn.setBackgroundResource(R.drawable.icon_on);
		}else{
			pushToggleBtn.setChecked(false);
			pushToggleBtn.setBackgroundResource(R.drawable.icon_off);
		}
		// The label resource's text and DeviceInfo.getVersionName() are joined with no separator
		// added here.
		currentVersionText.setText(getResources()
				.getText(R.string.current_version)
				+ DeviceInfo.getVersionName());
		versionUpdateLayout.setOnClickListener(this);
		coupleBackLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		aboutXiaoLayout.setOnClickListener(this);
		userHelperLayout.setOnClickListener(this);
		mySeenLayout.setOnClickListener(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Setting the state the button already has fires no further change callback, so this
			// does not recurse.
			buttonView.setChecked(isChecked);
			// Each change is saved at once, so the next bindEvent shows it even if the screen is
			// closed without any other action.
			InfoPrefs.getInfoPrefs(SetActivity.this).setBoolean("pushValue", isChecked);
			if(isChecked){
				pushToggleBtn.setBackgroundResource(R.drawable.icon_on);
			}else{
				pushToggleBtn.setBackgroundResource(R.drawable.icon_off);
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The back button in the title bar closes this screen and returns to whatever launched
			// it.
			finish();
			break;
		case R.id.version_update_layout:
			UmengUpdateAgent.update(this);
			break;
		case R.id.couple_back_layout:
			FeedBackProblemActivity.launch(SetActivity.this);
			break;
		case R.id.clear_cache_layout:
			// The confirmation dialog opens only when PressUtil.checkClickEvent(1000) returns
			// true; otherwise the tap is dropped.
			if(PressUtil.checkClickEvent(1000)){
				clearImgCache();
			}
			break;
		case R.id.about_xiaoxiao_layout:
			MoreAboutUsActivity.launch(SetActivity.this);
			break;
		case R.id.user_helper_layout:
			Intent intentGuide=new Intent(SetActivity.this, GuideActivity.class);
			// Adds noEndBtn as the int 1; SplashActivity opens the same GuideActivity without this
			// extra.
			intentGuide.putExtra("noEndBtn",1);
			startActivity(intentGuide);
			break;
		default:
			break;
		}
	}
	/**
	 * 清除缓存提示
	 */
	private void clearImgCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.more_dialog_title)
				.setIcon(R.drawable.dialog_icon)
				.setMessage(
						R.string.more_dialog_msg01)
				.setPositiveButton(R.string.more_dialog_affirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												int which) {

								// Everything from here runs only after the user confirms; the
								// negative button is given a null listener, so it just closes the
								// dialog.
								String dialog_clear = activity.getResources()
										.getText(R.string.dialog_clear)
										.toString();

								// 调取自定义的Dialog
								final LoadingDialog dialog = new LoadingDialog(
										activity, dialog_clear);

								// 设置Dialog不可取消
								dialog.setCancelable(false);

								// Every callback reaches the dialog and toasts through
								// runOnUiThread, so the calls work from whichever thread
								// cleanCache uses.
								XiaoTvTools
										.cleanCache(new XiaoTvTools.CleanCacheListener() {
											@Override
											public void onStart() {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// The loading dialog appears only once onStart is
														// reported, and it cannot be dismissed by the user
														// because setCancelable(false) was called.
														dialog.show();
													}
												});
											}

											@Override
											public void onErr() {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// On error the dialog is cancelled without the
														// isShowing check that onComplete makes.
														dialog.cancel();
														UIs.showToast(R.string.more_dialog_fail);
													}
												});

											}

											@Override
											public void onComplete() {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// The success toast appears only while the loading
														// dialog is up. An onComplete with no earlier onStart
														// shows nothing.
														if (dialog != null
																&& dialog
																.isShowing()) {
															dialog.cancel();
															UIs.showToast(R.string.more_dialog_success);
														}
													}
												});

											}

											@Override
											public void onNull() {
												activity.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// Only a toast is shown here; the loading dialog is
														// neither opened nor closed by this callback.
														UIs.showToast(R.string.more_dialog_null);
													}
												});
											}
										});

							}

						}).setNegativeButton(R.string.more_dialog_cancel, null)
				.show();
	}

}
