/*
 * Runs the sign-up screen in one of two modes, phone or email, chosen from the launching intent
 * and kept in the static REGISTER_NOW_TYPE. initIntentData sets the hints, input types and
 * ViewSwitcher page for that mode. Switching mode relaunches the activity with the opposite type
 * and finishes this one. Clicks validate the account, code and password before calling mManager,
 * which answers through update with this activity as observer. A TimeCount countdown locks the
 * phone code button for 60 seconds after a request, and onDestroy cancels it.
 */
package com.melsarex.okaa;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.FetchEmailCodeResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.net.response.RegisterByMoblieOrEmailResponse;
import com.melsarex.okaa.util.BitmapUtils;
import com.melsarex.okaa.util.EditFormat;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 */
public class RegisterActivity extends TitleBarActivity {
	/**
	 * The branches below treat any mode value other than REGISTER_TYPE_PHONE as email.
	 */
	public static int REGISTER_TYPE_PHONE = 1;
	public static int REGISTER_TYPE_EMAIL = 2;
	public static int REGISTER_DEFAULT_TYPE = REGISTER_TYPE_PHONE;
	/**
	 * Because this is static, the mode outlives the instance and is overwritten only when the
	 * launching intent carries extras; otherwise the last mode used stays in effect.
	 */
	public static int REGISTER_NOW_TYPE = REGISTER_DEFAULT_TYPE;

	public static String REGISTER_TYPE = "register_type";

