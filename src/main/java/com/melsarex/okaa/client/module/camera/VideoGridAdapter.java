/*
 * Fills a GridView with square thumbnails of videos and images, each edge a quarter of the screen
 * width. When an item has a stored thumbnail file, getView shows it through Universal Image
 * Loader. Otherwise, or if that load fails, getView shows a bitmap from the shared LruCache or a
 * placeholder. It then starts a background task that extracts a frame or decodes the image, caches
 * it by path and places it in whichever ImageView still carries that path as its tag. As the
 * grid's scroll listener, the adapter pauses loading and cancels tracked tasks while the grid
 * scrolls, then resumes and reloads the visible range when it comes to rest. The cache is static,
 * so all adapters share it.
 */
package com.melsarex.okaa.client.module.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.VideoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashSet;
import java.util.List;

public class VideoGridAdapter extends ArrayAdapter<VideoUtil.VideoInfo> implements AbsListView.OnScrollListener  {
	private Context context;
	private GridView mGridView;

	private DisplayImageOptions options;
	private int width;
	/**
	 * Holds the tasks started by loadBitmaps so that cancelAllTasks can reach them; tasks launched
	 * from getView are never added here.
	 */
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	/**
	 * Visible range from the latest onScroll call, reused by onScrollStateChanged when scrolling
	 * stops, because that callback does not receive it.
	 */
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	// 第一次进入这个界面
	private boolean isFirstEnterThisActivity;

