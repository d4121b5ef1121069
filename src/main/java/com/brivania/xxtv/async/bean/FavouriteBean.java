/*
 * FavouriteBean is a LitePal-persistable record for a favourited program. Unlike ProgramBean, it
 * stores its ids (favourite, channel, intro) as Strings. Times are kept as showTime and endTime
 * longs, and hot and recommand are plain ints. likeCount and isLikeClicked carry the like state
 * alongside the stored data.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import org.litepal.crud.DataSupport;

public class FavouriteBean extends DataSupport implements XiaotvBaseBean {

    /**
     * A String id with no default, so it is null until set.
     */
    private String favouriteId;
    private String channelId;
    private String channelName;
    private String channelUrl;
    private String programName;
    private String showUrl;
    /**
     * Named showTime here where ProgramBean uses startTime; code mapping one bean to the other has
     * to pair these names by hand.
     */
    private long showTime;
    private long endTime;
    private String introId;
    private int hot;
    /**
     * The spelling recommand is used as is in the getter and setter names.
     */
    private int recommand;
    
    /**
     * likeCount starts at 0 and isLikeClicked at false.
     */
    private int likeCount;
    private boolean isLikeClicked = false;

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIntroId() {
        return introId;
    }

    public void setIntroId(String introId) {
        this.introId = introId;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getRecommand() {
        return recommand;
    }

    public void setRecommand(int recommand) {
        this.recommand = recommand;
    }
    
    public boolean isLikeClicked() {
        return isLikeClicked;
    }

    public void setLikeClicked(boolean isLikeClicked) {
        this.isLikeClicked = isLikeClicked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

}
