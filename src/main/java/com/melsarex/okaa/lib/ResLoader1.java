/*
 * Background loader built on the framework AsyncTaskLoader that collects photo and video files
 * from fixed DCIM folders on external storage, plus OKAA folders on a second mounted volume, and
 * returns them as a photo list and a video list of PhotoBean, each bean carrying its path, File
 * and a formatted modification date. loadInBackground does the scanning on a worker thread, using
 * getPath2 to locate the second volume through the mount command's output. The lifecycle overrides
 * share the cached result mImages: a start redelivers it when non-empty, and a newer delivery, a
 * reset or a cancellation clears the list it replaces or discards.
 */
package com.melsarex.okaa.lib;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.FileUtils;
import com.melsarex.okaa.util.SDPhotoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResLoader1 extends AsyncTaskLoader<List<List<PhotoBean>>>{

	/**
	 * Cached result; null means nothing loaded yet or the loader was reset, and onStartLoading
	 * then forces a load.
	 */
	private List<List<PhotoBean>> mImages = null;
	List<List<PhotoBean>> llStringArray = new ArrayList<List<PhotoBean>>();
	/**
	 * Scratch lists that loadInBackground replaces on every run: raw entries from the scans go
	 * into lPhotos and lVideos, the wrapped beans into lBeanPhotos and lBeanVideos.
	 */
	List<String> lPhotos = new ArrayList<String>();
	
	List<String> lVideos = new ArrayList<String>();
	List<PhotoBean> lBeanPhotos = new ArrayList<PhotoBean>();
	List<PhotoBean> lBeanVideos = new ArrayList<PhotoBean>();
	
	/**
	 * Relative DCIM folders, each beginning with a slash so it can be appended straight onto a
	 * root path.
	 */
	private	String	OKAA_360_FILE_PATH_PHOTO="/DCIM/OKAA/photo/";	
	private	String	OKAA_360_FILE_PATH_VIDEO="/DCIM/OKAA/video/";
	private	String	OKAA_360_FILE_PATH="/DCIM/OKAA/";
	private	String	SYVR360_FILE_PATH="/DCIM/SYVR360/";
	private	String	SYVR360_FILE_PATH_VIDEO="/DCIM/SYVR360/video/";
	private	String	SYVR360_FILE_PATH_PHOTO="/DCIM/SYVR360/photo/";
	private String	SYMAX360_FILE_PATH_VIDEO="/DCIM/SYMAX360/video/";
	private String	SYMAX360_FILE_PATH_PHOTO="/DCIM/SYMAX360/photo/";
	
	public ResLoader1(Context context) {
		super(context);
	}
	/**
	 * Finds a secondary storage mount point by reading each line printed by mount. Lines with
	 * secure or asec are ignored; a line with fat or fuse together with /mnt/ is split on single
	 * spaces and its second column taken, unless it equals the default external storage path. The
	 * last accepted line wins, and null is returned when none match. Example: "/dev/x /mnt/ext
	 * vfat rw" yields "/mnt/ext".
	 */
	public static  String getPath2() {  
        String sdcard_path = null;  
        String sd_default = Environment.getExternalStorageDirectory()  
                .getAbsolutePath();  
        // Removing a trailing slash lets the default path match a mount-point column written
        // without one.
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
  
                if (line.contains("fat") && line.contains("/mnt/")) {  
                    String columns[] = line.split(" ");  
  
                    // A line with fewer than two columns has no mount point and is passed over.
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
            // Errors are only logged; whatever path was found before the failure, possibly null,
            // is returned.
            e.printStackTrace();  
        }  
        return sdcard_path;  
    }  
	@Override
	public List<List<PhotoBean>> loadInBackground() {
		// Fresh lists each run mean an earlier returned result keeps its own bean lists instead of
		// sharing these.
		List<List<PhotoBean>> imageList = new ArrayList<List<PhotoBean>>();
		lPhotos = new ArrayList<String>();
		lVideos = new ArrayList<String>();
		lBeanPhotos = new ArrayList<PhotoBean>();
		lBeanVideos = new ArrayList<PhotoBean>();
		// createDir runs for each primary folder before it is listed. The WCMapp3, OKAA and
		// SYVR360 roots are scanned for both kinds, while the SYMAX360, SYVR360 and OKAA
		// subfolders send photo/ entries only to lPhotos and video/ entries only to lVideos.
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
		
		// The second volume contributes only the OKAA photo and video folders, each only when it
		// already exists; no folders are created there. Every getPath2 call here reruns the mount
		// command.
		if(getPath2()!=null && (!TextUtils.isEmpty(getPath2()))){
			if(new File(getPath2()+OKAA_360_FILE_PATH_PHOTO).exists()){
				lPhotos.addAll(SDPhotoUtil.GetImageFileName(getPath2()+OKAA_360_FILE_PATH_PHOTO));
			}
			if(new File(getPath2()+OKAA_360_FILE_PATH_VIDEO).exists()){
				lVideos.addAll(SDPhotoUtil.GetVideoFileName(getPath2()+OKAA_360_FILE_PATH_VIDEO));
			}
		}
		
		// Type 0 marks a photo bean; beans keep the scan order of the folders above.
		for(String photo:lPhotos){
			PhotoBean photoBean = new PhotoBean();
			photoBean.setType(0);			
			photoBean.setPath(photo);
			// Each bean also gets its File and a date from lastModified converted from
			// milliseconds to seconds before formatting; for example 1500000000123 ms becomes
			// 1500000000. A missing file reports lastModified 0, so its date is formatted from 0.
			File tmpFile = new File(photo);
			photoBean.setFile(tmpFile);
			photoBean.setDate(DateTimeUtils.getFormatDate(tmpFile.lastModified()/1000));
			lBeanPhotos.add(photoBean);
		}

		// Type 1 marks a video bean, filled the same way with path, File and modification date.
		for(String video:lVideos){
			PhotoBean photoBean = new PhotoBean();
			photoBean.setType(1);
			photoBean.setPath(video);
			File tmpFile = new File(video);
			photoBean.setFile(tmpFile);
			photoBean.setDate(DateTimeUtils.getFormatDate(tmpFile.lastModified()/1000));
			lBeanVideos.add(photoBean);
		}
		
		// The photo list goes first and the video list second, so consumers find them at indices 0
		// and 1.
		imageList.add(lBeanPhotos);
		imageList.add(lBeanVideos);
		return imageList;
	}
	
	@SuppressWarnings("unused")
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
        // A reset loader discards the incoming result by clearing it and returns without caching
        // it.
        if (isReset()) {
            // The Loader has been reset; ignore the result and invalidate the data.
            if (images != null) {
                images.clear();
            }
            return;
        }

        // Caching happens even while stopped, so the next onStartLoading can redeliver without
        // another scan.
        List<List<PhotoBean>> oldImages = mImages;
        mImages = images;

        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(images);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldImages != null && oldImages != images) {
            // The replaced result's outer list is emptied, so anyone still holding it sees no
            // entries; a list delivered again is left intact.
            oldImages.clear();
        }
    }
	/**
     * 是否需要重新加载数据.
     */
    @Override
    protected void onStartLoading() {
        // Only a non-empty cache is handed back; after any completed load it holds the two lists,
        // even if both are empty.
        if (mImages != null && mImages.size() > 0) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mImages);
        }

        // A new scan runs when content was flagged as changed or nothing is cached; otherwise the
        // cached result stands.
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
        // A result finished after cancellation is cleared and never delivered.
        if (images != null) {
            images.clear();
        }
    }

	/**
     * 当Loader处于Reset状态的时候调用	
     */
    @Override
    protected void onReset() {
        // The loader is stopped, cancelling any running load, and the cache is cleared and nulled
        // so the next start rescans.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mImages != null) {
            mImages.clear();
            mImages = null;
        }
    }
}
