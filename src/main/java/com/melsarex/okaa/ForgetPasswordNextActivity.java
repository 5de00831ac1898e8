/*
 * Completes password recovery. It reads the account and the verification flag passed from the
 * first step, checks the new password and its confirmation, and sends them through mManager with
 * the account placed in the email or the phone slot. A loading dialog covers the request. update
 * dismisses it and reports failures; on success it closes this screen and opens the login screen.
 */
package com.melsarex.okaa;

import android.os.Bundle;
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
import com.melsarex.okaa.net.response.RetrieveUserPasswordByMoblieOrEmailResponse;
import com.melsarex.okaa.util.CustomProgressLoadingDialog;
import com.melsarex.okaa.util.EditFormat;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码下一个界面
 *
 */
public class ForgetPasswordNextActivity extends TitleBarActivity {
    /**
     * Bundle keys shared with ForgetPasswordActivity, which writes the account and the flag under
     * them.
     */
    public static String ACCOUNTORPHONENUMBER = "AccountOrPhoneNumber";
    public static String ACCOUNTORPHONENUMBERCODE = "AccountOrPhoneNumberCode";
    @InjectView(R.id.tv_phone_num)
    TextView tvPhoneNum;

    @InjectView(R.id.iv_login_delete)
    ImageView ivLoginDelete;

    @InjectView(R.id.et_password)
    EditText etPassword;

    @InjectView(R.id.et_password_confirm)
    EditText etPasswordConfirm;

    @InjectView(R.id.tv_complete)
    Button tvComplete;
   /**
    * These start as empty strings and are replaced from the intent extras in initData.
    */
   String mAccountOrPhoneNumber="";
   String mAccountOrPhoneNumberCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_next);
        ButterKnife.inject(this);
        tvFunction.setVisibility(View.INVISIBLE);
        initData();
        tvComplete.setOnClickListener(this);

    }

    private void initData() {
        // Extras are read only when the intent carries a bundle. The account is also shown in
        // tvPhoneNum, whose text is what gets sent later.
        if(getIntent().getExtras()!=null){
            mAccountOrPhoneNumber=getIntent().getStringExtra(ACCOUNTORPHONENUMBER);
            mAccountOrPhoneNumberCode=getIntent().getStringExtra(ACCOUNTORPHONENUMBERCODE);
            tvPhoneNum.setText(mAccountOrPhoneNumber);
        }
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
            case R.id.tv_complete:

                // The checks run in order: both fields are non-empty, they equal each other, then
                // the length rule in EditFormat passes. The first failure shows its toast and
                // stops.
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    showToast(R.string.password_error);
                    return;
                }
                if (TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {
                    showToast(R.string.password_error);
                    return;
                }
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    showToast(R.string.confirm_password_fail);
                    return;
                }
                if (!EditFormat.isEidtTextLengthQualified(etPassword)) {
                    ToastManager.showShort(mContext, R.string.password_not_length);
                    return;
                }
                pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                // The stored account, not the displayed text, decides the branch. An email match
                // sends the account as the second argument; otherwise it goes first.
                matcher = pattern.matcher(mAccountOrPhoneNumber);
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    showToast(R.string.confirm_password_fail);
                    return;
                }
                if(matcher.matches()){
                    // The confirmation text is sent as the new password; by this point it equals
                    // etPassword.
                    mManager.retrieveUserPasswordByMoblieOrEmail(mContext, "", tvPhoneNum.getText().toString(), etPasswordConfirm.getText().toString(),mAccountOrPhoneNumberCode, this);
                }else{
                    mManager.retrieveUserPasswordByMoblieOrEmail(mContext, tvPhoneNum.getText().toString(), "", etPasswordConfirm.getText().toString(),mAccountOrPhoneNumberCode, this);
                }


                // The dialog is dismissed at the top of update, for failed and successful
                // responses alike.
                CustomProgressLoadingDialog.createDialog(this, "", true);


                break;
        }
    }

    @Override
    public void update(Observable observable, BaseResponse response) {
        CustomProgressLoadingDialog.dismissProgressDialog();
        if (response == null || response.errorCode != 200 || response.getCode() != 200) {
            ErrorResponseUtil.showErrorMessage(mContext, response);
            return;
        }
        if (response instanceof RetrieveUserPasswordByMoblieOrEmailResponse) {
            ToastManager.showShort(mContext, R.string.edit_password_success);
            // finish() only schedules the close, so the login screen still starts from this
            // context on the next line.
            finish();
            Util.startActivity(mContext, NewLoginActivity.class);
        }
    }
}
