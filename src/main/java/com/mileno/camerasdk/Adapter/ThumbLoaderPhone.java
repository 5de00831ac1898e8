/*
 * Queues thumbnail requests for local photo and video files and builds them one at a time on a
 * single background thread, caching each result as a JPEG in a thumbnail directory.
 * startLoadOneBitmap queues a request unless that file is already waiting, and submits a
 * LoadOneBitMapThread worker only when none is running. The worker drains taskList under the
 * loader's lock and posts each bitmap to the request's Handler; after the loop it clears future
 * and posts an all-done message. taskMap mirrors taskList to reject duplicates, and cancelAllTasks
 * empties both so the worker stops at its next check.
 */
package com.mileno.camerasdk.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore.Video.Thumbnails;

import com.mileno.camerasdk.SDK.SDKEvent;
import com.mileno.camerasdk.Utils.MyGlobal;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ThumbLoaderPhone {
	private static final String TAG = "thumbPhone";
	public LinkedList<LocalFileInfo> taskList;
    private HashMap<File, Boolean> taskMap;
	private ExecutorService executor;
	private boolean isAllowLoad = true;
	private Future<Object> future;
	private static ThumbLoaderPhone instance;
	private boolean isLoadComplete;
	/**
	 * Lazily creates and initializes the single shared loader on the first call.
	 */
	public static ThumbLoaderPhone getInstance(){
		if (instance == null) {
			instance = new ThumbLoaderPhone();
			instance.initData();
		}
		return instance;
	}


    /**
     * The pool has one thread, so thumbnails are built strictly in queue order. The worker's wait
     * loop only spins while isLoadComplete is false, and it starts true here.
     */
    public void initData() {
        isAllowLoad = true;
        executor = Executors.newFixedThreadPool(1);
        isLoadComplete = true;
        taskList = new LinkedList<LocalFileInfo>();
        taskMap = new HashMap<File, Boolean>();
        future = null;
    }

    /**
     * A file already waiting in the queue is ignored, but once the worker has dequeued it, the
     * same file can be queued again. Shares the loader lock with the worker's dequeue step.
     */
    public synchronized void startLoadOneBitmap(File f, Handler handler, int position) {
        if (!isAllowLoad) {
            return;
        }
        if (taskMap.containsKey(f)) {
            return;
        }
        else{
        	LocalFileInfo localFileInfo = new LocalFileInfo();
        	localFileInfo.mFile = f;
        	localFileInfo.mHandler= handler;
        	localFileInfo.position = position;
        	taskMap.put(f, true);
        	taskList.add(localFileInfo);
        	// A running worker picks new items straight from taskList. The worker clears future
        	// under this same lock before it exits, so an item added here always gets a worker.
        	if (future == null||future.isDone() ||future.isCancelled()  ) {
    			future = executor.submit(new LoadOneBitMapThread(),null);
    		}
        }
    }

    /**
     * Holds one request and its result; the worker fills mBitmap and sends this whole object as
     * the message payload.
     */
    public class LocalFileInfo {
        public File mFile = null;
        public Handler mHandler = null;
        public Bitmap mBitmap = null;
        public int position = 0;
    }
    
    /**
     * Drops only pending requests; the item currently being built still finishes and posts. The
     * worker then finds the list empty and exits.
     */
    public synchronized void cancelAllTasks() {
        taskList.clear();
        taskMap.clear();
    }
    
	public class LoadOneBitMapThread implements Runnable {
    	private int fileHandle = 0;
    	private Handler handler = null;
    	LocalFileInfo localFileInfo;
		@Override
		public void run() {
			// Priority 6 is one above Thread.NORM_PRIORITY (5).
			Thread.currentThread().setPriority(6);
			// The queue is checked after the wait because cancelAllTasks may have emptied it
			// in the meantime.
			while (true) {
				while (!isLoadComplete) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The dequeue and the taskMap removal happen together under the loader lock so
				// startLoadOneBitmap sees them consistently. Setting future to null before
				// breaking lets the next request submit a fresh worker.
				synchronized (ThumbLoaderPhone.this) {
					if (taskList.isEmpty()) {
						future = null;
						break;
					}
					localFileInfo = taskList.removeFirst();
					// Keeps the hash of the last processed file; it becomes the payload of the
					// all-done message.
					fileHandle = localFileInfo.mFile.hashCode();
					taskMap.remove(localFileInfo.mFile);
				}
				handler = localFileInfo.mHandler;
				// Any file that is not an image is treated as a video.
				if (MyTools.isImageFile(localFileInfo.mFile)) {
					// The cache key is the bare file name plus ".jpg", e.g. IMG_1.JPG maps to
					// IMG_1.JPG.jpg. Files with the same name in different folders therefore share
					// one cached thumbnail.
					File thumb = new File(MyGlobal.getPhotoThumbPath(),
							localFileInfo.mFile.getName()+".jpg");
					if (thumb == null || !thumb.exists()) {				
						// On a cache miss the thumbnail is built and written out, so later loads
						// decode the cached file instead.
						localFileInfo.mBitmap = MyTools.getImageThumbnial(
								localFileInfo.mFile.getAbsoluteFile(), 240, 240);
							saveThumb(localFileInfo.mBitmap, thumb);
					} else {
						localFileInfo.mBitmap = BitmapFactory.decodeFile(thumb
								.getAbsolutePath());
					}
				} else {
					File thumb = new File(MyGlobal.getVideoThumbPath(),localFileInfo.mFile.getName()+".jpg");
					if (thumb == null || !thumb.exists()) {
						// Uses the platform's MINI_KIND video frame thumbnail.
						localFileInfo.mBitmap = ThumbnailUtils
								.createVideoThumbnail(localFileInfo.mFile.getAbsolutePath(), Thumbnails.MINI_KIND);
						saveThumb(localFileInfo.mBitmap, thumb);
					} else {
						localFileInfo.mBitmap = BitmapFactory.decodeFile(thumb
                                .getAbsolutePath());
                    }
				}
                // A null bitmap is not reported, so the requester gets no message for that file.
                if (localFileInfo.mBitmap != null) {
                    handler.obtainMessage(SDKEvent.MESSAGE_LOAD_BITMAP_SUCCESS, localFileInfo).sendToTarget();
                }
			}
			// Goes to the handler of the last processed request.
			handler.obtainMessage(SDKEvent.MESSAGE_ALL_TASKS_DONE, fileHandle).sendToTarget();
		}

	}

	/**
	 * Writes JPEG at quality 70. A null bitmap writes nothing and any other failure is only logged,
	 * so the next load tries to build the thumbnail again.
	 */
	private void saveThumb(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return;
		}
        try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
			fileOutputStream.flush();	
			fileOutputStream.close();
        } catch (Exception e) {
			e.printStackTrace();
        }
	}
    /**
     * Waits up to one second for the running worker, then interrupts it. Afterwards isAllowLoad
     * blocks new requests, and only initData creates a usable executor again.
     */
    public void killLoadThread() {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
        isAllowLoad = false;
    }

}
