/*
 * Shows the messages screen, which has a title bar and rows that open other screens. onCreate
 * inflates the layout and then injects the views. It then hides the unused function button in the
 * title bar and sets the title text. A single click handler branches on the view id to open
 * notifications or friends, or to close the screen.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.client.module.msg.FriendActivity;
import com.melsarex.okaa.client.module.msg.NotifyActivity;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

public class MessageActivity extends SwipeBackObserverActivity {
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_function)
    TextView tvFunction;
    @InjectView(R.id.vp_progress)
    CircularProgress vpProgress;
    @InjectView(R.id.message_push_text)
    TextView messagePushText;
    @InjectView(R.id.rl_image_watermark_add)
    RelativeLayout rlImageWatermarkAdd;
    @InjectView(R.id.tv_cache)
    TextView tvCache;
    @InjectView(R.id.rl_notify)
    RelativeLayout rlNotify;
    @InjectView(R.id.rl_my_friend)
    RelativeLayout rlMyFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Injection has to follow setContentView, because the views are looked up in the inflated
        // layout; before that the fields are still null.
        ButterKnife.inject(this);
        // INVISIBLE keeps the button's space in the title bar, so the title stays where it is.
        tvFunction.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.message);
    }

    /**
     * The three ids match the views that the injector wires with listeners; an id left off this
     * list never reaches the switch.
     */
    @OnClick({R.id.rl_notify, R.id.rl_my_friend, R.id.tv_back})
    public void onClick(View v) {
        // The switch has no default, so a click from any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_notify:
                Util.startActivity(MessageActivity.this, NotifyActivity.class);
                break;
            case R.id.rl_my_friend:
                Util.startActivity(MessageActivity.this, FriendActivity.class);
                break;
            case R.id.tv_back:
                // finish closes this screen and returns to the previous one without starting a new
                // activity.
                finish();
                break;
        }
    }
}
