/*
 * Owns one instance of each search doc, all built with the same context and observer, and picks
 * one by SearchState. getDoc also records the requested state, so after a callback the shared
 * observer can ask getState which doc it came from.
 */
package com.brivania.xxtv.searchproxy;

import android.content.Context;

public class SearchDocProxy {
	
	private SearchHotDoc hotDoc;
	private SearchAutoDoc autoDoc;
	private SearchHistoryDoc historyDoc;
	private SearchResultDoc resultDoc;
	
	/**当前doc状态
	 */
	private SearchState state;
	/**SearchDoc状态
	 */
	public enum SearchState{
		HOT(0),HISTORY(1),AUTO_RELATION(2),RESULT(3);
		private SearchState(int state){
			this.state=state;
		}
		private int state;
		public int getState(){
			return state;
		}
	}
	public SearchDoc getDoc(SearchState state){
		SearchDoc doc=null;
		// State is stored before the switch. A null argument is stored too, and then the switch
		// throws NullPointerException.
		setState(state);
		switch (state) {
		case HOT:
			doc=hotDoc;
			break;
		case AUTO_RELATION:
			doc=autoDoc;
			break;
		case HISTORY:
			doc=historyDoc;
			break;
        case RESULT:
        	doc=resultDoc;
			break;
		default:
			break;
		}
		return doc;
	}
	
	public SearchDocProxy(Context context,SearchDoc.onDataChangeObserver observer){
		hotDoc=new SearchHotDoc(context,observer,this);
		autoDoc=new SearchAutoDoc(context,observer);
		historyDoc=new SearchHistoryDoc(context,observer);
		resultDoc=new SearchResultDoc(context, observer);
	}
	public SearchState getState() {
		return state;
	}
	public void setState(SearchState state) {
		this.state = state;
	}
}
