/*
 * Shows and edits the signed-in user's profile: nickname, sex, location, signature, head picture,
 * and the phone, email and social account bindings. The screen is filled first from a user bean
 * passed in the intent, then from the server through onRefresh. Every server answer, whether for
 * loading, saving, uploading or binding, comes back to update, which stops the spinner and
 * dispatches on the response type. Child screens and external apps report back through
 * onActivityResult, keyed by request code, which also forwards each result to the Facebook and
 * share SDKs. Changing the head picture runs initCropPhoto, then a camera capture or gallery pick,
 * then a system crop, then an upload.
 */
package com.melsarex.okaa;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.country.GetCountryActivity;
import com.melsarex.okaa.net.bean.AreaListBean;
import com.melsarex.okaa.net.bean.UserInfoBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.BindOtherAppResponse;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.ImageResponse;
import com.melsarex.okaa.net.response.UpdateBaseInfoResponse;
import com.melsarex.okaa.net.response.UpdateOtherAppResponse;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.CityPicker;
import com.melsarex.okaa.widget.citypicker.CityPickerUtil;
import com.melsarex.okaa.widget.progressbar.CircularProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

import org.json.JSONObject;

/**
 * @Description: 个人信息
 */
public class UserInForActivity extends SwipeBackObserverActivity implements SwipyRefreshLayout.OnRefreshListener, DialogManager.OnDialogListener, CityPicker.OnCitySelectListener, DialogManager.CitySelect, View.OnClickListener {

    /**
     * Key of the serialized user bean that initData reads from the extras of the launching intent.
     */
    public static final String INTENT_EXTRA_USER_INFO = "userInfo";
    // 当前选中的图片地址（拍照或图库）
    private String mTakePicturePath;
    /* 请求码*/
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * Request codes for the camera and gallery results. onActivityResult hands both to beginCrop,
     * and the crop result comes back under CUT_PHOTO.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private static final int CUT_PHOTO = 3;

    /**
     * Directory on external storage for head picture files. It is evaluated once when the class
     * loads, and initCropPhoto creates it when it is missing.
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OKAA/Portrait/";
    public static final String FILE_SAVEPATH_DR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OKAA/";

    /**
     * initCropPhoto sets origUri and cropUri together. cropUri and protraitPath name the same crop
     * file, which beginCrop asks the crop app to write and handleCrop uploads.
     */
    private Uri origUri;
    private Uri cropUri;
    private File protraitFile;
    private Bitmap photo;
    private String protraitPath;
    /**
     * Content URI of the empty media store row that takePhoto creates for the camera to fill.
     * onActivityResult crops from it.
     */
    private Uri photoUri;
    /**
     * Location ids and names, filled from the server in update or from the location screen in
     * onActivityResult. setTvFunction sends countryId, provinceId and mCityId with the profile.
     */
    String countryId;
    String provinceId;
    String mCityId;
    String cityName;
    String provinceName;
    String countryName;
    /**
     * select sets cityId from the picker position. sexId holds the server value that initData,
     * showData and update copy in.
     */
    int cityId;
    int sexId;
    Dialog sexDialog;
    Dialog cityDg;


    /**
     * Receives Facebook login results forwarded from onActivityResult and passes them to the
     * callback registered in initFacebook.
     */
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code of the Google sign-in screen. onActivityResult matches it before it checks the
     * result code.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Starts as an empty bean so the binding callbacks can read it before any data arrives.
     * initData may replace it with the intent's bean, and update replaces it with the server's
     * copy. Whether a platform id is already stored here decides whether the bind call or the
     * update call is used.
     */
    UserInfoBean userInfoBean = new UserInfoBean();

