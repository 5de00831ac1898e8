/*
 * Runs the app's main screen. A bottom radio group chooses one of four tab fragments held in a
 * single container: a switch hides every tab and then adds or shows the chosen one, and checkId
 * remembers the last committed tab so a rejected switch can be undone. An arc menu with a dimming
 * layer opens the publish, camera connect and resource screens, and any tab tap or back press
 * closes it first. The activity also tracks publish progress with a top banner and a notify icon,
 * enlarges a photo on request, runs a first-launch caption walkthrough, starts location updates
 * and registers share platform keys.
 */
package com.melsarex.okaa;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melsarex.okaa.activity.base.UmengBaseActivity;
import com.melsarex.okaa.bm.photo.Info;
import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.lib.MainShowHeadImageListener;
import com.melsarex.okaa.lib.PublishInterface;
import com.melsarex.okaa.main.fragment.DisFragment;
import com.melsarex.okaa.main.fragment.DynamicFragment;
import com.melsarex.okaa.main.fragment.MainPageFragment02;
import com.melsarex.okaa.main.fragment.MineFragment;
import com.melsarex.okaa.net.bean.AreaListBean;
import com.melsarex.okaa.net.bean.CountryListBean;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.PatioUtils;
import com.melsarex.okaa.util.PreferenceUtilConstants;
import com.melsarex.okaa.util.PreferenceUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.util.permissions.PermissionsActivity;
import com.melsarex.okaa.util.permissions.PermissionsChecker;
import com.melsarex.okaa.widget.ArcMenu;
import com.melsarex.okaa.widget.FlowRadioGroup;
import com.mileno.camerasdk.KVMHomeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.IOException;

