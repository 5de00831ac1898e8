/*
 * Shows the files stored on a connected camera as a thumbnail grid and lets the user open, select,
 * delete or download them. Once the base activity reports a connection, the file list is fetched
 * on a single-thread executor, reordered so images come before videos, and handed to the UI thread
 * through processHandler. The handler then builds the grid adapter and applies any action returned
 * from the camera playback screen. The selection lives in actList and uiMap and drives the action
 * pad; deletes and downloads run on the same executor, so the list fetch, deletes and downloads
 * run one after another. During a download a 100 ms Timer samples the size of the file being
 * written and posts progress, while the worker posts per-file title updates and a final completion
 * message.
 */
package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.mileno.camerasdk.Adapter.AlbumCameraAdapter;
import com.mileno.camerasdk.Adapter.ThumbLoaderCamera;
import com.mileno.camerasdk.Utils.MyGlobal;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KVMAlbumCameraActivity extends KVMBaseActivity {
    private static final String TAG = "albumCamera";
    /**
     * Heap limit in kilobytes; the thumbnail cache gets one eighth of it, and its sizeOf also
     * counts kilobytes, so both sides use the same unit. Example: a 256 MB heap gives 262144 kB
     * here and a 32768 kB cache.
     */
    private final int maxMemory = (int) ((Runtime.getRuntime().maxMemory() / 1024));
    private final int cacheSize = maxMemory / 8;

    /**
     * Camera file list, replaced by the executor in getFileList and read on the UI thread only
     * after message 8193 arrives; it is passed to each adapter built in initGridView.
     */
    private List<ICatchFile> fileList;
    /**
     * Currently selected files; the source for delete and download, and for the item counts shown
     * in their dialogs.
     */
    private List<ICatchFile> actList;

    private GridView photoWall;
    private TextView albumEmpty;
    private View albumTopBar;
    private View albumActionPad;
    private TextView selectIV;
    private View btnDelete;
    private View btnDownload;
    private LruCache<Integer, ThumbLoaderCamera.FileInfo> bitmapCache;
    private int width;

    /**
     * Maps a file handle to its selected flag for the grid cells; a deselected handle stays in the
     * map with false rather than being dropped.
     */
    private Map<Integer, Boolean> uiMap;
    private ThumbLoaderCamera thumbLoaderCamera = ThumbLoaderCamera.getInstance();
    private boolean editing = false;

    private View albumActionBar;
    private AlbumCameraAdapter photoWallAdapter;
    private ExecutorService executor;
    private LinkedList<ICatchFile> downloadTaskList;
    private LinkedList<ICatchFile> deleteFailedList;
    private ProgressDialog downloadProgressDialog;
    private ProgressDialog deleteProgressDialog;
    private Timer downloadProgressTimer;

    /**
     * Runs on the Timer thread every 100 ms while a download is active. It looks only at the head
     * of downloadProgressList, reads the current length of that file on disk and posts it as a
     * flag-1 progress update. The head is dropped when the file is not in downloadInfoMap, when
     * its path cannot be resolved, or once the length on disk equals the size the camera reports.
     */
    class DownloadProgressTask extends TimerTask {

        @Override
        public void run() {
            if (downloadProgressList.isEmpty()) {
                return;
            }
            ICatchFile tempFile = (ICatchFile) downloadProgressList.getFirst().file;
            if (!downloadInfoMap.containsKey(tempFile)) {
                downloadProgressList.removeFirst();
                return;
            }
            String path = MyGlobal.getOKAAAlbumPath();
            File localFile = resolveAlbumFile(path, tempFile.getFileName());
            if (localFile == null) {
                downloadProgressList.removeFirst();
                return;
            }
            long fileLength = localFile.length();
            // A finished file is dropped from the head, but its final length is still posted on
            // this tick.
            if (localFile != null && fileLength == tempFile.getFileSize()) {
                downloadProgressList.removeFirst();
            }
            DownloadInfo downloadInfo = downloadInfoMap.get(tempFile);
            downloadInfo.curFileLength = fileLength;
            // progress carries bytes; updateDownloadProgress divides by 1024, so 5242880 bytes
            // written shows as 5120 kB.
            downloadInfo.progress = (int) fileLength;
            downloadInfo.fileSize = tempFile.getFileSize();
            sendOkMsg(8196, 1, 0, downloadInfo);
        }

    }

    /**
     * The worker appends one entry per file and the timer removes entries from the head. These are
     * concurrent types because the worker thread, the Timer thread and the UI thread all touch
     * them.
     */
    private ConcurrentLinkedDeque<DownloadInfo> downloadProgressList = new ConcurrentLinkedDeque<>();
    private ConcurrentHashMap<ICatchFile, DownloadInfo> downloadInfoMap = new ConcurrentHashMap<>();
    /**
     * Volatile because it is set on the UI thread (cancel button, onDestroy) and polled by the
     * download loop on the executor thread.
     */
    private volatile boolean cancelDownload;
    /**
     * Written by the worker and read by downloadCompleted on the UI thread to build the result
     * message.
     */
    private int downloadOkCount;
    private int downloadFailCount;

    /**
     * Progress snapshot for one file; the timer mutates the shared instance in downloadInfoMap and
     * passes it as the message object.
     */
    public class DownloadInfo {
        public ICatchFile file = null;
        public long fileSize = 0;
        public long curFileLength = 0;
        public int progress = 0;
        public boolean done = false;

        public DownloadInfo(ICatchFile file, long fileSize, long curFileLength,
                            int progress, boolean done) {
            this.file = file;
            this.fileSize = fileSize;
            this.curFileLength = curFileLength;
            this.progress = progress;
            this.done = done;
        }
    }

    /**
     * The file the worker is handling, so that cancelDownload on the UI thread knows which partial
     * file to remove.
     */
    private ICatchFile currentDownloadFile;
    /**
     * Action and file name returned by the camera playback screen, held until checkBackAction runs
     * after the next file list load.
     */
    private String backAction;
    private String backFilename;

    /**
     * Builds path/fileName and returns it only if its canonical form lies inside the canonical
     * album directory. It returns null for a null name, for a name that leads outside the
     * directory, or on any IOException while canonicalising. Example with album directory /album:
     * a.jpg resolves to /album/a.jpg and is kept, while ../x.jpg becomes /x.jpg and is rejected.
     */
    private static File resolveAlbumFile(String path, String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(path, fileName);
        try {
            String base = new File(path).getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /album2/x from matching the prefix
            // /album.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (!target.startsWith(prefix)) {
                return null;
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * the UI thread. The executor and the timer post here so that views and dialogs are touched
     * only on that thread.
     */
    Handler processHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // File list ready: empty state, thumbnail loader reset and a new adapter, then any
                // pending returned action, which needs the fresh list to find its file.
                case 8193:
                    Log.d(TAG, "total files: " + fileList.size());
                    checkAlbumEmpty();
                    thumbLoaderCamera.initData();
                    initGridView();
                    checkBackAction();
                    break;
                case 8194:
                    addBitmapToCache(msg.obj);
                    break;
                case 8195:
                    break;
                // The worker finished without cancellation; a cancelled run completes through
                // cancelDownload instead, so the summary dialog appears once.
                case 8197:
                    downloadCompleted(false);
                    break;
                // arg1 selects what to refresh: 0 updates the n-of-total title, 1 updates the byte
                // progress from a DownloadInfo.
                case 8196:
                    updateDownloadProgress(msg.arg1, msg.arg2, msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvmalbum_camera);

        uiMap = new HashMap<>();
        actList = new ArrayList<>();
        downloadTaskList = new LinkedList<>();
        deleteFailedList = new LinkedList<>();
        // A single thread, so the list fetch, deletes and downloads run strictly one after
        // another.
        executor = Executors.newSingleThreadExecutor();

        initBitmapCache();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        thumbLoaderCamera.cancelAllTasks();
        thumbLoaderCamera.killLoadThread();
        System.gc();

        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
        }
        // A download still running stops after its current file, and its timer and thread end.
        cancelDownload = true;
        if (downloadProgressTimer != null) {
            downloadProgressTimer.cancel();
        }
        // shutdownNow interrupts the worker, but sleep() swallows that interrupt, so the download
        // loop ends through the cancelDownload flag set above.
        executor.shutdownNow();
    }

    /**
     * Hook from the base activity once the camera connection is up; in this class the file list is
     * fetched only from here.
     */
    @Override
    protected void connectOK() {
        getFileList();
    }

    @Override
    protected void connectError() {
        finish();
    }

    @Override
    protected boolean canFinish() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (MyTools.isForeground(this, this.getLocalClassName())) {
            initGridView();
            photoWallAdapter.notifyDataSetInvalidated();
        }
    }

    private void initBitmapCache() {
        // Keyed by camera file handle; sizes are in kilobytes to match cacheSize.
        bitmapCache = new LruCache<Integer, ThumbLoaderCamera.FileInfo>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, ThumbLoaderCamera.FileInfo value) {
                return value.mBitmap.getByteCount() / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, Integer key, ThumbLoaderCamera.FileInfo oldValue, ThumbLoaderCamera.FileInfo newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    oldValue.mBitmap.recycle();
                    oldValue.mBitmap = null;
                }
            }
        };
    }

    private void initViews() {
        albumEmpty = (TextView) findViewById(R.id.album_empty);
        albumTopBar = findViewById(R.id.pbMainExHead);
        albumActionPad = findViewById(R.id.album_action_pad);
        albumActionBar = findViewById(R.id.album_action_bar);
        selectIV = (TextView) findViewById(R.id.selectfile);
        btnDelete = findViewById(R.id.album_icon_delete);
        btnDownload = findViewById(R.id.album_icon_download);
        photoWall = (GridView) findViewById(R.id.photo_wall);

        // The action pad appears only once something is selected; see updateActionButtons.
        albumActionPad.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KVMAlbumCameraActivity.this.finish();
            }
        });
        photoWall.setOnItemClickListener(photoWallClick);
        selectIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                editing = true;
                changeEditMode();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deleteFilesConfirm();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFilesConfirm(true);
            }
        });
        findViewById(R.id.album_cancel_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editing = false;
                changeEditMode();
            }
        });
    }

    /**
     * Entering edit mode swaps the top bar for the action bar, and leaving it also clears every
     * selection. Both paths hide the action pad, which comes back with the next selection.
     */
    private void changeEditMode() {
        if (editing) {
            albumActionBar.setVisibility(View.VISIBLE);
            albumTopBar.setVisibility(View.INVISIBLE);
        } else {
            albumActionBar.setVisibility(View.GONE);
            albumTopBar.setVisibility(View.VISIBLE);
            cancelMarkView();
        }
        albumActionPad.setVisibility(View.GONE);
    }

    /**
     * Each call creates a fresh adapter rather than reusing the old one, sized from the full
     * screen width.
     */
    private void initGridView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        photoWallAdapter = new AlbumCameraAdapter(this, processHandler, fileList, actList, width, bitmapCache, photoWall);
        photoWallAdapter.initFirstIn(true);
        photoWall.setAdapter(photoWallAdapter);
    }

    /**
     * Callable from any thread; the handler runs the message on the UI thread.
     */
    private void sendOkMsg(int msg, int arg1, int arg2, Object obj) {
        processHandler.obtainMessage(msg, arg1, arg2, obj).sendToTarget();
    }

    private void checkAlbumEmpty() {
        albumEmpty.setText(R.string.album_empty);
        albumEmpty.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
        photoWall.setVisibility(fileList.isEmpty() ? View.GONE : View.VISIBLE);
        selectIV.setEnabled(fileList.isEmpty() ? false : true);
    }

    /**
     * Applies the bitmap only if its grid cell is still found by its file-handle tag; results for
     * cells no longer on screen are neither shown nor cached.
     */
    private void addBitmapToCache(Object obj) {
        ThumbLoaderCamera.FileInfo fileInfo = (ThumbLoaderCamera.FileInfo) obj;
        ImageView imageView = (ImageView) photoWall.findViewWithTag(fileInfo.mFileHandle);
        if (imageView != null && fileInfo.mBitmap != null) {
            // Only put when the key is absent: a put on an existing key would replace the entry,
            // and entryRemoved would recycle the older bitmap.
            if (bitmapCache.get(fileInfo.mFileHandle) == null) {
                bitmapCache.put(fileInfo.mFileHandle, fileInfo);
            }
            imageView.setImageBitmap(fileInfo.mBitmap);
        }
    }

    /**
     * The camera call blocks, so it runs on the executor. Files that are neither image nor video
     * are dropped when the list is rebuilt, and the UI learns of the result through 8193.
     */
    private void getFileList() {
        albumEmpty.setText(R.string.album_get_data);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<ICatchFile> imageFileList = new LinkedList<ICatchFile>();
                List<ICatchFile> videoFileList = new LinkedList<ICatchFile>();
                fileList = cameraManager.getApi().getFileList(ICatchFileType.ICH_TYPE_ALL);

                // images first, then videos
                for (int ii = 0; ii < fileList.size(); ii++) {
                    if (fileList.get(ii).getFileType() == ICatchFileType.ICH_TYPE_IMAGE) {
                        imageFileList.add(fileList.get(ii));
                    } else if (fileList.get(ii).getFileType() == ICatchFileType.ICH_TYPE_VIDEO) {
                        videoFileList.add(fileList.get(ii));
                    }
                }
                // The list object returned by the camera is cleared and refilled in place, so its
                // order becomes all images, then all videos.
                fileList.clear();
                if (imageFileList.size() > 0) {
                    fileList.addAll(imageFileList);
                }
                if (videoFileList.size() > 0) {
                    fileList.addAll(videoFileList);
                }
                sendOkMsg(8193, 0, 0, null);
            }
        });
    }

    private GridView.OnItemClickListener photoWallClick = new GridView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
            if (editing) {
                markView(view, position);
            } else {
                ICatchFile file = fileList.get(position);
                // A downloaded file opens in the library player with the panorama and share flags
                // set. Otherwise the camera playback screen starts with request code 1 and may
                // hand back a download or delete request through onActivityResult.
                String path = MyGlobal.getDownloadedPath(file);
                if (path != null) {
                    // already downloaded: play the local copy
                    int type = (file.getFileType() == ICatchFileType.ICH_TYPE_IMAGE) ? 2 : 1;
                    Intent intent = new Intent(KVMAlbumCameraActivity.this, PlaybackActivity.class);
                    intent.putExtra(LocalType.PLAYER_URL, path);
                    intent.putExtra(LocalType.PLAYER_TYPE, type);
                    intent.putExtra(LocalType.PLAYER_FORCE_PANO, true);
                    intent.putExtra(LocalType.PLAYER_SHOW_SHARE, true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(KVMAlbumCameraActivity.this, KVMPlaybackCameraActivity.class);
                    intent.putExtra("filename", file.getFileName());
                    startActivityForResult(intent, 1);
                }
            }
        }
    };

    /**
     * Toggles one cell: uiMap gives its current state, actList is kept in step, and the cell's
     * alpha and check icon reflect it. Example: the first tap on handle 7 stores 7 -> true and
     * appends the file; a second tap stores 7 -> false and removes it.
     */
    private void markView(View v, int idx) {
        // uiMap and the view tags use int keys, so the handle is narrowed to int here and in the
        // other lookups.
        int fileHandle = (int) fileList.get(idx).getFileHandle();
        View icon = v.findViewById(R.id.edit_icon);

        boolean b = uiMap.containsKey(fileHandle);
        if (b && uiMap.get(fileHandle)) {
            v.setAlpha(1.0f);
            icon.setVisibility(View.GONE);
            actList.remove(fileList.get(idx));
            uiMap.remove(fileHandle);
            uiMap.put(fileHandle, false);
        } else {
            v.setAlpha(0.5f);
            icon.setVisibility(View.VISIBLE);
            actList.add(fileList.get(idx));
            uiMap.put(fileHandle, true);
        }

        updateActionButtons();
    }

    /**
     * Resets the look only of cells still found by their handle tag; both selection structures are
     * emptied afterwards whatever is on screen.
     */
    private void cancelMarkView() {
        for (int i = 0; i < actList.size(); i++) {
            int selectFileHandle = (int) actList.get(i).getFileHandle();
            ImageView selectImageView = (ImageView) photoWall
                    .findViewWithTag(selectFileHandle);
            if (selectImageView == null) {
                continue;
            }
            View selectView = (View) selectImageView.getParent();
            if (selectView != null) {
                selectView.findViewById(R.id.edit_icon).setVisibility(
                        View.GONE);
                selectView.setAlpha(1.0f);
            }
        }

        actList.clear();
        uiMap.clear();
    }

    private void updateActionButtons() {
        btnDelete.setEnabled(actList.isEmpty() ? false : true);
        btnDownload.setEnabled(actList.isEmpty() ? false : true);
        albumActionPad.setVisibility(actList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The template's $1$ takes the selection count. The positive button is the cancel one and does
     * nothing; the negative button starts the delete, showing a non-cancellable spinner before
     * queueing deleteFiles on the executor.
     */
    private void deleteFilesConfirm() {
        String template = getResources().getString(R.string.gallery_delete_des);
        CharSequence content = template.replace("$1$", String.valueOf(actList.size()));
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(content)
                .setPositiveButton(getResources().getString(R.string.cancel), null)
                .setNegativeButton(getResources().getString(R.string.album_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteProgressDialog = new ProgressDialog(KVMAlbumCameraActivity.this);
                        deleteProgressDialog.setCancelable(false);
                        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        deleteProgressDialog.setTitle(getResources().getString(R.string.album_deleting));
                        deleteProgressDialog.show();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                deleteFiles();
                            }
                        });
                    }
                }).create().show();
    }

    /**
     * Runs on the executor. It deletes each selected file on the camera, collecting failures, then
     * rebuilds uiMap so that only the failed files stay marked. Example: 3 selected and 1 fails,
     * so deleteSuccess holds 2, fileList loses those 2, and actList keeps the 1 failure, which the
     * dialog then reports.
     */
    private void deleteFiles() {
        deleteFailedList.clear();
        for (ICatchFile f : actList) {
            if (!cameraManager.getApi().deleteFile(f)) {
                deleteFailedList.add(f);
            }
        }

        LinkedList<ICatchFile> deleteSuccess = new LinkedList<ICatchFile>();
        deleteSuccess.addAll(actList);
        uiMap.clear();
        if (!deleteFailedList.isEmpty()) {
            deleteSuccess.removeAll(deleteFailedList);
            // files that failed to delete stay selected
            for (int ii = 0; ii < deleteFailedList.size(); ii++) {
                uiMap.put((int) deleteFailedList.get(ii).getFileHandle(), true);
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // On the UI thread, as the adapter reads these lists there. Removal relies on
                // equality of the ICatchFile objects shared by actList and fileList.
                fileList.removeAll(deleteSuccess);
                if (!deleteSuccess.isEmpty()) {
                    actList.removeAll(deleteSuccess);
                }
                deleteProgressDialog.dismiss();
                photoWallAdapter.notifyDataSetChanged();
                updateActionButtons();
                // Removing the last file leaves nothing to select, so edit mode is closed.
                if (fileList.isEmpty()) {
                    editing = false;
                    changeEditMode();
                }
                checkAlbumEmpty();

                if (!deleteFailedList.isEmpty()) {
                    new AlertDialog.Builder(KVMAlbumCameraActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.dialog_deleting_failed_multi).replace("$1$", String.valueOf(deleteFailedList.size())))
                            .setPositiveButton("OK", null)
                            .create().show();
                }
            }
        });

    }

    /**
     * Refuses the download when free space is not larger than the selection's total size. With
     * prompt set, a confirmation shows the count and an estimate from the size in whole megabytes,
     * taking each megabyte as one second: 150 MB gives 2 for $2$ and 30 for $3$.
     */
    private void downloadFilesConfirm(boolean prompt) {
        long totalFileSize = 0;
        for (int ii = 0; ii < actList.size(); ii++) {
            totalFileSize += actList.get(ii).getFileSize();
        }
        if (MyTools.getSDFreeSize() <= totalFileSize) {
            Toast.makeText(this, R.string.dialog_card_full, Toast.LENGTH_LONG).show();
        } else {
            if (!prompt) {
                downloadAction();
            } else {
                totalFileSize = (totalFileSize/1024)/1024;
                long minute = totalFileSize/60;
                long seconds = totalFileSize%60;
                String template = getResources().getString(R.string.gallery_download_with_vid_msg);
                CharSequence content = template.replace("$1$", String.valueOf(actList.size()))
                                .replace("$2$", String.valueOf(minute))
                                .replace("$3$", String.valueOf(seconds));
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(content)
                        .setPositiveButton(getResources().getString(R.string.cancel), null)
                        .setNegativeButton(getResources().getString(R.string.album_download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                downloadAction();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Copies the selection into downloadTaskList, which the worker consumes from the front, while
     * actList stays intact so that the title can compute n of total. The dialog exists and has its
     * first title before the worker starts, since every progress message is applied to it; the 100
     * ms timer starts last.
     */
    private void downloadAction() {
        photoWall.setKeepScreenOn(true);

        downloadTaskList.clear();
        for (int i = 0; i < actList.size(); i++) {
            downloadTaskList.add(actList.get(i));
        }

        downloadProgressDialog = new ProgressDialog(this);
        downloadProgressDialog.setCancelable(false);
        downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgressDialog.setIndeterminate(false);
        // The values passed to setProgress and setMax are kilobytes.
        downloadProgressDialog.setProgressNumberFormat("%1d kB/%2d kB");
        downloadProgressDialog.setButton(
                ProgressDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                new ProgressDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelDownload();
                    }
                }
        );
        updateDownloadProgress(0, 0, null);
        downloadProgressDialog.show();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                downloadFiles();
            }
        });
        downloadProgressTimer = new Timer();
        downloadProgressTimer.schedule(new DownloadProgressTask(), 0, 100);
    }

    /**
     * Runs on the UI thread from the dialog's cancel button. The flag makes the worker break once
     * the current camera call returns and skip message 8197, so the summary comes only from here.
     */
    private void cancelDownload() {
        Log.d(TAG, ">>>> Cancel download");
        cancelDownload = true;
        try {
            cameraManager.getApi().cancelDownload();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // remove the partially downloaded file
        String fileName = currentDownloadFile.getFileName();
        String path = MyGlobal.getOKAAAlbumPath();
        File file = resolveAlbumFile(path, fileName);
        // A file whose length already matches the camera's size is complete and is kept.
        if (file != null && file.exists() && file.length() != currentDownloadFile.getFileSize()) {
            file.delete();
        }
        downloadProgressDialog.cancel();
        downloadCompleted(true);
    }

    /**
     * flag 0 sets the title from the number of files left: with 3 selected and 1 left, cur is 3 -
     * 1 + 1 = 3, and once the list is empty cur would be 4 and is clamped to 3. flag 1 sets the
     * bar value and maximum in kilobytes. Nothing happens before the dialog exists.
     */
    private void updateDownloadProgress (int flag, int arg2, Object obj) {
        if (downloadProgressDialog != null) {
            if (flag == 0) {
                int cur = actList.size() - downloadTaskList.size() + 1;
                int total = actList.size();
                if (cur > total) {
                    cur = total;
                }
                CharSequence title = getResources().getString(R.string.album_download_progress)
                        .replace("$1$", String.valueOf(cur))
                        .replace("$2$", String.valueOf(total));
                downloadProgressDialog.setTitle(title);
            }
            else if (flag == 1) {
                if (obj != null) {
                    DownloadInfo info = (DownloadInfo) obj;
                    downloadProgressDialog.setProgress((int) (info.progress/1024));
                    downloadProgressDialog.setMax((int) (info.fileSize/1024));
                }
            }
        }
    }

    /**
     * Runs on the executor and takes downloadTaskList from the front, one file at a time, until it
     * is empty or cancelDownload is set. A file either fails path resolution, is skipped as
     * already present, or is downloaded; each outcome bumps one of the two counters and posts a
     * title update.
     */
    private void downloadFiles() {
        // One entry per queued file; the timer ignores files missing from this map.
        downloadInfoMap.clear();
        for (int ii = 0; ii < downloadTaskList.size(); ii++) {
            DownloadInfo downloadInfo = new DownloadInfo(
                    downloadTaskList.get(ii),
                    downloadTaskList.get(ii).getFileSize(),
                    0, 0, false
            );
            downloadInfoMap.put(downloadTaskList.get(ii), downloadInfo);
        }

        downloadOkCount = 0;
        downloadFailCount = 0;
        // Reset here so that an earlier cancel does not stop this run.
        cancelDownload = false;
        while (!cancelDownload && !downloadTaskList.isEmpty()) {
            ICatchFile downloadIcatchFile = downloadTaskList.getFirst();
            currentDownloadFile = downloadIcatchFile;
            String path = MyGlobal.getOKAAAlbumPath();
            String fileName = downloadIcatchFile.getFileName();
            File targetFile = resolveAlbumFile(path, fileName);
            if (targetFile == null) {
                downloadTaskList.removeFirst();
                downloadFailCount += 1;
                sendOkMsg(8196, 0, 0, null);
                continue;
            }

            DownloadInfo downloadInfo = new DownloadInfo(
                    downloadIcatchFile,
                    downloadIcatchFile.getFileSize(),
                    0, 0, false);
            // Lets the timer start sampling this file's growth.
            downloadProgressList.addLast(downloadInfo);

            String localFilename = targetFile.getAbsolutePath();
            File tempFile = new File(localFilename);
            // skip files that already exist locally with the same size
            if (tempFile.exists() && tempFile.length() == downloadIcatchFile.getFileSize()) {
                sleep(500);
                downloadTaskList.removeFirst();
                downloadOkCount += 1;
                sendOkMsg(8196, 0, 0, null);
                continue;
            }

            boolean result = cameraManager.getApi().downloadFile(downloadIcatchFile, localFilename);
            // On cancel the file stays at the head of the list and is not counted; cleanup and the
            // summary are left to cancelDownload on the UI thread.
            if (cancelDownload) {
                break;
            }

            downloadTaskList.removeFirst();
            downloadProgressList.remove(downloadInfoMap.get(downloadIcatchFile));
            if (!result) {
                downloadFailCount += 1;
            } else {
                downloadInfoMap.get(downloadIcatchFile).done = true;
                downloadOkCount += 1;
                ICatchFileType fileType = downloadIcatchFile.getFileType();
                // Videos get a MediaStore row directly, with MIME video/mov for a .MOV name and
                // video/mp4 otherwise, and DATE_ADDED in seconds; other files go through the media
                // scanner.
                if (fileType == ICatchFileType.ICH_TYPE_VIDEO) {
                    File videofile = new File(localFilename);
                    String s = (fileName.toUpperCase().endsWith(".MOV")) ? "video/mov" : "video/mp4";
                    ContentValues values = new ContentValues(5);
                    long current = System.currentTimeMillis();
                    values.put(MediaStore.Video.Media.TITLE,  videofile.getName());
                    values.put(MediaStore.Video.Media.DATE_ADDED, (int) (current / 1000));
                    values.put(MediaStore.Video.Media.MIME_TYPE, s);
                    values.put(MediaStore.Video.Media.DATA, videofile.getAbsolutePath());
                    values.put(MediaStore.Video.Media.ALBUM, "OKAA");
                    ContentResolver contentResolver = getContentResolver();
                    Uri base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    contentResolver.insert(base, values);
                }
                else {
                    MediaScannerConnection.scanFile(this, new String[]{localFilename}, null, null);
                }
            }
            sendOkMsg(8196, 0, 0, null);
            sleep(500);
        }

        if (!cancelDownload) {
            sendOkMsg(8197, 0, 0, null);
        }
    }

    /**
     * Interrupts are caught and ignored, so a sleeping worker keeps looping until cancelDownload
     * is set.
     */
    private void sleep(int value) {
        try {
            Thread.sleep(value);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached on the UI thread either from message 8197 or from cancelDownload. It clears
     * keep-screen-on, closes the progress dialog and stops the timer so that no further progress
     * is posted, then reports the counts, using the shorter message when nothing failed. Pressing
     * OK leaves edit mode, which clears the selection, and redraws the grid.
     */
    private void downloadCompleted(boolean isCancel) {
        photoWall.setKeepScreenOn(false);
        if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
            downloadProgressDialog.dismiss();
        }
        if (downloadProgressTimer != null) {
            downloadProgressTimer.cancel();
            downloadProgressTimer = null;
        }

        String message;
        if (downloadFailCount == 0) {
            message = getResources().getString(R.string.album_download_result2)
                    .replace("$1$", String.valueOf(downloadOkCount));
        }
        else {
            message = getResources().getString(R.string.album_download_result)
                    .replace("$1$", String.valueOf(downloadOkCount))
                    .replace("$2$", String.valueOf(downloadFailCount));
        }
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(isCancel ? R.string.album_download_cancel : R.string.album_download_finish)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        editing = false;
                        changeEditMode();
                        photoWallAdapter.notifyDataSetInvalidated();
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is recorded; the action runs later, in checkBackAction.
        if (resultCode == RESULT_OK) {
            backAction = data.getExtras().getString("action");
            backFilename = data.getExtras().getString("filename");
        }
    }

    /**
     * Called after each file list load. It looks up the returned name in the fresh list and
     * replays the request as a one-file selection. A download goes through downloadAction without
     * the space check or confirmation, and a delete goes straight to deleteFiles behind a spinner.
     */
    private void checkBackAction() {
        if (backAction == null || backFilename == null) {
            return;
        }

        ICatchFile file = null;
        for (ICatchFile f : fileList) {
            if (f.getFileName().equals(backFilename)) {
                file = f;
                break;
            }
        }
        if (file == null) {
            return;
        }

        if (backAction.equals("download")) {
            Log.d(TAG, ">>>> will download: " + backFilename);
            actList.clear();
            actList.add(file);
            downloadAction();
        }
        else if (backAction.equals("delete")) {
            Log.d(TAG, ">>>> will delete: " + backFilename);
            actList.clear();
            actList.add(file);
            deleteProgressDialog = new ProgressDialog(KVMAlbumCameraActivity.this);
            deleteProgressDialog.setCancelable(false);
            deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            deleteProgressDialog.setTitle(getResources().getString(R.string.album_deleting));
            deleteProgressDialog.show();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    deleteFiles();
                }
            });
        }

        // Cleared so that a later list load does not repeat the action.
        backAction = null;
        backFilename = null;
    }

}
