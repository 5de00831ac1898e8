/*
 * Shows the URLs from the "image_urls" string-list extra in a full-screen ImagePagerFragment
 * placed in the activity's content view, opened at the first image. On a fresh start each URL is
 * wrapped in a thumbnail bean and the fragment is added. After recreation the fragment manager
 * restores the fragment itself, so only the close listener is attached again.
 */
package com.melsarex.okaa.client.module.dis;

import android.os.Bundle;
import android.view.View;

import com.melsarex.okaa.activity.base.BaseActivity;
import com.melsarex.okaa.client.module.dis.fragment.ImagePagerFragment;
import com.melsarex.okaa.net.bean.ImageDetailThumbnailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of the extra "image_urls" full screen, in the image pager; a tap closes it.
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // The listener is a plain field of the fragment and is not saved with it; adding a new
        // fragment here would stack a second pager over the restored one.
        if (savedInstanceState != null) {
            Object restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (restored instanceof ImagePagerFragment) {
                ((ImagePagerFragment) restored).setOnClickListener(closeListener);
            }
            return;
        }
        List<ImageDetailThumbnailBean> images = new ArrayList<ImageDetailThumbnailBean>();
        ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        // Without the extra the list stays empty and the pager shows no pages.
        if (urls != null) {
            for (String url : urls) {
                ImageDetailThumbnailBean image = new ImageDetailThumbnailBean();
                image.setImageUrl(url);
                images.add(image);
            }
        }
        ImagePagerFragment fragment = ImagePagerFragment.getInstance(images, 0);
        fragment.setOnClickListener(closeListener);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
