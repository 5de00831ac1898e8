/*
 * Drives a login screen that uses a phone number and a verification code, plus social login
 * through the Umeng SDK for the SINA and WEIXIN platforms. Listeners on both inputs and on the
 * agreement checkbox recompute whether the login button is selected. It is selected only when the
 * box is checked and both fields are non-empty. Clicks send requests through mManager with this
 * activity as the callback, and update handles each response: it starts the 60-second resend
 * countdown after a code is sent. After a login it stores the session in clApp and preferences,
 * registers the device token and finishes.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.EditDeviceTokenResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.net.response.LoginByWechatResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.melsarex.okaa.util.CustomProgressLoadingDialog;
import com.melsarex.okaa.util.EditFormat;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.PreferenceUtilConstants;
import com.melsarex.okaa.util.PreferenceUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * mManager, mContext, clApp and tvFunction are not declared here and come from the
 * TitleBarActivity hierarchy.
 */
public class LoginActivity extends TitleBarActivity {
	/**
	 * Holds user_name and auth_code, added in onCreate; both button-state checks act only when it
	 * has exactly two entries.
	 */
	private List<EditText> mEditTextList = new ArrayList<EditText>();
	/**
	 * Shared countdown, started on each successful code response and cancelled and nulled in
	 * onDestroy.
	 */
	private  TimeCount time;
	// 同意服务协议选择框
	@InjectView(R.id.cb_agree_service_xy)
	CheckBox cb_agree_service_xy;
	// 服务协议
	@InjectView(R.id.service_xy_textView)
	TextView service_xy_textView;
	// 用户名
	@InjectView(R.id.user_name)
	EditText user_name;
	// 验证码
	@InjectView(R.id.auth_code)
	EditText auth_code;
	// 登录
	@InjectView(R.id.btn_login)
	Button btn_login;
	// 获取验证码
	@InjectView(R.id.tv_get_verification_code)
	TextView tv_get_verification_code;


	/** 清空当前EditText文本控件的图标 */
	@InjectView(R.id.iv_login_delete)
	ImageView ivLoginDelete;


	@InjectView(R.id.tv_we_chat_login)
	TextView tvWeChatLogin;
	@InjectView(R.id.tv_sina_login)
	TextView tvSinaLogin;

	/**
	 * Obtained in onCreate; it also needs the results forwarded in onActivityResult to finish an
	 * authorize flow.
	 */
	UMShareAPI mShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mShareAPI = UMShareAPI.get(this);

		// Both inputs must be in the list before the watchers and the checkbox listener run their
		// emptiness checks.
		mEditTextList.add(user_name);
		mEditTextList.add(auth_code);
		// 60000 ms in total with a 1000 ms interval, so the label counts down about one second per
		// tick.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		// user_name gets two watchers: the button-state one and EditFormat's clear-icon one.
		user_name.addTextChangedListener(addTextWatcherLister());
		user_name.addTextChangedListener(
				EditFormat.txtEntered(user_name, ivLoginDelete));//清空图标的显示和事件处理

		auth_code.addTextChangedListener(addTextWatcherLister());
		// onClick strips spaces from user_name before sending, so spacing in the displayed text
		// does not reach requests.
		EditFormat.bankCardNumAddSpace(user_name, true, 11, 3);

