/*
 * Shows saved search-history words in a list, each row holding the word and a delete icon. The
 * list passed to the constructor is kept and changed in place by setData and by deletions, so the
 * caller's list changes too. Tapping delete removes the matching SearchHistroyBean rows from
 * storage through LitePal and then drops the entry from the list.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.async.bean.SearchHistroyBean;
import com.brivania.xxtv.utils.LogInfo;
import com.brivania.xxtv.utils.UIs;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchMainAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SearchHistroyBean> mMainWords;
	public SearchMainAdapter(Context context,ArrayList<SearchHistroyBean> words){
		mContext=context;
		mMainWords=words;
	}
	/**
	 * A null argument leaves the list as it is, while an empty list clears every row.
	 */
	public void setData(List<SearchHistroyBean> data){
		if(data!=null){
			mMainWords.clear();
			mMainWords.addAll(data);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return mMainWords.size();
	}

	@Override
	public Object getItem(int position) {
		return mMainWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = UIs.inflate(mContext, R.layout.search_main_item, null,false);
			holder.text = (TextView) convertView.findViewById(R.id.search_main_item);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.search_history_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LogInfo.log("histroyBean", "-----histroyBean---- position ="+position+"  "+mMainWords.get(position).getName());
		holder.text.setText(mMainWords.get(position).getName());
		// A new listener is set on each bind because row views are recycled; each listener
		// captures the position it was bound with.
		holder.deleteView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// deleteAll removes every stored row whose name equals this word, so duplicate
				// saved entries of the same word all go at once.
				int rowsAffected = DataSupport.deleteAll(SearchHistroyBean.class, "name = ? ", mMainWords.get(position).getName());
				// The entry leaves the list only if at least one stored row was deleted, so the
				// screen never drops a word that is still saved.
				if(rowsAffected>0){
					mMainWords.remove(position);
					notifyDataSetChanged();
				}
			}});
		return convertView;
	}
	final class ViewHolder {
		ImageView deleteView;
		TextView text;
	}
}
