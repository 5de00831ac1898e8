/*
 * Settings screen that opens the profile, feedback and points screens, clears the cache, checks
 * for updates and logs out. onCreate sets the layout and injects the views. initView then fills
 * the cache size and version labels and routes every row's clicks to onClick. Logging out clears
 * the stored login data and notifies each listener in the static list before returning to
 * MainActivity.
 */
package com.melsarex.okaa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.LogoutResponse;
import com.melsarex.okaa.util.AppDataCleanManager;
import com.melsarex.okaa.util.DataCleanManager;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.PreferenceUtilConstants;
import com.melsarex.okaa.util.PreferenceUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.UpdateManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.progressbar.CircularProgress;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class SettingActivity extends TitleBarActivity {
	@InjectView(R.id.rl_image_watermark_add)
	RelativeLayout rlImageWatermarkAdd;
	@InjectView(R.id.rl_clean_cache)
	RelativeLayout rlCleanCache;
	@InjectView(R.id.rl_higt_praise)
	RelativeLayout rlHigtPraise;
	@InjectView(R.id.rl_update)
	RelativeLayout rlUpdate;
	@InjectView(R.id.rl_set_feedback)
	RelativeLayout rlSetFeedback;
	@InjectView(R.id.rl_about_us)
	RelativeLayout rlAboutUs;
	@InjectView(R.id.rl_logout)
	RelativeLayout rlLogout;
	@InjectView(R.id.rl_edit_user_info)
	RelativeLayout rlEditUserInfo;
	@InjectView(R.id.tv_cache)
	TextView tvCache;
	@InjectView(R.id.vp_version)
	CircularProgress vpVersion;
	@InjectView(R.id.tv_version)
	TextView tvVersion;
	/**
	 * Static, so listeners outlive any single SettingActivity; whoever adds one must remove it, or
	 * the list keeps holding it.
	 */
	public static List<onLogoutListener> mLogoutListenerList = new ArrayList<onLogoutListener>();

	/**
	 * Adding the same listener twice leaves one entry, because contains checks with equals. Both
	 * methods lock on the class.
	 */
	public static synchronized void addListener(onLogoutListener mListen){
		if (!mLogoutListenerList.contains(mListen))mLogoutListenerList.add(mListen);
	}

	public static synchronized void removeListener(onLogoutListener mListen){
		mLogoutListenerList.remove(mListen);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_layout);
		// Must follow setContentView, since the injector searches the content just set and fails
		// on any missing view. initView relies on these fields, so it has to run after this.
		ButterKnife.inject(this);
	}

	@Override
	public void initView() {
		super.initView();
		// If reading the cache size throws, the exception is printed and the label keeps its
		// layout text.
		try {
			tvCache.setText(AppDataCleanManager.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		rlImageWatermarkAdd.setOnClickListener(this);
		rlEditUserInfo.setOnClickListener(this);
		rlCleanCache.setOnClickListener(this);
		rlHigtPraise.setOnClickListener(this);
		rlUpdate.setOnClickListener(this);
		rlSetFeedback.setOnClickListener(this);
		rlAboutUs.setOnClickListener(this);
		rlLogout.setOnClickListener(this);

		tvFunction.setVisibility(View.GONE);

		// The label is the version_name string, then "V", then the package version, so a version
		// name of 1.2 ends the label with V1.2.
		tvVersion.setText(getString(R.string.version_name) + "V" + DeviceUtil.getVersionName(this));

	}


	@Override
	public void setTvFunction() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_edit_user_info:
				Util.startActivity(this,UserInForActivity.class);
				break;
			case R.id.rl_clean_cache:
				// The toast and the new size run only if clearing succeeds; any exception skips
				// both. Afterwards the label reports only the external cache folder, not the total
				// that initView showed.
				try {
					AppDataCleanManager.clearAllCache(this);
					ToastManager.showShort(this, R.string.clear_cache_finish);
					tvCache.setText(AppDataCleanManager.getFormatSize(AppDataCleanManager
						.getFolderSize(this
							.getExternalCacheDir())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_update:
				UpdateManager.getUpdateManager().checkAppUpdate(this, false, "", 1, rlUpdate, vpVersion);
				break;
			case R.id.rl_set_feedback:
				Util.startActivity(this,FeedBackActivity.class);
				break;
			case R.id.rl_higt_praise:
				Util.startActivity(this,JiFenActivity.class);
				break;
			case R.id.rl_logout:
				// The server logout is only started here and its callback acts on no response.
				// userLogout runs at once, so the local session ends whatever the server answers.
				mManager.logout(mContext, new Observer() {
					@Override
					public void update(Observable observable, BaseResponse response) throws Exception {
						if(response != null && response.errorCode == 200){
							if(response.getCode() == 200 ) {
								if (response instanceof LogoutResponse) {

								}else{

								}
							}else{

							}
						}else{

						}
					}
				});
				userLogout();
				break;
		}
	}

	/**
	 * Stored credentials are cleared before the listeners run, so each listener already sees the
	 * user logged out. Only then does MainActivity open and this screen close.
	 */
	private void userLogout() {
		clApp.getApplicationLoginInfo().clearApplicationLoginInfo();
		PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_UNICODE, "");
		PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_USERNAME, "");
		PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_HEADURL, "");
        if(mLogoutListenerList.size() > 0 ){
            for(onLogoutListener mListen : mLogoutListenerList){
                mListen.onLogout();
            }
        }
		Util.startActivity(mContext, MainActivity.class);
		finish();
	}

	/**
	 * Off the UI thread, clears the image loader's memory cache, the folder at
	 * UserInForActivity.FILE_SAVEPATH and the app's internal cache. onPostExecute then runs on the
	 * UI thread to refresh the label and show the toast.
	 */
	class CleanAsyncTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {

			ImageLoader.getInstance().clearMemoryCache();
			DataCleanManager.cleanCustomCache(UserInForActivity.FILE_SAVEPATH);
			DataCleanManager.cleanInternalCache(SettingActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			try {
				tvCache.setText(AppDataCleanManager.getFormatSize(AppDataCleanManager
					.getFolderSize(SettingActivity.this
						.getExternalCacheDir())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			ToastManager.showShort(SettingActivity.this, R.string.clear_cache_finish);
		}
	}

    /**
     * Called in registration order by userLogout once the login data has been cleared.
     */
    public interface onLogoutListener{
        public void onLogout();
    }
}
