/*
 * Shows one list that holds either recent search history or autocomplete suggestions, swapping
 * adapters on the same ListView, and hides itself when there is nothing to show. The caller sets
 * the search state with setStateType, so a row click is read from the matching adapter and passed
 * on as a name through OnSearchListItemClick. The clear-history row calls OnClearHistoryClick and
 * empties the shown history. Both callbacks are invoked without null checks, so they need to be
 * set before rows can be clicked.
 */
package com.brivania.xxtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.adapter.SearchMainAdapter;
import com.brivania.xxtv.adapter.SearchSuggestAdapter;
import com.brivania.xxtv.async.bean.SearchHistroyBean;
import com.brivania.xxtv.async.bean.SearchSuggestList;
import com.brivania.xxtv.async.bean.SearchSuggestMeta;
import com.brivania.xxtv.searchproxy.SearchDocProxy;
import com.brivania.xxtv.searchproxy.SearchDocProxy.SearchState;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout {

	private Context mContext;
	// 历史搜索记录部分
	public RelativeLayout searchHistoryLayout;
	public ListView searchListView;
	private SearchSuggestAdapter mSearchSuggestAdapter;
	private SearchMainAdapter mSearchMainAdapter;
	/**
	 * An empty list is given to the history adapter at construction and again after clearing, so a
	 * cleared history shows no rows.
	 */
	private ArrayList<SearchHistroyBean> list;
	/**
	 * Chooses which adapter a row click is read from. Clicks do nothing while this is null or any
	 * state other than AUTO_RELATION or HISTORY.
	 */
	private SearchDocProxy.SearchState searchType;
	private OnClearHistoryClick clearHistoryClick;
	private OnSearchListItemClick searchListItemClick;

	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		// The layout must be inflated into this view before initView, which finds its children by
		// id.
		inflate(mContext, R.layout.search_history_layout, this);
		initView();
		setBackgroundColor(getResources().getColor(R.color.white));
		list = new ArrayList<SearchHistroyBean>();
		mSearchMainAdapter = new SearchMainAdapter(mContext, list);
		mSearchSuggestAdapter = new SearchSuggestAdapter(mContext);
		searchListView.setOnItemClickListener(mSearchListViewListener);
	}

	/**
	 * 设置搜索状态类型
	 * @param type
	 */
	public void setStateType(SearchState type) {
		if (mSearchMainAdapter != null) {
			// mSearchMainAdapter is created in the constructor, so after construction every call
			// stores the type.
			this.searchType = type;
		}
	}

	private void initView() {
		searchHistoryLayout = (RelativeLayout) findViewById(R.id.search_history_clean_view);
		searchHistoryLayout.setOnClickListener(mClearHistoryListener);
		searchHistoryLayout.setVisibility(View.GONE);
		searchListView = (ListView) findViewById(R.id.search_history_list);
	}

	/**
	 * 显示历史搜索列表
	 * @param histroies
	 * @return void：返回类型
	 */
	public void showHistoryList(ArrayList<SearchHistroyBean> histroies) {
		if (isNullOrEmpty(histroies)) {
			this.setVisibility(View.GONE);
		} else {
			ArrayList<SearchHistroyBean> shown = null;
			// Only the first 10 entries are shown. With 15 histories, a new 10-element list holds
			// indices 0 to 9 and the argument is left unchanged. With 10 or fewer, the argument
			// itself is shown.
			if (histroies != null && histroies.size() > 10) {
				shown = new ArrayList<SearchHistroyBean>(10);
				for (int i = 0; i < 10; i++) {
					shown.add(histroies.get(i));
				}
			} else {
				shown = histroies;
			}
			this.setVisibility(View.VISIBLE);
			searchHistoryLayout.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.VISIBLE);
			// The history adapter is set again on each call because showSuggestList may have put
			// the suggestion adapter on this ListView.
			searchListView.setAdapter(mSearchMainAdapter);
			mSearchMainAdapter.setData(shown);
			// History rows have no border background, unlike the suggestion list.
			searchListView.setBackgroundDrawable(null);
		}
	}

	/**
	 * 显示自动联想提示列表
	 * @param suggest
	 * @return void：返回类型
	 */
	public void showSuggestList(SearchSuggestList suggest) {
		// The clear-history row belongs only to the history view, so it is hidden whenever
		// suggestions are shown.
		searchHistoryLayout.setVisibility(View.GONE);
		// SearchSuggestList is checked as a List, so a null or empty result hides the whole view.
		if (isNullOrEmpty(suggest)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			searchListView.removeAllViewsInLayout();
			searchListView.setAdapter(mSearchSuggestAdapter);
			mSearchSuggestAdapter.setData(suggest);
			searchListView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_top_foot_line));
		}
	}

	/**
	 * 设置清空历史记录的监听
	 * @param click
	 * @return void：返回类型
	 */
	public void setOnClearHistoryClick(OnClearHistoryClick click) {
		clearHistoryClick = click;
	}

	/**
	 * 设置子事件的监听
	 * @param onItemClick
	 * @return void：返回类型
	 */
	public void setOnSearchItemClick(OnSearchListItemClick onItemClick) {
		this.searchListItemClick = onItemClick;
	}

	private View.OnClickListener mClearHistoryListener = new View.OnClickListener() {
		// 清空历史记录
		@Override
		public void onClick(View v) {
			// The callback runs first. Then the view hides and the history adapter gets the
			// emptied list.
			clearHistoryClick.clear();
			SearchView.this.setVisibility(View.GONE);
			list.clear();
			mSearchMainAdapter.setData(list);
		}
	};

	private AdapterView.OnItemClickListener mSearchListViewListener = new AdapterView.OnItemClickListener() {

		// 点击搜索的历史记录或联想提示列表
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is looked up in the adapter named by the state, so the state has to
			// match the adapter last set by showHistoryList or showSuggestList.
			if (searchType == SearchState.AUTO_RELATION) {
				SearchSuggestMeta meta = (SearchSuggestMeta) mSearchSuggestAdapter
						.getItem(position);
				SearchView.this.searchListItemClick.onItemClick(meta.getName());
			} else if (searchType == SearchState.HISTORY) {
				String item = ((SearchHistroyBean) mSearchMainAdapter.getItem(position ) ).getName();
				SearchView.this.searchListItemClick.onItemClick(item);
			}
		}
	};

	public interface OnClearHistoryClick {
		/**
		 * 点击清空历史记录
		 */
		public void clear();
	}

	public interface OnSearchListItemClick {
		/**
		 * 点击列表项
		 * @param name
		 */
		public void onItemClick(String name);
	}

	private boolean isNullOrEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}
}
