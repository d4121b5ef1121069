/*
 * Static screen showing the about title and the app's version name, with a back button that just
 * finishes the activity.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.xxtv.utils.DeviceInfo;

/**
 * 关于页面：应用名称和版本
 */
public class MoreAboutUsActivity extends Activity {

	public static void launch(Context context) {
		// Unlike XiaotvWebViewActivity.launch, no FLAG_ACTIVITY_NEW_TASK is added, so callers pass
		// an Activity context.
		context.startActivity(new Intent(context, MoreAboutUsActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The version line is the label followed by DeviceInfo.getVersionName(), which is empty
		// when package info cannot be read.
		setContentView(R.layout.about_main);
		((TextView) findViewById(R.id.title)).setText(R.string.about_title);
		((TextView) findViewById(R.id.current_version)).setText(getString(R.string.current_version)
				+ DeviceInfo.getVersionName());
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.icon_return);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
