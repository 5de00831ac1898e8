/*
 * Backs a GridView of files stored on the camera and drives thumbnail loading for it. getView
 * builds or recycles a cell and shows a placeholder. It then marks video, selected and
 * already-downloaded files, and swaps in a bitmap if the shared LruCache already holds one for the
 * file handle. The scroll callbacks track the visible window and queue uncached thumbnails on the
 * ThumbLoaderCamera singleton. They do this once on the first non-empty layout and again each time
 * scrolling stops. The file list, selection list and cache belong to the caller and are read
 * afresh on every call.
 */
package com.mileno.camerasdk.Adapter;

import android.content.Context;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.mileno.camerasdk.R;
import com.mileno.camerasdk.Utils.MyGlobal;

import java.util.List;

public class AlbumCameraAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private final static String TAG = "adapterCamera";
    private Context mContext;
    private List<ICatchFile> list;
    /**
     * Selected files, matched to cells by file handle in actContains rather than by object
     * identity.
     */
    private List<ICatchFile> actList;
    private int width;
    private Handler mHandler;
    /**
     * Keyed by ICatchFile handle; this class only reads it and never puts entries into it.
     */
    private LruCache<Integer, ThumbLoaderCamera.FileInfo> bitmapCache;
    /**
     * True until onScroll first reports a visible item; initFirstIn sets it back to true so the
     * next reported window is loaded without waiting for an idle event.
     */
    private boolean firstIn = true;
    private ThumbLoaderCamera thumbLoaderCamera;
    /**
     * Last visible window reported by onScroll, read by onScrollStateChanged when scrolling stops.
     */
    private int firstPosition = 0;
    private int visibleCount = 0;

    /**
     * Registers itself as the grid's scroll listener, so the grid must be the one this adapter is
     * attached to for the window tracking to match the cells.
     */
    public AlbumCameraAdapter(Context context, Handler handler, List<ICatchFile> list, List<ICatchFile> actlist, int width, LruCache<Integer, ThumbLoaderCamera.FileInfo> mBitmapCache, GridView photoWall) {
        thumbLoaderCamera = ThumbLoaderCamera.getInstance();
        this.mContext = context;
        this.mHandler = handler;
        this.bitmapCache = mBitmapCache;
        this.list = list;
        this.actList = actlist;
        this.width = width;
        //设置监听
        photoWall.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int item) {
        return list.get(item);
    }

    @Override
    public long getItemId(int id) {
        // The id is the camera file handle, the same key used by the cache, the view tag and the
        // selection check.
        return list.get(id).getFileHandle();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, so a recycled view gets a new one.
        ViewHolder holder = new ViewHolder();

        final ICatchFile theFile = list.get(position);
        int fileHandle = theFile.getFileHandle();
        ImageView photo;

        // A new cell is sized once here; a recycled cell keeps these layout params and only has
        // its per-file marks reset in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_item, null);

            photo = (ImageView) convertView.findViewById(R.id.photo_pb);
            ViewGroup.LayoutParams photoLayoutParams = photo.getLayoutParams();
            // Integer math: for width 1080, 1080 / 9 * 2 = 240 pixels square.
            photoLayoutParams.width = width / 9 * 2;
            photoLayoutParams.height = width / 9 * 2;
            photo.setLayoutParams(photoLayoutParams);


            ImageView iconVideo = (ImageView) convertView.findViewById(R.id.video_icon);
            RelativeLayout.LayoutParams iconVideoParams = (RelativeLayout.LayoutParams) iconVideo.getLayoutParams();
            // Centres the icon offset within a quarter-width column: for width 1080, (270 - 240) /
            // 2 = 15 pixels.
            iconVideoParams.leftMargin = (width / 4 - (int) (width / 9 * 2)) / 2;
            iconVideo.setLayoutParams(iconVideoParams);

            ImageView iconDownloaded = (ImageView) convertView.findViewById(R.id.icon_downloaded);
            RelativeLayout.LayoutParams iconDownloadedParams = (RelativeLayout.LayoutParams) iconDownloaded.getLayoutParams();
            // The same offset moved 9 pixels further left, giving 15 - 9 = 6 for width 1080.
            iconDownloadedParams.leftMargin = (width / 4 - (int) (width / 9 * 2)) / 2 - 9;
            iconDownloaded.setLayoutParams(iconDownloadedParams);
            iconDownloaded.setVisibility(View.GONE);

            convertView.findViewById(R.id.label_downloaded).setVisibility(View.GONE);


            ImageView iconEdit = (ImageView) convertView.findViewById(R.id.edit_icon);
            RelativeLayout.LayoutParams iconEditParams = (RelativeLayout.LayoutParams) iconEdit.getLayoutParams();
            iconEditParams.rightMargin = (width / 4 - (int) (width / 9 * 2)) / 2;
            iconEdit.setLayoutParams(iconEditParams);
        } else {
            // A recycled cell may still show the previous file's video mark, selection mark and
            // dimming, so these are cleared before the new file's state is applied.
            convertView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.video_icon).setVisibility(View.GONE);
            convertView.setAlpha(1.0f);
            photo = (ImageView) convertView.findViewById(R.id.photo_pb);
        }
        // The placeholder comes first, so a recycled cell never shows the previous file's
        // thumbnail while the new one is not cached.
        photo.setImageResource(R.drawable.empty_photo);
        holder.bg = photo;
        // Tags the photo view with the file handle, the same key used by the cache and the loader.
        holder.bg.setTag(fileHandle);
        convertView.setTag(holder);


        if (theFile.getFileType() == ICatchFileType.ICH_TYPE_VIDEO) {
            convertView.findViewById(R.id.video_icon).setVisibility(View.VISIBLE);
        }

        //检查是否选中
        boolean isAct = actContains(fileHandle);
        // A selected cell shows the edit icon and is drawn at half opacity.
        convertView.findViewById(R.id.edit_icon).setVisibility(isAct ? View.VISIBLE : View.GONE);
        convertView.setAlpha(isAct ? 0.5f : 1.0f);

        //检查是否已经保存到本地
        if (MyGlobal.getDownloadedPath(theFile) != null) {
            // A non-null local path from MyGlobal means the file was already saved on the phone.
            // Both branches set the icon and label explicitly, because a recycled cell may carry
            // the other state.
            convertView.findViewById(R.id.icon_downloaded).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.label_downloaded).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.icon_downloaded).setVisibility(View.GONE);
            convertView.findViewById(R.id.label_downloaded).setVisibility(View.GONE);
        }

        // Only bitmaps already cached are shown here; loading is started from the scroll
        // callbacks, not from getView.
        ThumbLoaderCamera.FileInfo fileInfo = bitmapCache.get(fileHandle);
        if (fileInfo != null) {
            if (fileInfo.mBitmap != null) {
                photo.setImageBitmap(fileInfo.mBitmap);
            }
        }

        return convertView;
    }

    /**
     * 检查照片list中是否包含选中列表的图片
     */
    private boolean actContains(int fileHandle) {
        // Linear scan of the selection, so the cost grows with the number of selected files.
        if (!actList.isEmpty()) {
            for (int ii = 0; ii < actList.size(); ii++) {
                if (fileHandle == actList.get(ii).getFileHandle()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void initFirstIn(boolean value) {
        this.firstIn = true;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 滚动停止
            case SCROLL_STATE_IDLE:
                // visibleCount stays 0 until onScroll has reported a window, so nothing is queued
                // before layout.
                if (visibleCount > 0) {
                    // Drops queued requests for rows that have scrolled away and cancels the
                    // camera download, then requests only the visible rows not yet cached. For
                    // example, first 12 and count 8 queues positions 12 to 19.
                    thumbLoaderCamera.cancelAllTasks();
                    // The list.size() bound stops the loop at the end of the list if the reported
                    // window runs past it.
                    for (int ii = firstPosition; ii < firstPosition + visibleCount && ii < list.size(); ii++) {
                        ICatchFile file = (ICatchFile) list.get(ii);
                        if (bitmapCache.get(file.getFileHandle()) == null) {
                            thumbLoaderCamera.startLoadOneBitmap(file, mHandler, ii);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }


    //在GridView滚动时会不停的触发此方法
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step, so apart from the first-layout case it only records the
        // window.
        firstPosition = firstVisibleItem;
        //当前屏幕显示数量
        visibleCount = visibleItemCount;
        // Handles the first non-empty layout, when no idle event has come yet, by requesting the
        // visible thumbnails here once.
        if (firstIn && visibleCount > 0) {
            for (int ii = firstPosition; ii < firstPosition + visibleCount && ii < list.size(); ii++) {
                ICatchFile file = (ICatchFile) list.get(ii);
                int fileHandle = file.getFileHandle();
                ThumbLoaderCamera.FileInfo bitmap = bitmapCache.get(fileHandle);
                if (bitmap == null) {
                    thumbLoaderCamera.startLoadOneBitmap(file, mHandler, ii);
                }
            }
            firstIn = false;
        }
    }

    public class ViewHolder {
        public ImageView bg;
    }
}
