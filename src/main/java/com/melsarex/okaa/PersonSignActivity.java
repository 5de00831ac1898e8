/*
 * Lets the user edit a personal signature and hands it back to the caller. The text box is
 * prefilled from the incoming "sign" extra, and a watcher keeps the label showing how many of the
 * 50 characters remain. The title bar's function button, labelled submit, checks the text and on
 * success finishes with RESULT_OK and the text in the "sign" extra.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.util.ToastManager;

/**
 * 个性签名
 *
 */
public class PersonSignActivity extends TitleBarActivity {

    @InjectView(R.id.feedback_edit)
    EditText feedbackEdit;
    @InjectView(R.id.tv_tweet_pub_number_words)
    TextView tvTweetPubNumberWords;

    /**
     * Upper bound on signature length, shared by the remaining-count label and the submit check.
     */
    public static final int MAX_TEXT_LENGTH = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_feedback);
		tvFunction.setText(R.string.submit);
		ButterKnife.inject(this);
    }


    @Override
    public void initView() {
        super.initView();
        feedbackEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // The remaining count can go negative: 53 characters shows -3, and submit then
                // still rejects the text.
                tvTweetPubNumberWords.setText(MAX_TEXT_LENGTH - s.length() + "");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        initData();
    }

    private void initData() {
        // Prefills only when extras exist and the sign value is non-empty; otherwise the box keeps
        // its layout default.
        if (getIntent().getExtras() != null) {
            String sign = getIntent().getStringExtra("sign");
            if (!TextUtils.isEmpty(sign)) {
                feedbackEdit.setText(sign);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard for the text box on every finish, including the one after a
        // successful submit.
        hideSoftInput(feedbackEdit);
        super.finish();
    }

    @Override
    public void setTvFunction() {
        Intent intent = new Intent();
        String sign = feedbackEdit.getText().toString();
        // Empty text and text over 50 characters each show a toast and keep the screen open, so
        // only 1 to 50 characters are returned.
        if (TextUtils.isEmpty(sign)) {
            ToastManager.showShort(this, "请输入您的个性签名！");
        } else if (sign.length() > MAX_TEXT_LENGTH) {
            ToastManager.showShort(this, "字数请限制在" + MAX_TEXT_LENGTH + "以内！");
        } else {
            intent.putExtra("sign", sign);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

}
