// Stand-in for Umeng Social's WeChat callback activity: WeChat's answer to an authorization comes back
// here. No WeChat client is present; the stand-in sign-in (UMShareAPI) opens it itself for an account
// that a test set up. It hands the answer on to UMShareAPI and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onWeixinResponse();
        finish();
    }
}
