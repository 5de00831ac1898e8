/*
 * Backs a GridView of files stored on the phone and drives their thumbnail loading, keying every
 * lookup by File.hashCode(). getView builds or recycles a cell and always hides the downloaded
 * markers. It then flags videos through MyTools.isVideoFile and marks selected files, showing a
 * bitmap only if the shared LruCache already has one. onScroll records the visible window and, on
 * the first non-empty layout, queues uncached thumbnails on the ThumbLoaderPhone singleton. When
 * scrolling stops, pending tasks are cancelled and the visible window is queued again.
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

import com.mileno.camerasdk.R;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.util.List;

/**
 * 实现照片列表的适配器
 */
public class AlbumPhoneAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private final static String TAG = "adapterPhone";
    private Context mContext;
    private List<File> list;
    /**
     * Selected files, matched to cells by hashCode, which File derives from the path, so two File
     * objects for the same path match.
     */
    private List<File> actList;
    private int width;
    private Handler mHandler;
    /**
     * Keyed by File.hashCode(); this class only reads it.
     */
    private LruCache<Integer, ThumbLoaderPhone.LocalFileInfo> bitmapCache;
    /**
     * True until onScroll first reports a visible item; initFirstIn re-arms it.
     */
    private boolean firstIn = true;
    private int firstPosition = 0;
    private int visibleCount = 0;
    private ThumbLoaderPhone thumbLoaderPhone;

    public AlbumPhoneAdapter(Context context, Handler handler, List<File> list, List<File> actlist, int width, LruCache<Integer, ThumbLoaderPhone.LocalFileInfo> mBitmapCache, GridView photoWall) {
        thumbLoaderPhone = ThumbLoaderPhone.getInstance();
        this.mContext = context;
        this.mHandler = handler;
        this.bitmapCache = mBitmapCache;
        this.list = list;
        this.actList = actlist;
        this.width = width;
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
        // The id is the path-based hashCode, the same key used by the cache, the view tag and the
        // selection check.
        return list.get(id).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        final File theFile = list.get(position);
        int hashCode = theFile.hashCode();
        ImageView photo;

        // A new cell is sized once. For width 720, the photo is 720 / 9 * 2 = 160 pixels square
        // and the icon margins are (180 - 160) / 2 = 10.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_item, null);
            photo = (ImageView) convertView.findViewById(R.id.photo_pb);
            ViewGroup.LayoutParams photoLayoutParams = photo.getLayoutParams();
            photoLayoutParams.width = width / 9 * 2;
            photoLayoutParams.height = width / 9 * 2;
            photo.setLayoutParams(photoLayoutParams);

            ImageView iconVideo = (ImageView) convertView.findViewById(R.id.video_icon);
            RelativeLayout.LayoutParams iconVideoParams = (RelativeLayout.LayoutParams) iconVideo.getLayoutParams();
            iconVideoParams.leftMargin = (width / 4 - (int) (width / 9 * 2)) / 2;
            iconVideo.setLayoutParams(iconVideoParams);

            ImageView iconEdit = (ImageView) convertView.findViewById(R.id.edit_icon);
            RelativeLayout.LayoutParams iconEditParams = (RelativeLayout.LayoutParams) iconEdit.getLayoutParams();
            iconEditParams.rightMargin = (width / 4 - (int) (width / 9 * 2)) / 2;
            iconEdit.setLayoutParams(iconEditParams);
        } else {
            // A recycled cell may still show the previous file's marks and dimming, so they are
            // reset before the new file is applied.
            convertView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.video_icon).setVisibility(View.GONE);
            convertView.setAlpha(1.0f);
            photo = (ImageView) convertView.findViewById(R.id.photo_pb);
        }

        //去除不需要显示的内容
        convertView.findViewById(R.id.icon_downloaded).setVisibility(View.GONE);
        // Downloaded markers do not apply to files already on the phone, so they are hidden for
        // new and recycled cells alike.
        convertView.findViewById(R.id.label_downloaded).setVisibility(View.GONE);

        // The placeholder comes first, so a recycled cell never shows another file's thumbnail.
        photo.setImageResource(R.drawable.empty_photo);
        holder.bg = photo;
        // Tags the photo view with the same hashCode key the cache uses.
        holder.bg.setTag(hashCode);
        convertView.setTag(holder);

        //如果是视频，设置视频图标
        if (MyTools.isVideoFile(theFile)) {
            // Whether a file is a video is decided from the File by MyTools rather than from a
            // stored type.
            convertView.findViewById(R.id.video_icon).setVisibility(View.VISIBLE);
        }

        //检查是否选中
        boolean isAct = actContains(hashCode);
        // A selected cell shows the edit icon and is drawn at half opacity.
        convertView.findViewById(R.id.edit_icon).setVisibility(isAct ? View.VISIBLE : View.GONE);
        convertView.setAlpha(isAct ? 0.5f : 1.0f);

        // Only cached bitmaps are shown; loading starts from the scroll callbacks.
        ThumbLoaderPhone.LocalFileInfo fileInfo = bitmapCache.get(hashCode);
        if (fileInfo != null) {
            if (fileInfo.mBitmap != null) {
                photo.setImageBitmap(fileInfo.mBitmap);
            }
        }
        return convertView;
    }

    /**
     * 检查照片list中是否包含选中列表的图片
     *
     * @param fileHandle 文件的hashCode
     */
    private boolean actContains(int fileHandle) {
        // Linear scan over the selection comparing hashCodes.
        if (!actList.isEmpty()) {
            for (int ii = 0; ii < actList.size(); ii++) {
                if (fileHandle == actList.get(ii).hashCode()) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 滚动停止
            case SCROLL_STATE_IDLE:
                // Nothing is queued until onScroll has reported a non-empty window.
                if (visibleCount > 0) {
                    // Drops requests for rows that have scrolled away, then queues the visible
                    // rows missing from the cache, bounded by the list size.
                    thumbLoaderPhone.cancelAllTasks();
                    for (int ii = firstPosition; ii < firstPosition + visibleCount && ii < list.size(); ii++) {
                        File file = (File) list.get(ii);
                        int hashCode = file.hashCode();
                        ThumbLoaderPhone.LocalFileInfo bitmap = bitmapCache.get(hashCode);
                        if (bitmap == null) {
                            //加载
                            thumbLoaderPhone.startLoadOneBitmap(file, mHandler, ii);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step, so apart from the first-layout case it only records the
        // window.
        firstPosition = firstVisibleItem;
        //当前屏幕显示数量
        visibleCount = visibleItemCount;
        // Handles the first non-empty layout, when no idle event has come yet, by requesting the
        // visible thumbnails once.
        if (firstIn && visibleCount > 0) {
            for (int ii = firstPosition; ii < firstPosition + visibleCount && ii < list.size(); ii++) {
                File file = (File) list.get(ii);
                int hashCode = file.hashCode();
                ThumbLoaderPhone.LocalFileInfo bitmap = bitmapCache.get(hashCode);
                if (bitmap == null) {
                    //加载
                    thumbLoaderPhone.startLoadOneBitmap(file, mHandler, ii);
                }
            }
            firstIn = false;
        }
    }

    /**
     * Re-arms the one-time load in onScroll, so the next reported window is requested without
     * waiting for scrolling to stop.
     */
    public void initFirstIn(boolean value) {
        this.firstIn = true;
    }

    public class ViewHolder {
        public ImageView bg;
    }
}
