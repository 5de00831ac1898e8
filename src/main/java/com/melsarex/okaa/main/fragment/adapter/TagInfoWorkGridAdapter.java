package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;

import com.melsarex.okaa.net.bean.TagWorksBean;

import java.util.List;

/**
 * Grid of a tag's works: the same cells as a user's works (UserInfoWorkGridAdapter).
 */
public class TagInfoWorkGridAdapter extends UserInfoWorkGridAdapter<TagWorksBean> {

    /**
     * TagWorksBean extends GetWorkBean, so it meets the base adapter's bound, and each cell opens
     * its work by id.
     */
    public TagInfoWorkGridAdapter(Context ctx, List<TagWorksBean> list) {
        super(ctx, list);
    }
}
