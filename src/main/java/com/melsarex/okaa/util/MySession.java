/*
 * Process-wide singleton holding publish state shared between screens: the pending PublishRequest,
 * flags for publishing, sharing and jumping to the dynamic page, a uuid and tag name, cached
 * PhotoActivity instances, and listener lists. Most setters and getters are plain field access.
 * The add methods for upload, publish, data-change and detail-change listeners each replace the
 * previous entry, so each of those lists holds at most one element. Getters return the internal
 * lists themselves, so callers iterating or editing them work on the shared state.
 */
package com.melsarex.okaa.util;

import com.melsarex.okaa.PhotoActivity;
import com.melsarex.okaa.lib.PublishInterface;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;
import com.melsarex.okaa.util.ListenersUtil.DataChangeListener;
import com.melsarex.okaa.util.ListenersUtil.DetailChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于保存singleton对象
 */
public class MySession {
	private static MySession instance = null; // 单例
	private List<PhotoActivity> photoActivities = new ArrayList<PhotoActivity>();
	private boolean isPublish = false; // 是否在发布动态
	private PublishRequest publishRequest;
	private List<PublishInterface> publishInterfaces = new ArrayList<>();
	private List<UploadProgressListener> uploadProgressListeners = new ArrayList<UploadProgressListener>();
	private List<DataChangeListener> changeListeners = new ArrayList<>();
	private List<DetailChangeListener> detailChangeListeners=new ArrayList<>();
	private String uuid;
	private String tagName;
	private boolean needShare = false;// 是否需要分享
	private boolean needToDynamic = false;// 是否需要跳到动态

	/**
	 * Synchronized on the class, so concurrent first calls create only one instance.
	 */
	public static synchronized MySession getInstance() {
		if (instance == null) {
			instance = new MySession();
		}
		synchronized (instance) {
			return instance;
		}
	}

	public PublishRequest getPublishRequest() {
		return publishRequest;
	}

	public void setPublishRequest(PublishRequest publishRequest) {
		this.publishRequest = publishRequest;
	}

	/**
	 * 只保留一个上传进度监听
	 */
	public synchronized void addListener(UploadProgressListener activity) {
		// Clearing first makes the contains check always false, so the list ends with exactly the
		// latest listener; passing null stores a single null entry.
		uploadProgressListeners.clear();
		if (!uploadProgressListeners.contains(activity)) {
			uploadProgressListeners.add(activity);
		}
	}

	/**
	 * 缓存Activity，不重复添加
	 * 
	 * @param activity
	 */
	public synchronized void addPhotoActivity(PhotoActivity activity) {
		// contains uses equals, so adding an activity already cached leaves the list unchanged and
		// keeps the first insertion order.
		if (!photoActivities.contains(activity))
			photoActivities.add(activity);
	}

	/**
	 * 获取缓存的Activity。
	 * 
	 * @return
	 */
	public List<PhotoActivity> getPhotoActivities() {
		// Returns the live list rather than a copy, so removals by callers also drop activities
		// from the cache.
		return photoActivities;
	}

	/**
	 * 获取发布的接口
	 * 
	 * @return
	 */
	public List<PublishInterface> getPublishInterfaces() {
		return publishInterfaces;
	}

	/**
	 * 添加发布的接口
	 * @param pi
	 */
	public synchronized void addPublishInterface(PublishInterface pi) {
		// Same replace-on-add rule as the upload listener: after this call only pi is held.
		publishInterfaces.clear();
		if (!publishInterfaces.contains(pi)) {
			publishInterfaces.add(pi);
		}
	}

	/**
	 * 添加数据改变监听
	 * 
	 * @param listen
	 */
	public synchronized void addChangeListener(DataChangeListener listen) {
		// The newly registered data-change listener replaces any earlier one, so only the most
		// recently added screen receives change callbacks.
		changeListeners.clear();
		if (!changeListeners.contains(listen)) {
			changeListeners.add(listen);
		}
	}

	/**
	 * 获取数据的，改变监听
	 * 
	 * @return
	 */
	public List<DataChangeListener> getChangeListeners() {
		return changeListeners;
	}

	/**
	 * 添加详情改变监听
	 * 
	 * @param detailListener
	 */
	public void addDetailChangeListener(DetailChangeListener detailListener) {
		// Replaces the previous detail listener like the other add methods, but this method is not
		// synchronized, unlike those.
		detailChangeListeners.clear();
		if (!detailChangeListeners.contains(detailListener)) {
			detailChangeListeners.add(detailListener);
		}
	}
	/**
	 * 获取详情改变监听
	 * @return
	 */
	public List<DetailChangeListener> getDetailChangeListeners() {
		return detailChangeListeners;
	}

	public List<UploadProgressListener> getUploadProgressListeners() {
		return uploadProgressListeners;
	}

	public boolean isPublish() {
		return isPublish;
	}

	public void setIsPublish(boolean isPublish) {
		this.isPublish = isPublish;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public boolean isNeedShare() {
		return needShare;
	}

	public void setNeedShare(boolean needShare) {
		this.needShare = needShare;
	}

	public boolean isNeedToDynamic() {
		return needToDynamic;
	}

	public void setNeedToDynamic(boolean needToDynamic) {
		this.needToDynamic = needToDynamic;
	}
	
	
}
