package com.melsarex.okaa.client.module.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * ImageGrid的Adapter
 */
public class ImageGridAdapter extends com.ns.mutiphotochoser.adapter.ImageGridAdapter implements AbsListView.OnScrollListener{

	private AbsListView mAbsListView;
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	private Context ctx;
	private DisplayImageOptions options = Options.getPhotoOptions();

	public ImageGridAdapter(Context c, DisplayImageOptions options) {
		super(c, options);
	}

	public ImageGridAdapter(Context c, DisplayImageOptions options, List<PhotoBean> mResDatas) {
		super(c, options);
		ctx = c;
		// The list is shared by reference, so later changes to the caller's list show up in
		// getCount and getView. ctx is set only by this constructor, and downloadBitmap reads it
		// to size video thumbnails.
		this.mResDatas = mResDatas;
	}


	public List<PhotoBean> mResDatas = new ArrayList<PhotoBean>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_grid_item, null);
			holder = new ViewHolder();
			holder.imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
			holder.imgQueueMultiSelected = (ImageView) convertView.findViewById(R.id.cb_select_tag);
			holder.layerView = convertView.findViewById(R.id.v_selected_frame);
			holder.iconView=convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused cell drops the previous item's click listener, so a tap cannot act on the
			// wrong position.
			holder.imgQueueMultiSelected.setOnClickListener(null);
		}
		
		holder.iconView.setVisibility(View.GONE);
		// The tag is set before any load starts, so DownloadBitmapAsyncTask.onPostExecute compares
		// against the item this cell shows now.
		holder.imgQueue.setTag(mResDatas.get(position).getPath());
		if (getItem(position).getType() == 0) {
			try {
				ImageLoader.getInstance().displayImage("file://" + mResDatas.get(position).getPath(), holder.imgQueue,
						Options.getInitImageLoader());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			String imageUrl=mResDatas.get(position).getPath();
			Log.d("imageUrl",""+imageUrl);
			Bitmap videoThumb = getBitmapFromLruCache(imageUrl);
			if(videoThumb != null) {
				holder.imgQueue.setImageBitmap(videoThumb);
			}else {
				// The task holds the ImageView; its result is applied only while the view's tag
				// still matches the path it was started for.
				holder.imgQueue.setImageResource(R.drawable.icon_unloading);
				new DownloadBitmapAsyncTask(holder.imgQueue).execute(imageUrl);
			}
		}
		
		// The selection mark is set on every bind, so a recycled cell never keeps the previous
		// item's state.
		if (getItem(position).isSelected()) {
			holder.imgQueueMultiSelected.setVisibility(View.VISIBLE);
		} else {
			holder.imgQueueMultiSelected.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public PhotoBean getItem(int position) {
		return mResDatas.get(position);
	}

	@Override
	public int getCount() {
		return mResDatas.size();
	}

	private boolean isFirstEnterThisActivity = true;

	/**
	 * Returns null when thumbnail creation throws an Exception or yields no frame. An
	 * OutOfMemoryError is not caught here.
	 */
	private Bitmap getVideoDrawable(String path) throws OutOfMemoryError {
		Bitmap b = null;
			try {
				b = ThumbnailUtils.createVideoThumbnail(path,
						MediaStore.Video.Thumbnails.MINI_KIND);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return b;
	}

	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
	}

	/**
	 * 取消所有正在下载或等待下载的任务
	 */
	public void cancelAllTasks() {

		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				// With cancel(false), a task already in doInBackground runs to the end, but
				// AsyncTask then skips onPostExecute, so the bitmap is not applied to the view.
				task.cancel(false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both branches cancel outstanding tasks. Only the idle state also calls loadBitmaps, with
		// the range last recorded by onScroll.
		if (scrollState == SCROLL_STATE_IDLE) {
			cancelAllTasks();
			loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
		} else {
			cancelAllTasks();
		}
	}
	/**
	 * Side length in pixels of the square thumbnails made from image files.
	 */
	private int width = 120;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.mFirstVisibleItem = firstVisibleItem;
		this.mVisibleItemCount = visibleItemCount;
		// 下载的任务应该由onScrollStateChanged里调用，但首次进入程序时onScrollStateChanged并不会调用，
		// 因此在这里为首次进入程序开启下载任务。
		Log.d("load","-------------load ??? isFirstEnterThisActivity ="+isFirstEnterThisActivity);		
		// A visibleItemCount of 0 means no cells are laid out yet, so the one-time load waits for
		// a call with at least one visible item.
		if (isFirstEnterThisActivity && visibleItemCount > 0) {
			Log.d("load","-------------start load ");			
			loadBitmaps(firstVisibleItem, visibleItemCount);
			isFirstEnterThisActivity = false;
		}
	}
	/**
	 * The path's extension decides the route. A path not ending in .jpg, .JPG, .png or .PNG, such
	 * as "clip.mp4", is treated as video: it gets a MINI_KIND frame, center-cropped to a square a
	 * quarter of the screen width (1080 → 270). An image file is decoded with inSampleSize 5 to
	 * save memory, then cropped to reqWidth × reqHeight.
	 */
	private Bitmap downloadBitmap(String imageUrl,int reqWidth, int reqHeight) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 5;
		Bitmap bitmap = null;
		Bitmap newBitmap = null;
		if(!(imageUrl.endsWith(".jpg")||imageUrl.endsWith(".JPG")||imageUrl.endsWith(".png")||imageUrl.endsWith(".PNG"))){
        	bitmap = getVideoDrawable(imageUrl);
			if(bitmap != null){
				newBitmap = ThumbnailUtils.extractThumbnail(bitmap, DeviceUtil.getScreenWidth(ctx) /4, DeviceUtil.getScreenWidth(ctx) /4);
			}
		}
		else{
			bitmap = BitmapFactory.decodeFile(imageUrl,options);
			newBitmap = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight);
			
		}
		// Only the cropped copy is returned, so the larger decoded source is recycled here to free
		// its memory at once.
		if(bitmap != null){			
			bitmap.recycle();
		}
		return newBitmap;
	}

	private void setImageForImageView(String imageUrl, ImageView imageView) {
			Bitmap bitmap = getBitmapFromLruCache(imageUrl);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.icon_unloading);
			}
	}

	/**
	 * This refers to VideoGridAdapter's static cache, so both adapters see the same path-keyed
	 * entries.
	 */
	private LruCache<String, Bitmap> mLruCache = VideoGridAdapter.mLruCache;


	/**
	 * 将一张图片存储到LruCache中。
	 * 
	 * @param key
	 *            LruCache的键，这里传入图片的路径。
	 * @param bitmap
	 *            要存储的Bitmap对象。
	 */
	public void addBitmapToLruCache(String key, Bitmap bitmap) {
		// An existing entry for the key is kept rather than replaced.
		if (getBitmapFromLruCache(key) == null) {
			mLruCache.put(key, bitmap);
		}
	}

	/**
	 * 从LruCache中获取一张图片，如果不存在就返回null。
	 * 
	 * @param key
	 *            LruCache的键，这里传入图片的路径。
	 * @return 对应传入键的Bitmap对象，或者null。
	 */
	public Bitmap getBitmapFromLruCache(String key) {
		Log.d("mLruCache","-------------mLruCache = "+mLruCache);
		if(mLruCache == null)
			return null;
		else
			return mLruCache.get(key);
	}

	/**
	 * doInBackground runs on a worker thread. onPostExecute runs on the UI thread, so only that
	 * method touches the ImageView.
	 */
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView mImageView;
		private String imageUrl;

		public DownloadBitmapAsyncTask(ImageView imageView) {
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			imageUrl = params[0];
			// 在后台生成缩略图
			Bitmap bitmap = downloadBitmap(imageUrl,width, width);
			if (bitmap != null) {
				Log.d("bitmap","bitmap != null");
				// 生成完成后缓存到LruCache中
				addBitmapToLruCache(params[0], bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// When the cell has been rebound to another path, the bitmap is dropped here but stays
			// cached for that path's next getView.
			if (mImageView != null && bitmap != null && imageUrl.equals(mImageView.getTag())) {
				Log.d("imageView","find imageView and bitmap");
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
}
