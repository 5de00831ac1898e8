package com.melsarex.okaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.client.module.camera.ImageGridAdapter;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.PhotoBean;
import com.melsarex.okaa.util.MimeTypes;
import com.melsarex.okaa.util.Options;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The local OKAA media grouped by date: each row is a map with the "date" and the "data" list of
 * that date's files, shown as a title over a grid. In status 0 a tap opens the file in a viewer;
 * in status 1 (editing) a tap selects or unselects it.
 */
public class OkaaLocalResAdapter extends ArrayAdapter<HashMap> {
    /**
     * Read when a grid item is tapped, not when the row is drawn, so a change takes effect on the
     * next tap without redrawing.
     */
    private int status = 0;

    public OkaaLocalResAdapter(Context ctx, List<HashMap> list) {
        super(ctx, list);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.okaa_res_group_item, parent, false);
        }
        HashMap group = getItem(position);
        // Each row map must hold a List<PhotoBean> under "data" and a String under "date". Other
        // types fail at these casts.
        final List<PhotoBean> data = (List<PhotoBean>) group.get("data");
        ((TextView) convertView.findViewById(R.id.tv_title)).setText((String) group.get("date"));
        GridView gvRes = (GridView) convertView.findViewById(R.id.gv_res);
        // A new grid adapter on every getView, even for a reused row, so the grid always shows
        // this row's list.
        final ImageGridAdapter gridAdapter = new ImageGridAdapter(ctx, Options.getPhotoOptions(), data);
        gvRes.setAdapter(gridAdapter);
        gvRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoBean bean = data.get(position);
                if (status == 1) {
                    // The selection lives on the PhotoBean itself, so it survives the row being
                    // redrawn. Only this row's grid is refreshed.
                    bean.setSelected(!bean.isSelected());
                    gridAdapter.notifyDataSetChanged();
                } else {
                    File file = new File(bean.getPath());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), MimeTypes.getMimeType(file));
                    ctx.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
