/*
 * Loads camera thumbnails one at a time on a single background thread and reports each result
 * through the Handler given with the request. startLoadOneBitmap queues a FileInfo, skips handles
 * already waiting, and submits a LoadOneBitMapThread when no worker is running. The worker drains
 * the queue in order, preferring a JPEG already saved in the photo or video thumbnail folder and
 * otherwise fetching the frame from the camera and saving it. taskList doubles as the lock
 * guarding the queue, taskMap and future. cancelAllTasks empties the queue, and killLoadThread
 * shuts the executor and blocks further queuing until initData runs again.
 */
package com.mileno.camerasdk.Adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.mileno.camerasdk.SDK.CameraAPI;
import com.mileno.camerasdk.SDK.CameraManager;
import com.mileno.camerasdk.Utils.MyGlobal;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ThumbLoaderCamera {

    private static final String TAG = "thumbCamera";
    /**
     * Created lazily in getInstance and shared by every caller of it.
     */
    private static ThumbLoaderCamera instance = null;
    public LinkedList<FileInfo> taskList;
    private CameraAPI api;
    /**
     * Handles currently waiting in taskList, used as a set to reject duplicate requests; the
     * worker removes a handle when it takes that task.
     */
    private HashMap<Integer, Boolean> taskMap;
    private ExecutorService executor;
    /**
     * Last submitted worker; null or finished means a new worker must be submitted for newly
     * queued tasks.
     */
    private Future<Object> future;
    /**
     * False only while api.getThumbnail runs; the worker waits for it to be true before taking the
     * next task.
     */
    private boolean isLoadComplete;
    /**
     * Cleared by killLoadThread; while false, startLoadOneBitmap queues nothing.
     */
    private boolean isAllowLoad = true;

    public static ThumbLoaderCamera getInstance() {
        if (instance == null) {
            instance = new ThumbLoaderCamera();
            instance.initData();
        }
        return instance;
    }

    /**
     * Resets all state and creates a fresh single-thread executor, which is also how loading is
     * re-enabled after killLoadThread.
     */
    public void initData() {
        isAllowLoad = true;
        api = CameraManager.getInstance().getApi();
        executor = Executors.newFixedThreadPool(1);
        isLoadComplete = true;
        taskList = new LinkedList<>();
        taskMap = new HashMap<>();
        future = null;
    }

    /**
     * 添加一个图片，异步下载
     */
    public void startLoadOneBitmap(ICatchFile file, Handler mHandler, int position) {
        // Checks for duplicates first, so repeated scroll events for the same rows add nothing
        // while their handles still wait in the queue.
        int handle = file.getFileHandle();
        boolean queued;
        synchronized (taskList) {
            queued = taskMap.containsKey(handle);
        }
        if (isAllowLoad && !queued) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.mFileHandle = handle;
            fileInfo.mHandler = mHandler;
            fileInfo.position = position;
            fileInfo.fileName = file.getFileName();
            fileInfo.fileType = file.getFileType();

            synchronized (taskList) {
                taskMap.put(handle, true);
                taskList.add(fileInfo);
                // Submits under the same lock the worker holds when it sets future to null and
                // exits. A task added after the worker found the queue empty therefore still gets
                // a new worker.
                if (future == null || future.isDone() || future.isCancelled()) {
                    future = executor.submit(new LoadOneBitMapThread(), null);
                }
            }
        }
    }

    /**
     * 取消所有任务
     */
    public void cancelAllTasks() {
        // Drops only the waiting tasks, then asks the camera API to cancel its download; the
        // worker keeps any task it has already taken.
        synchronized (taskList) {
            taskList.clear();
            taskMap.clear();
        }
        api.cancelDownload();
    }

    /**
     * 终止线程
     */
    public void killLoadThread() {
        // Waits up to one second for the worker to finish, then interrupts it; if this thread is
        // interrupted while waiting, its interrupt flag is restored.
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

    public class FileInfo {
        public int mFileHandle;
        public int position;
        public Bitmap mBitmap;
        public Handler mHandler;
        public String fileName;
        public ICatchFileType fileType;
    }

    public class LoadOneBitMapThread implements Runnable {
        FileInfo mFileInfo;
        private int fileHandle = 0;
        private Handler handler = null;

        @Override
        public void run() {
            // Priority 6 is one above Thread.NORM_PRIORITY.
            Thread.currentThread().setPriority(6);
            while (true) {
                // Polls every 20 ms while a camera fetch is marked in progress.
                while (!isLoadComplete) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The list is checked under the lock because cancelAllTasks may have emptied it
                // during the wait.
                synchronized (taskList) {
                    // Takes the oldest request first. Its handle leaves taskMap at the same
                    // moment, so the same file can be queued again afterwards.
                    if (taskList.isEmpty()) {
                        future = null;
                        break;
                    }
                    mFileInfo = taskList.removeFirst();
                    fileHandle = mFileInfo.mFileHandle;
                    taskMap.remove(fileHandle);
                }
                handler = mFileInfo.mHandler;

                File thumbFile;
                // Image files map to the photo thumbnail folder and every other type to the video
                // folder, with ".jpg" appended, so a file named A.MOV is looked up as A.MOV.jpg.
                if (mFileInfo.fileType == ICatchFileType.ICH_TYPE_IMAGE) {
                    thumbFile = new File(MyGlobal.getPhotoThumbPath(), mFileInfo.fileName + ".jpg");
                } else {
                    thumbFile = new File(MyGlobal.getVideoThumbPath(), mFileInfo.fileName + ".jpg");
                }

                if (thumbFile.exists()) {
                    mFileInfo.mBitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                }

                // With no usable local thumbnail, the frame is fetched from the camera, and
                // isLoadComplete is false for the duration of the call.
                if (mFileInfo.mBitmap == null) {
                    ICatchFile icatchFile = new ICatchFile(fileHandle);
                    isLoadComplete = false;
                    ICatchFrameBuffer thumb = api.getThumbnail(icatchFile);
                    isLoadComplete = true;
                    int frameSize = thumb == null ? 0 : thumb.getFrameSize();
                    // An empty or missing frame skips this file without sending a message and
                    // moves on to the next task.
                    if (frameSize == 0) {
                        continue;
                    }
                    mFileInfo.mBitmap = BitmapFactory.decodeByteArray(thumb.getBuffer(), 0, frameSize);
                    if (mFileInfo.mBitmap != null) {
                        // Saves the decoded bitmap so that the next request for this file is
                        // served from the local thumbnail file.
                        MyTools.saveThumb(mFileInfo.mBitmap, thumbFile);
                    }
                }

                if (mFileInfo.mBitmap != null) {
                    // Message 8194 carries the FileInfo, which holds the bitmap, handle and grid
                    // position.
                    handler.obtainMessage(8194, mFileInfo).sendToTarget();
                }
            }
            // Once the queue is empty, message 8195 with the last handled file handle goes to the
            // handler of the last task.
            handler.obtainMessage(8195, fileHandle).sendToTarget();
        }
    }

}
