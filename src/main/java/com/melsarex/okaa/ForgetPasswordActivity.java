/*
 * Handles the first step of password recovery: the user enters a phone number or email, requests a
 * verification code, then submits that code for checking. Two regular expressions classify the
 * input, and the one that matches decides which mManager request is made and which argument slot
 * carries the account. A TimeCount countdown locks the code-request text for sixty seconds after
 * each request. update routes the responses: a verified code opens ForgetPasswordNextActivity with
 * the account and any returned flag, while code-send responses only show a toast.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.melsarex.okaa.net.response.CheckedSmsCodeOrEmailCodeResponse;
import com.melsarex.okaa.net.response.FetchSendEmailCodeResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码界面
 *
 */
public class ForgetPasswordActivity extends TitleBarActivity {

    @InjectView(R.id.tv_phone_num)
    EditText tvPhoneNum;

    @InjectView(R.id.iv_login_delete)
    ImageView ivLoginDelete;

    @InjectView(R.id.auth_code)
    EditText authCode;

    @InjectView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    @InjectView(R.id.tv_next_step)
    Button tvNextStep;

    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        ButterKnife.inject(this);
        tvFunction.setVisibility(View.INVISIBLE);
        // Sixty seconds in total with a one-second interval, so onTick updates the label about
        // once a second for a minute.
        time = new TimeCount(60000L, 1000L);//构造CountDownTimer对象

    }

    @Override
    public void initView() {
        super.initView();
        tvNextStep.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
    }

    @Override
    public void setTvFunction() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Pattern pattern;
        Matcher matcher;
        switch (v.getId()) {
            case R.id.tv_next_step:
                if (TextUtils.isEmpty(tvPhoneNum.getText().toString())) {
                    ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
                    return;
                } else if (TextUtils.isEmpty(authCode.getText().toString())) {
                    ToastManager.showShort(mContext, R.string.verify_be_empty);
                    return;
                }
                // Tests the trimmed account against an email shape. The second pattern tests a
                // mobile-number shape of digits with an optional leading prefix, and the account
                // must fit one of the two.
                pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                matcher = pattern.matcher(tvPhoneNum.getText().toString().trim());

                Pattern pattern2 = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$");
                Matcher matcher2 = pattern2.matcher(tvPhoneNum.getText().toString().trim());
                if (!matcher.matches() && !matcher2.matches()) {

                    ToastManager.showShort(mContext, R.string.phone_number_or_email_validation_errors);
                    return;
                }
                // An email match puts the account in the second argument with an empty first one.
                // Anything else, which at this point must be a phone match, goes in the first
                // argument instead.
                if (!TextUtils.isEmpty(tvPhoneNum.getText().toString().trim()) && matcher.matches()) {
                    mManager.checkedSmsCodeOrEmailCode(mContext, "", tvPhoneNum.getText().toString(), authCode.getText().toString(), this);
                } else {
                    mManager.checkedSmsCodeOrEmailCode(mContext, tvPhoneNum.getText().toString(), "", authCode.getText().toString(), this);
                }

                break;
            case R.id.tv_get_verification_code:

                if (tvPhoneNum.getText().toString().length() == 0) {
                    ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
                    return;
                }
                if (time != null) {
                    time.start();
                }
                Pattern pattern3 = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                Matcher matcher3 = pattern3.matcher(tvPhoneNum.getText().toString().trim());

                Pattern pattern4 = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$");
                Matcher matcher4 = pattern4.matcher(tvPhoneNum.getText().toString().trim());
                if (!matcher3.matches() && !matcher4.matches()) {
                    ToastManager.showShort(mContext, R.string.phone_number_or_email_validation_errors);
                    return;
                }
                // Email accounts request an emailed code with the text as typed. Phone numbers are
                // trimmed and stripped of spaces before the SMS code request.
                if (!TextUtils.isEmpty(tvPhoneNum.getText().toString().trim()) && matcher3.matches()) {
                    mManager.fetchSendEmailCode(mContext, tvPhoneNum.getText().toString(), this);
                } else {
                    mManager.getVerificationCode(mContext, tvPhoneNum.getText().toString().trim().replace(" ", ""), this);
                }

                // Shown for both the email and the SMS path once the request call has been made.
                ToastManager.showShort(mContext, R.string.is_for_verification_code);
                break;
        }
    }

    @Override
    public void update(Observable observable, BaseResponse response) {
        // Failure is any null response, or one whose errorCode or getCode() is not 200. The error
        // utility reports it and no routing happens.
        if (response == null || response.errorCode != 200 || response.getCode() != 200) {
            ErrorResponseUtil.showErrorMessage(mContext, response);
            return;
        }
        if (response instanceof CheckedSmsCodeOrEmailCodeResponse) {
            CheckedSmsCodeOrEmailCodeResponse mCheckedSmsCodeOrEmailCodeResponse = (CheckedSmsCodeOrEmailCodeResponse) response;
            Bundle bundle = new Bundle();
            bundle.putString(ForgetPasswordNextActivity.ACCOUNTORPHONENUMBER, tvPhoneNum.getText().toString().trim());
            // The flag is added only when the response carries data with a non-empty flag;
            // otherwise the bundle holds the account alone.
            if (mCheckedSmsCodeOrEmailCodeResponse.getData() != null && mCheckedSmsCodeOrEmailCodeResponse.getData().getFlag() != null && !TextUtils.isEmpty(mCheckedSmsCodeOrEmailCodeResponse.getData().getFlag())) {
                bundle.putString(ForgetPasswordNextActivity.ACCOUNTORPHONENUMBERCODE, mCheckedSmsCodeOrEmailCodeResponse.getData().getFlag());
            }

            Util.startActivity(mContext, ForgetPasswordNextActivity.class, bundle);
            // Closing this screen after starting the next one keeps the verification step off the
            // back stack.
            finish();

        } else if (response instanceof GetCodeResponse) {
            ToastManager.showShort(mContext, R.string.get_verification_code);
        } else if (response instanceof FetchSendEmailCodeResponse) {
            ToastManager.showShort(mContext, R.string.send_email_verification_code);
        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise update views
        // of a destroyed activity.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Once the full minute has run out, re-enables the code-request text and restores its
            // label and c4 colour.
            tvGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText(R.string.get_verification_code_text);
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c4));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvGetVerificationCode.setClickable(false);
            // The cast applies to millisUntilFinished before the division, so 45,300 ms left gives
            // 45300 / 1000 = 45 seconds in the label. The text stays unclickable while the
            // countdown ticks.
            tvGetVerificationCode.setText(String.format(getString(R.string.wait_get_verification_code_text), ((int) millisUntilFinished / 1000)));
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c3));

        }
    }
}
