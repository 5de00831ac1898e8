/*
 * Home screen for a connected camera. It picks a portrait or landscape layout and wires buttons
 * that open the settings, preview, phone album and camera album screens. It also shows the battery
 * level, model name, photo count and video count. Each reading is queried from the inherited
 * cameraManager's API on one background thread, then posted through mHandler to set the matching
 * text. Readings refresh when connectOK is called, after a handled configuration change, and
 * (battery only) when managerHandler receives message 4097. Destroying the activity disconnects
 * the camera.
 */
package com.mileno.camerasdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchFileType;
import com.mileno.camerasdk.Utils.MyGlobal;
import com.mileno.camerasdk.Utils.MyTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KVMHomeActivity extends KVMBaseActivity {

    private static final String TAG = "home";

    private LinearLayout preViewLayout; // 预览按钮
    private LinearLayout localAlbumLayout; // 本地相册

    private LinearLayout cameraAlbumLayout; // 相机相册

    private ImageView backIV, setupIV; // 返回、设置按钮

    private TextView photoNumTV, videoNumTV; // 照片数量、视频数量

    private TextView batteryTV, modelTV; // 电量、型号

    private TextView titleTV;

    /**
     * A single thread runs the camera queries one at a time in the order they are submitted, so
     * the four reads queued by updateView never overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mySetContentView replaces this with the layout for the current orientation; initView
        // must run after it so the lookups find the views that are actually shown.
        setContentView(R.layout.activity_kvmhome);
        mySetContentView();
        initView();
        // Stores managerHandler in the inherited customHandler field so messages delivered there
        // reach the switch below.
        customHandler = managerHandler;
        MyGlobal.autoCreateDirs();
    }

    private void mySetContentView() {
        // Portrait uses activity_kvmhome; any other orientation value falls to the landscape
        // layout.
        if (this.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_kvmhome);
        } else {
            setContentView(R.layout.activity_kvmhome_landscape);
        }
    }

    /**
     * Must run again after every setContentView, because a new layout creates new view objects and
     * the fields and listeners would otherwise belong to views that are no longer shown.
     */
    private void initView() {
        preViewLayout = (LinearLayout) findViewById(R.id.preview_layout);
        localAlbumLayout = (LinearLayout) findViewById(R.id.localAlbumLayout);
        cameraAlbumLayout = (LinearLayout) findViewById(R.id.cameraAlbumLayout);
        backIV = (ImageView) findViewById(R.id.iv_back);
        setupIV = (ImageView) findViewById(R.id.iv_setup);
        setupIV.setVisibility(View.VISIBLE);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(R.string.camera_title);
        photoNumTV = (TextView) findViewById(R.id.photoNumTV);
        videoNumTV = (TextView) findViewById(R.id.videoNumTV);
        batteryTV = (TextView) findViewById(R.id.battery_level);
        modelTV = (TextView) findViewById(R.id.modelTV);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateView(R.id.iv_back);
                finish();
            }
        });
        setupIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateView(R.id.iv_setup);
                startActivity(new Intent(KVMHomeActivity.this, KVMSettingsActivity.class));
            }
        });
        preViewLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateView(R.id.btnPreview);
                startActivity(new Intent(KVMHomeActivity.this, KVMPreviewActivity.class));
            }
        });

        localAlbumLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                animateView(R.id.btnLocalAlbum);
                startActivity(new Intent(KVMHomeActivity.this, KVMAlbumPhoneActivity.class));
            }
        });

        cameraAlbumLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                animateView(R.id.btnCameraAlbum);
                startActivity(new Intent(KVMHomeActivity.this, KVMAlbumCameraActivity.class));
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it uses
     * that thread's Looper.
     */
    private final Handler managerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, ">>> mamager:msg.what (home) = " + msg.what);
            switch (msg.what) {
                case 4097: // battery level changed
                    updateBatteryInfo();
                    break;
                default:
                    // Any other code goes to Handler's default handleMessage, which does nothing.
                    super.handleMessage(msg);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraManager.disconnect();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is rebuilt only when this activity is in front, as checked by
        // MyTools.isForeground with its local class name; otherwise the current views stay.
        if (MyTools.isForeground(this, this.getLocalClassName())) {
            mySetContentView();
            initView();
            // The new TextViews start with layout defaults, so every reading is queried again.
            updateView();
        }
    }

    @Override
    protected void connectOK() {
        updateView();
    }

    @Override
    protected void connectError() {
        finish();
    }

    @Override
    protected boolean canFinish() {
        return true;
    }

    /**
     * Queues battery, name, photo count and video count in that order; each label updates on its
     * own as soon as its query finishes.
     */
    void updateView() {
        updateBatteryInfo();
        updateProductName();
        updatePhotos();
        updateVideos();
    }

    void updateBatteryInfo() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The camera call runs on the executor thread, and only the view update is posted
                // back through mHandler.
                final int batteryValue = cameraManager.getApi().getBatteryElectric();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 255 is shown as the battery_value string instead of a percentage; any
                        // other value, e.g. 80, is shown as "80%".
                        if (batteryValue == 255) {
                            batteryTV.setText(R.string.battery_value);
                        } else {
                            batteryTV.setText(batteryValue + "%");
                        }
                    }
                });
            }
        });
    }

    private void updateProductName() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String productName = cameraManager.getApi().getProductName();
                // When the name is null nothing is posted, so the model label keeps its previous
                // text.
                if (productName != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The label is the camera_model string with the product name appended
                            // directly, with no separator added.
                            String modeltxt = getResources().getString(R.string.camera_model);
                            modelTV.setText(modeltxt + productName);
                        }
                    });
                }
            }
        });
    }

    private void updatePhotos() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The count is the size of the full image file list returned by the camera.
                final int value = cameraManager.getApi().getFileList(ICatchFileType.ICH_TYPE_IMAGE)
                        .size();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Concatenating with an empty string turns the count into text, e.g. 12
                        // becomes "12".
                        photoNumTV.setText(value + "");
                    }
                });
            }
        });
    }

    private void updateVideos() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Same counting as updatePhotos, but for the video file list.
                final int value = cameraManager.getApi().getFileList(ICatchFileType.ICH_TYPE_VIDEO)
                        .size();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoNumTV.setText(value + "");
                    }
                });
            }
        });
    }
}
