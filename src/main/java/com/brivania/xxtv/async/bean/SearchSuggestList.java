/*
 * List of SearchSuggestMeta entries, typed as XiaotvBaseBean so it can be a task result.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 搜索联想词列表
 */
public class SearchSuggestList extends ArrayList<SearchSuggestMeta> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
}
