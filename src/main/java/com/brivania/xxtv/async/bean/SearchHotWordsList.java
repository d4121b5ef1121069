/*
 * List of SearchHotWordsBean entries, typed as XiaotvBaseBean so it can be a task result.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 热门搜索词列表
 */
public class SearchHotWordsList extends ArrayList<SearchHotWordsBean> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
}
