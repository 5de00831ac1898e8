/*
 * Shows a feedback form. When the complete button is pressed, it checks that text was entered,
 * shows a progress view and submits the text with the logged-in phone number through mManager.
 * update then hides the progress and reports any failed response. On a SaveFeebackInfoResponse it
 * confirms with a toast and closes the screen.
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
import com.melsarex.okaa.net.response.SaveFeebackInfoResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;

/**
 * 意见反馈界面
 *
 */
public class FeedBackActivity extends TitleBarActivity {

    @InjectView(R.id.et_feedback_problem)
    EditText etFeedbackProblem;

    @InjectView(R.id.btn_complete)
    Button btnComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fd);
        // Injection must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.inject(this);

    }

    @Override
    public void initView() {
        super.initView();
        tvFunction.setVisibility(View.INVISIBLE);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void setTvFunction() {

    }

    @Override
    public void update(Observable observable, BaseResponse response) {
        vpProgress.setVisibility(View.GONE);
        tvFunction.setClickable(true);
        // A response counts as successful only when it is non-null and both errorCode and
        // getCode() equal 200. The null test comes first, so the other two are never read from
        // null.
        if (response == null || response.errorCode != 200 || response.getCode() != 200) {
            ErrorResponseUtil.showErrorMessage(mContext, response);
            return;
        }
        if (response instanceof SaveFeebackInfoResponse) {
            showToast(R.string.feedback_success);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnComplete) {
            if (TextUtils.isEmpty(etFeedbackProblem.getText().toString())) {
                showToast(R.string.please_input_you_feedback_content);
                return;
            }
            vpProgress.setVisibility(View.VISIBLE);
            // Defaults to an empty string, so a user without a stored phone number can still
            // submit feedback.
            String phoneNumber = "";
            if (clApp.getApplicationLoginInfo().getPhoneNumber() != null&&!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getPhoneNumber()) ) {
                phoneNumber = clApp.getApplicationLoginInfo().getPhoneNumber();
            }
            mManager.saveFeebackInfo(this, phoneNumber, etFeedbackProblem.getText().toString(), this);
        }
    }
}
