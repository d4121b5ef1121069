/*
 * ProgramBean holds one program's schedule entry and, because it extends DataSupport, can be
 * persisted by LitePal. BaseApplication.resetData deletes rows of this class whose playedClick is
 * 1 and whose startTime falls at or before a cutoff of now minus 864,000,000 ms (10 days). That
 * makes the names of those two columns, and startTime's unit of epoch milliseconds, part of a
 * query string elsewhere. toString prints only the ids, name, times, station and play URL.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import org.litepal.crud.DataSupport;

public class ProgramBean extends DataSupport implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
    private long programId;
    private int channelId;
    private String channelUrl;
    private long introId;
    private String tvIconUrl;
    private int isHot = 0; // 0: no, 1: yes
    private int isRecommend = 0; // 0: no, 1: yes
    private String programName;
    /**
     * Compared against System.currentTimeMillis minus ten days during startup cleanup, so it must
     * hold epoch milliseconds for that pruning to work.
     */
    private long startTime;
    private long endTime;
    private String tvStationName;
    private String playUrl;
    private int isTimer = 0; // 0: no timer, 1: has timer
    private int isPraised = 0; // 0: not praise, 1: has praised
    /**
     * Stays -1 unless the full constructor or setTimeChunk assigns another value.
     */
    private int timeChunk = -1;
    private boolean likeClicked;
    private boolean isExpand = false;
    private int likeCount = 0;
    private int contentType = 0;
    private boolean isPushNotified = false;
    /**
     * The startup cleanup matches this column against the string 1. Rows left at the default 0 are
     * never removed by it, however old they are.
     */
    private int playedClick = 0; // 0: 没有看过，这事默认值. 1: 看过

    public ProgramBean() {
    }

    /**
     * Fills eleven fields. programId, channelId, channelUrl, introId, playedClick and the like and
     * notification state keep their field defaults.
     */
    public ProgramBean(String tvIconUrl, int isHot, int isRecommend,
            String programName, long startTime, long endTime,
            String tvStationName, String playUrl, int isTimer, int isPraised,
            int timeChunk) {
        this.tvIconUrl = tvIconUrl;
        this.isHot = isHot;
        this.isRecommend = isRecommend;
        this.programName = programName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.tvStationName = tvStationName;
        this.playUrl = playUrl;
        this.isTimer = isTimer;
        this.isPraised = isPraised;
        this.timeChunk = timeChunk;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getPlayedClick() {
        return playedClick;
    }

    public void setPlayedClick(int playedClick) {
        this.playedClick = playedClick;
    }

    public boolean isPushNotified() {
        return isPushNotified;
    }

    public void setPushNotified(boolean isPushNotified) {
        this.isPushNotified = isPushNotified;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLikeClicked() {
        return likeClicked;
    }

    public void setLikeClicked(boolean likeClicked) {
        this.likeClicked = likeClicked;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public long getIntroId() {
        return introId;
    }

    public void setIntroId(long introId) {
        this.introId = introId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public String getTvIconUrl() {
        return tvIconUrl;
    }

    public void setTvIconUrl(String tvIconUrl) {
        this.tvIconUrl = tvIconUrl;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTvStationName() {
        return tvStationName;
    }

    public void setTvStationName(String tvStationName) {
        this.tvStationName = tvStationName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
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

    public int getTimeChunk() {
        return timeChunk;
    }

    public void setTimeChunk(int timeChunk) {
        this.timeChunk = timeChunk;
    }

    /**
     * Leaves out the flag and UI fields (isHot, isTimer, likeCount, playedClick and others), so
     * logs built from it do not show them.
     */
    @Override
    public String toString() {
        return "ProgramBean{" + "programId=" + programId + ", channelId="
                + channelId + ", channelUrl='" + channelUrl + '\''
                + ", introId=" + introId + ", programName='" + programName
                + '\'' + ", startTime=" + startTime + ", endTime=" + endTime
                + ", tvStationName='" + tvStationName + '\'' + ", playUrl='"
                + playUrl + '\'' + '}';
    }

}
