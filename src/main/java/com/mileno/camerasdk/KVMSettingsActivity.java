/*
 * Shows the connected camera's settings and lets the user change them through dialogs. It reads
 * the supported and current photo size, video size, date stamp and white balance, plus SD card
 * presence, product name, firmware version and thumbnail cache size. All camera queries and
 * changes go to one single-thread executor, so they run one at a time in the order submitted. Each
 * result is posted through mHandler, which does the view updates. Reads fill shared fields (the
 * supported lists and current values) that the dialogs check, and each dialog does nothing until
 * its fields are filled; each successful change queues a fresh read of the same setting to refresh
 * its label.
 */
package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.mileno.camerasdk.Utils.MyGlobal;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KVMSettingsActivity extends KVMBaseActivity {
    private static final String TAG = "settings";

    /**
     * Single worker thread for every camera call on this screen; tasks queue up and run strictly
     * one after another, so a change and the refresh it triggers never overlap with other camera
     * calls from here.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageView backIV;
    private TextView titleTV;
    private TextView cameraResTV, videoResTV;
    private TextView photoTimeTV;
    private TextView balanceTV;
    private TextView productNameTV, cameraVersionTV;
    private TextView cleanCacheTV;
    private RelativeLayout cameraResLayout, videoResLayout;
    private RelativeLayout photoTimeLayout;
    private RelativeLayout balanceLayout;
    private RelativeLayout formatSDCardLayout;
    private RelativeLayout passwdWifiLayout;
    private RelativeLayout cleanCacheLayout;

    /**
     * Supported sizes as strings reported by the camera; null until the first read, which the
     * photo and video dialogs use to decide whether to open.
     */
    private List<String> photoRes, videoRes;
    /**
     * Date-stamp values the camera supports, in the camera's own numbering that getTimestampName
     * turns into labels; null or empty means the feature is unavailable and its row ignores
     * clicks.
     */
    private List<Integer> photoTime;

    /**
     * White-balance values the camera supports, in the camera's numbering that getWhiteBalanceName
     * turns into labels.
     */
    private List<Integer> balance;
    /**
     * Positions of the current sizes inside photoRes and videoRes, or -1 when the current size
     * isn't in the list.
     */
    private int curPhotoRes, curVideoRes;

    /**
     * Holds the current date-stamp value itself, not a list position; -1 until read, which keeps
     * showTimestampDialog from opening.
     */
    private int curPhotoTime = -1;
    /**
     * Holds the current white-balance value itself, not a list position; -1 until read, which
     * keeps showWhiteBalanceDialog from opening.
     */
    private int curBalance = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvmsettings);
        // Only wires views and listeners; values are filled later by updateView once the
        // connection succeeds.
        initView();
    }

    private void initView() {
        backIV = (ImageView) findViewById(R.id.iv_back);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText(R.string.camera_settings);
        titleTV.setVisibility(View.VISIBLE);

        cameraResTV = (TextView) findViewById(R.id.cameraResTV);
        videoResTV = (TextView) findViewById(R.id.videoResTV);
        photoTimeTV = (TextView) findViewById(R.id.photoTimeTV);
        balanceTV = (TextView) findViewById(R.id.balanceTV);

        productNameTV = (TextView) findViewById(R.id.productNameTV);
        cameraVersionTV = (TextView) findViewById(R.id.cameraVersionTV);
        cleanCacheTV = (TextView) findViewById(R.id.cleanCacheTV);

        cameraResLayout = (RelativeLayout) findViewById(R.id.cameraResLayout);
        photoTimeLayout = (RelativeLayout) findViewById(R.id.photoTimeLayout);
        videoResLayout = (RelativeLayout) findViewById(R.id.videoResLayout);
        balanceLayout = (RelativeLayout) findViewById(R.id.balanceLayout);
        passwdWifiLayout = (RelativeLayout) findViewById(R.id.passwdWifiLayout);
        formatSDCardLayout = (RelativeLayout) findViewById(R.id.formatSDCardLayout);
        cleanCacheLayout = (RelativeLayout) findViewById(R.id.cleanCacheLayout);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cameraResLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateView(R.id.cameraResLayout);
                // Opens nothing if the photo sizes haven't been read yet; see showPhotoResDialog.
                showPhotoResDialog();
            }
        });

        videoResLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateView(R.id.videoResLayout);
                showVideoResDialog();
            }
        });

        photoTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row does nothing when the camera reported no date stamps or they haven't
                // been read yet.
                if (photoTime == null || photoTime.size() <= 0) {
                    return;
                }
                animateView(R.id.photoTimeLayout);
                showTimestampDialog();
            }
        });

        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateView(R.id.balanceLayout);
                showWhiteBalanceDialog();
            }
        });

        formatSDCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateView(R.id.formatSDCardLayout);
                showFormatDialog();
            }
        });

        passwdWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateView(R.id.passwdWifiLayout);
                showPasswdWifiDialog();
            }
        });

        cleanCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateView(R.id.cleanCacheLayout);
                // Runs the deletion directly in the click handler rather than on the executor or a
                // worker thread.
                cleanCache();
            }
        });

    }

    @Override
    protected void connectOK() {
        // The connection is up, so queue all camera reads to fill the screen.
        updateView();
    }

    @Override
    protected void connectError() {
        // A failed connection closes the screen instead of leaving it with empty labels.
        finish();
    }

    @Override
    protected boolean canFinish() {
        return true;
    }

    /**
     * Queues the camera reads on the single executor, so they run one after another in exactly
     * this order; getCacheSize alone starts its own thread and runs alongside them.
     */
    void updateView() {
        getSupportImageSizes();
        getSupportTimestamp();
        getSupportVideoSizes();
        getSupportWhiteBalance();
        checkSDCard();
        updateProductNameLabel();
        updateFirmwareVersionLabel();
        getCacheSize();
    }

    /**
     * Maps a camera date-stamp value to its label: 1 disabled, 2 date, 3 date and time; any other
     * value gives null.
     */
    private String getTimestampName(int value) {

        String name = null;
        switch (value) {
            case 1:
                name = getResources().getString(R.string.timestamp_disable);
                break;
            case 2:
                name = getResources().getString(R.string.timestamp_date);
                break;
            case 3:
                name = getResources().getString(R.string.timestamp_datetime);
                break;
        }
        return name;
    }

    /**
     * Maps a camera white-balance value from 1 to 5 to its label; any other value gives null,
     * which the label and dialog then receive as is.
     */
    private String getWhiteBalanceName(int value) {
        String name = null;
        switch (value) {
            case 1:
                name = getResources().getString(R.string.white_balance_auto);
                break;
            case 2:
                name = getResources().getString(R.string.white_balance_sunlight);
                break;
            case 3:
                name = getResources().getString(R.string.white_balance_cloudy);
                break;
            case 4:
                name = getResources().getString(R.string.white_balance_fluorescence);
                break;
            case 5:
                name = getResources().getString(R.string.white_balance_burning);
                break;
        }
        return name;
    }

    /**
     * Enables the format row only when the camera reports a card; if the query throws, the trace
     * is printed, nothing is posted and the views keep their previous state.
     */
    private void checkSDCard() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean sdExists = cameraManager.getApi().isSDCardExist();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            formatSDCardLayout.setEnabled(sdExists);
                            // setEnabled on the row doesn't pass down to its children, so the
                            // label inside it is set on its own.
                            findViewById(R.id.formatSDCardTV).setEnabled(sdExists);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    /**
     * Fetches the product name on the executor and posts it to its label.
     */
    private void updateProductNameLabel() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String value = cameraManager.getApi().getProductName();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        productNameTV.setText(value);
                    }
                });
            }
        });
    }

    /**
     * Fetches the firmware version on the executor and posts it to its label.
     */
    private void updateFirmwareVersionLabel() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String value = cameraManager.getApi().getFirmwareVersion();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cameraVersionTV.setText(value);
                    }
                });
            }
        });
    }

    /**
     * Reads the supported image sizes and the current one, then finds the current size's position
     * by exact string match; e.g. with list [A, B, C] and current B, curPhotoRes becomes 1 and the
     * label shows B. No match leaves -1 and the label untouched.
     */
    private void getSupportImageSizes() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                photoRes = cameraManager.getApi().getSupportedImageSizes();
                String currentImageSize = cameraManager.getApi().getCurrentImageSize();
                // Reset before the search so a position from an earlier read never survives a
                // failed match.
                curPhotoRes = -1;
                for (int i = 0; i < photoRes.size(); i++) {
                    if (photoRes.get(i).equals(currentImageSize)) {
                        curPhotoRes = i;
                        break;
                    }
                }
                if (curPhotoRes >= 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cameraResTV.setText(photoRes.get(curPhotoRes));
                        }
                    });
                }
            }
        });
    }

    /**
     * Same search as for photo sizes, over the video sizes; the label shows the matched string
     * with fps appended and no space between.
     */
    private void getSupportVideoSizes() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                videoRes = cameraManager.getApi().getSupportedVideoSizes();
                String currentVideoSize = cameraManager.getApi().getCurrentVideoSize();
                curVideoRes = -1;
                for (int i = 0; i < videoRes.size(); i++) {
                    if (videoRes.get(i).equals(currentVideoSize)) {
                        curVideoRes = i;
                        break;
                    }
                }
                if (curVideoRes >= 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            videoResTV.setText(videoRes.get(curVideoRes) + "fps");
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads supported date stamps; if there are none, dims the timestamp label to 30% opacity,
     * makes it unclickable and returns without reading the current value, so curPhotoTime keeps
     * whatever it held before.
     */
    private void getSupportTimestamp() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                photoTime = cameraManager.getApi().getSupportedDateStamps();
                if (photoTime == null || photoTime.size() == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TextView v = (TextView) findViewById(R.id.timestampLabel);
                            v.setAlpha(0.3f);
                            v.setClickable(false);
                        }
                    });
                    return;
                }

                // Only reached with a non-empty list, so after this the timestamp dialog can open.
                curPhotoTime = cameraManager.getApi().getCurrentDateStamp();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        photoTimeTV.setText(getTimestampName(curPhotoTime));
                    }
                });
            }
        });
    }

    /**
     * Reads the supported list and the current value in one task, then posts the current value's
     * name to its label.
     */
    private void getSupportWhiteBalance() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                balance = cameraManager.getApi().getSupportedWhiteBalances();
                curBalance = cameraManager.getApi().getCurrentWhiteBalance();
                // this reported value is shown as auto
                if (curBalance == 65471) {
                    curBalance = 1;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        balanceTV.setText(getWhiteBalanceName(curBalance));
                    }
                });
            }
        });
    }

    /**
     * Sums the sizes of .jpg files (extension matched case-insensitively, so a.JPG counts)
     * directly inside the photo and video thumbnail folders, on a new thread instead of the
     * executor so it doesn't wait behind camera calls.
     */
    private void getCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long total = 0;
                File photos = new File(MyGlobal.getPhotoThumbPath());
                for(File f: photos.listFiles())
                    if (f.getName().toLowerCase().endsWith(".jpg"))
                        total += f.length();

                File videos = new File(MyGlobal.getVideoThumbPath());
                File[] files = videos.listFiles();
                for(File f: files){
                    if (f.getName().toLowerCase().endsWith(".jpg"))
                        total += f.length();
                }
                // Bytes to megabytes by dividing by 1024 twice; e.g. 3,145,728 bytes gives 3.0,
                // shown as 3.00 MB.
                final float hSize = (float)(total/1024.f/1024.f);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cleanCacheTV.setText(String.format("%.2f MB", hSize));
                    }
                });
            }
        }).start();
    }

    /**
     * Lists the supported photo sizes with the current one checked; a current position of -1
     * leaves no item checked. Picking an item closes the dialog and passes its position to
     * changePhotoResolution.
     */
    private void showPhotoResDialog() {
        if (photoRes != null) {
            int title = R.string.photo_resolution;
            String[] contents = photoRes.toArray(new String[photoRes.size()]);
            int choiced = curPhotoRes;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(contents, choiced,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    changePhotoResolution(which);
                                }
                            })
                    .setNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * Same as the photo dialog but for video sizes; the chosen position goes to
     * changeVideoResolution.
     */
    private void showVideoResDialog() {
        if (videoRes != null) {
            int title = R.string.video_resolution;
            String[] contents = videoRes.toArray(new String[videoRes.size()]);
            int choiced = curVideoRes;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(contents, choiced,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    changeVideoResolution(which);
                                }
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * The checked item is the position of the current value in the supported list, and picking an
     * item sends that item's value from the list.
     */
    private void showTimestampDialog() {
        if (curPhotoTime >= 0) {
            int title = R.string.photo_timestamp;
            // indexOf looks up the value, so list [1, 3] with current 3 checks position 1; a
            // current stamp missing from the list gives -1 and no checked item.
            int choiced = photoTime.indexOf(curPhotoTime);
            String[] contents = new String[photoTime.size()];
            for (int i = 0; i < photoTime.size(); i++) {
                // Labels are built from the values in list order so each position lines up with
                // photoTime.
                contents[i] = getTimestampName(photoTime.get(i));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(contents, choiced,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    changeTimestamp(photoTime.get(which));
                                }
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void showWhiteBalanceDialog() {
        // The checked item is the position of the current value in the supported list, and
        // picking an item sends that item's value from the list.
        if (curBalance >= 0) {
            int title = R.string.white_balance;
            // e.g. list [1, 2, 4] with current 4 checks position 2; a current value missing from
            // the list gives -1 and nothing checked.
            int choiced = balance.indexOf(curBalance);
            String[] contents = new String[balance.size()];
            for (int i = 0; i < balance.size(); i++) {
                contents[i] = getWhiteBalanceName(balance.get(i));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setSingleChoiceItems(contents, choiced,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    changeWhiteBalance(balance.get(which));
                                }
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Asks for confirmation before formatting. The builder gets null listeners and the real ones
     * are set after show(), because getButton only returns the buttons once the dialog is shown;
     * OK dismisses and then starts formatSDCard.
     */
    private void showFormatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.format_sdcard)
                .setMessage(R.string.format_confirm)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first dismiss isShowing is false, so a repeated tap can't start a
                // second format.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    formatSDCard();
                }
            }
        });

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Collects a new Wi-Fi password twice. The OK listener is replaced after show() so invalid
     * input only shows a toast and leaves the dialog open for correction, where the default button
     * behaviour would close it on any tap.
     */
    private void showPasswdWifiDialog() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.setup_camera_wifipwd_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.wifi_passwd)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        final EditText newPwdET = (EditText) view.findViewById(R.id.newPwdET);
        final EditText confirmPwdET = (EditText) view.findViewById(R.id.confirmPwdET);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = newPwdET.getText().toString().trim();
                String confirmPassword = confirmPwdET.getText().toString().trim();
                // The trimmed length must be 8 to 10 inclusive: 7 or 11 characters give the limit
                // toast, and only a length in range goes on to the match with the confirmation.
                if (newPassword.length() > 10 || newPassword.length() < 8) {
                    Toast.makeText(KVMSettingsActivity.this, R.string.password_limit, Toast.LENGTH_LONG).show();
                } else if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(KVMSettingsActivity.this, R.string.alert_not_same_password, Toast.LENGTH_LONG).show();
                } else if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // Only a password in range that matches its confirmation reaches the camera.
                    changeWifiPasswd(newPassword);
                }
            }
        });
    }

    /**
     * Starts a still-preview media stream; each setting change wraps its set call between this and
     * tempStopPreview on the executor thread.
     */
    private void tempStartPreview() {
        cameraManager.getApi().startMediaStream(new ICatchMJPGStreamParam(), ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
    }

    private void tempStopPreview() {
        cameraManager.getApi().stopMediaStream();
    }

    /**
     * Takes a position in photoRes and turns it into the size string on the executor, then sets it
     * with the preview stream running. It then posts: close the progress dialog, toast the
     * outcome, and on success queue a fresh read so the label and curPhotoRes match the camera.
     */
    private void changePhotoResolution(final int value) {
        showProgressDialog(R.string.property_changing);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String newImageSize = photoRes.get(value);
                tempStartPreview();
                final boolean result = cameraManager.getApi().setImageSize(newImageSize);
                tempStopPreview();
                final int msg = result ? R.string.property_changed_ok : R.string.property_changed_error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyProgressDialog();
                        Toast.makeText(KVMSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (result) {
                            getSupportImageSizes();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same sequence as changePhotoResolution, using a position in videoRes and refreshing the
     * video label on success.
     */
    private void changeVideoResolution(final int value) {
        showProgressDialog(R.string.property_changing);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String newVideoSize = videoRes.get(value);
                // Start, set and stop run in that order on the same worker thread, so the stream
                // is stopped before the result is posted.
                tempStartPreview();
                final boolean result = cameraManager.getApi().setVideoSize(newVideoSize);
                tempStopPreview();
                final int msg = result ? R.string.property_changed_ok : R.string.property_changed_error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyProgressDialog();
                        Toast.makeText(KVMSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (result) {
                            getSupportVideoSizes();
                        }
                    }
                });
            }
        });
    }

    /**
     * Takes a date-stamp value, not a position; same start, set, stop, report and refresh sequence
     * as the resolution changes.
     */
    private void changeTimestamp(final int value) {
        showProgressDialog(R.string.property_changing);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                tempStartPreview();
                // The value is already the camera's date-stamp value.
                final boolean result = cameraManager.getApi().setDateStamp(value);
                tempStopPreview();
                final int msg = result ? R.string.property_changed_ok : R.string.property_changed_error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyProgressDialog();
                        Toast.makeText(KVMSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (result) {
                            getSupportTimestamp();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same sequence for a white-balance value; a successful set re-reads the list and the current
     * value, which updates curBalance.
     */
    private void changeWhiteBalance(final int value) {
        showProgressDialog(R.string.property_changing);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                tempStartPreview();
                // The value is already the camera's white-balance value.
                final boolean result = cameraManager.getApi().setWhiteBalance(value);
                tempStopPreview();
                final int msg = result ? R.string.property_changed_ok : R.string.property_changed_error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyProgressDialog();
                        Toast.makeText(KVMSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (result) {
                            getSupportWhiteBalance();
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks again on the executor that a card is present and formats only then; the outcome goes
     * to an info dialog rather than a toast.
     */
    private void formatSDCard() {
        showProgressDialog(R.string.setting_formating);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cameraManager.getApi().isSDCardExist()) {
                    final boolean result = cameraManager.getApi().formatStorage();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            destroyProgressDialog();
                            showInfoDialog(result ? R.string.format_sdcard_ok : R.string.format_sdcard_error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the checked password on the executor and reports success or failure in an info dialog;
     * unlike the setting changes, no preview stream is started around this call.
     */
    private void changeWifiPasswd(final String passwd) {
        final String password = passwd;
        showProgressDialog(R.string.wifi_passwding);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean result = cameraManager.getApi().setWifiPassword(password);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        destroyProgressDialog();
                        showInfoDialog(result ? R.string.wifi_passwd_ok : R.string.wifi_passwd_error);
                    }
                });
            }
        });
    }

    /**
     * Deletes the .jpg files directly inside both thumbnail folders and adds up their sizes,
     * reading each length before the delete so the size is still known.
     */
    private void cleanCache() {
        long total = 0;
        File photos = new File(MyGlobal.getPhotoThumbPath());
        for(File f: photos.listFiles()) {
            if (f.getName().toLowerCase().endsWith(".jpg")) {
                total += f.length();
                f.delete();
            }
        }

        File videos = new File(MyGlobal.getVideoThumbPath());
        File[] files = videos.listFiles();
        for(File f: files){
            if (f.getName().toLowerCase().endsWith(".jpg")) {
                total += f.length();
                f.delete();
            }
        }
        // Same megabyte conversion as getCacheSize; e.g. 524,288 bytes gives 0.5.
        final float hSize = (float)(total/1024.f/1024.f);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The cache_cleaned string serves as a format pattern with the freed size as its
                // argument; the cache size is then read again so the label reflects the folders
                // after deletion.
                String msg = String.format(getResources().getString(R.string.cache_cleaned), hSize);
                Toast.makeText(KVMSettingsActivity.this, msg, Toast.LENGTH_SHORT).show();
                getCacheSize();
            }
        });
    }
}
