/*
 * Full-screen WebView page opened through launch with a url and a title extra. onCreate puts the
 * title extra in the bar, and only when it is empty installs a chrome client that replaces the bar
 * text with each page title as it arrives. WebTVActivity subclasses this and reads the same
 * extras.
 */
package cn.com.eltazo.iyueping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/**
 * 网页：播放地址或广告链接(extra "url")，标题栏显示标题(extra "title"，没有时用网页的标题)
 */
public class XiaotvWebViewActivity extends Activity {

	public static void launch(Context context, String url, String title) {
		Intent intent = new Intent(context, XiaotvWebViewActivity.class);
		// Starting an activity from a non-Activity context, such as the application or a service,
		// needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_main);
		final TextView title = (TextView) findViewById(R.id.title);
		String titleText = getIntent().getStringExtra("title");
		title.setText(titleText);
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.icon_return);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
		// them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// TextUtils.isEmpty covers both a missing extra (null) and an empty string.
		if (TextUtils.isEmpty(titleText)) {
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String pageTitle) {
					title.setText(pageTitle);
				}
			});
		}
		// The url extra is loaded as given; launch passes it through unchanged.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
