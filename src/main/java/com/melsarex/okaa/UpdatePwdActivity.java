/*
 * Lets a signed-in user change their password. onClick checks the three input fields in order,
 * then shows a progress dialog and sends the old and new password through mManager with this
 * activity as the callback. update dismisses the dialog and, on a success reply, clears stored
 * login data, calls every registered logout listener, closes the screen and opens MainActivity.
 * The static listener list is shared by all instances and is changed through the synchronized add
 * and remove methods.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.EditUserPasswordResponse;
import com.melsarex.okaa.util.CustomProgressLoadingDialog;
import com.melsarex.okaa.util.EditFormat;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.PreferenceUtilConstants;
import com.melsarex.okaa.util.PreferenceUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;

import java.util.ArrayList;
import java.util.List;

/***
 *个人中心 修改密码
 *
 */
public class UpdatePwdActivity extends TitleBarActivity {
    @InjectView(R.id.et_old_password)
    EditText etOldPassword;//原密码
    @InjectView(R.id.et_password)
    EditText etPassword;//新密码
    @InjectView(R.id.et_password_confirm)
    EditText etPasswordConfirm;//重新输入新密码
    /**
     * Static and shared by every instance; addListener skips a listener already present, so each
     * one is called once per logout.
     */
    public static List<SettingActivity.onLogoutListener> mLogoutListenerList = new ArrayList<SettingActivity.onLogoutListener>(); // 监听器实例
    @InjectView(R.id.tv_complete)
    Button tvComplete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_pwd_layout);
        ButterKnife.inject(this);
        // The activity itself is the click listener, so the complete button is routed to onClick
        // below.
        tvComplete.setOnClickListener(this);
        // INVISIBLE hides the title-bar action but keeps its space in the layout.
        tvFunction.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTvFunction() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_complete:
                // Checks stop at the first failure, so only one toast shows; for example, an empty
                // old password is reported even when the new passwords also differ.
                if(TextUtils.isEmpty(etOldPassword.getText().toString())){
                    showToast(R.string.please_enter_old_password);
                    return;
                }
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.password_error);
                    return;
                }
                if (TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {
                    showToast(R.string.password_error);
                    return;
                }
                // TextUtils.equals compares content: "abc" and "abc" pass, while "abc" and "abd"
                // show the mismatch toast.
                if (!TextUtils.equals(password, etPasswordConfirm.getText().toString())) {
                    showToast(R.string.confirm_password_fail);
                    return;
                }
                // Length is checked on the new password only, which already equals the
                // confirmation at this point.
                if(!EditFormat.isEidtTextLengthQualified(etPassword)){
                    ToastManager.showShort(mContext, R.string.password_not_length);
                    return;
                }
                CustomProgressLoadingDialog.createDialog(mContext,"",true);
                mManager.editUserPassword(mContext, etOldPassword.getText().toString(), etPassword.getText().toString(),this);
                break;

            default:

                break;
        }
    }

    @Override
    public void update(Observable observable, BaseResponse response) {
        CustomProgressLoadingDialog.dismissProgressDialog();
        // Success needs a non-null response with both errorCode and getCode equal to 200; anything
        // else, null included, goes to ErrorResponseUtil.
        if (response != null && response.errorCode == 200 && response.getCode() == 200) {
            if (response instanceof EditUserPasswordResponse) {
                ToastManager.showShort(mContext, R.string.edit_password_success);
                userLogout();
                finish();
                Util.startActivity(mContext, MainActivity.class);
            }
        } else {
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
    }
    public synchronized static void addListener(SettingActivity.onLogoutListener mListen) {
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!mLogoutListenerList.contains(mListen)) {
            mLogoutListenerList.add(mListen);
        }
    }

    public synchronized static void removeListener(SettingActivity.onLogoutListener mListen) {
        mLogoutListenerList.remove(mListen);
    }

    private void userLogout() {
        // Clears the in-memory login info first, then sets the saved unicode, username and head
        // URL preferences to empty strings.
        clApp.getApplicationLoginInfo().clearApplicationLoginInfo();
        PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_UNICODE, "");
        PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_USERNAME, "");
        PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_HEADURL, "");
        // Listeners are called in the order they were added.
        if (mLogoutListenerList.size() > 0) {
            for (SettingActivity.onLogoutListener mListen : mLogoutListenerList) {
                mListen.onLogout();
            }
        }
        finish();
    }
}
