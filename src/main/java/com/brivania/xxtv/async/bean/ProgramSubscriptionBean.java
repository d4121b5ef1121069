/*
 * ProgramSubscriptionBean is a LitePal-persistable subscription record holding a String id, a
 * name, int type and status codes, two long counters and a subscribed flag. On every process start
 * BaseApplication.resetData deletes the rows whose subscribed column matches 0, so only subscribed
 * rows survive a restart.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import org.litepal.crud.DataSupport;

public class ProgramSubscriptionBean extends DataSupport implements XiaotvBaseBean {

    private boolean rising;
    private String subscrId;
    private String name;
    private int type;
    private int status;
    /**
     * relatedProgramCount and subscribedNum are longs that this class stores without any bounds
     * check.
     */
    private long relatedProgramCount;
    private long subscribedNum;
    /**
     * The startup cleanup query compares this column by the name subscribed, so renaming the field
     * changes which rows it removes.
     */
    private boolean subscribed;
    
    public boolean isRising() {
        return rising;
    }
    public void setRising(boolean rising) {
        this.rising = rising;
    }
    public String getSubscrId() {
        return subscrId;
    }
    public void setSubscrId(String subscrId) {
        this.subscrId = subscrId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public long getRelatedProgramCount() {
        return relatedProgramCount;
    }
    public void setRelatedProgramCount(long relatedProgramCount) {
        this.relatedProgramCount = relatedProgramCount;
    }
    public long getSubscribedNum() {
        return subscribedNum;
    }
    public void setSubscribedNum(long subscribedNum) {
        this.subscribedNum = subscribedNum;
    }
    public boolean isSubscribed() {
        return subscribed;
    }
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
    
    
}
