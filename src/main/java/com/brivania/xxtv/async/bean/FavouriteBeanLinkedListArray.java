/*
 * List of day groups, each a FavouriteBeanList; being a XiaotvBaseBean lets it be an
 * XiaotvHttpAsyncTask result type.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 标签下按日期分组的节目
 */
public class FavouriteBeanLinkedListArray extends ArrayList<FavouriteBeanList> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
}
