/*
 * List of SearchRankMetaData entries, typed as XiaotvBaseBean so it can be a task result.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 搜索结果列表
 */
public class SearchRankMetaList extends ArrayList<SearchRankMetaData> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
}
