/*
 * Binds a phone number or an email address to the account. The bind type is read from the
 * launching intent and fixes the input type, icon, title and hint. Tapping "get code" validates
 * the input and asks the manager to send an SMS or email code. Tapping "next" validates again and
 * submits the bind. Server replies arrive in update. A successful code request starts a 60-second
 * countdown that locks the code button, and a successful bind returns RESULT_OK and finishes.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.BindMoblieOrEmaiResponse;
import com.melsarex.okaa.net.response.FetchSendEmailCodeResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindMobileOrEmailActivity extends TitleBarActivity {

	// 绑定类型
	public static String BIND_TYPE = "bindType";

	/**
	 * Values of the BIND_TYPE intent extra. Any value other than BIND_TYPE_PHONE is treated as
	 * email everywhere below.
	 */
	public static int BIND_TYPE_PHONE = 1;
	public static int BIND_TYPE_EMAIL = 2;
	public static int BIND_TYPE_DEFAULT = BIND_TYPE_PHONE;

	/**
	 * The mode in effect for this screen. It stays phone when the intent has no extras.
	 */
	private int BIND_TYPE_NOW = BIND_TYPE_DEFAULT;

	@InjectView(R.id.tv_phone_num)
	EditText tvPhoneNum;
	@InjectView(R.id.iv_login_delete)
	ImageView ivLoginDelete;
	@InjectView(R.id.iv_icon)
	ImageView ivIcon;
	@InjectView(R.id.auth_code)
	EditText authCode;
	@InjectView(R.id.tv_get_verification_code)
	TextView tvGetVerificationCode;
	@InjectView(R.id.tv_next_step)
	Button tvNextStep;
	/**
	 * Counts 60 s in 1 s ticks. It is started only from update after the server confirms a code
	 * was sent.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_moblie_or_email_layout);
		// Injection must come after setContentView and before initData, because initData writes to
		// the injected views.
		ButterKnife.inject(this);
		tvFunction.setVisibility(View.INVISIBLE);
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		initData();

	}

	private void initData() {
		// Without extras, no view is reconfigured and the layout's own defaults stay in place.
		if (getIntent().getExtras() != null) {
			BIND_TYPE_NOW = getIntent().getIntExtra(BIND_TYPE,
					BIND_TYPE_DEFAULT);
			tvPhoneNum.setInputType(BIND_TYPE_NOW == BIND_TYPE_PHONE ? InputType.TYPE_CLASS_NUMBER
					: InputType.TYPE_CLASS_TEXT);
			ivIcon.setImageResource(BIND_TYPE_NOW == BIND_TYPE_PHONE ? R.drawable.phone
					: R.drawable.mail);
			tvTitle.setText(BIND_TYPE_NOW == BIND_TYPE_PHONE ? R.string.bd_phone
					: R.string.bd_email);
			tvPhoneNum
					.setHint(BIND_TYPE_NOW == BIND_TYPE_PHONE ? R.string.please_input_your_phone_no
							: R.string.please_input_true_email);
		}
	}

	@Override
	public void initView() {
		super.initView();
		// This activity handles both buttons. onClick passes every click to the base class first.
		tvNextStep.setOnClickListener(this);
		tvGetVerificationCode.setOnClickListener(this);
	}

	@Override
	public void setTvFunction() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_next_step: {
			if (TextUtils.isEmpty(tvPhoneNum.getText().toString())) {
				ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
				return;
			}
			if (TextUtils.isEmpty(authCode.getText().toString())) {
				ToastManager.showShort(mContext, R.string.verify_be_empty);
				return;
			}

			Pattern patternEmail = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			Matcher matcherEmail = patternEmail.matcher(tvPhoneNum.getText()
					.toString().trim());

			// Takes an optional 0, 86 or 17951 prefix, then an allowed two-digit block and eight
			// more digits. For example, "13812345678" matches, and so does "8613812345678".
			Pattern patternPhone = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$");
			Matcher matcherPhone = patternPhone.matcher(tvPhoneNum.getText()
					.toString().trim());

			// Checks the format against the current mode, so text that matches the other mode is
			// rejected.
			if (BIND_TYPE_NOW == BIND_TYPE_PHONE) {
				if (!matcherPhone.matches()) {
					ToastManager.showShort(mContext,
							R.string.phone_number_validation_errors);
					return;
				}
			} else {
				if (!matcherEmail.matches()) {
					ToastManager.showShort(mContext,
							R.string.email_matcher_error);
					return;
				}
			}

			// Sends the value in the second argument when it is a valid email and in the first
			// otherwise. Once the checks above have passed, this follows the mode.
			if (!TextUtils.isEmpty(tvPhoneNum.getText().toString().trim())
					&& matcherEmail.matches()) {
				mManager.bindMoblieOrEmail(mContext, "", tvPhoneNum.getText()
						.toString(), authCode.getText().toString(), this);
			} else {
				mManager.bindMoblieOrEmail(mContext, tvPhoneNum.getText()
						.toString(), "", authCode.getText().toString(), this);
			}
			break;
		}

		case R.id.tv_get_verification_code: {
			// Unlike the next-step path, spaces alone count as non-empty here. The trimmed text
			// then fails the regex.
			if (tvPhoneNum.getText().toString().length() == 0) {
				ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
				return;
			}

			Pattern pattern = Pattern
					.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			Matcher matcher = pattern.matcher(tvPhoneNum.getText().toString()
					.trim());

			if (BIND_TYPE_NOW == BIND_TYPE_EMAIL) {
				if (!matcher.matches()) {
					ToastManager.showShort(mContext,
							R.string.email_matcher_error);
					return;
				}

				if (!TextUtils.isEmpty(tvPhoneNum.getText().toString().trim())) {
					Pattern patternEmail = Pattern
							.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
					Matcher matcherEmail = patternEmail.matcher(tvPhoneNum
							.getText().toString());

					if (!matcherEmail.matches()) {
						ToastManager.showShort(mContext,
								R.string.email_matcher_error);
						return;
					}
					mManager.fetchSendEmailCode(mContext, tvPhoneNum.getText()
							.toString(), this);
				}
			} else {
				Pattern pattern1 = Pattern
						.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$");
				Matcher matcher1 = pattern1
						.matcher(tvPhoneNum.getText().toString().trim());
				// Spaces are removed from the number sent, although the regex has already rejected
				// any inner space.
				if (matcher1.matches()) {
					mManager.getVerificationCode(mContext, tvPhoneNum.getText()
							.toString().trim().replace(" ", ""), this);

				} else {
					ToastManager.showShort(mContext,
							R.string.phone_number_validation_errors);
				}
			}
			// Reached after each branch that does not return, so it appears alongside the phone
			// validation toast as well.
			ToastManager.showShort(mContext, R.string.is_for_verification_code);

			break;
		}
		default:
			break;
		}
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		// 校验返回的数据
		if (response != null && response.errorCode == 200
				&& response.getCode() == 200) {
			if (response instanceof BindMoblieOrEmaiResponse) {
				BindMoblieOrEmaiResponse mLoginResponse = (BindMoblieOrEmaiResponse) response;
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// The result carries an empty bundle. Callers get only RESULT_OK.
				intent.putExtras(bundle);
				this.setResult(RESULT_OK, intent);
				this.finish();

			} else if (response instanceof GetCodeResponse) {
				ToastManager.showShort(mContext, R.string.get_verification_code);
				// The countdown starts only after the server accepts the request, so a failed
				// request leaves the button usable.
				time.start();
			} else if (response instanceof FetchSendEmailCodeResponse) {
				ToastManager.showShort(mContext, R.string.send_email_verification_code);
				time.start();
			}

		} else {
			ErrorResponseUtil.showErrorMessage(mContext, response);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick/onFinish callbacks from touching views after the
		// activity is destroyed.
		if (time != null) {
			time.cancel();
			time = null;
		}
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Once the countdown ends, the button becomes clickable again with its normal text and
			// colour.
			tvGetVerificationCode.setClickable(true);
			tvGetVerificationCode.setText(R.string.get_verification_code_text);
			tvGetVerificationCode.setTextColor(getResources()
					.getColor(R.color.c4));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button disabled and shows the whole seconds left. For example,
			// 59 400 ms left gives 59.
			tvGetVerificationCode.setClickable(false);
			tvGetVerificationCode
					.setText(String.format(
							getString(R.string.wait_get_verification_code_text),
							(int) (millisUntilFinished / 1000)));
			tvGetVerificationCode.setTextColor(getResources().getColor(
					R.color.c3));
		}
	}
}
