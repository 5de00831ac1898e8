/*
 * Shows one status-bar notification that tracks a download, using a progress layout in RemoteViews
 * and, once finished, a tap target into MainActivity. createDownNotification,
 * downFailNotification, StopNotification and finishNotification each build a fresh Notification
 * and pass it through init. updataNotifycation, setTitle and setPendingIntent change the current
 * one, so a builder must run first or mNotification is null. A random id is reused for every
 * notify and cancel, so each notify replaces the previous entry.
 */
package com.melsarex.okaa.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.melsarex.okaa.MainActivity;
import com.melsarex.okaa.R;

import java.util.Random;

public class DownNotifycationUtil {

	private  Notification mNotification;
	private Context mContext;
	private NotificationManager mNotificationManager;
	private int mNotificationId;
	private RemoteViews remoteView;
	private Intent downIntent;
	private PendingIntent downPendingIntent;
	private Intent videoPlayIntent;
	private PendingIntent videoPlayPendingIntent;
	/**
	 * Shared instance from getinstance; the Context given on the first call is kept for all later
	 * callers.
	 */
	private static DownNotifycationUtil mDownNotifycationUtil=null;
	/**
	 * Never assigned in this class, so it holds 0 and createDownNotification starts the bar empty.
	 */
	private static int PROGRESS;
	private static  int PROGRESS_MAX=100;
	private static String VIDEOLOCALPATH="videolocalpath";
	
	public int getmNotificationId() {
		return mNotificationId;
	}
	public void setmNotificationId(int mNotificationId) {
		this.mNotificationId = mNotificationId;
	}

	public static DownNotifycationUtil getinstance(Context context){
		if (mDownNotifycationUtil==null) {
			mDownNotifycationUtil=new DownNotifycationUtil(context);
		} 
		return mDownNotifycationUtil;
	}
	
