package com.melsarex.okaa.net.bean;

/**
 * One message record; the slave id is the acting commenter and the master id is the user who owns
 * the message.
 */
public class OperationRecordVosBean {
	
	private int userSlaveId;//评论人id
	private String mediaUrl;//图片
	private String nickName;//昵称
	private String headUrl;//头像
	private String mediaType;//图片类型
	private int userMasterId;//消息拥有人id
	private String content;//评论内容
	private int workId;//作品id
	private String audioUrl;//音频地址
	/**
	 * Stored as text, so any value is kept as given.
	 */
	private String panoramaType;//全景
	private String messageType;//类型
	private String createTime;//创建时间
	private int id;//消息id
	private String thumbnailUrl;//缩略图
	private String mobileMediaUrl;//中图
	
	/**
	 * Explicit no-argument constructor that only calls super; instances are filled by the setters.
	 */
	public OperationRecordVosBean() {
		super();
	}

	public void setUserSlaveId(int userSlaveId) {
		this.userSlaveId = userSlaveId;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setUserMasterId(int userMasterId) {
		this.userMasterId = userMasterId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setPanoramaType(String panoramaType) {
		this.panoramaType = panoramaType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setMobileMediaUrl(String mobileMediaUrl) {
		this.mobileMediaUrl = mobileMediaUrl;
	}

	/**
	 * @return the userSlaveId
	 */
	public int getUserSlaveId() {
		return userSlaveId;
	}

	/**
	 * @return the mediaUrl
	 */
	public String getMediaUrl() {
		return mediaUrl;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @return the headUrl
	 */
	public String getHeadUrl() {
		return headUrl;
	}

	/**
	 * @return the mediaType
	 */
	public String getMediaType() {
		return mediaType;
	}

	/**
	 * @return the userMasterId
	 */
	public int getUserMasterId() {
		return userMasterId;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the workId
	 */
	public int getWorkId() {
		return workId;
	}

	/**
	 * @return the audioUrl
	 */
	public String getAudioUrl() {
		return audioUrl;
	}

	/**
	 * @return the panoramaType
	 */
	public String getPanoramaType() {
		return panoramaType;
	}

	/**
	 * @return the messageType
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the thumbnailUrl
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * @return the mobileMediaUrl
	 */
	public String getMobileMediaUrl() {
		return mobileMediaUrl;
	}
	
	
	
		
}
