/*
 * Collects a feedback text and a phone number and sends them to the server as one Volley POST,
 * with all values carried in the URL query. Two text watchers keep the contentNull and phoneNull
 * flags current, and setSubmitState reads them to enable or gray out the submit button. On submit,
 * checks run in this order: network, non-blank text, then phone format. Only after all three pass
 * is the request queued. The queue is created in onCreate and stopped in onDestroy. Any server
 * response finishes the activity, while a network error leaves it open so the user can resend.
 */
package cn.com.eltazo.iyueping;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.httpapi.XiaoTvHttpApi;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvTools;

import java.net.URLEncoder;

import org.json.JSONObject;

public class FeedBackProblemActivity extends BaseActivity implements OnClickListener{
	private Button btnLeft;
	private TextView title;
	/**
	 * Filled with the trimmed phone text in submitFeedback just before the request is built.
	 */
	private String mobile ="";

	private RequestQueue requestQueue;
	
	/**
	 * Reapplied in both branches of setSubmitState because changing the background drawable can
	 * reset the view's padding.
	 */
	private static int submitPaddingTopBottom = 6;
	private static int submitPaddingLeftRight = 20;
	
	private Button feedback_submit;
	private EditText user_content;
	private EditText user_phone;
	private String feedback;
	/**
	 * Each flag is true while its field is empty. Both start true, so the button stays disabled
	 * until the user has typed in both fields.
	 */
	private boolean contentNull = true;
	private boolean phoneNull = true;
	private String problemContent = "";
	
	/**
	 * Query parameter names. The MOD_KEY/MOD_VALUE pair selects the commitFeedback action on the
	 * server.
	 */
	private interface FEEDBACK_PARAMETERS{
		String MOD_KEY = "m";
		String MOD_VALUE = "commitFeedback";
		String SUGGESTION_TYPE_KEY = "suggestion";
		String CONTACT_TYPE_KEY = "contact";
	}
	
	public static void launch(Context context){
		Intent intent = new Intent(context,FeedBackProblemActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_problem);
		requestQueue=Volley.newRequestQueue(this);
		findView();
	}
	
	@Override  
    public void onResume() {  
        super.onResume();  
        user_content.requestFocus();
    } 
	
	private void findView() {
		btnLeft = (Button) findViewById(R.id.btn_left);
		title = (TextView) findViewById(R.id.title);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.icon_return);
		btnLeft.setOnClickListener(this);
		title.setText(getResources().getText(R.string.more_setting_feedback));
		feedback_submit = (Button) findViewById(R.id.btn_submit);
		user_content = (EditText) findViewById(R.id.user_content);
		user_phone = (EditText) findViewById(R.id.userphone);
		feedback_submit.setOnClickListener(this);
		
