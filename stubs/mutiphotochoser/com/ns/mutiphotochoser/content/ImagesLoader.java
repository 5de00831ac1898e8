// Stand-in for MutiPhotoChoser (com.ns.mutiphotochoser), a photo picker no Maven repository serves:
// loads the phone's pictures from the media store, newest first.
package com.ns.mutiphotochoser.content;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import com.ns.mutiphotochoser.model.ImageBean;

import java.io.File;
import java.util.ArrayList;

public class ImagesLoader extends AsyncTaskLoader<ArrayList<ImageBean>> {

    private ArrayList<ImageBean> images;

    public ImagesLoader(Context context) {
        super(context);
    }

    @Override
    public ArrayList<ImageBean> loadInBackground() {
        ArrayList<ImageBean> result = new ArrayList<ImageBean>();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    ImageBean image = new ImageBean();
                    image.setPath(path);
                    image.setFile(new File(path));
                    result.add(image);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public void deliverResult(ArrayList<ImageBean> data) {
        images = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (images != null) {
            deliverResult(images);
        }
        if (takeContentChanged() || images == null) {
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
        images = null;
    }
}
