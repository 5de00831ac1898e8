package com.melsarex.okaa.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.adapter.ShareClientAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The share sheet of a work: a grid of platforms and a cancel button. A platform sends the title,
 * text and work link with the system's share (ACTION_SEND) to that platform's app when it is
 * installed, or to the chooser when it is not. The sheet is width wide; height 0 or the screen's,
 * it wraps its grid. The image URL is not sent: a text share carries the work's link.
 */
public class ShareAlertDialog extends Dialog {

    private static final String[] CLIENTS = {"wechat", "friends", "sina", "qq", "qzone", "facebook"};
    /**
     * Same order as CLIENTS, since one grid position indexes both. wechat and friends share a
     * package, as do qq and qzone.
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.sina.weibo",
            "com.tencent.mobileqq", "com.tencent.mobileqq", "com.facebook.katana"};

    private final Activity activity;
    private final int width;
    private final String workUrl;
    private final String title;
    private final String text;

    public ShareAlertDialog(Activity activity, int width, int height, String imageUrl, String workUrl, String title, String text) {
        super(activity, R.style.cityPickerDialogStyle);
        this.activity = activity;
        this.width = width;
        this.workUrl = workUrl;
        this.title = title;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_alert_dialog);
        // Each grid entry is a map whose "name" key the adapter reads.
        ArrayList<HashMap> clients = new ArrayList<HashMap>();
        for (String client : CLIENTS) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("name", client);
            clients.add(item);
        }
        GridView grid = (GridView) findViewById(R.id.gv_share);
        grid.setAdapter(new ShareClientAdapter(getContext(), clients));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the adapter listing CLIENTS in order.
                share(PACKAGES[position]);
                dismiss();
            }
        });
        findViewById(R.id.btn_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A width of 0 or less fills the screen width. The height always wraps the content.
        lp.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void share(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + workUrl);
        // Targets the platform's app directly. resolveActivity returns null when that app is not
        // installed.
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The package is cleared first; otherwise the chooser would offer only the missing
            // app.
            intent.setPackage(null);
            intent = Intent.createChooser(intent, title);
        }
        activity.startActivity(intent);
    }
}
