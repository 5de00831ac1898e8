package com.melsarex.okaa;

import android.content.DialogInterface;
import android.os.Bundle;

import com.melsarex.okaa.activity.base.BaseActivity;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ShareAlertDialog;

/**
 * The share step of a publish: the share sheet offers the remark of the work being published
 * (MySession's publish request); once it closes the publish goes on in MainActivity's dynamic tab,
 * as it does without sharing.
 */
public class PublishShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublishRequest request = MySession.getInstance().getPublishRequest();
        // A missing request or remark shares an empty text.
        String remark = request == null || request.getRemark() == null ? "" : request.getRemark();
        ShareAlertDialog dialog = new ShareAlertDialog(this, DeviceUtil.getScreenWidth(this), 0, "", "",
                getString(R.string.app_name), remark);
        // A dialog that is cancelled is also dismissed, so the publish goes on whether or not the
        // user shares.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Set before MainActivity starts, so that it opens on the dynamic tab.
                MySession.getInstance().setNeedToDynamic(true);
                Util.startActivity(PublishShareActivity.this, MainActivity.class);
                // Finishing keeps Back from returning to this share step.
                finish();
            }
        });
        dialog.show();
    }
}