		tvWeChatLogin.setOnClickListener(this);
		tvSinaLogin.setOnClickListener(this);
		// Platform keys are registered here, before any click can call login() for a platform.
		initUmengAppKey();
		//不显示右上角
		tvFunction.setVisibility(View.GONE);
	}

	private void initUmengAppKey()
	{
		//添加微博和微信
		addSNPlatform();
		addWXPlatform();
	}

	/**
	 * Registers the SINA credentials through the SDK's static PlatformConfig setter.
	 */
	private static void addSNPlatform(){
		String appId = "YOUR_SINA_WEIBO_APP_ID";
		String appSecret = "YOUR_SINA_WEIBO_APP_SECRET";
		PlatformConfig.setSinaWeibo(appId, appSecret);
	}

	private static void addWXPlatform(){
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		PlatformConfig.setWeixin(appId, appSecret);
	}

	/**
	 * An unauthorized platform authorizes first, and umAuthListener then fetches the profile. An
	 * authorized one fetches it directly. Both paths end in umgetInfoListener.
	 */
	private void login(SHARE_MEDIA plat){
		if (!mShareAPI.isAuthorize(this, plat)) {
			mShareAPI.doOauthVerify(this, plat, umAuthListener);
		} else {
			mShareAPI.getPlatformInfo(this, plat, umgetInfoListener);
		}
	}
	private void getUserInfo(SHARE_MEDIA plat){
		mShareAPI.getPlatformInfo(this, plat, umAuthListener);
	}
	/**回调接口实现*/
	private UMAuthListener umgetInfoListener = new UMAuthListener() {

		// Copies platform-specific profile keys into nickName, headUrl, openId and sex, then
		// starts the matching server login. Its response comes back through update.
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Log.i("action", "：" + action);
			Log.i("platform", "：" + platform.toString());
			// Only key names are logged; a null map just logs the action and starts no login.
			if(null != data){
				StringBuilder sb = new StringBuilder();
				Set<String> keys = data.keySet();
				// 只记录字段名，不记录令牌等数据
				for(String key : keys){
					sb.append(key + "\r\n");
				}
				Log.i("TestData",sb.toString());
				try {
					// Platforms are compared by their string form, and any platform other than
					// SINA is read with the WEIXIN key names.
					if (TextUtils.equals(platform.toString(),SHARE_MEDIA.SINA.toString()))
					{
						//新浪微博
						if (keys.contains("screen_name"))
						{
							nickName = data.get("screen_name").toString();
						}
						if (keys.contains("profile_image_url"))
						{
							headUrl = data.get("profile_image_url").toString();
						}
						// A missing key leaves the field at its previous value, initially an empty
						// string or 0 for sex.
						if (keys.contains("uid"))
						{
							openId = data.get("uid").toString();
						}
						if (keys.contains("gender"))
						{
							if (!TextUtils.isEmpty(data.get("gender").toString()))
							{
								// A non-numeric value makes parseInt throw; the catch below then
								// skips the login call. For example, gender "m" means loginByWeibo
								// is never reached.
								sex = Integer.parseInt(data.get("gender").toString());
							}
						}
						mManager.loginByWeibo(mContext,openId,nickName,sex,headUrl,LoginActivity.this);
					} else {
						if (keys.contains("nickname"))
						{
							nickName = data.get("nickname").toString();
						}
						if (keys.contains("headimgurl"))
						{
							headUrl = data.get("headimgurl").toString();
						}
						if (keys.contains("openid"))
						{
							openId = data.get("openid").toString();
						}
						if (keys.contains("sex"))
						{
							if (!TextUtils.isEmpty(data.get("sex").toString()))
							{
								sex = Integer.parseInt(data.get("sex").toString());
							}
						}
						mManager.loginByWechat(mContext,openId,nickName,sex,headUrl,LoginActivity.this);
					}
					// Runs only after the server login call has been issued without an exception.
					Log.i("TestData","nickName："+nickName
							+"headUrl："+headUrl
							+"sex："+sex
							+"openId："+openId);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			} else{
				Log.i("TestData","发生错误："+action);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * On a successful authorization with data, it chains into the profile fetch handled by
	 * umgetInfoListener.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Log.i("action", "：" + action);
			if (data != null) {
				mShareAPI.getPlatformInfo(LoginActivity.this, platform, umgetInfoListener);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * These fields are shared between the profile callback and the login calls, and they keep
	 * their values across attempts.
	 */
	String nickName = "";
	String headUrl = "";
	String openId = "";
	private int sex;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i("auth","on activity re 2");
		// Forwards the result so the SDK can complete its authorize flow and call the listeners.
		mShareAPI.onActivityResult( requestCode, resultCode, data);
		Log.i("auth","on activity re 3");
	}

	@Override
	public void initView() {
		super.initView();
		setSwipeBackEnable(false);
		service_xy_textView.setOnClickListener(this);
		getTitleBarMegTextView().setVisibility(View.GONE);
		service_xy_textView.setOnClickListener(this);
		//加下划线
		service_xy_textView.setText(
				Html.fromHtml("<u>" + service_xy_textView.getText().toString() + "</u>"));

		btn_login.setOnClickListener(this);
		tv_get_verification_code.setOnClickListener(this);

		// Applies the same rule as the text watchers, so toggling the box updates the button at
		// once.
		cb_agree_service_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//验证输入框是否为空
				if(!mEditTextList.isEmpty() & mEditTextList.size() == 2){
					// 选择框选中
					if(buttonView.isChecked()){
						// The first empty field deselects the button and returns. For example, a
						// phone number with an empty code leaves it unselected.
						for(int i = 0 ; i <  mEditTextList.size() ; i++ ){
							if(mEditTextList.get(i).getText().toString().length() > 0){
							}else{
								btn_login.setSelected(false);
								return ;
							}
						}
						btn_login.setSelected(true);
						return ;
					}
				}
				// Reached when the box is unchecked or the list does not hold exactly two fields.
				btn_login.setSelected(false);
			}
		});
	}

	@Override
	public void setTvFunction() {
		// Opens RegisterActivity in its email registration mode.
		Bundle bundle = new Bundle();
		bundle.putInt(RegisterActivity.REGISTER_TYPE, RegisterActivity.REGISTER_TYPE_EMAIL);
		Util.startActivity(this, RegisterActivity.class, bundle);
	}

	/**
	 * Returns a new watcher on each call; only afterTextChanged does any work.
	 */
	private TextWatcher addTextWatcherLister() {
		return new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				//验证输入框是否为空
				if(!mEditTextList.isEmpty() & mEditTextList.size() == 2){
					// 选择框选中
					if(cb_agree_service_xy.isChecked()){
						// Same check as the checkbox listener: the box must be checked and every
						// field non-empty.
						for(int i = 0 ; i <  mEditTextList.size() ; i++ ){
							if(mEditTextList.get(i).getText().toString().length() > 0){
							}else{
								btn_login.setSelected(false);
								return ;
							}
						}
						btn_login.setSelected(true);
						return ;
					}
				}
				btn_login.setSelected(false);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Each case that returns early also skips the super.onClick call at the end.
		switch (v.getId()){
			case R.id.tv_get_verification_code:
				//用户名为空
				if(user_name.getText().toString().length() == 0){
					ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
					return ;
				}

				// The toast shows before any response arrives; the countdown starts only when
				// update sees a successful GetCodeResponse.
				mManager.getVerificationCode(this, user_name.getText().toString().trim().replace(" ",""), this);
				ToastManager.showShort(mContext, R.string.is_for_verification_code);
				break;

			case R.id.btn_login:
				// Checks run in order: empty account, empty code, code length, then agreement. For
				// example, "12345" fails the six-character check.
				if (TextUtils.isEmpty(user_name.getText().toString())){
					ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
					return;
				}
				if (TextUtils.isEmpty(auth_code.getText().toString())){
					ToastManager.showShort(mContext, R.string.verify_be_empty);
					return;
				}

				if(auth_code.getText().toString().length() != 6){
					ToastManager.showShort(mContext, R.string.please_enter_the_correct_verification_code);
					return  ;
				}

				// Earlier checks passed, so both fields are non-empty, and an unselected button
				// here means the agreement box is unchecked.
				if(!btn_login.isSelected()){
					ToastManager.showShort(mContext, R.string.please_click_on_the_agreed_service_agreement);
					return ;
				}

				MobclickAgent.onEvent(mContext, "login");
				// Only the phone number has spaces stripped; the code is sent as typed.
				mManager.login(this, user_name.getText().toString().trim().replace(" ",""),
						auth_code.getText().toString(), this);
				// The loading dialog is dismissed at the start of update.
				CustomProgressLoadingDialog.createDialog(mContext,getString(R.string.in_the_login),true);
				break;

			case R.id.service_xy_textView:
				//服务协议
				Bundle mBundle = new Bundle();
				// Title and address go to HtmlActivity as the extras worktitle and workurl.
				mBundle.putString("worktitle", getString(R.string.the_service_agreement));
				mBundle.putString("workurl", getString(R.string.service_xy_net_address));
				Util.startActivity(mContext, HtmlActivity.class, mBundle);
				break;

			case R.id.tv_we_chat_login:
				login(SHARE_MEDIA.WEIXIN);

				break;

			case R.id.tv_sina_login:
				login(SHARE_MEDIA.SINA);
				break;
			default:
				break;
		}
		// Runs for every case that did not return early.
		super.onClick(v);
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		CustomProgressLoadingDialog.dismissProgressDialog();
		if (response != null && response.errorCode == 200
				&& response.getCode() == 200) {
			if (response instanceof GetCodeResponse) {
				GetCodeResponse response1 = (GetCodeResponse) response;
				//验证码发送成功
				ToastManager.showShort(mContext, R.string.get_verification_code);
				// Restarts the countdown, and its ticks keep the resend label unclickable until
				// onFinish.
				time.start(); // 计时器开始计时
			} else if (response instanceof LoginResponse) {
				LoginResponse mLoginResponse = (LoginResponse) response;
				ToastManager.showShort(mContext, R.string.login_success);
				// Session data is written to both clApp and preferences, and only when the login
				// info and the response data are both non-null.
				if (clApp.getApplicationLoginInfo() != null && mLoginResponse.getData() != null) {
					clApp.getApplicationLoginInfo().setUniqueCode(
							mLoginResponse.getData().getUniqueCode());
					PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_UNICODE,
							mLoginResponse.getData().getUniqueCode());

					if(!TextUtils.isEmpty(mLoginResponse.getData().getUser().getNickName())){
						PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_USERNAME
								, mLoginResponse.getData().getUser().getNickName().toString());
					}
					// The stored user name is the typed phone text, while the nickname goes only
					// to preferences.
					clApp.getApplicationLoginInfo().setUserName(user_name.getText().toString());

					if(!TextUtils.isEmpty(mLoginResponse.getData().getUser().getHeadUrl())){
						PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_HEADURL
								, mLoginResponse.getData().getUser().getHeadUrl().toString());
					}
					clApp.getApplicationLoginInfo().setHeadUrl(mLoginResponse.getData().getUser().getHeadUrl());

					PreferenceUtils.setPrefInt(mContext, PreferenceUtilConstants.SP_USERID,
							mLoginResponse.getData().getUser().getId());
					clApp.getApplicationLoginInfo().setUserId(mLoginResponse.getData().getUser().getId());

					clApp.getApplicationLoginInfo().setIsLogin(true);
				}

				// A new user also opens UserInForActivity, and this screen still finishes below.
				if(null != mLoginResponse.getData() && mLoginResponse.getData().isNewUser()){
					//是新用户，进入用户完善信息界面
					Util.startActivity(this, UserInForActivity.class);
				}

				//调用接口注册设备码
				Log.i("getDeviceToken", "" + clApp.getApplicationLoginInfo().getDeviceToken());

				// The device token is persisted and sent only when it is non-empty.
				if(!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getDeviceToken())) {
					PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_DEVICETOKEN,
							clApp.getApplicationLoginInfo().getDeviceToken());
				}

				if(!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getDeviceToken())) {
					mManager.editDeviceToken(mContext, clApp.getApplicationLoginInfo().getDeviceToken(), this);
				}
				//关闭登录界面
				finish();
			} else if(response instanceof EditDeviceTokenResponse){
				//注册Token成功
				Log.i("LoginActivity","注册Token成功");

			} else if (response instanceof LoginByWechatResponse) {
				// Handled the same way as LoginResponse: session stored, new-user screen, device
				// token, then finish.
				LoginByWechatResponse mLoginResponse = (LoginByWechatResponse) response;
				ToastManager.showShort(mContext, R.string.login_success);
				if (clApp.getApplicationLoginInfo() != null && mLoginResponse.getData() != null) {
					clApp.getApplicationLoginInfo().setUniqueCode(
							mLoginResponse.getData().getUniqueCode());
					PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_UNICODE,
							mLoginResponse.getData().getUniqueCode());

					if(!TextUtils.isEmpty(mLoginResponse.getData().getUser().getNickName())){
						PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_USERNAME
								, mLoginResponse.getData().getUser().getNickName().toString());
					}
					clApp.getApplicationLoginInfo().setUserName(user_name.getText().toString());

					if(!TextUtils.isEmpty(mLoginResponse.getData().getUser().getHeadUrl())){
						PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_HEADURL
								, mLoginResponse.getData().getUser().getHeadUrl().toString());
					}
					clApp.getApplicationLoginInfo().setHeadUrl(mLoginResponse.getData().getUser().getHeadUrl());

					PreferenceUtils.setPrefInt(mContext, PreferenceUtilConstants.SP_USERID,
							mLoginResponse.getData().getUser().getId());
					clApp.getApplicationLoginInfo().setUserId(mLoginResponse.getData().getUser().getId());

					clApp.getApplicationLoginInfo().setIsLogin(true);
				}

				if(null != mLoginResponse.getData() && mLoginResponse.getData().isNewUser()){
					//是新用户，进入用户完善信息界面
					Util.startActivity(this, UserInForActivity.class);
				}

				//调用接口注册设备码
				Log.i("getDeviceToken", "" + clApp.getApplicationLoginInfo().getDeviceToken());

				if(!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getDeviceToken())) {
					PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_DEVICETOKEN,
							clApp.getApplicationLoginInfo().getDeviceToken());
				}

				if(!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getDeviceToken())) {
					mManager.editDeviceToken(mContext, clApp.getApplicationLoginInfo().getDeviceToken(), this);
				}
				//关闭登录界面
				finish();
			}
		} else {
			// Also handles a null response and a non-200 code.
			ErrorResponseUtil.showErrorMessage(mContext, response);
		}
	}
	@Override
	protected boolean isDisplayRightNavigationOrderIcon() {
		// Hides the right navigation icon on this screen.
		return false;
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks so they no longer update the label after destroy.
		if(time != null){
			time.cancel();
			time = null;
		}
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Ticks disable the resend label and show the seconds left; onFinish restores it.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		//计时完毕
		@Override
		public void onFinish() {
			// Makes the label clickable again with its default text and color.
			tv_get_verification_code.setClickable(true);
			tv_get_verification_code.setText(R.string.get_verification_code_text);
			tv_get_verification_code.setTextColor(getResources().getColor(R.color.c4));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 防止计时过程中重复点击
			tv_get_verification_code.setClickable(false);
			// The cast applies before the division, so 59990 ms left shows 59.
			tv_get_verification_code.setText(String.format(getString(R.string.wait_get_verification_code_text),
					(int) millisUntilFinished / 1000));
			tv_get_verification_code.setTextColor(getResources().getColor(R.color.c3));
		}
	}
}
