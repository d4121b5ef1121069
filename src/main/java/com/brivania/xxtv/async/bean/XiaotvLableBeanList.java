/*
 * List of XiaotvLableBean entries, typed as XiaotvBaseBean so it can be a task result.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 个人标签列表
 */
public class XiaotvLableBeanList extends ArrayList<XiaotvLableBean> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
}
