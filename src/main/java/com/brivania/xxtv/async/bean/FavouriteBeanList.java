/*
 * One day's FavouriteBean items plus the date heading, usable as a XiaotvBaseBean result.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 一天的节目：titleName是日期标题，max是服务器给出的节目数
 */
public class FavouriteBeanList extends ArrayList<FavouriteBean> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
    /**
     * Kept apart from size(), so it can differ from the number of items this list actually holds.
     */
    private int max;
    private String titleName;

    public void setMax(int max) {
        this.max = max;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
