/*
 * Runs the search screen: a text field, a hot-word panel, a history and suggestion dropdown, and a
 * result list, all fed by a SearchDocProxy that holds one doc per SearchState. Each doc request
 * reports back through the single docObserver, whose success branch switches on the state the
 * proxy reports at that moment to show hot words, history, suggestions or results. When text is
 * filled in by code, the isSetText flag stops the text watcher from requesting suggestions, and
 * every observer callback clears it again. A search stores the keyword as history in LitePal,
 * replacing any row with the same name, then hides the dropdown and requests the RESULT doc.
 */
package cn.com.eltazo.iyueping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brivania.xxtv.adapter.SearchResultAdapter;
import com.brivania.xxtv.adapter.SearchResultAdapter.ViewHolder;
import com.brivania.xxtv.adapter.XiaoTvBaseAdapter;
import com.brivania.xxtv.async.bean.SearchHistroyBean;
import com.brivania.xxtv.async.bean.SearchHotWordsBean;
import com.brivania.xxtv.async.bean.SearchHotWordsList;
import com.brivania.xxtv.async.bean.SearchRankMetaList;
import com.brivania.xxtv.async.bean.SearchSuggestList;
import com.brivania.xxtv.searchproxy.SearchDoc;
import com.brivania.xxtv.searchproxy.SearchDocProxy;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.views.ExpandCollapseAnimation;
import com.brivania.xxtv.views.PublicLoadLayout.RefreshData;
import com.brivania.xxtv.views.SearchView;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * Also serves as the click listener for the back button, the change-batch link, the submit button
 * and the delete button; onClick tells them apart by view id.
 */
public class SearchMainActivity extends BaseActivity implements OnClickListener {

	private AutoCompleteTextView mSearchTextView;
	private TextView mSearchSubmitButton;
	private TextView title;
	private Button btnLeft;
	private ImageView searchIndicatorImagev;
	private ImageView searchDeleteButton;
	private SearchView mSearchAutoView;
	private RelativeLayout search_root;
	private SearchDocProxy mDocProxy;
	private String mKeyWord;
	private FrameLayout mSearchDialogView;
	private LinearLayout mSearchHotTitleLayout;
	private SearchHotTitleAdapter mSearchHotTitleAdapter;
	private View searchHotView;
	private TextView searchHotChange; // 换一批
	private SearchRankMetaList mSearchResultList;
	private SearchHotWordsList mSearchHotWordsList;
	private LinearLayout searchResultLayout;
	private TextView searchResultCount;
	private ListView searchResultList;
	private SearchResultAdapter mSearchResultAdapter;
	
	/**
	 * True from a call to setText(true, ...) until the next observer callback; while it is true,
	 * afterTextChanged sends no suggestion request for the text that code just wrote.
	 */
	private boolean isSetText = false;

	public static void launch(Context context) {// 跳转至搜索页的方法
		Intent intent = new Intent(context, SearchMainActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the proxy and observer must exist before any request, initView creates
		// mRootView and finds the title and back button, initData needs both mRootView and the
		// proxy, and bindEvent uses views found in initEditView.
		initDoc();
		initView();
		initData();
		bindEvent();
	}

	@Override
	protected void onResume() {
		// Resets the proxy to HOT every time the screen comes back to the front.
		if (mDocProxy != null) {
			// 始终加载热搜.
			mDocProxy.setState(SearchDocProxy.SearchState.HOT);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		// Wires the retry callback first, then asks for hot words; the answer arrives in
		// docObserver.success under the HOT case.
		mRootView.setmRefreshData(mRefreshData);
		mDocProxy.getDoc(SearchDocProxy.SearchState.HOT).requestTask(null);
	}

	private void initDoc() {
		mDocProxy = new SearchDocProxy(this, docObserver);
		mDocProxy.setState(SearchDocProxy.SearchState.HOT);
	}

	/**
	 * Retry callback: if a non-empty hot-word list is already cached, it is redrawn without a new
	 * request; otherwise the HOT doc is requested again.
	 */
	private RefreshData mRefreshData = new RefreshData() {

		@Override
		public void refreshData() {

			if (mSearchHotWordsList != null && !mSearchHotWordsList.isEmpty()) {
				mSearchHotTitleAdapter.setList(mSearchHotWordsList);
				showSearchHotRank();
			} else {
				mDocProxy.getDoc(SearchDocProxy.SearchState.HOT).requestTask(
						null);
			}
		}
	};
	/**
	 * The expandable view's tag holds the visibility the row is meant to have, as an Integer, not
	 * the view's actual visibility. GONE means expand (type 0) and flips the tag to VISIBLE;
	 * anything else means collapse (type 1) and flips it to GONE. Rows without an expandable view
	 * ignore the click.
	 */
	private OnItemClickListener searchResultListItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ViewHolder viewHodler = (ViewHolder) view.getTag();
			if (viewHodler.expandable != null) {
				int visibility = (Integer) viewHodler.expandable.getTag();
				mSearchResultAdapter.setOnClickPosition(position);
				int type;
				if (visibility == View.GONE) {
					type = 0; // 展开
					viewHodler.expandable.setTag(View.VISIBLE);
				} else {
					type = 1; // 收起
					viewHodler.expandable.setTag(View.GONE);
				}
				animateView(viewHodler.expandable, type, position);
			}
		}
	};

