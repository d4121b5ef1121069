/*
 * Loads saved search-history rows from the LitePal database on the calling thread and always
 * reports success, even when there are no rows.
 */
package com.brivania.xxtv.searchproxy;

import android.content.Context;

import com.brivania.xxtv.async.bean.SearchHistroyBean;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class SearchHistoryDoc extends SearchDoc{
	
	private ArrayList<SearchHistroyBean> historyWordsList;

	public SearchHistoryDoc(Context context, onDataChangeObserver observer) {
		super(context, observer);
	}

	@Override
	public void requestTask(Object key) {
		// The first call keeps the list that findAll returns. Later calls refill it in place, so
		// earlier getResult references see the new rows.
		if(historyWordsList==null){
			historyWordsList=(ArrayList<SearchHistroyBean>) DataSupport.findAll(SearchHistroyBean.class);
		}else{
			historyWordsList.clear();
			historyWordsList.addAll(DataSupport.findAll(SearchHistroyBean.class));
		}
		observer.success();
	}

	@Override
	public void cancelTask(boolean cancel) {
		
	}

	@Override
	public ArrayList<SearchHistroyBean> getResult() {
		return historyWordsList;
	}
	
	/**
	 * Deletes the rows only; the cached list and the observer are untouched until requestTask runs
	 * again.
	 */
	public void clearHistory(){
		 DataSupport.deleteAll(SearchHistroyBean.class);
	}
}