	public static int maxMemory = (int) Runtime.getRuntime().maxMemory();
	/**
	 * The cache gets an eighth of the heap limit in bytes, e.g. a 268435456-byte heap gives a
	 * 33554432-byte cache.
	 */
	public static int cacheSize = maxMemory / 8;
	/**
	 * 图片缓存的核心对象
	 */
	public static LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(
			cacheSize) {
		// Counts each entry in bytes so the limit matches cacheSize; without this override each
		// entry would count as 1 and the limit would be an entry count.
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	public VideoGridAdapter(Context c, List<VideoUtil.VideoInfo> mResDatas,GridView gridView) {
		super(c, mResDatas);
		options = Options.getPhotoOptions();
		// Edge length passed to downloadBitmap: a quarter of the screen width, truncated, e.g.
		// 1080 px gives 270.
		width =  (int) (DeviceUtil.getScreenWidth(c) / 4f);
		mGridView = gridView;
		isFirstEnterThisActivity = true;
		mDownloadBitmapAsyncTaskHashSet = new HashSet<>();

		Log.d("mLruCache", "***********************mLruCache = "	+ mLruCache);
		Log.d("cacheSize",	"***********************cacheSize = " + cacheSize);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_grid_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VideoUtil.VideoInfo mVideoInfo = getItem(position);

		// Items with a thumbnail file go through Universal Image Loader; the rest take the
		// cache-and-extract path.
		if (mVideoInfo.getThumbPath() != null && !TextUtils.isEmpty(mVideoInfo.getThumbPath())) {
			final ViewHolder thumbHolder = holder;
			ImageLoader.getInstance().displayImage("file://"+mVideoInfo.getThumbPath(),holder.ivThumbnails,Options.getListOptions(),new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {

					}

					@Override
					public void onLoadingFailed(String s, View view,FailReason failReason) {
						// Tagging with the video path lets a finished DownloadBitmapAsyncTask find
						// this view with findViewWithTag; if the view is recycled meanwhile, its
						// tag changes and the stale bitmap is not applied.
						thumbHolder.ivThumbnails.setTag(mVideoInfo.getPath());

						Bitmap bitmap = getBitmapFromLruCache(mVideoInfo.getPath());
						if (bitmap != null) {
							thumbHolder.ivThumbnails.setImageBitmap(bitmap);
						} else {
							thumbHolder.ivThumbnails.setImageResource(R.drawable.icon_unloading);
							new DownloadBitmapAsyncTask().execute(mVideoInfo.getPath());
						}
					}

				@Override
				public void onLoadingComplete(String s, View view,Bitmap bitmap) {

				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});

		} else {
			// The tag must be set before any task can finish, since onPostExecute finds its target
			// view by this path.
			holder.ivThumbnails.setTag(mVideoInfo.getPath());
			setImageForImageView(mVideoInfo.getPath(), holder.ivThumbnails);
			Bitmap bitmap = getBitmapFromLruCache(mVideoInfo.getPath());
			if (bitmap != null)
				holder.ivThumbnails.setImageBitmap(bitmap);
			else {
				holder.ivThumbnails.setImageResource(R.drawable.icon_unloading);
				new DownloadBitmapAsyncTask().execute(mVideoInfo.getPath());
			}
		}

		return convertView;
	}

	static class ViewHolder {
		/**
		 * ButterKnife.inject fills this field through the generated injector, which fails if the
		 * layout lacks iv_thumbnails.
		 */
		@InjectView(R.id.iv_thumbnails)
		ImageView ivThumbnails;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Exceptions from frame extraction yield null; an OutOfMemoryError is not an Exception, so it
	 * reaches the caller.
	 */
	private Bitmap getVideoDrawable(String path) throws OutOfMemoryError {
		Bitmap bitmap = null;
		try {
			bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * doInBackground builds and caches the bitmap for one path, and onPostExecute, on the main
	 * thread, applies it only to a grid view whose tag still equals that path.
	 */
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private String imageUrl;
		@Override
		protected Bitmap doInBackground(String... params) {
			// Kept in a field because onPostExecute receives only the bitmap and needs the path to
			// find the view.
			imageUrl=params[0];
			Bitmap bitmap = downloadBitmap(imageUrl,width,width);
			if (bitmap != null) {
				Log.d("bitmap", "bitmap != null");
				// Caching happens in the background step, so a task cancelled mid-run still stores
				// its result; a cancelled AsyncTask gets onCancelled instead of onPostExecute, so
				// it updates no view.
				addBitmapToLruCache(params[0], bitmap);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ImageView imageView = (ImageView) mGridView.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				Log.d("imageView","find imageView and bitmap");
				imageView.setImageBitmap(bitmap);
			}
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}

	}

	/**
	 * 由于图片缩放非常消耗资源，所以根据这张照片对应的ImageView,取适当的尺寸去进行进行加载
	 *
	 * @param imageUrl
	 * @param requestW
	 * @return
	 */
	private Bitmap downloadBitmap(String imageUrl, int requestW ,final int requestH) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Sampling factor 5, which the decoder rounds down to 4, so a 4000×3000 photo decodes at
		// about 1000×750 before scaling.
		options.inSampleSize = 5;
		Bitmap bitmap2 = null;
		// Only paths ending in .jpg or .png, all lower or all upper case, are decoded as still
		// images; any other path, such as .jpeg, is treated as a video.
		if (imageUrl.endsWith(".jpg") || imageUrl.endsWith(".JPG")
				|| imageUrl.endsWith(".png") || imageUrl.endsWith(".PNG")) {
			bitmap2 = BitmapFactory.decodeFile(imageUrl, options);

			// extractThumbnail centre-crops and scales to requestW by requestH, which gives a
			// square when both are width.
			bitmap2 = ThumbnailUtils.extractThumbnail(bitmap2, requestW, requestH);

		} else {
			Bitmap bitmap = bitmap2 = getVideoDrawable(imageUrl);
			// The raw frame stays in bitmap2 only when it is null; otherwise OPTIONS_RECYCLE_INPUT
			// frees the full frame once the scaled copy exists.
			if (bitmap != null)
				bitmap2 = ThumbnailUtils.extractThumbnail(bitmap, requestW,
						requestH, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		}
		return bitmap2;

	}

	/**
	 * 加载Bitmap对象。 此方法会在LruCache中检查所有屏幕中可见的ImageView的Bitmap对象，
	 * 如果发现任何一个ImageView的Bitmap对象不在缓存中，就会开启异步线程去下载图片。
	 *
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		Log.d("loadBitmaps","-------------firstVisibleItem = "+firstVisibleItem);
		Log.d("loadBitmaps","-------------visibleItemCount = "+visibleItemCount);
		try {
			// Covers positions firstVisibleItem to firstVisibleItem+visibleItemCount-1, e.g. 8 and
			// 12 give 8 through 19; items with a thumbnail file are left to Universal Image
			// Loader.
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; i++) {
				VideoUtil.VideoInfo mVideoInfo = getItem(i);
				if (mVideoInfo.getThumbPath() == null || TextUtils.isEmpty(mVideoInfo.getThumbPath())) {
					String imageUrl = getItem(i).getPath();
					Log.d("imageUrl",""+imageUrl);
					Bitmap bitmap = getBitmapFromLruCache(imageUrl);
					Log.d("bitmap","-------------bitmap ="+bitmap);

					// A cache miss starts a tracked task; a hit is applied at once to the view
					// tagged with that path, if it is on screen.
					if (bitmap == null) {
						Log.d("bitmap","-------------if (bitmap == null) ");
						DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
						mDownloadBitmapAsyncTaskHashSet
								.add(downloadBitmapAsyncTask);
						downloadBitmapAsyncTask.execute(imageUrl);
					} else {
						ImageView imageView = (ImageView) mGridView
								.findViewWithTag(imageUrl);
						Log.d("bitmap","-------------else ImageView ="+imageView);

						if (imageView != null && bitmap != null) {
							Log.d("bitmap","-------------okokokokok ");
							imageView.setImageBitmap(bitmap);
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception anywhere in the loop, for example from getItem, skips the remaining
			// positions of this pass.
			Log.d("e",e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 取消所有正在下载或等待下载的任务。
	 */
	public void cancelAllTasks() {
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				// cancel(false) does not interrupt a running doInBackground; it marks the task,
				// and a task not yet started will not run.
				task.cancel(false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
		Log.d("load","-------------load ??? isFirstEnterThisActivity ="+isFirstEnterThisActivity);
		// 下载的任务应该由onScrollStateChanged里调用，但首次进入程序时onScrollStateChanged并不会调用，
		// 因此在这里为首次进入程序开启下载任务。
		if (isFirstEnterThisActivity && visibleItemCount > 0) {
			Log.d("load","-------------start load ");
			loadBitmaps(firstVisibleItem, visibleItemCount);
			isFirstEnterThisActivity = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Cancelling before loadBitmaps drops work for cells scrolled off screen, then loadBitmaps
		// restarts only what the visible range lacks in the cache.
		if (scrollState == SCROLL_STATE_IDLE) {
			// GridView 滚动完成后，加载需要的图片
			ImageLoader.getInstance().resume();
			cancelAllTasks();
			loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
		} else {
			// GridView 开始滚动时，暂停加载图片
			cancelAllTasks();
			ImageLoader.getInstance().pause();
		}
	}

	/**
	 * Frame-only variant used by DownloadBitmapToImageAsyncTask: scales the frame to a square a
	 * quarter of the screen wide, then recycles the full frame itself because extractThumbnail is
	 * called without the recycle option.
	 */
	private Bitmap downloadBitmap(String imageUrl) {
		Bitmap newBitmap = null;
		Bitmap bitmap = getVideoDrawable(imageUrl);
		if (bitmap != null) {
			newBitmap = ThumbnailUtils.extractThumbnail(bitmap, DeviceUtil.getScreenWidth(ctx) / 4,
					DeviceUtil.getScreenWidth(ctx) / 4);
		}
		if (bitmap != null) {
			bitmap.recycle();
		}
		return newBitmap;
	}

	@Override
	public VideoUtil.VideoInfo getItem(int position) {
		return mObjects.get(position);
	}

	/**
	 * Shows the cached bitmap or the placeholder but never starts a load, so callers start a task
	 * on a miss.
	 */
	private void setImageForImageView(String imageUrl, final ImageView imageView) {

		Bitmap bitmap = getBitmapFromLruCache(imageUrl);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			imageView.setImageResource(R.drawable.icon_unloading);
		}
	}

	/**
	 * 异步下载图片并显示的任务
	 */
	class DownloadBitmapToImageAsyncTask extends
			AsyncTask<String, Void, Bitmap> {
		String imageUrl = "";
		private ImageView imageView;

		/**
		 * Unlike DownloadBitmapAsyncTask, this writes to the ImageView it was given rather than
		 * one found by tag, and it is not tracked for cancellation.
		 */
		public DownloadBitmapToImageAsyncTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			String imageUrl = params[0];
			Bitmap bitmap = downloadBitmap(imageUrl);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				Log.d("bitmap", "bitmap != null");
				addBitmapToLruCache(imageUrl, bitmap);
			}
			super.onPostExecute(bitmap);
		}

	}

	/**
	 * 将一张图片存就 LruCache。
	 *
	 * @param key
	 *            LruCache 的键，这里会传入图片的URL。
	 * @param bitmap
	 *            LruCache 的值，这里会传入下载图片的Bitmap对象。
	 */
	public void addBitmapToLruCache(String key, Bitmap bitmap) {
		// Only the first bitmap stored for a path is kept; a later put for the same key is
		// ignored.
		if (getBitmapFromLruCache(key) == null) {
			mLruCache.put(key, bitmap);
		}
	}

	/**
	 * 从LruCache读取一张图片，如果不存在就返回null。
	 *
	 * @param key
	 *            LruCache的键，这里传入图片的URL。
	 * @return 对应传入键的Bitmap第一缓存对象，或者null。
	 */
	public Bitmap getBitmapFromLruCache(String key) {
		Log.d("mLruCache", "-------------mLruCache = "+mLruCache);
		// A missing cache returns null just like a missing key, so callers treat both as a miss.
		if (mLruCache == null)
			return null;
		return mLruCache.get(key);
	}

}
