/*
 * Background loader that gathers photo and video paths from fixed DCIM folders on external
 * storage, plus OKAA folders on a second mounted volume, and returns them as two lists of
 * PhotoBean. loadInBackground builds the result on a worker thread, and getPath2 finds the second
 * volume by parsing the output of the mount command. deliverResult, onStartLoading, onStopLoading,
 * onCanceled and onReset follow the support-library AsyncTaskLoader lifecycle and share the cached
 * result mImages: a start reuses it when it is non-empty, and a reset or a newer delivery clears
 * it.
 */
package com.melsarex.okaa.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.util.FileUtils;
import com.melsarex.okaa.util.SDPhotoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResLoader extends AsyncTaskLoader<List<List<PhotoBean>>>{

	/**
	 * Last delivered result; null means nothing has loaded yet or the loader was reset, which
	 * makes onStartLoading force a new load.
	 */
	private List<List<PhotoBean>> mImages = null;
	List<List<PhotoBean>> llStringArray = new ArrayList<List<PhotoBean>>();
	/**
	 * Working lists rebuilt at the start of each loadInBackground call: lPhotos and lVideos gather
	 * the entries returned by the folder scans, and lBeanPhotos and lBeanVideos wrap them as
	 * PhotoBean.
	 */
	List<String> lPhotos = new ArrayList<String>();
	List<String> lVideos = new ArrayList<String>();
	List<PhotoBean> lBeanPhotos = new ArrayList<PhotoBean>();
	List<PhotoBean> lBeanVideos = new ArrayList<PhotoBean>();
	
	/**
	 * Folder suffixes that start with a slash and are appended directly to a storage root path.
	 */
	private	String	OKAA_360_FILE_PATH_PHOTO="/DCIM/OKAA/photo/";	
	private	String	OKAA_360_FILE_PATH_VIDEO="/DCIM/OKAA/video/";
	private	String	OKAA_360_FILE_PATH="/DCIM/OKAA/";
	private	String	SYVR360_FILE_PATH="/DCIM/SYVR360/";
	private	String	SYVR360_FILE_PATH_VIDEO="/DCIM/SYVR360/video/";
	private	String	SYVR360_FILE_PATH_PHOTO="/DCIM/SYVR360/photo/";
	private String	SYMAX360_FILE_PATH_VIDEO="/DCIM/SYMAX360/video/";
	private String	SYMAX360_FILE_PATH_PHOTO="/DCIM/SYMAX360/photo/";

	public ResLoader(Context context) {
		super(context);
	}
	/**
	 * Returns the mount point of a second FAT or FUSE volume under /mnt/, or null if none is
	 * found. Lines mentioning secure or asec are skipped, and a mount point equal to the default
	 * external storage path is ignored, so the primary volume is not returned. When several lines
	 * match, the last one wins. Example: the line "/dev/x /mnt/ext vfat rw" contains fat and
	 * /mnt/, splits on single spaces into four columns, and gives "/mnt/ext".
	 */
	public static  String getPath2() {  
        String sdcard_path = null;  
        String sd_default = Environment.getExternalStorageDirectory()  
                .getAbsolutePath();  
        // Drop one trailing slash so the default path can compare equal to a mount-point column
        // such as /mnt/sdcard.
        if (sd_default.endsWith("/")) {  
            sd_default = sd_default.substring(0, sd_default.length() - 1);  
        }  
        // 得到路径  
        try {  
            Runtime runtime = Runtime.getRuntime();  
            Process proc = runtime.exec("mount");  
            InputStream is = proc.getInputStream();  
            InputStreamReader isr = new InputStreamReader(is);  
            String line;  
            BufferedReader br = new BufferedReader(isr);  
            while ((line = br.readLine()) != null) {  
                if (line.contains("secure"))  
                    continue;  
                if (line.contains("asec"))  
                    continue;  
  
                // Column 1 is the second space-separated token, the mount point; a line containing
                // both fat and fuse takes this branch, with the same result.
                if (line.contains("fat") && line.contains("/mnt/")) {  
                    String columns[] = line.split(" ");  
  
                    if (columns != null && columns.length > 1) {  
                        if (sd_default.trim().equals(columns[1].trim())) {  
                            continue;  
                        }  
                        sdcard_path = columns[1];  
                    }  
  
                } else if (line.contains("fuse") && line.contains("/mnt/")) {  
                    String columns[] = line.split(" ");  
                    if (columns != null && columns.length > 1) {  
                        if (sd_default.trim().equals(columns[1].trim())) {  
                            continue;  
                        }  
                        sdcard_path = columns[1];  
                    }  
                }  
            }  
        } catch (Exception e) {  
            // A failure while running or reading mount is only logged; the path found so far,
            // possibly null, is returned.
            e.printStackTrace();  
        }  
        return sdcard_path;  
    }  
	@Override
	public List<List<PhotoBean>> loadInBackground() {
		// The working lists are replaced rather than cleared, so a result returned by an earlier
		// call keeps its own lists.
		List<List<PhotoBean>> imageList = new ArrayList<List<PhotoBean>>();
		lPhotos = new ArrayList<String>();
		lVideos = new ArrayList<String>();
		lBeanPhotos = new ArrayList<PhotoBean>();
		lBeanVideos = new ArrayList<PhotoBean>();
		// Each primary folder gets createDir before it is listed. The WCMapp3, OKAA and SYVR360
		// roots are scanned for both images and videos, while in the SYMAX360, SYVR360 and OKAA
		// subfolders photo/ feeds only lPhotos and video/ feeds only lVideos.
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/WCMapp3/");	
		//WCMapp3
		lPhotos.addAll(SDPhotoUtil.GetImageFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/WCMapp3/"));
		lVideos.addAll(SDPhotoUtil.GetVideoFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/WCMapp3/"));
		
		//OKAA
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH);		
		lPhotos.addAll(SDPhotoUtil.GetImageFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH));
		lVideos.addAll(SDPhotoUtil.GetVideoFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH));
		
		//SYVR360
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH);		
		lPhotos.addAll(SDPhotoUtil.GetImageFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH));
		lVideos.addAll(SDPhotoUtil.GetVideoFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH));
		
		//SYMAX360 photo/video
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+SYMAX360_FILE_PATH_VIDEO);		
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+SYMAX360_FILE_PATH_PHOTO);
		lPhotos.addAll(SDPhotoUtil.GetImageFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+SYMAX360_FILE_PATH_PHOTO));
		lVideos.addAll(SDPhotoUtil.GetVideoFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+SYMAX360_FILE_PATH_VIDEO));
		
		//SYVR360 photo/video
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH_VIDEO);		
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH_PHOTO);
		lPhotos.addAll(SDPhotoUtil.GetImageFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH_PHOTO));
		lVideos.addAll(SDPhotoUtil.GetVideoFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+SYVR360_FILE_PATH_VIDEO));
		
		//OKAA photo/video
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH_PHOTO);		
		FileUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH_VIDEO);
		lPhotos.addAll(SDPhotoUtil.GetImageFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH_PHOTO));
		lVideos.addAll(SDPhotoUtil.GetVideoFileName(Environment.getExternalStorageDirectory().getAbsolutePath()+OKAA_360_FILE_PATH_VIDEO));
		
		// On the second volume only the OKAA photo and video folders are read, and only if they
		// already exist; nothing is created there. Each use of getPath2 runs the mount command
		// again.
		if(getPath2()!=null && (!TextUtils.isEmpty(getPath2()))){
			if(new File(getPath2()+OKAA_360_FILE_PATH_PHOTO).exists()){
				lPhotos.addAll(SDPhotoUtil.GetImageFileName(getPath2()+OKAA_360_FILE_PATH_PHOTO));
			}
			if(new File(getPath2()+OKAA_360_FILE_PATH_VIDEO).exists()){
				lVideos.addAll(SDPhotoUtil.GetVideoFileName(getPath2()+OKAA_360_FILE_PATH_VIDEO));
			}
		}
		
		// Beans follow scan order, folder by folder as listed above; type 0 marks a photo and type
		// 1 a video.
		for(String photo:lPhotos){
			PhotoBean photoBean = new PhotoBean();
			photoBean.setType(0);			
			photoBean.setPath(photo);
			lBeanPhotos.add(photoBean);
		}

		for(String video:lVideos){
			PhotoBean photoBean = new PhotoBean();
			photoBean.setType(1);
			photoBean.setPath(video);
			lBeanVideos.add(photoBean);
		}
		
		// Photos are added first and videos second, so index 0 is always the photo list and index
		// 1 the video list.
		imageList.add(lBeanPhotos);
		imageList.add(lBeanVideos);
		return imageList;
	}
	
	/**
	 * Builds a 120 by 120 thumbnail from the MINI_KIND frame of a video and recycles that frame
	 * after extraction. Any Exception is logged and gives null; OutOfMemoryError is not an
	 * Exception, so it reaches the caller as the throws clause declares.
	 */
	private Bitmap getVideoDrawable(String path) throws OutOfMemoryError {
        Bitmap drawable = null;
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,MediaStore.Video.Thumbnails.MINI_KIND);
            drawable = ThumbnailUtils.extractThumbnail(bitmap,120, 120);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

	@Override
	public void deliverResult(List<List<PhotoBean>> images) {
        // After a reset the result is unwanted: it is cleared and dropped, and mImages stays null.
        if (isReset()) {
            // The Loader has been reset; ignore the result and invalidate the data.
            if (images != null) {
                images.clear();
            }
            return;
        }

        // The new result is cached even when the loader is stopped, so the next onStartLoading can
        // hand it out without rescanning.
        List<List<PhotoBean>> oldImages = mImages;
        mImages = images;

        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(images);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldImages != null && oldImages != images) {
            // This empties the outer list of the previous result, so a client still holding it
            // sees zero entries; a list delivered again is not cleared.
            oldImages.clear();
        }
    }
	/**
     * 是否需要重新加载数据.
     */
    @Override
    protected void onStartLoading() {
        // Only a non-empty cache is redelivered; a completed load always leaves two entries,
        // photos and videos, even when both lists are empty.
        if (mImages != null && mImages.size() > 0) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mImages);
        }

        // A scan runs only when content was marked changed or nothing is cached, so restarting a
        // loader that holds a result does not rescan.
        if (takeContentChanged() || mImages == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

	/**
     * 当Loader处于停止状态的时候调用
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<List<PhotoBean>> images) {
        // A result that finishes after cancellation is cleared instead of being delivered.
        if (images != null) {
            images.clear();
        }
    }

	/**
     * 当Loader处于Reset状态的时候调用	
     */
    @Override
    protected void onReset() {
        // The loader is stopped, cancelling any running load, and the cache is cleared and set to
        // null so the next start forces a fresh scan.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mImages != null) {
            mImages.clear();
            mImages = null;
        }
    }
}
