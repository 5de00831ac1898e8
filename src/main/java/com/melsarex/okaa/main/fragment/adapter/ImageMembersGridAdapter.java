/*
 * Shows a grid of local file paths, either photos or a single video, plus one extra slot past the
 * data that shows the add layout. getView reuses or inflates a cell and picks the picture or add
 * layout by comparing position with mObjects.size(). It then branches on MediaType. Type 1 loads
 * each photo through the shared ImageLoader, labels entries and lets them be moved to the front or
 * removed. Any other type builds a thumbnail of entry 0 off the UI thread with
 * DownloadBitmapAsyncTask. Every click handler edits mObjects from the parent adapter and then
 * calls notifyDataSetChanged, so the grid is rebound from the changed list.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageMembersGridAdapter extends AddArrayAapter<String> {

	/**
	 * Fetches the shared ImageLoader and the list display options that the photo branch of getView
	 * uses.
	 */
	public ImageMembersGridAdapter(Context ctx, List<String> objects) {
		super(ctx, objects);
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
	}

	private ImageLoader imageLoader;
	private static final int ITEM_VIEW_TYPE_ITEM = 0;
	private static final int ITEM_VIEW_TYPE_ADD = 1;
	private DisplayImageOptions options;
	public ImageMembersGridAdapter(Context ctx, List<String> objects, int type) {
		super(ctx, objects, type);
		
	}
	/**
	 * A value of 1 selects the photo branch in getView and any other value selects the video
	 * branch. Deleting the video sets it back to 1.
	 */
	private int MediaType = 1;
	public int getMediaType() {
		return MediaType;
	}

	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}

	@Override
	public int getItemViewType(int position) {
		return position == getCount() ? ITEM_VIEW_TYPE_ADD : ITEM_VIEW_TYPE_ITEM;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.image_members_gridview_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
	
		// The slot at mObjects.size() is the add cell. With 3 paths, positions 0 to 2 show rlIvPic
		// and position 3 shows llAdd.
		holder.rlIvPic.setVisibility(position == mObjects.size() ? View.GONE : View.VISIBLE);
		holder.llAdd.setVisibility(position == mObjects.size() ? View.VISIBLE : View.GONE);
		// Cells are reused, so the label is hidden on every bind before any branch runs.
		holder.tvIsFm.setVisibility(View.GONE);
		if (getMediaType() == 1) {
			// The image branch runs for every cell once more than one item is counted; the add
			// cell keeps the visibility set above.
			if (getCount() > 1) {
			
				// Entry 0 gets the fm text and no click. Later entries get set_fm and a click that
				// moves them to the front.
				if(position == 0){
					holder.tvIsFm.setText(R.string.fm);
					holder.tvIsFm.setClickable(false);
					holder.tvPicType.setVisibility(View.GONE);
				}else if(position > 0 && position < mObjects.size()){
					holder.tvIsFm.setText(R.string.set_fm);
					holder.tvIsFm.setClickable(true);
					holder.tvIsFm.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Removes the entry and reinserts it at index 0. For example, [a, b,
							// c] with position 2 becomes [c, a, b].
							mObjects.add(0, mObjects.remove(position));
							ImageMembersGridAdapter.this.notifyDataSetChanged();
						}
					});
				}
				if (position < mObjects.size()) {
					// Paths ending in qj.jpg show the photo_panoramic label.
					if ( ((String) getItem(position)).endsWith("qj.jpg")) {
						holder.tvPicType.setVisibility(View.VISIBLE);
						holder.tvPicType.setText(R.string.photo_panoramic);
					}
					imageLoader.displayImage("file://" + (String) getItem(position),
							holder.ivPic, options);
					holder.ivDel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// position is fixed when the cell is bound, and removeItem in the
							// parent adapter drops that index.
							removeItem(position);
							ImageMembersGridAdapter.this.notifyDataSetChanged();
						}
					});
					
				}
			}else if(getCount()==1){
				holder.llAdd.setVisibility(View.VISIBLE);
			} 
			
			else {
				holder.llAdd.setVisibility(View.GONE);
			}
		}
		else {
			// In video mode only position 0 is filled in, and only while getCount exceeds 1.
			if (getCount() > 1&& position == 0) {
				String videoUri = (String) getItem(position);
				Log.i("videoUri", videoUri);
				holder.tvIsFm.setVisibility(View.GONE);
				holder.tvPicType.setVisibility(View.VISIBLE);
				holder.tvPicType.setText(R.string.videos);
				// The thumbnail is built on a background thread and applied to ivPic in
				// onPostExecute.
				new DownloadBitmapAsyncTask(holder.ivPic).execute(videoUri);
				holder.ivDel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deleting the video empties the whole list and switches the adapter back
						// to photo mode.
						mObjects.clear();
						setMediaType(1);
						notifyDataSetChanged();
					}
				});
			}else {
				holder.llAdd.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	class AddViewGroupOnClickListener implements View.OnClickListener{


		@Override
		public void onClick(View arg0) {
			int[] arrayInt = new int[getAll().size()];
			
			for (int i = 0; i < getAll().size(); i++) {
				arrayInt[i]= i;
			}
			Activity ctx = (Activity)ImageMembersGridAdapter.this.ctx;
		}
		
	}

	
	/**
	 * Takes a frame from the video and scales it to a square a quarter of the screen width wide (a
	 * 1080 px screen gives 270 by 270). It recycles the full-size frame once the scaled copy
	 * exists, and returns null when no frame could be read.
	 */
	private Bitmap downloadBitmap(String imageUrl) {
        Bitmap newBitmap = null;

        Bitmap bitmap = getVideoDrawable(imageUrl);
        
		if (bitmap != null) {
			 newBitmap = ThumbnailUtils
					.extractThumbnail(bitmap, DeviceUtil.getScreenWidth(ctx)/4, DeviceUtil.getScreenWidth(ctx)/4);
		}
        
        if (bitmap != null) {
            bitmap.recycle();
        }
        
        return newBitmap;
    }
  //获取视频的缩略图  
    private Bitmap  getVideoDrawable(String path) throws OutOfMemoryError {
    	// Exceptions are printed and turned into null, so downloadBitmap only needs a null check.
    	Bitmap bitmap;
        try {  
            bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
        } catch (Exception e) {  
            e.printStackTrace();  
            bitmap = null;
        }  
		return bitmap; 
   }  
	 /** 
     * Async task that loads a video thumbnail into an image view
     *  
     */  
    public  class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {  
          
        private ImageView imageView; 
        
        /**
         * Keeps the view that receives the thumbnail once the background work ends.
         */
        public DownloadBitmapAsyncTask( ImageView imageView) {  
            this.imageView = imageView;
        }  
        
        @Override  
        protected Bitmap doInBackground(String... params) {  
            // Only the first argument is read, and it is passed to downloadBitmap on the worker
            // thread.
            String imageUrl = params[0];
            
            return downloadBitmap(imageUrl);  
        }  
        @Override  
        protected void onPostExecute(final Bitmap bitmap) {  
            // A null result leaves whatever image the view already shows.
            if (bitmap != null) {  
            	 imageView.setImageBitmap(bitmap);
            }  
            super.onPostExecute(bitmap); 
        }  
    }
    
	/**
	 * The fields are filled by ButterKnife.inject through the matching ViewInjector, and their ids
	 * come from image_members_gridview_item.
	 */
	static class ViewHolder {
		@InjectView(R.id.ll_add)
		LinearLayout llAdd;
		@InjectView(R.id.iv_pic)
		ImageView ivPic;
		@InjectView(R.id.tv_pic_type)
		TextView tvPicType;
		@InjectView(R.id.iv_del)
		ImageView ivDel;	
		@InjectView(R.id.rl_iv_pic)
		RelativeLayout rlIvPic;	
		@InjectView(R.id.tv_is_fm)
		TextView tvIsFm;
		@InjectView(R.id.party_members_gridview_item_layout)
		LinearLayout partyMembersGridviewItemLayout;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Removes the item at the index given at construction and refreshes the grid, the same as the
	 * inline ivDel handler.
	 */
	class DeleteImageOnClickListener implements View.OnClickListener{

		private int position;
		
		public DeleteImageOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			removeItem(position);
			ImageMembersGridAdapter.this.notifyDataSetChanged();
		}
		
	}
}
