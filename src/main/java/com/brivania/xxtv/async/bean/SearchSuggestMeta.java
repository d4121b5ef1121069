package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

/**
 * 搜索联想词
 */
public class SearchSuggestMeta implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private long relatedProgramCount;
    private long subscribedNum;
    private int status;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelatedProgramCount(long relatedProgramCount) {
        this.relatedProgramCount = relatedProgramCount;
    }

    public void setSubscribedNum(long subscribedNum) {
        this.subscribedNum = subscribedNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
