package com.melsarex.okaa.client.module.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsarex.okaa.PhotoActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkPublishActivity02;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.util.MimeTypes;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.Util;

import java.io.File;
import java.util.List;

/**
 * The OKAA folders' media in the media chooser: a row of photos (data 0) and a row of videos
 * (data 1), each a title over a grid. A tap, when PhotoActivity is choosing, hands the file to
 * the publish screen as PhotoActivity and OKAAVideoResFragment do; otherwise it opens the file in
 * a viewer.
 */
public class OkaaResAdapter extends ArrayAdapter<List<PhotoBean>> {

    /**
     * @param type 1, the only value the app passes: the photos' row, then the videos' row
     */
    public OkaaResAdapter(Context ctx, List<List<PhotoBean>> data, int type) {
        // type is not stored. Row 0 is always titled photos and any other row videos.
        super(ctx, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.okaa_res_group_item, parent, false);
        }
        final List<PhotoBean> data = getItem(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(position == 0 ? R.string.photos : R.string.videos);
        // An empty row keeps its grid, with no items, and loses only its title.
        tvTitle.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        GridView gvRes = (GridView) convertView.findViewById(R.id.gv_res);
        gvRes.setAdapter(new ImageGridAdapter(ctx, Options.getPhotoOptions(), data));
        gvRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoBean bean = data.get(position);
                File file = new File(bean.getPath());
                // The cast requires a PhotoActivity context. isChoosePhoto is read at tap time.
                if (!((PhotoActivity) ctx).isChoosePhoto) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), MimeTypes.getMimeType(file));
                    ctx.startActivity(intent);
                } else if (file.length() > 200 * 1024 * 1024) {
                    Toast.makeText(ctx, R.string.file_size_biger, Toast.LENGTH_SHORT).show();
                } else {
                    // Type 0 is a photo, 1 a video (ResLoader).
                    Bundle bundle = new Bundle();
                    if (bean.getType() == 0) {
                        // Any type other than 0 takes the video branch below.
                        bundle.putInt("mediaType", 1);
                        bundle.putString("CropPhotoUri", bean.getPath());
                    } else {
                        bundle.putInt("mediaType", 3);
                        bundle.putString("VideoUri", bean.getPath());
                    }
                    Util.startActivity(ctx, WorkPublishActivity02.class, bundle);
                }
            }
        });
        return convertView;
    }
}