    @InjectView(R.id.tv_back)
    public TextView tvBack;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_function)
    public TextView tvFunction;
    @InjectView(R.id.vp_progress)
    public CircularProgress vpProgress;
    @InjectView(R.id.swipy_refresh_layout)
    public SwipyRefreshLayout swipyRefreshLayout;

    // UI references.
    @InjectView(R.id.user_head)
    ImageView userHead;
    @InjectView(R.id.et_nick_name)
    EditText tvNickName;
    @InjectView(R.id.layout_user_car_im_input)
    RelativeLayout layoutUserCarImInput;
    @InjectView(R.id.tv_bd_phone_no)
    TextView tvBdPhoneNo;
    @InjectView(R.id.tv_city)
    TextView tvCity;
    @InjectView(R.id.rl_layout_city)
    RelativeLayout rlLayoutCity;
    @InjectView(R.id.rl_layout_sign)
    RelativeLayout rlLayoutSign;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_user_code)
    TextView tvUserCode;
    @InjectView(R.id.rl_sex)
    RelativeLayout rlSex;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.tv_bd_email)
    TextView tvBdEmail;
    @InjectView(R.id.rl_email)
    RelativeLayout rlEmail;
    @InjectView(R.id.tv_bd_facebook)
    TextView tvBdFacebook;
    @InjectView(R.id.rl_facebook)
    RelativeLayout rlFacebook;
    @InjectView(R.id.tv_bd_google)
    TextView tvBdGoogle;
    @InjectView(R.id.rl_google)
    RelativeLayout rlGoogle;
    @InjectView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @InjectView(R.id.tv_bd_wechat)
    TextView tvBdWechat;
    @InjectView(R.id.rl_weibo)
    RelativeLayout rlWeibo;
    @InjectView(R.id.tv_bd_weibo)
    TextView tvBdWeibo;
    @InjectView(R.id.rl_qq)
    RelativeLayout rlQq;
    @InjectView(R.id.tv_bd_qq)
    TextView tvBdQq;
    @InjectView(R.id.rl_layout_update_pwd)
    RelativeLayout rlLayoutUpdatePwd;


    /**
     * Signature text passed to PersonSignActivity. update fills it from the user code.
     */
    private String sign = "";

    /**
     * Pending head picture upload. handleCrop swaps mUpBaseBean in the list for the newest crop
     * file, so the list holds one entry when uploadHeadImage is called.
     */
    UpBaseBean mUpBaseBean;
    List<UpBaseBean> mUpBaseBeans = new ArrayList<>();

    UMShareAPI umShareAPI;

    /**
     * Order matters here: the layout must be set before inject, and inject must run before
     * initView, which reads the injected fields. umShareAPI is assigned last. The refresh that
     * initView schedules runs 500 ms later, and the unbind listener checks umShareAPI for null
     * before using it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_information);
        ButterKnife.inject(this);
        initView();

        initFacebook();

        umShareAPI = UMShareAPI.get(this);
    }


    /**
     * @Description 初始化界面与用户数据
     */
    public void initView() {
        tvTitle.setText(getResources().getString(R.string.person_info));
        tvFunction.setText(R.string.save);
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);

        userHead.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlLayoutCity.setOnClickListener(this);
        rlLayoutSign.setOnClickListener(this);
        rlEmail.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlFacebook.setOnClickListener(this);
        rlGoogle.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rlWeibo.setOnClickListener(this);
        rlQq.setOnClickListener(this);

        // The social binding rows get click listeners above but are hidden here, so they take no
        // taps while they are GONE.
        rlFacebook.setVisibility(View.GONE);
        rlGoogle.setVisibility(View.GONE);
        rlWechat.setVisibility(View.GONE);
        rlWeibo.setVisibility(View.GONE);
        rlQq.setVisibility(View.GONE);

        rlLayoutUpdatePwd.setOnClickListener(this);



        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setOnRefreshListener(this);
        }

        // Area data is fetched only when the cached list is empty. The fetch is not awaited, so
        // the check below sees the cache as it is now, and the city dialog is built only if the
        // data was already present.
        if (AreaListBean.getInstance().getProvinceAndCityBeans().isEmpty()) {
            //初始化地址数据
            AreaListBean.getInstance().getAllDataFromNet(this);
        }
        initData();

        if (!AreaListBean.getInstance().getProvinceAndCityBeans().isEmpty()) {
            cityDg = DialogManager.showCity(this, this, this, this);
        }
    }

    /**
     * @Description 初始化用户数据
     */
    private void initData() {
        // The intent's bean is shown at once so the screen is filled before the server answers.
        // With no extras, or with no bean in them, only the server refresh fills the screen.
        if (getIntent().getExtras() != null) {
            userInfoBean = (UserInfoBean) getIntent().getExtras().getSerializable(INTENT_EXTRA_USER_INFO);
            if (userInfoBean != null) {
                tvNickName.setText(userInfoBean.getNickName());
                sexId = userInfoBean.getSex();
                mCityId = userInfoBean.getCityId();
                // A sex code of 1 shows the male label, and any other value shows the female
                // label. setTvFunction later maps the label back to 1 or 0.
                tvSex.setText(userInfoBean.getSex() == 1 ? getString(R.string.male) : getString(R.string.female));
                tvCity.setText(userInfoBean.getCityName());
                tvBdPhoneNo.setText(userInfoBean.getMoblie());


                ImageLoader.getInstance().displayImage(userInfoBean.getHeadUrl(), userHead, Options.getListCirCleOptions());

                // A platform counts as bound when its stored id is non-null and non-empty. An
                // empty string therefore shows as unbound.
                if (userInfoBean.getFacebook() != null && !userInfoBean.getFacebook().isEmpty()) {
                    tvBdFacebook.setText(getResources().getString(R.string.str_bound));
                } else {
                    tvBdFacebook.setText(getResources().getString(R.string.str_unbound));
                }
                if (userInfoBean.getGoogle() != null && !userInfoBean.getGoogle().isEmpty()) {
                    tvBdGoogle.setText(getResources().getString(R.string.str_bound));
                } else {
                    tvBdGoogle.setText(getResources().getString(R.string.str_unbound));
                }
                if (userInfoBean.getWechat() != null && !userInfoBean.getWechat().isEmpty()) {
                    tvBdWechat.setText(getResources().getString(R.string.str_bound));
                } else {
                    tvBdWechat.setText(getResources().getString(R.string.str_unbound));
                }
                if (userInfoBean.getWeibo() != null && !userInfoBean.getWeibo().isEmpty()) {
                    tvBdWeibo.setText(getResources().getString(R.string.str_bound));
                } else {
                    tvBdWeibo.setText(getResources().getString(R.string.str_unbound));
                }
                if (userInfoBean.getQq() != null && !userInfoBean.getQq().isEmpty()) {
                    tvBdQq.setText(getResources().getString(R.string.str_bound));
                } else {
                    tvBdQq.setText(getResources().getString(R.string.str_unbound));
                }

            } else {
                startRefresh();
            }
        } else {
            startRefresh();
        }
        // The server refresh is started in every case, so newer server data replaces whatever came
        // from the intent.
        startRefresh();
    }

    /**
     * @Description 展示数据
     */

    private void showData() {
        // Repeats the display steps of initData for the current bean, including the binding
        // labels, and does nothing when the bean is null.
        if (userInfoBean != null) {
            tvNickName.setText(userInfoBean.getNickName());
            sexId = userInfoBean.getSex();
            mCityId = userInfoBean.getCityId();
            tvSex.setText(userInfoBean.getSex() == 1 ? getString(R.string.male) : getString(R.string.female));
            tvCity.setText(userInfoBean.getCityName());
            tvBdPhoneNo.setText(userInfoBean.getMoblie());
            ImageLoader.getInstance().displayImage(userInfoBean.getHeadUrl(), userHead, Options.getListCirCleOptions());

            if (userInfoBean.getFacebook() != null && !userInfoBean.getFacebook().isEmpty()) {
                tvBdFacebook.setText(getResources().getString(R.string.str_bound));
            } else {
                tvBdFacebook.setText(getResources().getString(R.string.str_unbound));
            }
            if (userInfoBean.getGoogle() != null && !userInfoBean.getGoogle().isEmpty()) {
                tvBdGoogle.setText(getResources().getString(R.string.str_bound));
            } else {
                tvBdGoogle.setText(getResources().getString(R.string.str_unbound));
            }
            if (userInfoBean.getWechat() != null && !userInfoBean.getWechat().isEmpty()) {
                tvBdWechat.setText(getResources().getString(R.string.str_bound));
            } else {
                tvBdWechat.setText(getResources().getString(R.string.str_unbound));
            }
            if (userInfoBean.getWeibo() != null && !userInfoBean.getWeibo().isEmpty()) {
                tvBdWeibo.setText(getResources().getString(R.string.str_bound));
            } else {
                tvBdWeibo.setText(getResources().getString(R.string.str_unbound));
            }
            if (userInfoBean.getQq() != null && !userInfoBean.getQq().isEmpty()) {
                tvBdQq.setText(getResources().getString(R.string.str_bound));
            } else {
                tvBdQq.setText(getResources().getString(R.string.str_unbound));
            }
        }
    }

    /**
     * Must run before any Facebook login starts. The callback registered here is reached only
     * through callbackManager, which onActivityResult feeds. On success it looks up the user id
     * and binds or updates it; cancel and error only log and show a toast.
     */
    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fetchFacebookUserInfo(loginResult.getAccessToken());
                Toast.makeText(getApplicationContext(), "Authorize onSuccess", Toast.LENGTH_SHORT).show();
                Log.e("Facebook", "onSuccess------------");

            }

            @Override
            public void onCancel() {
                Log.e("Facebook", "onCancel------------");
                Toast.makeText(getApplicationContext(), "Authorize onCancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("Facebook", "onError------------" + e.getMessage());
                Toast.makeText(getApplicationContext(), "Authorize onError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new Google client with the default sign-in options plus email. The rl_google tap
     * calls it just before asking the client for the sign-in intent. enableAutoManage ties the
     * client's connection to this activity's lifecycle.
     */
    private void initGoogle() {

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.e("google+++++++", "onConnectionFailed-------" + connectionResult.getErrorMessage());

                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Shows the refresh spinner after 500 ms and loads the data through the refresh listener,
     * which the spinner alone does not call.
     */
    public void startRefresh() {
        // The Handler is created on the calling thread's looper, so callers must be on a looper
        // thread such as the UI thread. runOnUiThread then keeps the view calls on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayout != null) {
                            swipyRefreshLayout.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                });

            }
        }, 500);
    }

    /**
     * Called at the start of every update, so the spinner stops 500 ms after any server answer,
     * whether it succeeded or not.
     */
    public void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayout != null) {
                            swipyRefreshLayout.setRefreshing(false);
                        }
                    }
                });

            }
        }, 500);
    }

    /**
     * Called by the pull gesture and by startRefresh. It passes this activity as the listener, so
     * the answer is handled in update.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // 获取用户基本信息
        mManager.getBaseInfoNew(this, this);
    }

    /**
     * With no province data, it starts a fetch and reports failure, and the user has to try again
     * after the data arrives. Otherwise the picker opens, and confirming writes the province and
     * city names joined with no separator, then shows the save button.
     */
    private void editArea() {
        if (AreaListBean.getInstance().getProvinceList().isEmpty()) {
            //初始化地址数据
            AreaListBean.getInstance().getDataFromNet(this);
            ToastManager.showShort(this, R.string.acquisition_fail);
        } else {
            CityPickerUtil.getCityPickerDialog(this, 1, new CityPickerUtil.CityPickerListener() {
                @Override
                public void confirm(String province, String city) {
                    tvCity.setText(province + city);
                    tvFunction.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each tap opens a dialog or screen whose answer returns through a callback or
        // onActivityResult, except save, which starts the update request.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_function: // 保存数据
                setTvFunction();
                break;
            // initCropPhoto must run before the chooser opens, so cropUri points at a fresh file
            // by the time beginCrop uses it.
            case R.id.user_head: // 选择头像
                initCropPhoto();
                DialogManager.showPictureChoose(this, this);
                break;
            case R.id.rl_sex:
                // The dialog preselects 1 when the label reads male and 0 otherwise. Its callback
                // only updates the label, and the sex sent on save is read back from that label.
                sexDialog = DialogManager.showSex(this, this, (tvSex.getText().toString().equals(getString(R.string.male)) ? 1 : 0), new DialogManager.SexSelect() {
                    @Override
                    public void select(int sexId, String sexString) {
                        tvSex.setText(sexString);
                    }
                });
                sexDialog.show();
                break;
            case R.id.rl_layout_city:
                // Request code 90 returns location extras, which onActivityResult reads into the
                // id and name fields.
                Util.startActivityForResult(this, GetCountryActivity.class, null, 90);
                break;
            case R.id.rl_layout_update_pwd:
                Util.startActivity(mContext, UpdatePwdActivity.class);
                break;
            case R.id.rl_layout_sign:
                Bundle mBundle = new Bundle();
                mBundle.putString("sign", sign);
                // Request code 40. The returned sign extra is written to tvUserCode.
                Util.startActivityForResult(this, PersonSignActivity.class, mBundle, 40);
                break;
            case R.id.rl_phone:
                Bundle bundle = new Bundle();
                bundle.putInt(BindMobileOrEmailActivity.BIND_TYPE, BindMobileOrEmailActivity.BIND_TYPE_PHONE);
                // Request code 101, shared with email binding. Either result triggers a profile
                // reload.
                Util.startActivityForResult(this, BindMobileOrEmailActivity.class, bundle, 101);
                break;
            case R.id.rl_wechat:
                // Unbinding comes first. umdelAuthListener starts a new authorization once the old
                // one is deleted, and umAuthListener then binds or updates the platform id. Weibo
                // and QQ follow the same path.
                SHARE_MEDIA deleteWechat = SHARE_MEDIA.WEIXIN;
                umShareAPI.deleteOauth(this, deleteWechat, umdelAuthListener);
                break;
            case R.id.rl_weibo:
                SHARE_MEDIA deleteSina = SHARE_MEDIA.SINA;
                umShareAPI.deleteOauth(this, deleteSina, umdelAuthListener);
                break;
            case R.id.rl_qq: {
                SHARE_MEDIA deleteQQ = SHARE_MEDIA.QQ;
                umShareAPI.deleteOauth(this, deleteQQ, umdelAuthListener);
            }
            break;
            case R.id.rl_facebook: {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // The login result comes back through onActivityResult and callbackManager to the
                // callback from initFacebook, which fetches the id and binds it.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
            }
            break;
            case R.id.rl_google:
                // The client is built on each tap, before the sign-in intent is requested. The
                // result returns under RC_SIGN_IN.
                initGoogle();
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.rl_email:
                Bundle emailBundle = new Bundle();
                emailBundle.putInt(BindMobileOrEmailActivity.BIND_TYPE, BindMobileOrEmailActivity.BIND_TYPE_EMAIL);
                Util.startActivityForResult(this, BindMobileOrEmailActivity.class, emailBundle, 101);
                break;

            default:
                break;
        }
    }

    /**
     * Runs after a share SDK authorization. On success it asks for the platform's user info and
     * sends that id to the server, binding when no id is stored for the platform and updating when
     * one is. The authorization-success toast appears as soon as the info request is issued,
     * before the info arrives.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i("Facebook", "----onComplete-------");
            umShareAPI.getPlatformInfo(UserInForActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        // WeChat and QQ ids are read under the openid key and Weibo ids under uid.
                        // A missing key passes a null id to the request.
                        String uid = data.get("openid");
                        if (userInfoBean.getWechat() != null && !userInfoBean.getWechat().isEmpty()) {
                            mManager.updateOtherApp(UserInForActivity.this, uid, "wechat", UserInForActivity.this);
                        } else {
                            mManager.bindOtherApp(UserInForActivity.this, uid, "wechat", UserInForActivity.this);
                        }
                    } else if (platform == SHARE_MEDIA.SINA) {
                        String uid = data.get("uid");
                        if (userInfoBean.getWeibo() != null && !userInfoBean.getWeibo().isEmpty()) {
                            mManager.updateOtherApp(UserInForActivity.this, uid, "weibo", UserInForActivity.this);
                        } else {
                            mManager.bindOtherApp(UserInForActivity.this, uid, "weibo", UserInForActivity.this);
                        }
                    } else if (platform == SHARE_MEDIA.QQ) {
                        String uid = data.get("openid");
                        if (userInfoBean.getQq() != null && !userInfoBean.getQq().isEmpty()) {
                            mManager.updateOtherApp(UserInForActivity.this, uid, "qq", UserInForActivity.this);
                        } else {
                            mManager.bindOtherApp(UserInForActivity.this, uid, "qq", UserInForActivity.this);
                        }
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Toast.makeText(getApplicationContext(), "获取用户信息错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
            Toast.makeText(getApplicationContext(), R.string.auth_succ, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("Facebook", "onError------------" + t.getMessage());
            Toast.makeText(getApplicationContext(), R.string.auth_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("Facebook", "---oncancel---------");
            Toast.makeText(getApplicationContext(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Deleting the old authorization leads straight into a new one through umAuthListener. If the
     * deletion fails or is cancelled, no new authorization starts.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();
            if (umShareAPI != null) {
                umShareAPI.doOauthVerify(UserInForActivity.this, platform, umAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Asks the Graph API for the current user's id, name, picture and gender, and sends only the
     * id to bind or update facebook. A Graph error is logged. Any exception, such as a missing id
     * field, is caught and logged, so nothing is sent.
     */
    private void fetchFacebookUserInfo(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    if (response.getError() != null) {
                        Log.e("+++++FACEBOOK+++++", "---------" + response.getError().getErrorMessage());
                    } else if (response.getConnection().getResponseCode() == 200) {
                        Log.e("+++++FACEBOOK+++++", "---userinfo------" + object);
                        String uid = object.getString("id");
                        if (userInfoBean.getFacebook() != null && !userInfoBean.getFacebook().isEmpty()) {
                            mManager.updateOtherApp(UserInForActivity.this, uid, "facebook", UserInForActivity.this);
                        } else {
                            mManager.bindOtherApp(UserInForActivity.this, uid, "facebook", UserInForActivity.this);
                        }
                    }
                } catch (Exception e) {
                    Log.e("+++++FACEBOOK+++++", "---------" + e.getMessage());
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * A successful sign-in sends the Google account id, binding or updating it as for the other
     * platforms. A failed sign-in only logs.
     */
    private void handleGoogleInResult(GoogleSignInResult result) {
        Log.d("google:==========", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d("google:==========", "isSuccess:" + acct.getDisplayName() + "-=-=-userID_-" + acct.getId() + "-=-headUrl=-=" + acct.getPhotoUrl());
            String uerId = acct.getId();
            String headUrl = acct.getPhotoUrl() + "";
            String twiter = acct.getDisplayName();
            if (userInfoBean.getGoogle() != null && !userInfoBean.getGoogle().isEmpty()) {
                mManager.updateOtherApp(UserInForActivity.this, uerId, "google", UserInForActivity.this);
            } else {
                mManager.bindOtherApp(UserInForActivity.this, uerId, "google", UserInForActivity.this);
            }
        } else {
            Log.d("google:==========", "isSuccess:isSuccess-------------------");
        }
    }

    /**
     * @Description verify
     */
    public void setTvFunction() {
        // An empty nickname shows the field's hint as the message. A nickname of only spaces, for
        // example three spaces, passes this first check but becomes empty once the spaces are
        // removed, so it shows the not-empty message. Only spaces are removed, not tabs.
        if ((TextUtils.isEmpty(tvNickName.getText().toString()))) {
            ToastManager.showShort(this, tvNickName.getHint());
        } else if (TextUtils.isEmpty(tvNickName.getText().toString().replace(" ", ""))) {
            ToastManager.showShort(this, R.string.nickname_is_not_empty);
        } else {
            // The save button stays unclickable until update receives an UpdateBaseInfoResponse,
            // whether it succeeded or failed.
            vpProgress.setVisibility(View.VISIBLE);
            tvFunction.setClickable(false);
            // The male label gives 1 and any other label gives 0, matching the codes that initData
            // reads.
            int sex = (tvSex.getText().toString().equals(getString(R.string.male)) ? 1 : 0);
            ToastManager.showShort(this, R.string.save_info);
            // The signature is taken from tvUserCode, which holds either the server's user code or
            // the text returned by PersonSignActivity.
            mManager.editBaseInfoNew(this, tvNickName.getText().toString(), sex, countryId, provinceId, mCityId, tvUserCode.getText().toString(), this);
        }
    }

    @Override
    public void onChoosePhoto() {
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choosePictureIntent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onTakePhoto() {
        /* 判断sd卡是否挂载 */
        this.takePhoto();
    }

    @Override
    public void onModel() {

    }

    @Override
    public void onCancel() {

    }

    void initCropPhoto() {
        // When external storage is not mounted, nothing is set, so cropUri and protraitPath keep
        // their earlier values, which are null on first use.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 如果sd卡存在
            File savedir = new File(FILE_SAVEPATH);

            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            // A 14-digit timestamp T gives the files dc_T.jpg and dc_crop_T.jpg. Two calls within
            // the same second reuse these names, so the newer crop overwrites the older file.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
            // 照片命名
            String origFileName = "dc_" + timeStamp + ".jpg";
            String cropFileName = "dc_crop_" + timeStamp + ".jpg";
            // 裁剪头像的绝对路径
            protraitPath = FILE_SAVEPATH + cropFileName;
            protraitFile = new File(protraitPath);
            origUri = Uri.fromFile(new File(FILE_SAVEPATH, origFileName));
            cropUri = Uri.fromFile(protraitFile);
        } else {
            System.out.println(R.string.sdcard_is_mounted);
        }
    }

    private void takePhoto() {

        String state = Environment.getExternalStorageState();
        // The camera needs external storage to write to, so nothing starts without it.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastManager.showShort(this, R.string.memory_card_does_not_exist);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // Inserting an empty row yields a content URI for the camera to write into. A null URI
            // or any exception is reported as being unable to write to the album.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (photoUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
            } else {
                ToastManager.showShort(this, R.string.accident_can_not_write_albums);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showShort(this, R.string.accident_can_not_write_albums);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both SDKs receive every result before the checks below, so their own request codes are
        // handled whatever happens next. The Google result is read whether or not the result code
        // is OK.
        super.onActivityResult(requestCode, resultCode, intent);
        if (umShareAPI !=null)umShareAPI.onActivityResult(requestCode, resultCode, intent);
        if (callbackManager !=null)callbackManager.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            handleGoogleInResult(result);
        }

        // Only OK results are handled. The camera, gallery, crop and signature cases return after
        // their step. Codes 90 and 101 break out to reach the location block below, and unknown
        // codes return.
        if (resultCode == RESULT_OK) { // 结果码等于-1
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO:
                    if (photoUri != null) {
                        beginCrop(photoUri, cropUri);
                    }

                    return;
                case SELECT_PIC_BY_PICK_PHOTO:

                    // The gallery returns the picked image's URI as the intent data; without it,
                    // no crop starts.
                    if (intent.getData() != null) // 从相册返回的数据
                    {
                        beginCrop(intent.getData(), cropUri);
                    }
                    return;
                case CUT_PHOTO:
                    handleCrop(intent);
                    return;
                case 40:// 个性说明
                    if (intent != null) {
                        String sign = intent.getStringExtra("sign");
                        tvUserCode.setText(sign);
                    }
                    return;
                case 90:
                    break;
                case 101:
                    //修改了手机号码或邮箱需要刷新用户信息
                    mManager.getBaseInfoNew(this, this);
                    break;
                default:
                    return;
            }

            if (intent != null) {
                cityName = intent.getStringExtra("cityName");
                mCityId = intent.getStringExtra("cityId");
                provinceName = intent.getStringExtra("provinceName");
                provinceId = intent.getStringExtra("provinceId");
                countryName = intent.getStringExtra("countryName");
                countryId = intent.getStringExtra("countryId");

                // The most specific name wins: the city name if present, else the province, else
                // the country, and otherwise the label is left unchanged. For example, an empty
                // city with province P shows P.
                if (TextUtils.isEmpty(cityName)) {
                    if (TextUtils.isEmpty(provinceName)) {
                        if (!TextUtils.isEmpty(countryName)) {
                            tvCity.setText(countryName);
                        }
                    } else {
                        tvCity.setText(provinceName);
                    }
                } else {
                    tvCity.setText(cityName);
                }
            }
        }
    }

    /**
     * Asks a crop app for a 1:1 crop scaled to 150 by 150, written to output and also returned as
     * a bitmap in the result extras. If the output URI does not parse, no crop starts; the File
     * built from it is only printed.
     */
    public void beginCrop(Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        // 设置裁剪区域的宽度和高度

        File f;
        try {
            f = new File(new URI(output.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        System.out.println(f.toString());
        // 指定裁剪区域为正方形

        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_PHOTO);
    }

    /**
     * The bitmap from the data extra is shown first, then the crop file at protraitPath is loaded
     * into the same view. The file, not the bitmap, is what gets uploaded.
     */
    private void handleCrop(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            if (photo != null) {
                userHead.setImageBitmap(photo);
            }
        }

        mImageLoader.displayImage("file://" + protraitPath, userHead, Options.getListCirCleOptions());
        // 上传到服务器

        if (mUpBaseBeans.contains(mUpBaseBean)) {
            mUpBaseBeans.remove(mUpBaseBean);
        }
        mUpBaseBean = null;
        mUpBaseBean = new UpBaseBean("image", protraitPath);
        mUpBaseBeans.add(mUpBaseBean);
        if (mUpBaseBeans.size() == 1 && mUpBaseBeans.contains(mUpBaseBean)) {
            mManager.uploadHeadImage(this, mUpBaseBeans, UserInForActivity.this);
        }
    }

    /**
     * Every server answer arrives here. Success requires both errorCode and getCode to equal 200.
     * Otherwise the error message is shown, and for a failed save the progress view and save
     * button are restored.
     */
    @Override
    public void update(Observable observable, BaseResponse baseResponse) {
        stopRefresh();
        if (baseResponse != null && baseResponse.errorCode == 200 && baseResponse.getCode() == 200) {
            if (baseResponse instanceof ImageResponse) { // 上传头像成功
                ToastManager.showShort(mContext, R.string.upload_picture_success);
                ImageResponse imageResponse = (ImageResponse) baseResponse;
                if (imageResponse != null && imageResponse.getData() != null) {
                    // The head URL in the app's login info is replaced only by a non-empty image
                    // URL.
                    if (!TextUtils.isEmpty(imageResponse.getData().getImageUrl())) {
                        // 添加头像到登录的用户信息
                        clApp.getApplicationLoginInfo().setHeadUrl(imageResponse.getData().getImageUrl());
                    }
                }
            } else if (baseResponse instanceof GetBaseInfoNewResponse) {
                GetBaseInfoNewResponse mGetUserInfoResponse = (GetBaseInfoNewResponse) baseResponse;
                userInfoBean = mGetUserInfoResponse.getData().getUserVo();
                mCityId = userInfoBean.getCityId();
                tvNickName.setText(userInfoBean.getNickName()); // 昵称
                sexId = userInfoBean.getSex();
                tvSex.setText(userInfoBean.getSex() == 1 ? getString(R.string.male) : getString(R.string.female));

                tvCity.setText(userInfoBean.getCityName());
                // Same fallback as in onActivityResult: the city name, else the province, else the
                // country.
                if (TextUtils.isEmpty(userInfoBean.getCityName())) {
                    if (TextUtils.isEmpty(userInfoBean.getProvinceName())) {
                        if (!TextUtils.isEmpty(userInfoBean.getCountryName())) {
                            tvCity.setText(userInfoBean.getCountryName());
                        }
                    } else {
                        tvCity.setText(userInfoBean.getProvinceName());
                    }
                } else {
                    tvCity.setText(userInfoBean.getCityName());
                }

                // Copying the server's location into these fields means a save made without
                // picking a new place sends the stored ids back.
                cityName = userInfoBean.getCityName();
                mCityId = userInfoBean.getCityId();
                provinceName = userInfoBean.getProvinceName();
                provinceId = userInfoBean.getProvinceId();
                countryName = userInfoBean.getCountryName();
                countryId = userInfoBean.getCountryId();

                tvBdPhoneNo.setText(userInfoBean.getMoblie());
                tvUserCode.setText(userInfoBean.getUserCode());
                tvBdEmail.setText(userInfoBean.getEmail());
                // The user code doubles as the signature passed to PersonSignActivity.
                sign = userInfoBean.getUserCode();

                ImageLoader.getInstance().displayImage(userInfoBean.getHeadUrl(), userHead, Options.getListCirCleOptions());
                // showData sets the binding labels and repeats the other display steps for the new
                // bean.
                showData();
            } else if (baseResponse instanceof UpdateBaseInfoResponse) { // 重点（保存用户数据）
                ToastManager.showShort(mContext, R.string.save_information_success);
                vpProgress.setVisibility(View.GONE);
                tvFunction.setClickable(true);
                // A successful save closes the screen.
                finish();
            }else if (baseResponse instanceof BindOtherAppResponse) {
                // Reloads the profile so the binding labels show the new state.
                startRefresh();
                Log.i("------------","绑定第三方登录");
            }else if (baseResponse instanceof UpdateOtherAppResponse) {
                startRefresh();
                Log.i("------------","更新第三方登录的绑定");
            }
        } else {
            ErrorResponseUtil.showErrorMessage(mContext, baseResponse);
            if (baseResponse instanceof UpdateBaseInfoResponse) { // 重点（保存用户数据）
                vpProgress.setVisibility(View.GONE);
                tvFunction.setClickable(true);
            }
        }
    }



    @Override
    public void selectId(int countryId, int cityId) {

    }

    @Override
    public void select(int[] provinceAndCId, String[] provinceAndCName, int cityPostition) {
        // Only the second name is shown, and only when it is non-empty; the first entry of each
        // array is not used here. cityId records the picker position, not an id.
        if (!TextUtils.isEmpty(provinceAndCName[1])) {
            tvCity.setText(provinceAndCName[1]);
        }
        cityId = cityPostition;
    }
}
