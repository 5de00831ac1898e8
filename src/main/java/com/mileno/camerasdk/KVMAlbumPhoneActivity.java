/*
 * Lists the phone album's image and video files on a single background executor, then posts
 * MSG_PROCESS_INIT to processHandler so the empty-state view and the grid adapter are built on the
 * main thread. MSG_PROCESS_BITMAP messages carry a LocalFileInfo whose bitmap is cached in an
 * LruCache keyed by the file's hashCode and set on the grid ImageView tagged with that same hash.
 * In edit mode, taps toggle files into actList, and uiMap records the selection state. Confirmed
 * deletes run on the executor, and fileList, actList and the grid are updated back on the main
 * thread. Outside edit mode, a tap opens the file in PlaybackActivity.
 */
package com.mileno.camerasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.mileno.camerasdk.Adapter.AlbumPhoneAdapter;
import com.mileno.camerasdk.Adapter.ThumbLoaderPhone;
import com.mileno.camerasdk.Adapter.ThumbLoaderPhone.LocalFileInfo;
import com.mileno.camerasdk.Utils.MyGlobal;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//相册在手机上展示，从SD卡直接读取数据、展示图片、删除文件
public class KVMAlbumPhoneActivity extends Activity{
	private static final String TAG = "albumPhone";

	/**
	 * The order matters: the cache must exist before initGridView hands it to the adapter, and the
	 * views must be found before the file listing finishes and touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kvmalbum_phone);
		initBitmapCache();
        initViews();
        getFileList();
	}

	@Override
	protected void onDestroy() {
		// The thumbnail loader comes from ThumbLoaderPhone.getInstance rather than being created
		// here, so its tasks and load thread are stopped explicitly when the activity goes away.
		super.onDestroy();
		// 断掉所有加载线程
				thumbLoaderPhone.cancelAllTasks();
				//清空线程池
				thumbLoaderPhone.killLoadThread();
				System.gc();
	}

	// 屏幕方向改变 为保证显示清晰需要重新加载数据
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			// Only rebuilds while MyTools.isForeground reports this activity. initGridView
			// re-reads the display width and creates a new adapter over the same lists and cache,
			// so thumbnails match the new orientation.
			if (MyTools.isForeground(this, this.getLocalClassName())) {
				initGridView();
				photoWallAdapter.notifyDataSetInvalidated();
			}
		}
		
		
	/**
	 * Both values are in kilobytes. For example, a 256 MB heap gives maxMemory 262144 and
	 * cacheSize 32768, and sizeOf below also counts in KB, so the two units match.
	 */
	private final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	private final int cacheSize = maxMemory / 8;
	
	private LruCache<Integer, LocalFileInfo> bitmapCache;
	
	private AlbumPhoneAdapter photoWallAdapter;
	private TextView selectIV;
	private GridView photoWall;
	/**
	 * fileList holds every listed image first, then every video. actList holds the selected files.
	 * Both are handed to the adapter by reference, so changes made here reach the grid on
	 * notifyDataSetChanged.
	 */
	private List<File> fileList = new ArrayList<File>();
	private List<File> actList = new ArrayList<File>();
	private View btnDelete,albumActionBar,albumEmpty,albumTopBar,albumActionPad;
	private ProgressDialog deleteProgressDialog;
		
	/**
	 * 保存删除失败的文件列表
	 */
	private LinkedList<File> deleteFailedList = new LinkedList<File>();
	private Handler mHandler = new Handler();
	
	// 后台单线程：读取文件列表、删除文件
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private int width;
	private boolean editing = false;
	/**
	 * Keyed by File.hashCode. A value of true means selected. Deselecting leaves a false entry
	 * instead of removing the key.
	 */
	private Map<Integer,Boolean> uiMap = new HashMap<Integer,Boolean>();
	private ThumbLoaderPhone thumbLoaderPhone = ThumbLoaderPhone.getInstance();
	
	// 发消息到本进程主线程处理
	public final static int MSG_PROCESS_INIT = 0x2001; // 初始化文件列表及缩略图界面
	public final static int MSG_PROCESS_BITMAP = 0x2002; // 缩略图控件更新缩略图
	