		user_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Resources res = getResources();
				problemContent = s.toString();
				// Checks raw length, so whitespace-only text still enables the button;
				// submitFeedback catches that case later, after trimming.
				contentNull = problemContent.length() > 0 ? false : true;
				// Puts the problem hint back whenever the field holds only blanks.
				if (problemContent.trim().length() == 0){
					user_content.setHint(res.getText(R.string.more_setting_problem_hint));
				}
				setSubmitState();
			}
		});
		user_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = s.toString();
				phoneNull = phone.length() > 0 ? false : true;
				setSubmitState();
			}
		});
		user_content.requestFocus();
		// Must run after setOnClickListener, which makes the button clickable again. This call
		// then applies the initial disabled state.
		setSubmitState();
	}
	
	@SuppressWarnings("deprecation")
	private void setSubmitState() {
		// The button is enabled only when both fields have at least one character.
		if ((contentNull || phoneNull)) {
			feedback_submit.setBackgroundResource(R.drawable.gray_btn);
			feedback_submit.setPadding(submitPaddingLeftRight,
					submitPaddingTopBottom, submitPaddingLeftRight,
					submitPaddingTopBottom);
			feedback_submit.setClickable(false);
			feedback_submit.setTextColor(getResources().getColor(
					R.color.xiaotv_color_ffa1a1a1));
		} else {
			feedback_submit.setBackgroundResource(R.drawable.btn_blue_selecter);
			feedback_submit.setClickable(true);
			feedback_submit.setPadding(submitPaddingLeftRight,
					submitPaddingTopBottom, submitPaddingLeftRight,
					submitPaddingTopBottom);
			
			feedback_submit.setTextAppearance(this,
					R.style.feedback_submit_text_selector);
		}
	}
	private void submitFeedback(){
		feedback = user_content.getText().toString().trim();
		mobile = user_phone.getText().toString().trim();
		// Validation order matters: without a network, only the network toast appears, even if the
		// text is empty.
		if (XiaoTvTools.isNetAvailableForPlay(this)) {
			if (TextUtils.isEmpty(feedback)) {
				UIs.showToast(R.string.more_setting_feedback_textnull);
			} else {
				if (checkPhoneFormat()) {
					// Sends at most 140 chars, so a 200-char text sends only its first 140. Length
					// counts UTF-16 units.
					startRequestFeedBackInfo(feedback.length() > 140 ? feedback
							.substring(0, 140) : feedback, mobile);
				}
			}
		} else {
			UIs.showToast(R.string.net_error);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitFeedback();
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Validates the field's untrimmed text. On failure it shows a toast and moves focus to the
	 * phone field so the user can correct it.
	 */
	private boolean checkPhoneFormat() {
		if (!XiaoTvTools.isMobileNO(user_phone.getText().toString())) {
			UIs.showToast(R.string.more_feedback_phone_number_invalied);
			user_phone.requestFocus();
			return false;
		}
		return true;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatch threads created in onCreate, so queued requests are no longer
		// processed.
		requestQueue.stop();
	}
	/**
	 * 
	 * @param feedback
	 *            意见内容
	 * @param contact
	 *            联系方式
	 */
	private void startRequestFeedBackInfo(String feedback, String contact) {
		// mRootView comes from the base activity and may be null. The response and error listeners
		// make the matching finish call.
		if(mRootView!=null){
			mRootView.loading(true);
		}
		StringBuffer sb = new StringBuffer();
		// The parameters are appended right after this head constant, with no separator added
		// here.
		sb.append(XiaoTvHttpApi.REQUEST_URL.STATIC_FEEDBACK_TAG_HEAD);
		
		StringBuffer paramsBuffer = new StringBuffer();
		paramsBuffer.append(FEEDBACK_PARAMETERS.MOD_KEY).append("=")
				.append(FEEDBACK_PARAMETERS.MOD_VALUE);
		paramsBuffer.append("&");
		paramsBuffer
				.append(FEEDBACK_PARAMETERS.SUGGESTION_TYPE_KEY)
				.append("=").append(URLEncoder.encode(feedback));
		paramsBuffer.append("&");
		paramsBuffer
				.append(FEEDBACK_PARAMETERS.CONTACT_TYPE_KEY)
				.append("=").append(URLEncoder.encode(contact));
		paramsBuffer.append("&");
		// With a stored id of 0 or more, only device_id is sent. Otherwise udid is sent with a
		// fixed channel of 1. For example, a stored id of -1 takes the udid branch.
		if (BaseApplication.getInstance().getStoredDeviceId() >= 0) {
			paramsBuffer.append("device_id=").append(BaseApplication.getInstance().getStoredDeviceId());
		} else {
			paramsBuffer.append("device_udid=").append(BaseApplication.getInstance().getUDID());
			paramsBuffer.append("&");
			paramsBuffer.append("device_channel=").append(1);
		}
		sb.append(paramsBuffer.toString());
		LogInfo.log("feedback", "url =" + sb.toString());
		
		// POST with a null body, so all data travels in the URL built above.
		JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST,sb.toString(),null,new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogInfo.log("feedBack", "response =" + response.toString());
						
						if (mRootView != null) {
							mRootView.finish();
						}
						try {
							// getJSONObject throws when "header" is missing, which lands in the
							// catch and shows the failure toast.
							JSONObject headerObject = response.getJSONObject("header");
							if (headerObject != null) {
								// A status of 1 means success. Otherwise the server's msg is
								// shown, or a fallback string if msg is empty.
								if(headerObject.getInt("status") == 1) {
									UIs.showToast(R.string.more_feedback_submit_succeed);
								} else {
									String stateMsg = headerObject.getString("msg");
									if (TextUtils.isEmpty(stateMsg)) {
										UIs.showToast(R.string.subscribe_program_one_week_failed);
									} else {
										UIs.showToast(stateMsg);
									}
								}
							} else {
								UIs.showToast(R.string.more_feedback_submit_fail);
							}
						} catch(Exception e) {
							UIs.showToast(R.string.more_feedback_submit_fail);
						}
						// Runs after every parsed or unparsed response, including a reported
						// failure status.
						FeedBackProblemActivity.this.finish();
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The activity is not finished here, so the typed feedback stays and can
						// be resubmitted.
						UIs.showToast(R.string.more_feedback_submit_fail);
						if (mRootView != null) {
							mRootView.finish();
						}
					}
				});
		requestQueue.add(request);
	}
	
}
