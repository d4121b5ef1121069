/*
 * Shows search suggestions as a list of names, one search_suggest_item row per suggestion, and
 * recycles rows through ViewHolder.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.async.bean.SearchSuggestList;
import com.brivania.xxtv.async.bean.SearchSuggestMeta;
import com.brivania.xxtv.utils.UIs;

public class SearchSuggestAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * The adapter's own list, into which incoming data is copied, so later adds or removals in the
	 * caller's list do not reach the adapter until setData runs again.
	 */
	private SearchSuggestList mSearchSuggest;
	
	public SearchSuggestAdapter(Context context){
		mContext = context;
		mSearchSuggest = new SearchSuggestList();
	}
	
	public void setData(SearchSuggestList searchSuggest){
		// A null argument is ignored; an empty list clears the suggestions.
		if(null != searchSuggest){
			mSearchSuggest.clear();
			mSearchSuggest.addAll(searchSuggest);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return mSearchSuggest.size();
	}

	@Override
	public Object getItem(int pos) {
		return mSearchSuggest.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = UIs.inflate(mContext,R.layout.search_suggest_item,null,false);
            holder.text = (TextView)convertView.findViewById(R.id.textv_search_suggest_item);
            convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		SearchSuggestMeta data = mSearchSuggest.get(pos);
        // A null entry leaves the text the recycled row showed before.
        if(null != data){
        	holder.text.setText(data.getName());
        }
        return convertView;
	}
	
	final class ViewHolder{
		TextView text;
	}

}
