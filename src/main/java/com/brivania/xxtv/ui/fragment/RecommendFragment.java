/*
 * Shows a list of recommended programs with an optional advertisement banner on top. onCreateView
 * inflates the layout, looks up the views, wires the click listeners and then sends one Volley
 * request for the recommendations. The response callback fills the banner and a new list adapter,
 * and the progress bar is hidden after either a response or an error. The request queue lives only
 * as long as the view and is stopped in onDestroyView. onResume and onPause report page start and
 * end to the analytics agent under the same page name.
 */
package com.brivania.xxtv.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.WebTVActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivania.xxtv.adapter.AllProgramAdapter;
import com.brivania.xxtv.app.BaseApplication;
import com.brivania.xxtv.async.bean.AllProgramBeanList;
import com.brivania.xxtv.config.URLConstants;
import com.brivania.xxtv.helper.JsonHelper;
import com.brivania.xxtv.helper.JsonParser;
import com.brivania.xxtv.utils.CLog;
import com.brivania.xxtv.utils.UIs;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class RecommendFragment extends Fragment {
	private View rootView = null;
	private Activity activity;
	private BaseApplication application;
	private ListView recommend_content_list;
	private RequestQueue requestQueue;
	private AllProgramAdapter programAdapter;
	private String url;
	/**
	 * Paging values are fixed, so the request always asks for page 0 with 50 items.
	 */
	private int currentPage = 0;
	private int pageSize = 50;
	/**
	 * Link of the current advertisement, taken from its "linkUrl"; it stays null until a response
	 * carries an advertisement.
	 */
	private String goUrl;
	private Button ad_close_btn;
	private ImageView ad_content;
	private RelativeLayout ad_Position;
	private ProgressBar progressBar;

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecommendFragment"); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RecommendFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework, which adds the
		// returned view to the container itself.
		rootView = inflater.inflate(R.layout.recommend_main, container, false);
		application = BaseApplication.getInstance();
		// A new Volley queue is created every time the view is created, and stopped with the view.
		requestQueue = Volley.newRequestQueue(getActivity());
		// Order matters: initView and initData both use the view fields that findViewByIds fills
		// in.
		findViewByIds(rootView);
		initView();
		initData();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestQueue.stop();
	}

	/**
	 * 初始化控件
	 */
	private void findViewByIds(View view) {
		recommend_content_list = (ListView) view
				.findViewById(R.id.recommend_content_list);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		ad_Position = (RelativeLayout) view.findViewById(R.id.ad_Position);
		ad_close_btn = (Button) view.findViewById(R.id.ad_close_btn);
		ad_content = (ImageView) view.findViewById(R.id.ad_content);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		ad_close_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing only hides the banner for this view; it shows again when a new view
				// loads an advertisement.
				ad_Position.setVisibility(View.GONE);
			}
		});
		
		ad_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentWeb = new Intent(getActivity(),WebTVActivity.class);
				// The web screen gets the link under the "url" extra.
				intentWeb.putExtra("url",goUrl);
				startActivity(intentWeb);
			}
		});

		recommend_content_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The adapter keeps the tapped position and redraws so that row can show
						// its selected state. No rows exist before the adapter is set, so this
						// cannot run while programAdapter is null.
						programAdapter.setOnClickPosition(position);
						programAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Data is requested only when getStoredDeviceId() is zero or more. Otherwise nothing loads and
		// the progress bar is left as laid out.
		if (application.getStoredDeviceId() >= 0) {

			// With currentPage 0 and pageSize 50 the query ends in
			// "?m=getRecommendPrograms&currentPage=0&pageSize=50&device_id=" followed by the id.
			url = new StringBuilder(URLConstants.URL_HOST)
					.append(URLConstants.URL_PACKAGE)
					.append(URLConstants.URL_PROGRAM)
					.append("?m=getRecommendPrograms&currentPage=")
					.append(currentPage).append("&pageSize=").append(pageSize)
					.append("&device_id=")
					.append(application.getStoredDeviceId()).toString();
			JsonObjectRequest jsonRequest = new JsonObjectRequest(url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// An answer that comes after the screen has gone is dropped.
							if (getActivity() == null) {
								return;
							}
							// The result code sits in the "header" object, and only 1 leads to
							// parsing the body.
							int status = JsonHelper.getInt(
									JsonHelper.getJSONObject(response, "header"),
									"status");

							if (status == 1) {

								//解析广告
								JSONObject jsonObj = JsonHelper.getJSONObject(JsonHelper.getJSONObject(response,"body"), "advertisement");
								if(jsonObj != null){
									goUrl = JsonHelper.getString(jsonObj, "linkUrl");
									String imageUrl = JsonHelper.getString(jsonObj, "imageUrl");
									if(UIs.isNoNull(imageUrl))
										Picasso.with(getActivity()).load(imageUrl).into(ad_content);
									// The banner is shown whenever an advertisement object exists,
									// even if it had no image URL to load.
									ad_Position.setVisibility(View.VISIBLE);
								}
								
								// The program list is parsed by JsonParser from the whole
								// response, not only from "body".
								AllProgramBeanList listData = JsonParser
										.parserProgramData(response, 20);

								// Each successful response builds a fresh adapter, so the selected
								// position resets.
								programAdapter = new AllProgramAdapter(
										getActivity());
								programAdapter.setListData(listData);
								recommend_content_list.setAdapter(programAdapter);

							}
							// Runs for any status, so a non-1 answer ends with no progress bar and
							// an empty list.
							progressBar.setVisibility(View.GONE);
							CLog.v("zcl", response.toString());
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network or parse error only the spinner is hidden; there is no
							// retry or message.
							progressBar.setVisibility(View.GONE);
						}
					});

			requestQueue.add(jsonRequest);

		}
	}
}