	@InjectView(R.id.et_phone_no)
	EditText etPhoneNo;
	@InjectView(R.id.iv_login_delete)
	ImageView ivLoginDelete;
	@InjectView(R.id.et_auth_code)
	EditText etAuthCode;
	@InjectView(R.id.tv_phone_or_email)
	ImageView tvPhoneOrEmail;
	@InjectView(R.id.iv_get_verification_code)
	ImageView ivGetVerificationCode;
	@InjectView(R.id.tv_get_verification_code)
	TextView tvGetVerificationCode;
	@InjectView(R.id.tv_register_tip)
	TextView tvRegisterTip;
	@InjectView(R.id.tv_password)
	EditText tvPassword;
	@InjectView(R.id.iv_pv_delete)
	ImageView ivPvDelete;
	@InjectView(R.id.btn_login)
	Button btnLogin;
	@InjectView(R.id.service_xy_textView)
	TextView serviceXyTextView;
	@InjectView(R.id.vs_register)
	ViewSwitcher vsRegister;
	/**
	 * These are inclusive bounds on the raw password length, so 5 characters is rejected and 16 is
	 * accepted.
	 */
	private int MinPasswordLength = 6;
	private int MaxPasswordLength = 16;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		tvFunction.setVisibility(View.VISIBLE);
		setSwipeBackEnable(false);
		// Runs after ButterKnife.inject because it writes to the bound views.
		initIntentData();
	}

	@Override
	public void initView() {
		super.initView();
		serviceXyTextView.setOnClickListener(this);
		tvGetVerificationCode.setOnClickListener(this);
		ivGetVerificationCode.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		// A 60-second countdown that ticks each second. onClick and onDestroy check it for null
		// before use.
		time = new TimeCount(60000, 1000);
	}

	private void initIntentData() {
		if (getIntent().getExtras() != null) {
			REGISTER_NOW_TYPE = getIntent().getIntExtra(REGISTER_TYPE, REGISTER_DEFAULT_TYPE);
		}
		if (REGISTER_NOW_TYPE == REGISTER_TYPE_PHONE) {
			tvFunction.setText(R.string.email_register);
			tvFunction.setTextColor(Color.parseColor("#aaaaaa"));
			// Child 0 of vsRegister is the phone layout and child 1 is the email layout.
			vsRegister.setDisplayedChild(0);
			etPhoneNo.setInputType(InputType.TYPE_CLASS_NUMBER);
			etPhoneNo.setHint(R.string.input_phone_tips);
			etAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			tvPhoneOrEmail.setImageResource(R.drawable.phone);
			tvRegisterTip.setText(R.string.register_warning_tip);
		} else {
			vsRegister.setDisplayedChild(1);
			tvFunction.setText(R.string.phone_register);
			etPhoneNo.setInputType(InputType.TYPE_CLASS_TEXT);
			etPhoneNo.setHint(R.string.please_input_true_email);
			etAuthCode.setInputType(InputType.TYPE_CLASS_TEXT);
			tvRegisterTip.setText(R.string.register_email_warning_tip);
			tvPhoneOrEmail.setImageResource(R.drawable.mail);
			// In email mode the code button shows a bitmap drawn from the button text until an
			// image arrives in update.
			ivGetVerificationCode.setImageBitmap(BitmapUtils.createBitmap(mContext, getString(R.string.get_verification_code_text)));
		}
	}

	@Override
	public void setTvFunction() {
		Bundle bundle = new Bundle();
		// Passes the opposite mode, so phone (1) becomes email (2), then finishes so only the new
		// instance remains.
		bundle.putInt(REGISTER_TYPE, REGISTER_NOW_TYPE == REGISTER_TYPE_PHONE ? REGISTER_TYPE_EMAIL : REGISTER_TYPE_PHONE);
		Util.startActivity(this, RegisterActivity.class, bundle);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_get_verification_code:
			// 验证手机注册
			if (etPhoneNo.getText().toString().length() == 0) {
				ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
			} else {
				// The countdown starts before the request is sent, so the button is locked
				// whatever the request's outcome.
				if (time != null)
					time.start();
				// The number is trimmed and inner spaces are removed, so "138 1234 5678" is sent
				// as 13812345678.
				mManager.getVerificationCode(mContext, etPhoneNo.getText().toString().trim().replace(" ", ""), this);
				ToastManager.showShort(mContext, R.string.is_for_verification_code);
			}
			break;
		case R.id.btn_login:
			String email = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern patternEmail = Pattern.compile(email);
			Matcher matcherEmail = patternEmail.matcher(etPhoneNo.getText().toString().trim());

			// Allows an optional 0, 86 or 17951 prefix, then one of the listed three-digit starts,
			// then eight digits. For example, 13812345678 matches as 138 plus 12345678, while
			// 12012345678 fails.
			String mobiles = "^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$";
			Pattern patternPhone = Pattern.compile(mobiles);
			Matcher matcherPhone = patternPhone.matcher(etPhoneNo.getText().toString().trim());

			// 判断账号注册电话和邮箱
			if (TextUtils.isEmpty(EditFormat.getNoblanKString(etPhoneNo))) {
				if (REGISTER_NOW_TYPE == REGISTER_TYPE_PHONE) {
					ToastManager.showShort(mContext, R.string.phone_number_not_be_empty);
				} else {
					ToastManager.showShort(mContext, R.string.email_not_be_empty);
				}
			} else if (REGISTER_NOW_TYPE == REGISTER_TYPE_PHONE && !(matcherPhone.matches())) {
				ToastManager.showShort(mContext, R.string.phone_number_validation_errors);
			} else if (REGISTER_NOW_TYPE != REGISTER_TYPE_PHONE && !matcherEmail.matches()) {
				ToastManager.showShort(mContext, R.string.email_matcher_error);
			} else if (TextUtils.isEmpty(etAuthCode.getText().toString())) {
				ToastManager.showShort(mContext, R.string.verify_be_empty);
			} else if (TextUtils.isEmpty(EditFormat.getNoblanKString(tvPassword))) {
				ToastManager.showShort(mContext, R.string.password_error);
			} else if (!(tvPassword.getText().toString().length() >= MinPasswordLength && tvPassword.getText().toString().length() <= MaxPasswordLength)) {
				ToastManager.showShort(mContext, R.string.password_not_length);
			} else if (REGISTER_NOW_TYPE == REGISTER_TYPE_PHONE) {
				// Phone mode sends the account as the mobile argument with an empty email, and the
				// email branch swaps the two.
				mManager.registerByMoblieOrEmail(this, etPhoneNo.getText().toString(), "", tvPassword.getText().toString(), etAuthCode.getText().toString(), this);
			} else {
				mManager.registerByMoblieOrEmail(this, "", etPhoneNo.getText().toString(), tvPassword.getText().toString(), etAuthCode.getText().toString(), this);
			}
			break;
		case R.id.service_xy_textView:
			Bundle mBundle = new Bundle();
			// HtmlActivity receives its title under the worktitle key and its page address under
			// workurl.
			mBundle.putString("worktitle", getString(R.string.the_service_agreement));
			mBundle.putString("workurl", getString(R.string.service_xy_net_address));
			Util.startActivity(mContext, HtmlActivity.class, mBundle);
			break;
		case R.id.iv_get_verification_code:
			String emailFormate = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern pattern = Pattern.compile(emailFormate);
			// Unlike the register check, this matches the untrimmed text, so surrounding spaces
			// make it fail.
			Matcher matcher = pattern.matcher(etPhoneNo.getText().toString());
			if (!matcher.matches()) {
				ToastManager.showShort(mContext, R.string.email_matcher_error);
			} else {
				// The button stays locked until a FetchEmailCodeResponse reaches update, which
				// re-enables it whatever the outcome.
				ivGetVerificationCode.setClickable(false);
				mManager.fetchEmailCode(this, etPhoneNo.getText().toString(), this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Drives the phone code button: it is locked and counts down while the timer runs, then
	 * returns to its normal text and color when the timer ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tvGetVerificationCode.setClickable(true);
			tvGetVerificationCode.setText(R.string.get_verification_code_text);
			tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c4));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tvGetVerificationCode.setClickable(false);
			// Shows the whole seconds left, so 59000 ms is shown as 59.
			tvGetVerificationCode.setText(String.format(getString(R.string.wait_get_verification_code_text), (int) (millisUntilFinished) / 1000));
			tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c3));
		}
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			// Cancelling stops onTick and onFinish from touching views after the activity is
			// destroyed.
			time.cancel();
			time = null;
		}
		super.onDestroy();
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		// Success requires both errorCode and getCode() to be 200. Anything else, including a null
		// response, goes to ErrorResponseUtil.
		if (response != null && response.errorCode == 200 && response.getCode() == 200) {
			if (response instanceof FetchEmailCodeResponse) {
				FetchEmailCodeResponse fetchEmailCodeResponse = (FetchEmailCodeResponse) response;
				if (fetchEmailCodeResponse.getData() != null && !TextUtils.isEmpty(fetchEmailCodeResponse.getData().getImgCode())) {
					// The returned imgCode is loaded as an image into the code button, replacing
					// the text bitmap set in initIntentData.
					ImageLoader.getInstance().displayImage(fetchEmailCodeResponse.getData().getImgCode(), ivGetVerificationCode);
				}
			} else if (response instanceof RegisterByMoblieOrEmailResponse) {
				ToastManager.showShort(mContext, R.string.register_success);
				// A successful sign-up opens the login screen and closes this one.
				Util.startActivity(mContext, NewLoginActivity.class);
				finish();

			} else if (response instanceof GetCodeResponse) {
				GetCodeResponse getCodeResponse = (GetCodeResponse) response;
				ToastManager.showShort(mContext, R.string.get_verification_code);
			}
		} else {
			ErrorResponseUtil.showErrorMessage(mContext, response);
		}
		// This check sits outside the success test, so the email code button is unlocked on
		// failures too.
		if (response instanceof FetchEmailCodeResponse) {
			ivGetVerificationCode.setClickable(true);
		}

	}
}
