/*
 * List of ProgramSubscriptionBean entries; being a XiaotvBaseBean lets it be an
 * XiaotvHttpAsyncTask result type.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import java.util.ArrayList;

/**
 * 订阅排行列表
 */
public class ProgramSubscriptionBeanList extends ArrayList<ProgramSubscriptionBean> implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
}