public class MainActivity extends UmengBaseActivity implements FlowRadioGroup.OnCheckedChangeListener,
        PublishInterface, SettingActivity.onLogoutListener, MainShowHeadImageListener {


    @InjectView(R.id.ll_top_tip)
    LinearLayout llTopTip;
    @InjectView(R.id.foot_mine)
    public RadioButton footMine;
    @InjectView(R.id.foot_bar_home)
    RadioButton footBarHome;
    @InjectView(R.id.foot_bar_msg)
    RadioButton footBarDynamic;
    @InjectView(R.id.iv_foot_camera)
    ImageView ivFootCamera;
    /**
     * Unlike the injected views, ivNotify is found by hand in onCreate. It is shown while a
     * publish is running and hidden when the publish completes, is cancelled, or the user logs
     * out.
     */
    private ImageView ivNotify;
    /**
     * These request codes go to startActivityForResult. In onActivityResult, only
     * REQUEST_CODE_TAKE_PICTURE gets its own branch.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1000;
    public static final int REQUEST_CODE_ATTACH_PICTURE = 2000;
    /**
     * Holds the file the camera was told to write into. getTakePictureIntent clears it and then
     * sets it, and handleTakePictureResult reads it back.
     */
    private String mTakePicturePath;
    /**
     * Each tab fragment stays null until its tab is first selected. After recreation they are
     * found again by tag in onCreate.
     */
    private Fragment mineFragment;
    private Fragment homeFragment;
    private FragmentManager fragmentManager;
    private FlowRadioGroup group;
    private Fragment discoverFragment;
    private Fragment dynamicFragment;
    private Fragment msgFragment;
    private Dialog cameraDialog;
    /**
     * goPublishPage reads this flag to refuse a second publish, and startTopPublishLayoutFail
     * reads it to decide whether the failure banner appears. logout clears it.
     */
    public boolean isPublishing = false;
    /**
     * PermissionsActivity is started with this request code. onActivityResult finishes this
     * activity when that request returns result code 1.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Holds the id of the tab from the last committed switch in onCheckedChanged. When a switch is
     * rejected because the arc menu is open or the user is logged out, the group is re-checked to
     * this id. It starts at 0 and is set to the home id in onCreate.
     */
    public int checkId = 0;
    @InjectView(R.id.pv_bg)
    ImageView pvBg;
    @InjectView(R.id.pv_big)
    PhotoView pvBig;
    @InjectView(R.id.pv_parent)
    FrameLayout pvParent;

    private MediaPlayer mMediaPlayer = null;
    /**
     * in fades pvBg in when a photo is enlarged. onCreate sets its duration to 300 ms and sets
     * fill-after so the backdrop stays opaque afterwards.
     */
    AlphaAnimation in = new AlphaAnimation(0f, 1f);
    Animation out = new AlphaAnimation(1f, 0f);
    @InjectView(R.id.id_menu)
    ArcMenu mArcMenu;
    @InjectView(R.id.bgLayout)
    RelativeLayout arcBgLayout;

    @InjectView(R.id.captionLayout)
    RelativeLayout captionLayout;
    @InjectView(R.id.captionFirstIV)
    ImageView captionFirstIV;
    @InjectView(R.id.captionSecondIV)
    ImageView captionSecondIV;

    /**
     * Keeps the Info handed to show so that the close click can animate pvBig back with animaTo.
     */
    Info mInfo;

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistentState) {
        super.onSaveInstanceState(bundle, persistentState);
    }

    private Animation topInAnim;
    private Animation topOutAnim;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The camera dialog's buttons are handled in onClick, where btn_cancel, btn_take_photo,
        // btn_choose_photo and btn_connect_okaa_camera each dismiss cameraDialog.
        cameraDialog = DialogManager.showCamera(this, MainActivity.this);
        in.setDuration(300);
        out.setDuration(300);
        in.setFillAfter(true);
        out.setFillAfter(true);
        setContentView(R.layout.activity_main);
        // This must come after setContentView so the injected ids exist, and every @InjectView
        // field used below depends on it.
        ButterKnife.inject(this);

        //动态申请6.0权限
        String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS};
        // requestPermissions returns at once. The rest of onCreate, including starting location,
        // runs while the system dialog for request 100 may still be open.
        ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 100);
        // 打开统计SDK调试模式
        MobclickAgent.setDebugMode(true);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setCheckDevice(false);
        AreaListBean.getInstance().getAllDataFromNet(this);
        CountryListBean.getInstance().getAllDataFromNet(this);
        group = (FlowRadioGroup) findViewById(R.id.group);
        ivNotify = (ImageView) findViewById(R.id.iv_notify);
        // The listener is set before the group.check near the end of onCreate, so that check goes
        // through onCheckedChanged and builds the first tab.
        group.setOnCheckedChangeListener(this);
        // 得到FragmentManager对象，以便对Fragment进行管理
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the tab fragments. They are
        // reattached to the fields using the tags that onCheckedChanged adds them with; left null,
        // the next switch would add a second copy alongside the restored one.
        if (bundle != null) {
            homeFragment = fragmentManager.findFragmentByTag("home");
            discoverFragment = fragmentManager.findFragmentByTag("dis");
            dynamicFragment = fragmentManager.findFragmentByTag("msg");
            mineFragment = fragmentManager.findFragmentByTag("mine");
        }

        // Both screens call onLogout on this activity, and onDestroy removes the same two
        // registrations.
        UpdatePwdActivity.addListener(this);
        SettingActivity.addListener(this);

        ivFootCamera.setOnClickListener(this);

        // This replaces the AlphaAnimation created at the field with the aphla_scale_out resource
        // animation, which is what the close click plays on pvBg.
        out = (Animation) AnimationUtils.loadAnimation(this,
                R.anim.aphla_scale_out);
        pvBig.enable();
        // Tapping the enlarged photo fades the backdrop and shrinks pvBig toward mInfo. The
        // container is hidden only in the completion callback, so the shrink stays visible while
        // it runs.
        pvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvBg.startAnimation(out);
                pvBig.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                        pvParent.setVisibility(View.GONE);
                    }
                });
            }
        });
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.sb__top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.sb__top_out);
        // The banner is set GONE only when topOutAnim ends. So every slide-out (banner tap,
        // publish complete, cancel, resend) leaves llTopTip GONE once it finishes.
        topOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                llTopTip.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The preference defaults to true, so the walkthrough shows on a first launch. Tapping the
        // first image swaps in the second, and tapping the second hides the layout and stores
        // false. A back press and onDestroy also store false.
        if (PreferenceUtils.getPrefBoolean(this, PreferenceUtilConstants.KEY_OF_IS_FIRST_SHOW, true)) {

            captionLayout.setVisibility(View.VISIBLE);
            captionFirstIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    captionFirstIV.setVisibility(View.GONE);
                    captionSecondIV.setVisibility(View.VISIBLE);
                }
            });
            captionSecondIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    captionLayout.setVisibility(View.GONE);
                    PreferenceUtils.setPrefBoolean(MainActivity.this, PreferenceUtilConstants.KEY_OF_IS_FIRST_SHOW, false);
                }
            });
        }
        // Selecting home goes through the listener, so the home fragment is added or shown again.
        // checkId is set here as well so that a rejected later switch falls back to home.
        group.check(R.id.foot_bar_home);
        checkId = R.id.foot_bar_home;
        InitLocation();
        initUmengAppKey();
        setSwipeBackEnable(false);
        llTopTip.setOnClickListener(this);
        footBarHome.setOnClickListener(this);
        footBarDynamic.setOnClickListener(this);
        if (mArcMenu != null) {
            // Position 0 is the main button. It toggles the menu, and the dim layer follows: shown
            // when the menu opens, hidden when it closes. Positions 1 to 3 hide the layer if the
            // menu is open and then run goPublishPage, ConnectWelcomeActivity and OKAAResActivity;
            // they call no mainClick themselves.
            mArcMenu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // isClose is read before mainClick toggles the state. With the menu closed,
                    // pos 0 opens it and shows arcBgLayout; a second pos 0 takes the else branch,
                    // which closes the menu and hides the layer.
                    if (pos == 0 && mArcMenu.isClose()) {
                        mArcMenu.mainClick(view);
                        arcBgLayout.setVisibility(View.VISIBLE);
                    } else if (pos == 0) {
                        mArcMenu.mainClick(view);
                        arcBgLayout.setVisibility(View.GONE);
                    }
                    if (pos == 1) {
                        if (mArcMenu != null && mArcMenu.isOpen()) {
                            arcBgLayout.setVisibility(View.GONE);
                        }
                        goPublishPage();
                    }
                    if (pos == 2) {
                        if (mArcMenu != null && mArcMenu.isOpen()) {
                            arcBgLayout.setVisibility(View.GONE);
                        }
                        Util.startActivity(mContext, ConnectWelcomeActivity.class);
                    }
                    if (pos == 3) {
                        if (mArcMenu != null && mArcMenu.isOpen()) {
                            arcBgLayout.setVisibility(View.GONE);
                        }
                        Util.startActivity(mContext, OKAAResActivity.class);
                    }
                }
            });
        }

        // Tapping the dim layer closes an open menu by clicking its first child, the same way tab
        // taps and back presses do, and hides the layer with it.
        arcBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArcMenu != null && mArcMenu.isOpen()) {
                    mArcMenu.mainClick(mArcMenu.getChildAt(0));
                    arcBgLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Takes the location client from clApp, configures battery-saving mode, bd09ll coordinates, a
     * 30 s scan interval and address lookup, and then starts it. Any exception thrown here is
     * caught and ignored, so onCreate continues without location.
     */
    private void InitLocation() {
        try {
            //定位开始
            Log.i("Baidu Sdk", "init location");
            mLocationClient = clApp.mLocationClient;
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(tempMode);//设置定位模式
            option.setCoorType(tempcoor);//返回的定位结果是百度经纬度
            // 30000 ms means one location request every 30 s for as long as the client runs;
            // onDestroy stops it.
            int span = 30000;
            option.setScanSpan(span);//设置发起定位请求的间隔时间为30000ms
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            if (mLocationClient != null) {
                mLocationClient.start();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Field initializers run at construction, so these values are already set when InitLocation
     * reads them, even though they are declared after it.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
    private String tempcoor = "bd09ll";
    private LocationClient mLocationClient;

    /**
     * 添加所有相关的分享平台信息集合
     */
    private void initUmengAppKey() {
        // 添加新浪平台
        addSNPlatform();
        // 添加微信平台
        addWXPlatform();
        //添加QQ和QQ空间平台
        addQQQZonePlatform();
    }

    /**
     * 添加新浪平台
     */
    private static void addSNPlatform() {
        String appId = "YOUR_SINA_APP_ID";
        String appSecret = "YOUR_SINA_APP_SECRET";
        PlatformConfig.setSinaWeibo(appId, appSecret);
    }

    /**
     * 添加微信平台
     */
    private static void addWXPlatform() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        PlatformConfig.setWeixin(appId, appSecret);
    }


    /**
     * 添加QQ和QQ空间平台
     */
    private static void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        PlatformConfig.setQQZone(appId, appKey);
    }

    /**
     * These repeat the literals in addSNPlatform, addWXPlatform and addQQQZonePlatform, and
     * initShareSdk registers the same three platforms from them. A key change has to be made in
     * both places.
     */
    private static String appSNId = "YOUR_SINA_APP_ID";
    private static String appSNSecret = "YOUR_SINA_APP_SECRET";
    private static String appWXId = "YOUR_WEIXIN_APP_ID";
    private static String appWXSecret = "YOUR_WEIXIN_APP_SECRET";
    private static String appQQQZoneId = "YOUR_QQ_APP_ID";
    private static String appQQQZoneKey = "YOUR_QQ_APP_KEY";

    static void initShareSdk() {
        // 添加微信
        PlatformConfig.setWeixin(appWXId, appWXSecret);
        // 新浪微博
        PlatformConfig.setSinaWeibo(appSNId, appSNSecret);
        // QQ
        PlatformConfig.setQQZone(appQQQZoneId, appQQQZoneKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    PublishRequest mPublishRequest;

    /**
     * Opens PermissionsActivity for PERMISSIONS under REQUEST_CODE. When that request returns
     * result code 1, onActivityResult finishes this activity.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Runs through onLogout. It drops the publish state, hides the banner and the icon, and
     * returns to the home tab. The check comes before mineFragment is nulled, so a switch run by
     * that check still sees and hides the old mine fragment. Nulling it means the next mine
     * selection adds a fresh MineFragment.
     */
    public void logout() {
        isPublishing = false;
        if (llTopTip.getVisibility() == View.VISIBLE) {
            llTopTip.setVisibility(View.GONE);
        }
        if (ivNotify.getVisibility() == View.VISIBLE) {
            ivNotify.setVisibility(View.GONE);
        }
        group.check(R.id.foot_bar_home);
        mineFragment = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is brought forward with a pending publish request flagged for the
        // dynamic tab, it switches to that tab. It then clears the flag so that later intents do
        // not switch again.
        if (MySession.getInstance().getPublishRequest() != null && MySession.getInstance().isNeedToDynamic()) {
            group.check(R.id.foot_bar_msg);
            checkId = R.id.foot_bar_msg;
            MySession.getInstance().setNeedToDynamic(false);
        }
    }

    /**
     * new Handler() binds to the looper of the calling thread, so this must be called on a thread
     * that has one. The banner slides in 100 ms later, and only if isPublishing is set at the time
     * of the call.
     */
    void startTopPublishLayoutFail() {
        if (isPublishing) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    llTopTip.setVisibility(View.VISIBLE);
                    llTopTip.startAnimation(topInAnim);
                }
            }, 100);
        }
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                break;
            case R.id.btn_take_photo:
                // getTakePictureIntent returns null if the image file could not be created, and
                // then no camera activity is started.
                Intent intent = getTakePictureIntent();
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                }
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                break;
            case R.id.btn_choose_photo:
                // Opens PhotoActivity with choose_photo set to 1 under
                // REQUEST_CODE_ATTACH_PICTURE, then closes the dialog.
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_photo", 1);
                Util.startActivityForResult(this, PhotoActivity.class, mBundle, REQUEST_CODE_ATTACH_PICTURE);
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                break;
            case R.id.btn_connect_okaa_camera:
                Util.startActivity(mContext, KVMHomeActivity.class);
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                break;
            case R.id.foot_bar_home:
                if (mArcMenu != null && mArcMenu.isOpen()) {
                    mArcMenu.mainClick(mArcMenu.getChildAt(0));
                    arcBgLayout.setVisibility(View.GONE);
                } else {
                    // Tapping the tab that is already showing refreshes it instead of switching to
                    // it. The cast assumes homeFragment is always a MainPageFragment02.
                    if (homeFragment != null && homeFragment.isVisible()) {
                        ((MainPageFragment02) homeFragment).startRefresh();
                    }
                }

                break;
            case R.id.foot_bar_msg:
                if (mArcMenu != null && mArcMenu.isOpen()) {
                    mArcMenu.mainClick(mArcMenu.getChildAt(0));
                    arcBgLayout.setVisibility(View.GONE);
                } else {
                    // Logged-out taps are sent to login with a toast. onCheckedChanged separately
                    // puts the radio back on checkId in the same case.
                    if (!LoginUtils.isLogin()) {
                        Util.startActivity(mContext, NewLoginActivity.class);
                        ToastManager.showShort(mContext, R.string.no_login_tip);
                    } else {
                        if (dynamicFragment != null && dynamicFragment.isVisible()) {
                            ((DynamicFragment) dynamicFragment).startRefresh();
                        }
                    }
                }
                break;

            case R.id.ll_top_tip:
                llTopTip.startAnimation(topOutAnim);
                // Tapping the banner slides it away and selects the mine tab, where the failed
                // publish can be sent again.
                group.check(R.id.foot_mine);
                break;

            default:
                break;
        }
    }

    /**
     * Login is checked before isPublishing, so a logged-out user goes to login even while a
     * publish is running. The publish1 event is logged and WorkPublishActivity02 opened only when
     * both checks pass.
     */
    private void goPublishPage() {
        if (!LoginUtils.isLogin()) {
            Util.startActivity(mContext, NewLoginActivity.class);
            ToastManager.showShort(mContext, R.string.no_login_tip);
        } else {
            if (isPublishing) {
                ToastManager.showShort(mContext, R.string.published_work_tip);
            } else {
                MobclickAgent.onEvent(mContext, "publish1");
                Util.startActivity(mContext, WorkPublishActivity02.class);
            }
        }
    }

    /**
     * Builds an ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT points at a newly created file, and
     * records that file's absolute path. If creation throws IOException or returns null, both the
     * intent and mTakePicturePath stay null.
     */
    public Intent getTakePictureIntent() {
        Intent takePictureIntent = null;
        // The path is cleared first so a failed file creation never leaves a previous shot's path
        // for handleTakePictureResult.
        mTakePicturePath = null;
        File pictureFile = null;
        try {
            pictureFile = PatioUtils.getNewImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
       // 如果文件创建成功
        if (pictureFile != null) {
            // 记录创建的文件路径
            mTakePicturePath = pictureFile.getAbsolutePath();
            Log.d(mTakePicturePath, "Path: " + mTakePicturePath);
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(pictureFile));
        }

        //　返回拍照Intent
        return takePictureIntent;
    }

    public Intent getAttachPictureIntent() {
        // 准备从相册或其它图片提供者取图片的Intent
        Intent attachPictureIntent = new Intent(Intent.ACTION_PICK);
        // 指定从图片提供者提供的资源中查找图片
        attachPictureIntent.setType("image/*");
        // 返回图片提供者Intent
        return attachPictureIntent;
    }

    /**
     * Removes this activity from both static listener registries so they stop referencing it. It
     * also stops the location client started in InitLocation and marks the walkthrough as seen,
     * even if the user never finished it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SettingActivity.removeListener(this);
        UpdatePwdActivity.removeListener(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        PreferenceUtils.setPrefBoolean(this, PreferenceUtilConstants.KEY_OF_IS_FIRST_SHOW, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 如果请求代码为拍照，而且拍照成功
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKE_PICTURE) {
            // 处理拍照
            handleTakePictureResult(data);
        }
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                finish();
            }
        }
    }

    /**
     * data is not read, because the camera wrote the image into the file named by EXTRA_OUTPUT.
     * The path is set only if getTakePictureIntent ran earlier in this same activity instance.
     */
    public void handleTakePictureResult(Intent data) {
        // 打印图片路径
        Log.d(mTakePicturePath, "File Path: " + mTakePicturePath);
        // 添加图片到相册
        PatioUtils.addNewImageToGallery(this, mTakePicturePath);
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides each tab fragment that exists and skips null ones. Whichever fragment
        // onCheckedChanged then adds or shows is the only one visible.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super.onKeyDown is not called for back, so the default back handling does not start. The
        // walkthrough branch falls through: a single press can close the captions and also either
        // close the menu or begin the exit sequence.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (captionLayout.isShown()) {
                captionLayout.setVisibility(View.GONE);
                PreferenceUtils.setPrefBoolean(this, PreferenceUtilConstants.KEY_OF_IS_FIRST_SHOW, false);
            }
            if (mArcMenu != null && mArcMenu.isOpen()) {
                mArcMenu.mainClick(mArcMenu.getChildAt(0));
                arcBgLayout.setVisibility(View.GONE);
                return false;
            } else {
                ToQuitTheApp();
                return false;
            }

        }  else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean isExit = false;

    /**
     * Each message clears isExit. In this class, the only message sent is the delayed empty one
     * from ToQuitTheApp.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * This is a double-press exit. The first press sets isExit, shows a toast, and schedules the
     * reset 3000 ms later; a second press before then goes to the home screen and finishes.
     * Example: presses at 0 s and 2 s exit; presses at 0 s and 4 s only show the toast again.
     */
    private void ToQuitTheApp() {
        if (isExit) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, R.string.then_exit_the_okaa_once, Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }


    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        Log.i("MainActivity", "" + checkedId);
        // If the arc menu is open, switching tabs only closes it and moves the radio group back to
        // checkId. The transaction is abandoned without a commit, and checkId is left as it was.
        if (checkedId == R.id.foot_bar_home || checkedId == R.id.foot_bar_msg) {
            if (mArcMenu != null && mArcMenu.isOpen()) {
                mArcMenu.mainClick(mArcMenu.getChildAt(0));
                arcBgLayout.setVisibility(View.GONE);
                group.check(checkId);
                return;
            }
        }
        // The dynamic tab needs a login. The hides queued above are never committed, so the
        // previous fragment stays visible, and re-checking checkId moves the radio back to match
        // it.
        if ((checkedId == R.id.foot_bar_msg) && !LoginUtils.isLogin()) {
            Log.i("MainActivity", "Login");
            Util.startActivity(this, NewLoginActivity.class);
            group.check(checkId);
            ToastManager.showShort(this, R.string.no_login_tip);
        } else {
            // Each tab fragment is added with its tag the first time and only shown afterwards.
            // Example: selecting home, mine, then home adds home; adds mine and hides home; then
            // hides mine and shows home.
            switch (checkedId) {
                case R.id.foot_bar_home:
                    if (homeFragment == null) {
                        homeFragment = new MainPageFragment02();
                        transaction.add(R.id.fragment_container, homeFragment, "home");
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case R.id.foot_bar_dis:
                    if (discoverFragment == null) {
                        discoverFragment = new DisFragment();
                        transaction.add(R.id.fragment_container, discoverFragment, "dis");
                    } else {
                        transaction.show(discoverFragment);
                    }
                    break;
                case R.id.foot_bar_msg:
                    if (dynamicFragment == null) {
                        dynamicFragment = new DynamicFragment();
                        transaction.add(R.id.fragment_container, dynamicFragment, "msg");
                    } else {
                        transaction.show(dynamicFragment);
                    }
                    break;
                case R.id.foot_mine:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        transaction.add(R.id.fragment_container, mineFragment, "mine");
                    } else {
                        transaction.show(mineFragment);
                    }
                    break;
                default:
                    break;
            }
            // checkId changes only on a committed switch, so it names the tab last shown.
            checkId = checkedId;
            // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through
            // instead of throwing, but that switch is not part of the saved state.
            transaction.commitAllowingStateLoss();
        }
    }


    public void selectUploadFile(View view) {
        // Wraps the any-type content intent in a chooser titled with the app name, under request
        // code 1. ActivityNotFoundException is caught, so with no handler nothing happens.
        final Intent target = createGetContentIntent();
        final Intent intent = Intent.createChooser(target, getString(R.string.app_name));
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Create a file chooser intent
     *
     * @return Intent
     */
    public static Intent createGetContentIntent() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    public void onPublishStarted() {
        // The icon is shown first, then hidden again if the failure banner is visible, so the two
        // never show together from this call.
        ivNotify.setVisibility(View.VISIBLE);
        if (llTopTip.getVisibility() == View.VISIBLE) {
            ivNotify.setVisibility(View.GONE);
        }
        Log.i(this.getClass().getName(), "onPublishStarted");
    }

    @Override
    public void onPublishFailed(int failCode) {
        Log.i(this.getClass().getName(), "onPublishFailed" + failCode);
        // Only the code is logged; the banner appears only when isPublishing is true.
        startTopPublishLayoutFail();
    }

    @Override
    public void onPublishComplete() {
        // The banner slides out and the topOutAnim listener then sets it GONE.
        ivNotify.setVisibility(View.GONE);
        llTopTip.startAnimation(topOutAnim);
        Log.i(this.getClass().getName(), "onPublishComplete");
    }

    @Override
    public void cancelSendPublish() {
        llTopTip.startAnimation(topOutAnim);
        ivNotify.setVisibility(View.GONE);
    }

    @Override
    public void reSendPublish() {
        llTopTip.startAnimation(topOutAnim);
    }

    @Override
    public void reSendPublish(View view) {
        llTopTip.startAnimation(topOutAnim);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onLogout() {
        Log.i("onLogout", "logout");
        logout();
    }


    @Override
    public void show(Info mInfo, String imageUri) {
        this.mInfo = mInfo;
        pvBg.startAnimation(in);
        pvParent.setVisibility(View.VISIBLE);
        pvBig.animaFrom(mInfo);

    }

    @Override
    public PhotoView getView() {
        return pvBig;
    }
}