	/**
	 * Created without a Looper argument while the activity is constructed, so it runs on the main
	 * thread; the executor sends to it through sendOkMsg so that UI work happens here.
	 */
	Handler processHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) 
			{
			case MSG_PROCESS_INIT:
				checkAlbumEmpty();
				thumbLoaderPhone.initData();
				initGridView();
				break;
			case MSG_PROCESS_BITMAP:
				addBitmapToCache(msg.obj);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	private void initBitmapCache() {
		bitmapCache = new LruCache<Integer, LocalFileInfo>(cacheSize) 
		{
			@Override
			protected int sizeOf(Integer key, LocalFileInfo value) {
				// Reports size in KB to match cacheSize. A 1024x768 ARGB_8888 bitmap is 3,145,728
				// bytes and counts as 3072.
				return value.mBitmap.getByteCount() / 1024;
			}

			@Override
			protected void entryRemoved(boolean evicted, Integer key,
					LocalFileInfo oldValue, LocalFileInfo newValue) {
				super.entryRemoved(evicted, key, oldValue, newValue);
				// entryRemoved runs on eviction, explicit removal and replacement. Recycling here
				// frees the bitmap's memory as soon as the cache lets go of it.
				if (oldValue != null) {
					oldValue.mBitmap.recycle();
					oldValue.mBitmap = null;
				}
			}
		};
	}

	private void initViews() {
		albumEmpty = findViewById(R.id.album_empty);
		albumTopBar  = findViewById(R.id.pbMainExHead);
		albumActionPad = findViewById(R.id.album_action_pad);
		albumActionBar = findViewById(R.id.album_action_bar);
		selectIV = (TextView)findViewById(R.id.selectfile);
		btnDelete = findViewById(R.id.album_icon_delete);
		photoWall = (GridView)findViewById(R.id.photo_wall);
		albumActionPad.setVisibility(View.GONE);
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KVMAlbumPhoneActivity.this.finish();
			}
		});
		
		// click listener
		photoWall.setOnItemClickListener(photoWallClick);
		selectIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 editing = true;
				 changeEditMode();
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteFilesConfirm();
			}
		});
		findViewById(R.id.album_cancel_edit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editing = false;
				changeEditMode();
			}
		});		
	}

	/**
	 * Called on first load and on every configuration change. Each call builds a fresh adapter
	 * sized to the current screen width in pixels.
	 */
	private void initGridView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;

		photoWallAdapter = new AlbumPhoneAdapter(this, processHandler,
				fileList, actList, width, bitmapCache,photoWall);
		photoWallAdapter.initFirstIn(true);
		photoWall.setAdapter(photoWallAdapter);
	}
	
	/**
	 * Lets the executor thread hand work to processHandler; the message is handled on the main
	 * thread.
	 */
	private void sendOkMsg(int what, int arg1, int arg2, Object obj) {
		processHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	private void checkAlbumEmpty() {
		albumEmpty.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
		photoWall.setVisibility(fileList.isEmpty() ? View.GONE : View.VISIBLE);
		selectIV.setEnabled(!fileList.isEmpty());
	}
	
	private void addBitmapToCache(Object obj)
	{
		LocalFileInfo info = (LocalFileInfo) obj;
		// findViewWithTag only finds the ImageView if it is tagged with this same hash. If no
		// visible view carries the tag, the bitmap is neither shown nor cached.
		int fileHandle = info.mFile.hashCode();
		ImageView imageView = (ImageView) photoWall.findViewWithTag(fileHandle);		
		if (imageView != null && info.mBitmap != null) {
			// The entry is only put when the key is absent, so a put here never replaces an entry
			// and never triggers entryRemoved recycling for that key.
			if (bitmapCache.get(fileHandle) == null) {
				bitmapCache.put(fileHandle, info);
			}		
			imageView.setImageBitmap(info.mBitmap);

		}
	}

	/**
	 * Leaving edit mode clears every selection through cancelMarkView. The action pad is hidden
	 * either way, and updateActionButtons shows it again once a file is selected.
	 */
	private void changeEditMode() {
		if(editing)
		{
			albumActionBar.setVisibility(View.VISIBLE);
			albumTopBar.setVisibility(View.INVISIBLE);
			
		}
		else
		{
			albumActionBar.setVisibility(View.GONE);
			albumTopBar.setVisibility(View.VISIBLE);
			cancelMarkView();
		}
		albumActionPad.setVisibility(View.GONE);
	}

	
	//编辑模式下点击条目选择/取消选择文件，否则打开播放
	private AdapterView.OnItemClickListener photoWallClick = new AdapterView.OnItemClickListener() {		
		// Files that are null or no longer exist are ignored. playType is 2 for images and 1 for
		// everything else.
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			if(editing) {
				markView(view, position);
			} else {
				File f = fileList.get(position);
				if (f == null || !f.exists())
					return;
				int playType = MyTools.isImageFile(f) ? 2 : 1;
				Intent intent = new Intent(KVMAlbumPhoneActivity.this, PlaybackActivity.class);
				intent.putExtra(LocalType.PLAYER_URL, f.getAbsolutePath());
				intent.putExtra(LocalType.PLAYER_TYPE, playType);
				intent.putExtra(LocalType.PLAYER_FORCE_PANO, true);
				intent.putExtra(LocalType.PLAYER_SHOW_SHARE, true);
				startActivity(intent);
			}
		}
	};
	
	//选中的文件操作处理
	private void markView(View v, int idx) {
		// A file counts as selected only if uiMap maps its hash to true. The first tap selects it
		// with alpha 0.5 and a visible edit_icon; a second tap restores alpha 1.0, removes it from
		// actList and leaves a false entry.
		File file = fileList.get(idx);
		int fileHandle = file.hashCode();
		View icon = v.findViewById(R.id.edit_icon);
		boolean b = uiMap.containsKey(fileHandle);
		if(b&&uiMap.get(fileHandle)) {
			//already selected，edit mode
			v.setAlpha(1.0f);
			icon.setVisibility(View.GONE);
			//remove from working list
			actList.remove(fileList.get(idx));
			uiMap.remove(fileHandle);
			uiMap.put(fileHandle, false);
		} else {
			//not selected, edit mode
			v.setAlpha(0.5f);
			icon.setVisibility(View.VISIBLE);
			//add to working list
			actList.add(file);
			uiMap.put(fileHandle, true);
		}
		updateActionButtons();
	}
	
	private void cancelMarkView() {
		// Only views currently found by tag are reset on screen. actList and uiMap are cleared
		// after the loop because the loop reads actList.
		for (int i = 0; i < actList.size(); ++i) {
			int selectFileHandle = actList.get(i).hashCode();
			ImageView selectImageView = (ImageView) photoWall.findViewWithTag(selectFileHandle);
			if(selectImageView != null) {
				//close edit icon
				View selectView = (View) selectImageView.getParent();
				if (selectView != null) {
					selectView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
					selectView.setAlpha(1.0f);
				}
			}
		}
		actList.clear();
		uiMap.clear();
	}

	private void updateActionButtons() {
		// The delete button and the action pad follow whether anything is selected, so both go
		// away when the last file is deselected.
		btnDelete.setEnabled(!actList.isEmpty());
		albumActionPad.setVisibility(actList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	
	/**
	 * delete the selected files from working list
	 */
	private void deleteFilesConfirm() {
		String des_multi = getResources().getString(R.string.gallery_delete_des);
		// The "$1$" placeholder becomes the selection count; with 3 files selected it becomes "3".
		// The positive slot holds Cancel and the negative slot holds Delete.
		CharSequence cs = des_multi.replace("$1$", String.valueOf(actList.size()));
		
		AlertDialog alertDialog = new AlertDialog.Builder(this)
		        .setCancelable(false).setMessage(cs)
		        .setPositiveButton(getResources().getString(R.string.cancel),
		                null)
		        .setNegativeButton(
		                getResources().getString(R.string.album_delete),
		                new DialogInterface.OnClickListener() {
		                	/**
		                	 * delete file confirmed already
		                	 */
		                    public void onClick(DialogInterface dialog,int which) {
		                        dialog.dismiss();
		                        deleteProgressDialog = new ProgressDialog(KVMAlbumPhoneActivity.this);
		                        deleteProgressDialog.setCancelable(false);
		                        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		                        deleteProgressDialog.setTitle(getResources().getString(R.string.album_deleting));
		                        deleteProgressDialog.show();
		            
		                        // Runs on the same single-thread executor as getFileList, so a
		                        // delete never overlaps the file listing.
		                        executor.execute(new Runnable() {
									@Override
									public void run() {
										deleteFiles();
									}
		            	        });
		    				}
		    			})
		    			.create();
		alertDialog.show();
	}
	
	 /** delete file from MediaStore 
	 * @param file
	 */
	private void deleteFromMediaLibrary(File file) {
	    try {
		// The callback deletes whatever content Uri the scan reports for the path; a null uri
		// leaves the media store untouched. Exceptions from starting the scan are only printed.
		MediaScannerConnection.scanFile(
			 this, new String[] { file.getAbsolutePath() }, null,
			 new MediaScannerConnection.OnScanCompletedListener() {
		    			public void onScanCompleted(String path, Uri uri) {
		    				if (uri != null) {
		    					KVMAlbumPhoneActivity.this.getContentResolver().delete(uri, null, null);
		    				}
		    			}
			 });
	    } catch (Exception e) {
		    	e.printStackTrace();
	    }
	 	}  
	 
/** delete the thumbnail of a video file
 * @param file delete target file
 */
private void  deleteThumbnail(File file){
  // Only non-image files have a thumbnail here. Its path is the thumbnail directory plus the file
  // name plus ".jpg", so "clip.mp4" maps to "clip.mp4.jpg".
  if(!MyTools.isImageFile(file)){	  
      File tf = new File(MyGlobal.getVideoThumbPath()+file.getName()+".jpg");	 
	  if(tf!=null&&tf.exists())
		  tf.delete();	   		          
	  }
 }
	
	/**
	 * delete file from SD
	 */
	private void deleteFiles() {
		// Cleared on every run. The main-thread block below reads its size for the failure dialog.
		deleteFailedList.clear();

		// Runs on the executor thread; actList and fileList are also read by the UI thread, so they
		// are only changed and the adapter notified afterwards on the main thread.
		for (File f : actList) {
			if (!f.delete()) {
				deleteFailedList.add(f);
			} else {
				deleteFromMediaLibrary(f);
				deleteThumbnail(f);
			}
		}

		// deleteSuccess is actList minus the failures. Failed files are re-marked true in uiMap,
		// so they stay selected.
		final LinkedList<File> deleteSuccess = new LinkedList<File>();
		deleteSuccess.addAll(actList);
		
		//删除失败的进行排除
		uiMap.clear();
		if (!deleteFailedList.isEmpty()) {
			deleteSuccess.removeAll(deleteFailedList);
			
			for (int ii = 0; ii < deleteFailedList.size(); ++ii) {
				uiMap.put(deleteFailedList.get(ii).hashCode(), true);
			}
		}
		
		// mHandler belongs to the main thread, so the list changes and dialogs below happen there.
		// For example, with 5 selected and 2 failing, 3 leave fileList and actList, actList keeps
		// 2, Delete stays enabled and the dialog reports 2.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				fileList.removeAll(deleteSuccess);
				if (!deleteSuccess.isEmpty()) {
					actList.removeAll(deleteSuccess);
				}
				deleteProgressDialog.dismiss();
				photoWallAdapter.notifyDataSetChanged();
				updateActionButtons();
					
				// An album emptied by the delete leaves edit mode, which also clears the remaining
				// selection state.
				if(fileList.isEmpty()) {
					editing = false;
					changeEditMode();
				} 
				checkAlbumEmpty();
				
				if(!deleteFailedList.isEmpty()) {
					AlertDialog alertDialog = new AlertDialog.Builder(KVMAlbumPhoneActivity.this)
					.setCancelable(false).setMessage(
									getResources().getString(R.string.dialog_deleting_failed_multi)
									.replace("$1$",	String.valueOf(deleteFailedList.size())))
									.setPositiveButton("OK",null).create();						
					alertDialog.show();
				}
			}
		});

	}

	/**
	 * 初始化文件列表，首次进来需要读取照片及视频
	 */
	private void getFileList() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				LinkedList<File> imageFiles = new LinkedList<File>();
				LinkedList<File> videoFiles = new LinkedList<File>();
				List<String> pathList = MyGlobal.getAlbumList();
				
				// Two passes over pathList: the first collects images from every directory, the
				// second videos, so all images come before all videos. Missing directories and
				// files that are neither type are skipped.
				for(String path : pathList) {
					File albumDir = new File(path);
					if (!albumDir.exists()) {
						continue;
					}
					
					// listFiles returns null for an unreadable directory, so such a directory is
					// skipped.
					final File listFiles[] = albumDir.listFiles();
					
					if (listFiles == null) {
						continue;
					}
					//filter out image files
					for (File f : listFiles) {
						if(MyTools.isImageFile(f)) {
							imageFiles.add(f);
						}
					}								
				}
				
				for(String path : pathList) {
					File albumDir = new File(path);
					if (!albumDir.exists()) {
						continue;
					}
					
					final File listFiles[] = albumDir.listFiles();
					
					if (listFiles == null) {
						continue;
					}
					//filter out video files
					for (File f : listFiles) {
						if (MyTools.isVideoFile(f)) {
							videoFiles.add(f);
						}
					}				
				}
			
				// The shared lists are refilled on the executor before MSG_PROCESS_INIT is sent,
				// so the grid is built only from a complete list.
				actList.clear();
				fileList.clear();
				fileList.addAll(imageFiles);						
				fileList.addAll(videoFiles);
				
				//初始化首页的界面
				sendOkMsg(MSG_PROCESS_INIT, 0, 0, null);		
			}
		});
	}
	
}
