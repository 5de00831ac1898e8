/*
 * Reads the URL, player type, pano and share flags from the Intent, wires the layout's views and
 * hands playback to a LocalPlayer built on the root view and the SphericalVideoPlayer. onResume
 * starts the item and registers pano info, onPause hides it and onDestroy frees the player. Four
 * toggles (pano, flip, motion, VR) are kept here, mirrored in the buttons' selected state and sent
 * to LocalPlayer by index 0 to 3. The listener methods show or hide the loading view, shutter and
 * controls, and initControlFlag sends all four flags again.
 */
package com.garletia.playerlib.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.garletia.playerlib.R;
import com.garletia.playerlib.utils.Calibration;
import com.garletia.playerlib.utils.LocalType;
import com.garletia.playerlib.utils.PlayerType;

/**
 * Full-screen player of one local or online photo or video, flat or as a panorama. The extras
 * are LocalType's: PLAYER_URL, PLAYER_TYPE (PlayerType's 1 to 4), PLAYER_FORCE_PANO and
 * PLAYER_SHOW_SHARE.
 */
public class PlaybackActivity extends Activity implements LocalEventListener, EventPlayerButton,
        View.OnClickListener {

    private LocalPlayer localPlayer;
    private SphericalVideoPlayer videoPlayer;
    private View controls;
    private View loading;
    private View shutter;
    private View btnPano;
    private View btnFlip;
    private View btnMotion;
    private View btnVR;

    private String url;
    private int playerType;
    private boolean forcePano;

    /**
     * panoFlag starts from forcePano; the other three start false.
     */
    private boolean panoFlag;
    private boolean flipFlag;
    private boolean motionFlag;
    private boolean vrFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        url = intent.getStringExtra(LocalType.PLAYER_URL);
        // A missing type falls back to PLAYER_IMAGE_LOCAL.
        playerType = intent.getIntExtra(LocalType.PLAYER_TYPE, PlayerType.PLAYER_IMAGE_LOCAL);
        forcePano = intent.getBooleanExtra(LocalType.PLAYER_FORCE_PANO, false);
        boolean showShare = intent.getBooleanExtra(LocalType.PLAYER_SHOW_SHARE, false);

        View root = findViewById(R.id.root);
        videoPlayer = (SphericalVideoPlayer) findViewById(R.id.spherical_video_player);
        controls = findViewById(R.id.player_controls);
        loading = findViewById(R.id.player_loading);
        shutter = findViewById(R.id.player_shutter);
        btnPano = findViewById(R.id.player_pano);
        btnFlip = findViewById(R.id.player_flip);
        btnMotion = findViewById(R.id.player_motion);
        btnVR = findViewById(R.id.player_vr);
        View btnShare = findViewById(R.id.player_share);
        // GONE rather than INVISIBLE, so the hidden share button takes no space.
        btnShare.setVisibility(showShare ? View.VISIBLE : View.GONE);
        // Back, the four toggles and share all go to onClick.
        for (View button : new View[]{findViewById(R.id.player_back), btnPano, btnFlip, btnMotion, btnVR, btnShare}) {
            button.setOnClickListener(this);
        }
        panoFlag = forcePano;
        updateButtons();

        // Made once here and kept across pause and resume until onDestroy frees it.
        localPlayer = new LocalPlayer(this, root, videoPlayer, null);
        // only the video types have a media controller to take the seek keys
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back and Menu always return false so the activity's default key handling still
                // runs; for the video types any other key goes to the media controller, and its
                // result decides whether the key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
                        || (playerType != PlayerType.PLAYER_VIDEO_LOCAL && playerType != PlayerType.PLAYER_VIDEO_ONLINE)) {
                    return false;
                }
                return localPlayer.mediaControlDispatch(event);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume loads the same URL, type and forcePano again, and a new pano-info callback
        // is registered after it.
        localPlayer.onShow(url, playerType, forcePano);
        localPlayer.registerPanoInfo(new EventPanoInfo() {
            @Override
            public int[] getFormat() {
                // The format is the size LocalPlayer reports; a new Calibration is made for each
                // name and no bitmap is ever supplied.
                return localPlayer.getSize();
            }

            @Override
            public Calibration getCalibrationInfo(String name) {
                return new Calibration(name);
            }

            @Override
            public Bitmap getBitmap() {
                return null;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        localPlayer.onHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localPlayer.free();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_back) {
            finish();
            // Back and share return early so the toggle states are not refreshed for them.
            return;
        } else if (id == R.id.player_share) {
            shareClick();
            return;
        } else if (id == R.id.player_pano) {
            panoFlag = !panoFlag;
            // Button indices are 0 pano, 1 flip, 2 motion and 3 VR, the same as in
            // initControlFlag.
            localPlayer.setButtonState(panoFlag, 0);
        } else if (id == R.id.player_flip) {
            flipFlag = !flipFlag;
            localPlayer.setButtonState(flipFlag, 1);
        } else if (id == R.id.player_motion) {
            motionFlag = !motionFlag;
            localPlayer.setButtonState(motionFlag, 2);
        } else if (id == R.id.player_vr) {
            vrFlag = !vrFlag;
            localPlayer.setButtonState(vrFlag, 3);
        }
        // Reached after a toggle, or after a click from an unlisted id, which changes no flag.
        updateButtons();
    }

    private void updateButtons() {
        btnPano.setSelected(panoFlag);
        btnFlip.setSelected(flipFlag);
        btnMotion.setSelected(motionFlag);
        btnVR.setSelected(vrFlag);
    }

    /**
     * Tells the app that opened the player to share what it plays, by LocalType.ACTION_NAME.
     */
    @Override
    public void shareClick() {
        // The broadcast carries the URL and type the activity was started with, so a receiver
        // registered for this action can tell which item to share.
        Intent intent = new Intent(LocalType.ACTION_NAME);
        intent.putExtra(LocalType.PLAYER_URL, url);
        intent.putExtra(LocalType.PLAYER_TYPE, playerType);
        sendBroadcast(intent);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showShutter() {
        shutter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShutter() {
        shutter.setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        controls.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        controls.setVisibility(View.GONE);
    }

    @Override
    public void toggleControls() {
        // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
        controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The surface is new: the render thread takes the buttons' states.
     */
    @Override
    public void initControlFlag() {
        // Sends every flag, false ones included, with pano last after the other three.
        localPlayer.setButtonState(flipFlag, 1);
        localPlayer.setButtonState(motionFlag, 2);
        localPlayer.setButtonState(vrFlag, 3);
        localPlayer.setButtonState(panoFlag, 0);
    }

    @Override
    public void onSurfaceAvaliable(Surface surface, int w, int h) {
    }
}
