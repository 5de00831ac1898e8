/*
 * List adapter that draws VideoInfo rows by inflating the video_preview layout.
 */
package net.oblenex.trimmer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class VideoAd extends ArrayAdapter<VideoUtil.VideoInfo> {

    public VideoAd(Context ctx, List<VideoUtil.VideoInfo> objects) {
        super(ctx, objects);
    }

    @Override
    public int getCount() {
        // Always reports two rows, whatever the list holds, so the view shows two rows even when
        // the list is empty.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView and position, so every row
        // looks the same.
        View v= mInflater.inflate(R.layout.video_preview, null);
        TextView fileNameTV=(TextView)v.findViewById(R.id.file_name);
        return v;
    }
}
