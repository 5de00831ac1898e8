/*
 * Shows a layout with one RippleImageView, binds it with ButterKnife in onCreate and starts its
 * ripple animation in every onResume, so the animation restarts whenever the screen returns to the
 * foreground.
 */
package com.melsarex.okaa;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.BaseACActivity;
import com.melsarex.okaa.widget.RippleImageView;

public class PageActivity extends BaseACActivity {

    @InjectView(R.id.imageView2)
    RippleImageView imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaaaaa);
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        imageView2.startRippleAnimation();
    }
}
