/*
 * SearchRankMetaData is a plain bean for one search-ranking entry. It does not extend DataSupport,
 * so it is not a LitePal record. It combines FavouriteBean's String ids, showTime and endTime, hot
 * and recommand with an icon URL. It also carries ProgramBean's int timer and praise flags (0 for
 * no, 1 for yes) and the expand and push-notified booleans, all false or 0 until set.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

public class SearchRankMetaData implements XiaotvBaseBean {

    /**
     * A String id, null until set.
     */
    private String id;
    private String channelId;
    private String channelName;
    private String channelUrl;
    private String programName;
    private String showUrl;
    private long showTime;
    private long endTime;
    private String introId;
    private int hot;
    private int recommand;
    /**
     * Has no counterpart in FavouriteBean.
     */
    private String iconUrl;
    
    private int likeCount;
    private boolean isLikeClicked = false;
    /**
     * The getter is isExpand(), matching ProgramBean, so code can treat both the same way when
     * toggling.
     */
    private boolean isExpand = false;
    private int isTimer = 0; // 0: no timer, 1: has timer
    private int isPraised = 0; // 0: not praise, 1: has praised
    /**
     * Only changes through setPushNotified; nothing in this class sets it.
     */
    private boolean isPushNotified = false;
    
    public boolean isPushNotified() {
        return isPushNotified;
    }

    public void setPushNotified(boolean isPushNotified) {
        this.isPushNotified = isPushNotified;
    }

    public int getIsTimer() {
        return isTimer;
    }

    public void setIsTimer(int isTimer) {
        this.isTimer = isTimer;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
