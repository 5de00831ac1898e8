package com.melsarex.okaa.client.module.msg;

import android.os.Bundle;

import com.melsarex.okaa.OkaaApp;
import com.melsarex.okaa.UserListActivity;

/**
 * My friends: the user list of the people that the logged-in user follows (list type 0).
 */
public class FriendActivity extends UserListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate, so any "type" or "userId" from the caller is replaced
        // before the base class runs.
        getIntent().putExtra("type", 0);
        getIntent().putExtra("userId", OkaaApp.getApplicationLoginInfo().getUserId());
        super.onCreate(savedInstanceState);
    }
}
