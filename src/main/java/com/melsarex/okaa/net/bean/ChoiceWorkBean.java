/*
 * Holds one work entry tied to a channel: ids, a title, counts, release and privacy values as
 * text, several media URLs, and type and panoramaType. Each field has a plain getter and setter
 * with no checks or conversions. Counts and times are strings, so any arithmetic or date handling
 * must parse them first. mobileMediaUrl, black, duration and guideLanguage are typed Object and
 * need an instanceof check or cast before use.
 */
package com.melsarex.okaa.net.bean;

public class ChoiceWorkBean {
    private int channelId;
    private String channelName;
    private int workId;
    private String title;
    private String coverUrl;
    /**
     * admireCount and searchCount are text, for example "12", so comparing them as strings puts
     * "9" after "12".
     */
    private String admireCount;
    private String searchCount;
    /**
     * releaseTime keeps whatever string the source sent; no format is enforced here.
     */
    private String releaseTime;
    private String privacyStatus;
    private String mediaUrl;
    /**
     * Typed Object, so the value can be of any type the parser produced; check it with instanceof
     * before casting.
     */
    private Object mobileMediaUrl;
    private String thumbnailUrl;
    private String audioUrl;
    /**
     * type and panoramaType default to 0 when absent, and their meanings are not defined in this
     * class.
     */
    private int type;
    private int panoramaType;
    /**
     * black, duration and guideLanguage are also Object and follow the same check-before-cast
     * rule.
     */
    private Object black;
    private Object duration;
    private Object guideLanguage;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public Object getGuideLanguage() {
        return guideLanguage;
    }

    public void setGuideLanguage(Object guideLanguage) {
        this.guideLanguage = guideLanguage;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(String admireCount) {
        this.admireCount = admireCount;
    }

    public String getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(String searchCount) {
        this.searchCount = searchCount;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public Object getMobileMediaUrl() {
        return mobileMediaUrl;
    }

    public void setMobileMediaUrl(Object mobileMediaUrl) {
        this.mobileMediaUrl = mobileMediaUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPanoramaType() {
        return panoramaType;
    }

    public void setPanoramaType(int panoramaType) {
        this.panoramaType = panoramaType;
    }

    public Object getBlack() {
        return black;
    }

    public void setBlack(Object black) {
        this.black = black;
    }

    public Object getDuration() {
        return duration;
    }

    public void setDuration(Object duration) {
        this.duration = duration;
    }
}
