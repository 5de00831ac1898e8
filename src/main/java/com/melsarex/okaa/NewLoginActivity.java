/*
 * Login screen with two local forms, account (phone or email plus password) and phone (number plus
 * auth code), switched by a radio group driving a ViewSwitcher, plus five third-party sign-ins.
 * onClick validates input and calls the inherited mManager with this activity as observer, and
 * every server reply returns through update, which dismisses the progress dialog and dispatches on
 * the response class. Third-party flows run in SDKs whose results come back through
 * onActivityResult or listener callbacks and end in mManager.loginByOtherApp. Each successful
 * login reaches initLogin, which stores the user data, registers the device token and finishes the
 * activity.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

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
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.FetchEmailCodeResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.LoginByOtherAppResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.melsarex.okaa.net.response.RegisterByMoblieOrEmailResponse;
import com.melsarex.okaa.util.BitmapUtils;
import com.melsarex.okaa.util.CustomProgressLoadingDialog;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.PreferenceUtilConstants;
import com.melsarex.okaa.util.PreferenceUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.progressbar.CircularProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is its own click and checked-change listener, so onClick and onCheckedChanged
 * dispatch on view ids instead of using one listener per view.
 */
public class NewLoginActivity extends SwipeBackObserverActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.tv_back)
    public TextView tvBack;//返回
    @InjectView(R.id.tv_title)
    public TextView tvTitle;//标题
    @InjectView(R.id.tv_function)
    public TextView tvFunction;//功能点
    @InjectView(R.id.vp_progress)
    public CircularProgress vpProgress;//进度条

    /**
     * Injected fields may not be private, because the generated injector assigns them directly.
     */
    @InjectView(R.id.rb_login_account)
    RadioButton rbLoginAccount;//账号登录
    @InjectView(R.id.rb_login_phone)
    RadioButton rbLoginPhone;//电话登录页面
    @InjectView(R.id.vg_login)
    RadioGroup vgLogin;
    @InjectView(R.id.vs_login)
    ViewSwitcher vsLogin;
    @InjectView(R.id.iv_get_verification_code)
    ImageView ivGetVerificationCode;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;


    @InjectView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.tv_phone_num)
    EditText tvPhoneNum;
    @InjectView(R.id.et_phone_auth_code)
    EditText etPhoneAuthCode;
    @InjectView(R.id.et_account_num)
    EditText etAccountNum;
    @InjectView(R.id.et_account_auth_code)
    EditText etAccountAuthCode;
    /**
     * Created in onCreate, started by the code button, then cancelled and nulled in onDestroy. The
     * null check in onClick covers that last state.
     */
    private TimeCount time;
    @InjectView(R.id.facebookLoginBtn)
    ImageView facebookLoginBtn;
    @InjectView(R.id.googleLoginBtn)
    ImageView googleLoginBtn;
    @InjectView(R.id.wechatLoginBtn)
    ImageView wechatLoginBtn;
    @InjectView(R.id.sinaLoginBtn)
    ImageView sinaLoginBtn;
    @InjectView(R.id.qqLoginBtn)
    ImageView qqLoginBtn;

    /**
     * Id of the selected login tab. It defaults to the account form, is updated by
     * onCheckedChanged and is read by the login button to choose which fields to validate.
     */
    private int checkId = R.id.rb_login_account;


    //----------facebook
    private CallbackManager callbackManager;

    //----google
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent. onActivityResult parses a Google result only
     * when this code comes back.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Obtained in onCreate. It runs the WeChat, Sina and QQ OAuth flows and is also handed every
     * activity result.
     */
    UMShareAPI umShareAPI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_new_layout);
        // Must run after setContentView so the ids can be found, and before initView, which uses
        // the injected views.
        ButterKnife.inject(this);
        initView();
        tvFunction.setText(getString(R.string.register_text));
        // 60000 ms in total with 1000 ms ticks gives the 60-second lock shown on the code button.
        time = new TimeCount(60000, 1000);

        initFacebook();
        umShareAPI = UMShareAPI.get(this);
    }


    /**
     * Initialises the Facebook SDK and registers one login callback. The callback fires only
     * because onActivityResult forwards results to callbackManager.
     */
    private void initFacebook() {

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login yields only a token. The profile is fetched
                        // separately, and the app login happens in that Graph callback.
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
                    public void onError(FacebookException exception) {
                        Log.e("Facebook", "onError------------" + exception.getMessage());
                        Toast.makeText(getApplicationContext(), "Authorize onError", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds a client that asks for email on top of the default sign-in scope. It is built on each
     * Google button click, right before its sign-in intent is requested.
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
                        // Connection failures are only logged; the user sees no message.
                        Log.e("google+++++++", "onConnectionFailed-------" + connectionResult.getErrorMessage());
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Sets the title, draws a bitmap holding the get-code text into the image-code view (the
     * server image replaces it later), and points every click target at this activity.
     */
    public void initView() {
        tvTitle.setText(getResources().getString(R.string.login));
        ivGetVerificationCode.setImageBitmap(BitmapUtils.createBitmap(mContext, getString(R.string.get_verification_code_text)));
        // The listener is registered before check, so that a selection change made by the check
        // call goes through onCheckedChanged and updates the switcher.
        vgLogin.setOnCheckedChangeListener(this);
        vgLogin.check(checkId);
        tvForgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
        ivGetVerificationCode.setOnClickListener(this);

        facebookLoginBtn.setOnClickListener(this);
        googleLoginBtn.setOnClickListener(this);
        wechatLoginBtn.setOnClickListener(this);
        sinaLoginBtn.setOnClickListener(this);
        qqLoginBtn.setOnClickListener(this);


        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);

    }

    /**
     * 注册
     */
    public void setTvFunction() {

        // Opens the register screen with its type preset to phone registration.
        Bundle bundle = new Bundle();
        bundle.putInt(RegisterActivity.REGISTER_TYPE, RegisterActivity.REGISTER_TYPE_PHONE);
        Util.startActivity(this, RegisterActivity.class, bundle);

    }


    /**
     * 监听登录切换
     */

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Child 0 of the switcher holds the account form and child 1 the phone form. Any other id
        // leaves the display unchanged but is still stored in checkId.
        switch (checkedId) {
            case R.id.rb_login_account:
                vsLogin.setDisplayedChild(0);
                break;
            case R.id.rb_login_phone:
                vsLogin.setDisplayedChild(1);
                break;
            default:
                break;
        }
        checkId = checkedId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                // Only the untrimmed length is checked, so text made only of spaces passes here
                // and is then sent as an empty string after trimming and space removal.
                if (tvPhoneNum.getText().toString().length() == 0) {
                    ToastManager.showShort(mContext, R.string.account_cannot_be_empty);
                    return;
                }
                // The countdown starts before the request is made and runs whatever its outcome,
                // locking the button for 60 s.
                if (time != null)
                    time.start();
                // Inner spaces are stripped, e.g. "138 1234 5678" is sent as "13812345678".
                mManager.getVerificationCode(mContext, tvPhoneNum.getText().toString().trim().replace(" ", ""), this);
                ToastManager.showShort(mContext, R.string.is_for_verification_code);

                break;

            case R.id.btn_login:
                // Phone tab: check the number and code, then call login. The branch returns, so
                // the account checks below never run for this tab.
                if (checkId == R.id.rb_login_phone) {

                    if (TextUtils.isEmpty(tvPhoneNum.getText().toString())) {
                        ToastManager.showShort(mContext, R.string.phone_number_not_be_empty);
                        return;
                    }

                    if (TextUtils.isEmpty(etPhoneAuthCode.getText().toString())) {
                        ToastManager.showShort(mContext, R.string.password_error);
                        return;

                    }

                    //---------手机登录------------------------
                    Pattern patternPhone = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$");
                    // The pattern accepts an optional 0, 86 or 17951 prefix, then a three-digit
                    // block from the listed 13x, 14x, 15x, 17x and 18x ranges, then exactly eight
                    // digits. For example "8613812345678" matches as 86 + 138 + 12345678, while a
                    // ten-digit number fails. The matcher sees only the trimmed text, so inner
                    // spaces make it fail even though the value sent has them removed.
                    Matcher matcherPhone = patternPhone.matcher(tvPhoneNum.getText().toString().trim());
                    if (matcherPhone.matches()) {//验证通过
                        mManager.login(mContext, tvPhoneNum.getText().toString().trim().replace(" ", ""), etPhoneAuthCode.getText().toString(), this);
                        // The loading dialog is dismissed at the top of update when the reply
                        // arrives.
                        CustomProgressLoadingDialog.createDialog(mContext, getString(R.string.in_the_login), true);
                    } else {
                        ToastManager.showShort(mContext, R.string.phone_number_validation_errors);
                    }
                    return;
                }

                //---------普通登陆-------------
                if (TextUtils.isEmpty(etAccountNum.getText().toString())) {
                    // Account tab: both fields must be non-empty before any format check.
                    ToastManager.showShort(mContext, R.string.photo_email_tip);
                    return;
                }


                if (TextUtils.isEmpty(etAccountAuthCode.getText().toString())) {
                    ToastManager.showShort(mContext, R.string.password_error);
                    return;

                }

                //------如果两种都没有验证通过
                Pattern patternEmail = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                // The email pattern needs an alphanumeric local part ending in a letter or digit,
                // then "@", one or more domain labels each ending in a dot, and a final run of at
                // least two letters.
                Matcher matcherEmail = patternEmail.matcher(etAccountNum.getText().toString().trim());//邮箱格式验证
                Pattern patternPhone = Pattern.compile("^(0|86|17951)?(13[0-9]|15[012356789]|17[1678]|18[0-9]|14[57])[0-9]{8}$");
                Matcher matcherPhone = patternPhone.matcher(etAccountNum.getText().toString().trim());//手机号码格式验证
                // The account text must satisfy at least one of the two patterns.
                if (!matcherEmail.matches() && !matcherPhone.matches()) {
                    ToastManager.showShort(mContext, R.string.phone_number_or_email_validation_errors);
                    return;
                }
                // Email is chosen when both patterns match. The empty string fills the slot of the
                // other account kind, so an email goes in the second argument and a phone number
                // in the first.
                if (matcherEmail.matches()) {//验证通过
                    mManager.loginByMoblieOrEmail(mContext, "", etAccountNum.getText().toString().trim().replace(" ", ""), etAccountAuthCode.getText().toString(), this);

                } else {
                    mManager.loginByMoblieOrEmail(mContext, etAccountNum.getText().toString().trim().replace(" ", ""), "", etAccountAuthCode.getText().toString(), this);
                }
                CustomProgressLoadingDialog.createDialog(mContext, getString(R.string.in_the_login), true);

                break;

            case R.id.tv_back:
                finish();
                break;  //返回
            case R.id.tv_function:
                setTvFunction();
                break;
            // Requests a new image code tied to this device's id. The image URL comes back in
            // update as a FetchEmailCodeResponse and is loaded into this same view.
            case R.id.iv_get_verification_code:
                mManager.fetchEmailCode(this, DeviceUtil.getDeviceID(mContext), this);
                break;
            case R.id.tv_forget_password:
                Util.startActivity(mContext, ForgetPasswordActivity.class);
                break;


            /**
             * 第三方登录--------------
             */

            case R.id.wechatLoginBtn://weixin
                // All three platforms share umAuthListener, which after OAuth fetches the profile
                // and maps its fields for each platform.
                SHARE_MEDIA wechat = SHARE_MEDIA.WEIXIN;
                umShareAPI.doOauthVerify(this, wechat, umAuthListener);
                break;
            case R.id.sinaLoginBtn://sina
                SHARE_MEDIA sina = SHARE_MEDIA.SINA;
                umShareAPI.doOauthVerify(this, sina, umAuthListener);
                break;
            case R.id.qqLoginBtn://qq
                SHARE_MEDIA qq = SHARE_MEDIA.QQ;
                umShareAPI.doOauthVerify(this, qq, umAuthListener);
                break;
            case R.id.facebookLoginBtn://facebook

                AccessToken.getCurrentAccessToken();

                // Asks for profile and email read permissions. The result returns via
                // onActivityResult to the callback registered in initFacebook.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.googleLoginBtn://google
                // The client is built here on each click, and the intent's result returns under
                // RC_SIGN_IN.
                initGoogle();
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;


            default:
                break;
        }
    }


    /**
     * Requests the signed-in user's own Graph profile, limited by the fields parameter to id,
     * name, picture and gender, and on success logs into the app server with it.
     */
    private void fetchFacebookUserInfo(AccessToken accessToken) {

        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        try {
                            // An error response is only logged. A non-200 status without an error
                            // object falls through silently, with no login.
                            if (response.getError() != null) {
                                Log.e("+++++FACEBOOK+++++", "---------" + response.getError().getErrorMessage());
                            } else if (response.getConnection().getResponseCode() == 200) {
                                Log.e("+++++FACEBOOK+++++", "---userinfo------" + object);

                                // A missing key makes getString or getJSONObject throw, and the
                                // catch turns that into a log line, so no login call is made.
                                String userId = object.getString("id");//ID
                                String fullName = object.getString("name");//昵称
                                String sex = object.getString("gender");//性别
                                // Gender is mapped to the server codes: "male" becomes "1",
                                // "female" becomes "0", and anything else becomes empty.
                                if(sex.equals("male")) {
                                    sex = "1";
                                }else if(sex.equals("female")) {
                                    sex = "0";
                                }else {
                                    sex = "";
                                }
                                // The picture URL sits at picture.data.url in the Graph reply.
                                JSONObject head = object.getJSONObject("picture").getJSONObject("data");//头像
                                String headUrl = "" ;
                                if(head!=null) {
                                    headUrl = head.getString("url");
                                }
                                mManager.loginByOtherApp(NewLoginActivity.this,
                                        userId, "facebook",
                                        fullName, sex, headUrl, NewLoginActivity.this);
                            }
                        } catch (Exception e) {
                            Log.e("+++++FACEBOOK+++++", "---------" + e.getMessage());
                        }
                    }

                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture,gender");
        request.setParameters(parameters);
        // Runs asynchronously; onCompleted fires when the reply arrives.
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both the UM SDK and the Facebook callback manager, whatever
        // its request code. Google's result is parsed here only for RC_SIGN_IN.
        super.onActivityResult(requestCode, resultCode, data);
        if (umShareAPI != null) {
            umShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }



        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            handleGoogleInResult(result);
        }
    }

    /**
     * On success it sends the account id, display name and photo URL to loginByOtherApp with an
     * empty sex value. A failure is only logged.
     */
    private void handleGoogleInResult(GoogleSignInResult result) {

        Log.d("google:==========", "handleSignInResult:"+result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d("google:==========", "isSuccess:"+acct.getDisplayName()+"-=-=-userID_-"+acct.getId()+"-=-headUrl=-="+acct.getPhotoUrl());
            String userId = acct.getId();
            String headUrl = ""+acct.getPhotoUrl();
            String fullName = acct.getDisplayName();

            mManager.loginByOtherApp(NewLoginActivity.this,
                    userId, "google",
                    fullName, "", headUrl, NewLoginActivity.this);
        } else {

            Log.d("google:==========", "isSuccess:"+"isSuccess-------------------");


        }
    }


    /**
     * Works in two stages. The outer onComplete means OAuth succeeded; getPlatformInfo then
     * fetches the profile, and the inner onComplete maps that platform's keys before calling
     * loginByOtherApp.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i("Facebook", platform.name() + "----onComplete-------");
            umShareAPI.getPlatformInfo(NewLoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                    if(share_media==SHARE_MEDIA.WEIXIN) {
                        // WeChat keys are openid, nickname, sex and headimgurl. The sex value is
                        // passed on as received.
                        String userId = map.get("openid");//ID
                        String fullName = map.get("nickname");//昵称
                        String sex = map.get("sex");//性别
                        String headUrl = map.get("headimgurl");//头像

                        mManager.loginByOtherApp(NewLoginActivity.this,
                                userId, "wechat",
                                fullName, sex, headUrl, NewLoginActivity.this);

                    } else     if(share_media==SHARE_MEDIA.SINA) {
                        // The Sina branch reports its platform to the server as "weibo" and passes
                        // gender as received.
                        String userId = map.get("uid");//ID
                        String fullName = map.get("screen_name");//昵称
                        String sex = map.get("gender");//性别
                        String headUrl = map.get("profile_image_url");//头像

                        mManager.loginByOtherApp(NewLoginActivity.this,
                                userId, "weibo",
                                fullName, sex, headUrl,NewLoginActivity. this);

                    }else     if(share_media==SHARE_MEDIA.QQ) {
                        String userId = map.get("openid");//ID
                        String fullName = map.get("screen_name");//昵称
                        String sex = map.get("gender");//性别
                        // The QQ branch maps the gender words to "1" and "0" in the same way as
                        // the Facebook branch, and anything else to empty.
                        if(sex.equals("男")) {
                            sex = "1";
                        }else if(sex.equals("女")) {
                            sex = "0";
                        }else {
                            sex = "";
                        }
                        String headUrl = map.get("profile_image_url");//头像
                        mManager.loginByOtherApp(NewLoginActivity.this,
                                userId, "qq",
                                fullName, sex, headUrl,NewLoginActivity. this);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // A failed profile fetch shows a fixed toast and makes no login call. An inner
                    // cancel does nothing.
                    Toast.makeText(getApplicationContext(),"获取用户信息错误",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });

            // Shown as soon as OAuth succeeds, before the profile fetch has finished.
            Toast.makeText(getApplicationContext(), R.string.auth_succ, Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("Facebook", platform.name() + "onError------------" + t.getMessage());
            Toast.makeText(getApplicationContext(), R.string.auth_fail, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("Facebook", platform.name() + "---oncancel---------");
            Toast.makeText(getApplicationContext(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();

        }
    };


    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops onTick and onFinish from touching the views after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // Called for every mManager request made with this activity as observer. The dialog is
        // dismissed first in all cases. Success needs a non-null response with both errorCode and
        // getCode equal to 200; anything else, null included, goes to ErrorResponseUtil.
        CustomProgressLoadingDialog.dismissProgressDialog();
        if (response != null && response.errorCode == 200 && response.getCode() == 200) {
            if (response instanceof FetchEmailCodeResponse) {
                FetchEmailCodeResponse fetchEmailCodeResponse = (FetchEmailCodeResponse) response;
                // The image is loaded only when the URL is non-empty, and it replaces the bitmap
                // drawn in initView.
                if (fetchEmailCodeResponse.getData() != null && !TextUtils.isEmpty(fetchEmailCodeResponse.getData().getImgCode())) {
                    ImageLoader.getInstance().displayImage(fetchEmailCodeResponse.getData().getImgCode(), ivGetVerificationCode);//显示图片
                }
            } else if (response instanceof LoginResponse) {

                LoginResponse mLoginResponse = (LoginResponse) response;
                ToastManager.showShort(mContext, R.string.login_success);
                initLogin(mLoginResponse);
            } else if (response instanceof RegisterByMoblieOrEmailResponse) {
                ToastManager.showShort(mContext, R.string.register_success);
            } else if (response instanceof LoginByMoblieOrEmailResponse) {
                ToastManager.showShort(mContext, R.string.login_success);

                LoginByMoblieOrEmailResponse mLoginByMoblieOrEmailResponse = (LoginByMoblieOrEmailResponse) response;
                initLogin(mLoginByMoblieOrEmailResponse);

            } else if (response instanceof GetCodeResponse) {
                GetCodeResponse getCodeResponse = (GetCodeResponse) response;
                // Only a toast; the countdown was already started when the code was requested.
                ToastManager.showShort(mContext, R.string.get_verification_code);
            }else if(response instanceof LoginByOtherAppResponse) {
                Log.e("-===-======-=-", "登录成功了……");
                LoginByOtherAppResponse loginByOtherAppResponse = (LoginByOtherAppResponse) response;
                // Login replies from the account form and from third-party login are passed to
                // initLogin as LoginResponse subtypes.
                initLogin(loginByOtherAppResponse);
            }
        } else {
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
    }


    //------------逻辑
    private void initLogin(LoginResponse mLoginResponse) {


        //----保存用户信息，uniquecode
        if (clApp.getApplicationLoginInfo() != null && mLoginResponse.getData() != null) {
            // This block runs only when the app holds a login-info object and the reply has data.
            // Nickname and head URL go to preferences only when non-empty, but they are always
            // written to the in-memory login info. An empty value therefore overwrites memory
            // while the stored preference keeps its previous value.
            clApp.getApplicationLoginInfo().setUniqueCode(mLoginResponse.getData().getUniqueCode());

            PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_UNICODE, mLoginResponse.getData().getUniqueCode());//uniqueCode


            //用户昵称
            if (!TextUtils.isEmpty(mLoginResponse.getData().getUser().getNickName())) {
                PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_USERNAME, mLoginResponse.getData().getUser().getNickName().toString());
            }
            clApp.getApplicationLoginInfo().setUserName(mLoginResponse.getData().getUser().getNickName());





            //用户头像
            if (!TextUtils.isEmpty(mLoginResponse.getData().getUser().getHeadUrl())) {
                PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_HEADURL, mLoginResponse.getData().getUser().getHeadUrl().toString());
            }
            clApp.getApplicationLoginInfo().setHeadUrl(mLoginResponse.getData().getUser().getHeadUrl());



            //用户Id
            PreferenceUtils.setPrefInt(mContext, PreferenceUtilConstants.SP_USERID, mLoginResponse.getData().getUser().getId());
            // The user id goes to both preferences and memory without a check, and then the login
            // flag is set.
            clApp.getApplicationLoginInfo().setUserId(mLoginResponse.getData().getUser().getId());

            //登录成功
            clApp.getApplicationLoginInfo().setIsLogin(true);

        }

        // New users are sent on to fill in their profile. The finish call at the end still runs,
        // so this screen closes either way.
        if (mLoginResponse.getData() != null && mLoginResponse.getData().isNewUser()) {
            //跳转到个人信息完善界面
            Util.startActivity(mContext,UserInForActivity.class);

        }


        Log.i("getDeviceToken", "" + clApp.getApplicationLoginInfo().getDeviceToken());


        // When a device token is present it is saved locally and then sent to the server. This
        // activity is the observer, so that reply also arrives in update.
        if (!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getDeviceToken())) {
            PreferenceUtils.setPrefString(mContext, PreferenceUtilConstants.SP_DEVICETOKEN, clApp.getApplicationLoginInfo().getDeviceToken());
        }
        if (!TextUtils.isEmpty(clApp.getApplicationLoginInfo().getDeviceToken())) {
            mManager.editDeviceToken(mContext, clApp.getApplicationLoginInfo().getDeviceToken(), this);//保存devicetoken

        }


        //关闭Activity
        finish();

    }



    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {

        /**
         * Counts down on the given schedule. onTick locks and relabels the code button on each
         * interval, and onFinish makes it clickable again with its original text and colour.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setClickable(true);
            tvGetVerificationCode.setText(R.string.get_verification_code_text);
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c4));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerificationCode.setClickable(false);
            // The remaining whole seconds go into the wait text; e.g. 45500 ms left shows 45.
            tvGetVerificationCode.setText(String.format(getString(R.string.wait_get_verification_code_text), Integer.valueOf((int) millisUntilFinished / 1000)));
            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.c3));
        }
    }


}