	// 初始化触摸空白区域事件
	private void initTouchEvent() {
		// Returning false leaves the touch unconsumed, so the touched view still handles it after
		// the dropdown and keyboard are hidden.
		OnTouchListener touchBlank = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mSearchAutoView.setVisibility(View.GONE);
				UIs.hideSoftkeyboard(SearchMainActivity.this);
				return false;
			}
		};
		search_root.setOnTouchListener(touchBlank);
		// The panel takes the touches that its rows leave, so its blank part does the same.
		mSearchDialogView.setOnTouchListener(touchBlank);
	}

	private void initView() {

		setContentView(R.layout.search_main_layout);
		searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
		searchResultCount = (TextView) findViewById(R.id.search_result_count);
		searchResultList = (ListView) findViewById(R.id.search_result_list);

		// mSearchResultList is still null here; real data is passed in later through setDataList
		// in the RESULT branch of docObserver.
		mSearchResultAdapter = new SearchResultAdapter(this, mSearchResultList);
		searchResultList.setAdapter(mSearchResultAdapter);
		searchResultList.setOnItemClickListener(searchResultListItemClickListener);

		search_root = (RelativeLayout) findViewById(R.id.search_root);
		mSearchDialogView = (FrameLayout) findViewById(R.id.search_history_suggest_view);
		// search_root and the panel have to be found before the touch listener is attached to them.
		initTouchEvent();

		mRootView = UIs.createPage(this, R.layout.search_main_content);
		mRootView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mRootView.setErrorBackgroundColor(getResources().getColor(
				R.color.xiaotv_color_fff6f6f6));

		// The hot-word container and the change-batch link are looked up inside mRootView's
		// content, not in the activity layout.
		mSearchHotTitleLayout = (LinearLayout) mRootView.findViewById(R.id.listv_search_inner);
		searchHotView = mRootView.findViewById(R.id.search_hot_layout_view);
		searchHotChange = (TextView) mRootView.findViewById(R.id.search_hot_change);
		searchHotChange.setOnClickListener(this);

		// The dropdown is added to the same FrameLayout after mRootView, so a FrameLayout draws it
		// on top of the hot-word page, pinned to the top.
		mSearchAutoView = new SearchView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		params.setMargins(0, 0, 0, 0);
		mSearchAutoView.setLayoutParams(params);
		mSearchAutoView.setVisibility(View.GONE);
		mSearchAutoView.getMeasuredHeight();

		mSearchDialogView.addView(mRootView);
		mSearchDialogView.addView(mSearchAutoView);
		mSearchHotTitleAdapter = new SearchHotTitleAdapter(this);

		mSearchAutoView.setOnClearHistoryClick(onClearHistoryClick);
		mSearchAutoView.setOnSearchItemClick(onSearchListItemClick);

		initEditView();
	}

	/**
	 * Fills the field with isSetText set to true, so the watcher makes no suggestion request for
	 * the picked item, then searches for it.
	 */
	private SearchView.OnSearchListItemClick onSearchListItemClick = new SearchView.OnSearchListItemClick() {
		@Override
		public void onItemClick(String item) {
			SearchMainActivity.this.setText(true, item);
			doSearch(item);
		}
	};

	private SearchView.OnClearHistoryClick onClearHistoryClick = new SearchView.OnClearHistoryClick() {
		@Override
		public void clear() {
			// Deletes every SearchHistroyBean row, which removes all keywords saved by doSearch.
			DataSupport.deleteAll(SearchHistroyBean.class);
		}
	};

	private SearchDoc.onDataChangeObserver docObserver = new SearchDoc.onDataChangeObserver() {

		@Override
		public void success() {
			isSetText = false;
			// The branch follows the proxy's current state, not the doc that finished.
			switch (mDocProxy.getState()) {
			case HOT:
				mRootView.finish();
				mSearchDialogView.setVisibility(View.VISIBLE);
				mSearchHotWordsList = (SearchHotWordsList) mDocProxy
						.getDoc(SearchDocProxy.SearchState.HOT).getResult();
				mSearchHotTitleAdapter.setList(mSearchHotWordsList);
				showSearchHotRank();
				break;
			case HISTORY:
				mRootView.finish();
				mSearchDialogView.setVisibility(View.VISIBLE);
				mSearchAutoView
						.showHistoryList((ArrayList) mDocProxy
								.getDoc(SearchDocProxy.SearchState.HISTORY)
								.getResult());
				break;
			case AUTO_RELATION:
				mRootView.finish();
				mSearchDialogView.setVisibility(View.VISIBLE);
				mSearchAutoView.showSuggestList((SearchSuggestList) mDocProxy
						.getDoc(SearchDocProxy.SearchState.AUTO_RELATION)
						.getResult());
				break;
			case RESULT:
				// Hides the hot-word panel and dropdown first. A null or empty result also hides
				// the result layout and its count, and mRootView.finish is not called. For 12
				// results the count reads 共搜到12个相关节目, with the number and 个 in red.
				mSearchDialogView.setVisibility(View.GONE);
				mSearchResultList = (SearchRankMetaList) mDocProxy
						.getDoc(SearchDocProxy.SearchState.RESULT).getResult();
				if (mSearchResultList != null && mSearchResultList.size() > 0) {
					mRootView.finish();
					searchResultLayout.setVisibility(View.VISIBLE);
					searchResultCount.setVisibility(View.VISIBLE);
					searchResultCount.setText(Html
									.fromHtml("共搜到<font color='#ff0000'>"
											+ (mSearchResultList.size() )
											+ "个</font>相关节目"));

					mSearchResultAdapter.setDataList(mSearchResultList);

				} else {
					searchResultLayout.setVisibility(View.GONE);
					searchResultCount.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			// Tells the dropdown the current state after every successful load.
			mSearchAutoView.setStateType(mDocProxy.getState());
		}

		@Override
		public void load() {
			isSetText = false;
			mRootView.loading(true);
		}

		@Override
		public void error() {
			isSetText = false;
			mRootView.netError(false);
		}

		@Override
		public void dataNull() {
			isSetText = false;
			mRootView.noDataError(false);
		}
	};

	/**
	 * Marks at most one row as expanded: with 5 results, position 2 and type 0, rows 0, 1, 3 and 4
	 * get false and row 2 gets true; with type 1 all five get false. The adapter is then
	 * refreshed, and the clicked view plays a 300 ms expand or collapse animation.
	 */
	private void animateView(final View target, final int type, int position) {
		Animation anim = new ExpandCollapseAnimation(target, type);
		anim.setDuration(300);
		// Needs mSearchResultList to be non-null, which holds once a RESULT success has filled the
		// list that the clicked row came from.
		int size = mSearchResultList.size();
		for (int i = 0; i < size; i++) {
			boolean isExpand = false;
			if (i == position) {
				if (type == 0) {
					isExpand = true;
				} else {
					isExpand = false;
				}
			}
			mSearchResultList.get(i).setExpand(isExpand);
		}

		mSearchResultAdapter.notifyDataSetChanged();
		target.startAnimation(anim);
	}

	private void initEditView() {
		title = (TextView) findViewById(R.id.title);
		mSearchTextView = (AutoCompleteTextView) findViewById(R.id.search_textview);
		searchIndicatorImagev = (ImageView)findViewById(R.id.search_edit_indicator);
		searchDeleteButton = (ImageView) findViewById(R.id.search_edit_delete_button);
		mSearchSubmitButton = (TextView) findViewById(R.id.search_submit_button);
		btnLeft = (Button) this.findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		mSearchSubmitButton.setOnClickListener(this);
		searchDeleteButton.setOnClickListener(this);

		mSearchTextView.addTextChangedListener(textWatcher);

		// 未输入字符时点击事件
		mSearchTextView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchIndicatorImagev.setVisibility(View.GONE);
				String text = mSearchTextView.getText().toString().trim();
				if (text == null || text.equals("")) {
					mDocProxy.getDoc(SearchDocProxy.SearchState.HISTORY)
							.requestTask(null);
					oldWord = null;
				}
				return false;
			}
		});

		mSearchTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean isgetFocus) {
				// On focus gain the hint is stored in the view's tag and blanked; on focus loss it
				// is put back from the tag, so a gain has to come first.
				EditText editText = (EditText) view;
				if (!isgetFocus) {
					// 失去焦点
					editText.setHint(editText.getTag().toString());
				} else {
					// 获取焦点
					String hit = editText.getHint().toString();
					editText.setTag(hit);
					editText.setHint("");
				}
			}
		});

		mSearchTextView.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				//如果点击了搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//执行搜索动作
					doSearch(v.getText().toString());
				}
				// Returning false lets the editor's default handling of the action go on after the
				// search starts.
				return false;
			}
		});
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// For non-empty text whose trimmed form is new, any pending suggestion request is
			// cancelled before a new one starts. Typing a after nothing requests a, typing b then
			// requests ab, and a trailing space trims back to ab, which equals oldWord, so nothing
			// is sent. Empty text hides the delete button and requests history.
			if (s != null && s.length() > 0) {
				String word = s.toString().trim();
				if (word.length() > 0 && !isSetText) {
					LogInfo.log("haitian", "----------afterTextChanged-------------");
					if (!word.equals(oldWord)) {
						oldWord = word;
						mDocProxy.getDoc(
								SearchDocProxy.SearchState.AUTO_RELATION)
								.cancelTask(false);
						mDocProxy.getDoc(
								SearchDocProxy.SearchState.AUTO_RELATION)
								.requestTask(word);
					}
				}
				searchDeleteButton.setVisibility(View.VISIBLE);
			} else {
				searchDeleteButton.setVisibility(View.GONE);
				mDocProxy
						.getDoc(SearchDocProxy.SearchState.HISTORY)
						.requestTask(null);
			}
		}
	};
	
	/**
	 * Last trimmed word sent for suggestions; it keeps repeated edits that give the same word from
	 * sending another request.
	 */
	private String oldWord;

	private void doSearch(String keyword) {
		
		// The emptiness check uses the untrimmed keyword, so a keyword of only spaces skips the
		// history save but still requests results.
		if (TextUtils.isEmpty(keyword)) {
			UIs.showToast(R.string.search_key_is_null);
		} else {
			mKeyWord = keyword;
			if (!TextUtils.isEmpty(mKeyWord.trim())) {
				
				SearchHistroyBean mHistroyBean = new SearchHistroyBean();
				mHistroyBean.setName(mKeyWord);
				mHistroyBean.setTimeStamp(System.currentTimeMillis());
				
				// Any row with the same name is deleted before the save, so each keyword is stored
				// once, with its latest timestamp.
				int count = DataSupport.where("name = ?", mKeyWord).count(SearchHistroyBean.class);
				
				if (count > 0) {
					DataSupport.deleteAll(SearchHistroyBean.class, "name = ?", mKeyWord);
				}
				
				mHistroyBean.save();
			}
			mSearchAutoView.setVisibility(View.GONE);
			mDocProxy.getDoc(SearchDocProxy.SearchState.RESULT).requestTask(mKeyWord);
			UIs.hideSoftkeyboard(this);
		}
	}

	private void bindEvent() {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setBackgroundResource(R.drawable.icon_return);
		btnLeft.setOnClickListener(this);
		title.setText(getResources().getText(R.string.title_search));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			UIs.hideSoftkeyboard(this);
			finish();
			break;
		case R.id.search_hot_change:
			mDocProxy.getDoc(SearchDocProxy.SearchState.HOT).requestTask(null);
			break;
		case R.id.search_submit_button:
			String keyword = mSearchTextView.getText().toString();
			doSearch(keyword);
			break;
		case R.id.search_edit_delete_button:
			// Requests history, then clears the field with isSetText false. Clearing the field
			// also runs the watcher's empty branch, which hides the delete button and requests
			// history again.
			mDocProxy.getDoc(SearchDocProxy.SearchState.HISTORY).requestTask(null);
			mKeyWord = "";
			setText(false, mKeyWord);
			mSearchTextView.requestFocus();
			break;
		default:
			break;
		}
	}
	
	private void setText(boolean flag, String msg) {
		// The flag must be set before setText, because TextView.setText calls the TextWatcher
		// synchronously and afterTextChanged reads isSetText during that call.
		this.isSetText = flag;
		mSearchTextView.setText(msg);
	}

	/**
	 * 搜索热词布局实现换一批效果
	 *
	 */
	private void showSearchHotRank() {
		// Lays hot words out in rows as wide as the screen by adding up each word's width. On a
		// 720 px screen, words of 300, 300 and 200 px give 300 and 600, which fit in row one; the
		// third brings the total to 800, which is over 720, so row one is added, a new row starts
		// with length 200 and holds the third word, and that row is added because it is the last
		// word. With no words, no row is added.
		searchHotView.setVisibility(View.VISIBLE);

		// Clears the rows of the previous batch before building the new one.
		if (mSearchHotTitleLayout.getChildCount() > 0) {
			mSearchHotTitleLayout.removeAllViewsInLayout();
		}

		LinearLayout hotTitleLayout;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int see_w = dm.widthPixels;
		int length = 0;

		int top_margin = UIs.zoomWidth(10);
		int item_margin = UIs.zoomWidth(5);
		int item_length_offset = UIs.zoomWidth(6);

		hotTitleLayout = (LinearLayout) UIs.inflate(this, R.layout.search_hot_layout,
				null, false);
		int dataCount = mSearchHotTitleAdapter.getCount();
		for (int i = 0; i < dataCount; i++) {
			TextView tv = (TextView) UIs.inflate(this, R.layout.home_bottom_search_words_item, null);
			if (tv != null) {
				SearchHotWordsBean rankMetaData = (SearchHotWordsBean) mSearchHotTitleAdapter.getItem(i);
				tv.setText(rankMetaData.getName());

				TextPaint paint = tv.getPaint();
				// A word's width is its measured text width plus the fixed offset plus the margins
				// on both sides, matching the margins set on its layout params below.
				int len = (int) paint.measureText(rankMetaData.getName())
						+ item_length_offset + item_margin * 2;
				length += len;
				tv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						UIs.hideSoftkeyboard(SearchMainActivity.this);
						String itemName = ((TextView) v).getText().toString();
						SearchMainActivity.this.setText(true, itemName);
						doSearch(itemName);
					}
				});
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(item_margin, 0, item_margin, 0);
				tv.setLayoutParams(lp);
				if (length > see_w) {
					searchHotTitleLayoutAddView(hotTitleLayout, top_margin);
					length = len;
					hotTitleLayout = (LinearLayout) UIs.inflate(this,
							R.layout.search_hot_layout, null, false);
					hotTitleLayout.addView(tv);
					if (i + 1 >= dataCount) {
						searchHotTitleLayoutAddView(hotTitleLayout, top_margin);
						break;
					}
				} else {
					hotTitleLayout.addView(tv);
					if (i + 1 >= dataCount) {
						searchHotTitleLayoutAddView(hotTitleLayout, top_margin);
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds one finished row at full width, spaced from the row above by topMargin.
	 */
	private void searchHotTitleLayoutAddView(LinearLayout hotTitleLayout,
			int topMargin) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = topMargin;
		hotTitleLayout.setLayoutParams(params);
		mSearchHotTitleLayout.addView(hotTitleLayout);
	}

	/**
	 * Acts as the store for hot words: showSearchHotRank reads its count and items and builds the
	 * word views itself. getView only inflates a word item, or reuses convertView, and sets no
	 * text on it.
	 */
	private class SearchHotTitleAdapter extends XiaoTvBaseAdapter {
		private Context mContext;

		public SearchHotTitleAdapter(Context context) {
			super(context);
			this.mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (convertView == null) {
				view = UIs.inflate(mContext,
						R.layout.home_bottom_search_words_item, parent, false);
			} else {
				view = convertView;
			}
			return view;
		}
	}
}
