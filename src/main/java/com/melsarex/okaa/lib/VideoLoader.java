/*
 * Caches the last list in mVideos. When started, the loader delivers the cache at once and reloads
 * only if content changed or nothing is cached. A result arriving after reset is dropped, and a
 * stopped loader keeps its result without delivering it. Reset cancels any running load and drops
 * the cache.
 */
package com.melsarex.okaa.lib;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.melsarex.okaa.util.VideoUtil;

import java.util.ArrayList;

/**
 * Loads the phone's videos from the media store (VideoUtil.getVideoList), as ResLoader loads the
 * photo folders.
 */
public class VideoLoader extends AsyncTaskLoader<ArrayList<VideoUtil.VideoInfo>> {

    private ArrayList<VideoUtil.VideoInfo> mVideos;

    public VideoLoader(Context context) {
        super(context);
    }

    @Override
    public ArrayList<VideoUtil.VideoInfo> loadInBackground() {
        return VideoUtil.getVideoList(getContext());
    }

    @Override
    public void deliverResult(ArrayList<VideoUtil.VideoInfo> videos) {
        if (isReset()) {
            return;
        }
        mVideos = videos;
        if (isStarted()) {
            super.deliverResult(videos);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mVideos != null) {
            deliverResult(mVideos);
        }
        // takeContentChanged also clears the changed flag, so one change causes one reload.
        if (takeContentChanged() || mVideos == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mVideos = null;
    }
}
