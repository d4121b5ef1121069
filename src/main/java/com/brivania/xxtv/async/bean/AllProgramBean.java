/*
 * AllProgramBean holds one program entry and, because it extends DataSupport, can be persisted by
 * LitePal. Its fields match ProgramBean's one for one. Integer flags use 0 for no and 1 for yes.
 * likeClicked, isExpand, likeCount, contentType and isPushNotified sit alongside the schedule data
 * (program, channel, start and end times, play URL). toString prints every field, under the label
 * ProgramBean, so log lines from the two classes start alike.
 */
package com.brivania.xxtv.async.bean;

import com.brivania.xxtv.bean.XiaotvBaseBean;

import org.litepal.crud.DataSupport;

public class AllProgramBean extends DataSupport implements XiaotvBaseBean {

    private static final long serialVersionUID = 1L;
    /**
     * Numeric id, unlike the String ids used by FavouriteBean and SearchRankMetaData.
     */
    private long programId;
    private int channelId;
    private String channelUrl;
    private long introId;
    private String tvIconUrl;
    private int isHot = 0; // 0: no, 1: yes
    private int isRecommend = 0; // 0: no, 1: yes
    private String programName;
    /**
     * startTime and endTime are long values; the full constructor and the setters store them
     * without checking that start comes before end.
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
    /**
     * A primitive boolean, so false until set.
     */
    private boolean likeClicked;
    private boolean isExpand = false;
    private int likeCount = 0;
    /**
     * Defaults to 0. No value meanings are defined in this class.
     */
    private int contentType = 0;
    private boolean isPushNotified = false;
    private int playedClick = 0; // 0: 没有看过，这事默认值. 1: 看过

    public AllProgramBean() {
    }

    /**
     * Fills eleven fields. programId, channelId, channelUrl, introId, likeClicked, isExpand,
     * likeCount, contentType, isPushNotified and playedClick keep their field defaults.
     */
    public AllProgramBean(String tvIconUrl, int isHot, int isRecommend,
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
     * Builds a single line from every field, quoting the String values, for logging.
     */
    @Override
    public String toString() {
        return "ProgramBean{" + "programId=" + programId + ", channelId="
                + channelId + ", channelUrl='" + channelUrl + '\''
                + ", introId=" + introId + ", tvIconUrl='" + tvIconUrl + '\''
                + ", isHot=" + isHot + ", isRecommend=" + isRecommend
                + ", programName='" + programName + '\'' + ", startTime="
                + startTime + ", endTime=" + endTime + ", tvStationName='"
                + tvStationName + '\'' + ", playUrl='" + playUrl + '\''
                + ", isTimer=" + isTimer + ", isPraised=" + isPraised
                + ", timeChunk=" + timeChunk + ", likeClicked=" + likeClicked
                + ", isExpand=" + isExpand + ", likeCount=" + likeCount
                + ", isPushNotified=" + isPushNotified + ", playedClick="
                + playedClick + '}';
    }


}