	public DownNotifycationUtil(Context context) {
		super();
		this.mContext=context;
		Random r = new Random();
		// Chosen once per instance and reused for every notify and cancel.
		mNotificationId = r.nextInt();
		mNotification = null;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
	
	/**发部一个新notifycation用于显示下载状态**/
	public  void createDownNotification(String downtitle){
		mNotification = new Notification(R.drawable.update_download_anim,downtitle+mContext.getString(R.string.update),System.currentTimeMillis());
		mNotification.flags|=Notification.FLAG_NO_CLEAR;//设置为不可清除的状态栏图标
		init(downtitle,PROGRESS);
		mNotification.contentView.setTextViewText(R.id.status_down_fail, mContext.getResources().getString(R.string.update));
		mNotificationManager.notify(mNotificationId, mNotification);
	}
	
	
	/**更新notifycation的状态**/
	public void updataNotifycation(float downpercent){
		// downpercent is on a 0 to 100 scale and is truncated: 42.9 draws 42 of 100 and shows 42%.
		mNotification.contentView.setProgressBar(R.id.DownloadProgressBar,PROGRESS_MAX,(int)downpercent, false);
		mNotification.contentView.setTextViewText(R.id.status_down_title_text, mContext.getResources().getString(R.string.updating));
		mNotification.contentView.setTextViewText(R.id.status_down_showpercent_textView, String.valueOf((int)downpercent)+"%");
		// Notifying again with the same id updates the existing entry rather than adding one.
		mNotificationManager.notify(mNotificationId, mNotification);
	}
	
	public void downFailNotification(String downtitle, int progress){
		mNotification = new Notification(R.drawable.update_download_anim,downtitle+mContext.getString(R.string.update),System.currentTimeMillis());
		mNotification.flags|=Notification.FLAG_AUTO_CANCEL;//设置为可以取消的状态栏图标
		// The failure text becomes the title, and status_down_title_text is made visible to show
		// it as well.
		init(mContext.getResources().getString(R.string.update_downfail),progress);
		mNotification.contentView.setViewVisibility(R.id.status_down_title_text, View.VISIBLE);
		mNotification.contentView.setTextViewText(R.id.status_down_title_text, mContext.getResources().getString(R.string.update_downfail));
		mNotificationManager.notify(mNotificationId, mNotification);
	}
	
	/**更新notifycation的状态**/
	public void StopNotification(String downtitle, int progress){
		mNotification = new Notification(R.drawable.update_download_anim,downtitle+mContext.getString(R.string.update),System.currentTimeMillis());
		mNotification.flags|=Notification.FLAG_AUTO_CANCEL;//设置为可以取消的状态栏图标
		init(downtitle,progress);
		mNotification.contentView.setViewVisibility(R.id.status_down_fail, View.VISIBLE);
		mNotification.contentView.setTextViewText(R.id.status_down_fail, mContext.getString(R.string.update));
		mNotificationManager.notify(mNotificationId, mNotification);
	}
	
	/**设置notifycation的标题**/
	public void setTitle(String title){
		mNotification.contentView.setTextViewText(R.id.status_down_title_name, title);
	}
	
	/**从通知栏取消该notifycation**/
	public  void cancelNotification(){
		// Removes whatever notification holds this instance's id; the Notification object itself
		// is kept.
		mNotificationManager.cancel(mNotificationId);
	}
	
	public PendingIntent getDefalutIntent(int flags){
	    // Request code 1 and an empty Intent; flags are passed straight to PendingIntent.
	    PendingIntent pendingIntent=PendingIntent.getActivity(mContext, 1, new Intent(), flags);
	    return pendingIntent;
	}
	
	
	/**notifycation点击事件**/
	public void setPendingIntent(){
		downPendingIntent=getDefalutIntent(Notification.FLAG_AUTO_CANCEL);
		mNotification.contentIntent = downPendingIntent;
	}
	
	/**点击notifycation转跳过去事件**/
	public void setPlayPendingIntent(String pid,String vid,String urlpath){
		videoPlayIntent=new Intent(mContext.getApplicationContext(), MainActivity.class);
		videoPlayIntent.putExtra("isnotify", true);
		videoPlayIntent.putExtra("string_pid", pid);
		videoPlayIntent.putExtra("string_vid", vid);
		videoPlayIntent.putExtra("string_uid", "");
		videoPlayIntent.putExtra("isHW", false);
		videoPlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT swaps in the latest pid and vid extras if a matching PendingIntent
		// already exists; request code 0 keeps it apart from getDefalutIntent's code 1.
		videoPlayPendingIntent=PendingIntent.getActivity(mContext, 0, videoPlayIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**更新下载完成后notifycation**/
	public  void finishNotification(String downtitle,String pid,String vid,String urlpath){
		mNotification = new Notification(R.drawable.update_download_anim,downtitle+mContext.getString(R.string.updating),System.currentTimeMillis());
		mNotification.flags|=Notification.FLAG_AUTO_CANCEL;//设置为可以取消的状态栏图标
		// The bar is drawn full (100 of 100), and a tap opens MainActivity with the notify extras
		// and auto-cancels the entry.
		init(downtitle,PROGRESS_MAX);
		mNotification.contentView.setTextViewText(R.id.status_down_fail, mContext.getString(R.string.updating));
		mNotification.contentView.setTextViewText(R.id.status_down_showpercent_textView, String.valueOf(PROGRESS_MAX)+"%");
		setPlayPendingIntent(pid,vid,urlpath);
		mNotification.contentIntent = videoPlayPendingIntent;
		mNotificationManager.notify(mNotificationId, mNotification);
	}
	
	/**初始化notifycation**/
	public void init(String downtitle ,int progress){
		// A new RemoteViews each time, so texts and visibility set on an earlier layout are
		// dropped.
		remoteView = new RemoteViews(mContext.getPackageName(), R.layout.setting_update_down_notifycation_status);
		mNotification.contentView = remoteView;
		setTitle(downtitle);
		mNotification.contentView.setProgressBar(R.id.DownloadProgressBar,PROGRESS_MAX,progress, false);
	}

}
