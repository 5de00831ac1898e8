/*
 * Shows the logged-in user's profile header (portrait, name and a blurred background) above a
 * paged list of their works, and runs the publishing of a new work. onActivityCreated asks the
 * inherited mManager for user info and, 500 ms later, for page 1 of works; the responses come back
 * to update(), which dispatches on the response type. A new work starts as a placeholder
 * GetWorkBean at index 0 of the list, flagged as publishing. Its files are sent by publish(),
 * using the keys and tokens that the first step returns, and the second step then registers the
 * work by those keys. The key lists, isCancelled, MainActivity.isPublishing and the
 * PublishInterface callbacks carry that state between the steps. Choosing a background photo goes
 * through the camera or gallery to addThumbnail, which shows the photo and uploads it.
 */
package com.melsarex.okaa.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.CollectActivity;
import com.melsarex.okaa.MainActivity;
import com.melsarex.okaa.OkaaApp;
import com.melsarex.okaa.R;
import com.melsarex.okaa.SettingActivity;
import com.melsarex.okaa.UserInForActivity;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.WorkPublishActivity02;
import com.melsarex.okaa.bc.NetworkConnectChangedReceiver;
import com.melsarex.okaa.bm.photo.Info;
import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.lib.MainShowHeadImageListener;
import com.melsarex.okaa.lib.PublishInterface;
import com.melsarex.okaa.lib.PublishInterfaceBase;
import com.melsarex.okaa.main.fragment.adapter.DisMineListAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.MediasBean;
import com.melsarex.okaa.net.bean.QiNiuCallBackBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.bean.UserBean;
import com.melsarex.okaa.net.bean.UserInfoBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.DeleteResponse;
import com.melsarex.okaa.net.response.GetNameAndHeadResponse;
import com.melsarex.okaa.net.response.GetPublishCallbackUploadTokenResponse;
import com.melsarex.okaa.net.response.GetUserByUserIdResponse;
import com.melsarex.okaa.net.response.GetUserInfoResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.net.response.PublishWorkResponse;
import com.melsarex.okaa.net.response.UploadBackgroundUrlResponse;
import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;
import com.melsarex.okaa.util.AsyncBlur;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.GetJsonData;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.PatioUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Tools;
import com.melsarex.okaa.util.UploadSetting;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the refresh listener, the picture-dialog listener, the item-click listener and
 * the observer handed to mManager, so the results of all its requests arrive in update(). onClick
 * overrides a base-class method and is set on both the header views and the injected toolbar
 * views.
 */
public class MineFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, DialogManager.OnDialogListener, AdapterView.OnItemClickListener {
  @InjectView(R.id.lv_mine_pro)
    ListView lvMinePro;
    /**
     * Inflated once and reused, so calling addHeaderView again finds the same view instances.
     */
    private View headerView;
    /**
     * These header views are not injected; they are looked up in addHeaderView and are null until
     * onCreateView has run it.
     */
    PhotoView ivPortrait;
    ImageView ivBg;
    TextView tvUsername;
    TextView tvIntegral;
    TextView tvScore;
    ImageView tvRelease;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout swipyRefreshLayoutMine;
    @InjectView(R.id.tv_mine_setting)
    TextView tvMineSetting;
    @InjectView(R.id.tv_mine_collect)
    TextView tvMineCollect;
    /**
     * Lives inside the header, so the empty hint scrolls with the profile rather than replacing
     * the list.
     */
    LinearLayout empty;
    DisMineListAdapter mDisMineListAdapter;
    /**
     * Stays null until the first GetUserInfoResponse arrives, so a portrait tap before that passes
     * null to UserInForActivity.
     */
    private UserInfoBean mUserInfoBean = null;
    /**
     * One-based page of works. A top refresh resets it to 1 and a bottom refresh increments it,
     * and update() reads it to choose between replacing and appending.
     */
    private int curPageNo = 1;
    final int PAGECOUNT = 5;
    SwipyRefreshLayoutDirection mDirection;
    /**
     * Request code for WorkPublishActivity02; its result carries the PublishRequest that starts a
     * publish.
     */
    public static final int ACTIVITY_REQUEST_CODE = 50;
    private int curType = 0;
    /**
     * The backing list handed to the adapter. While a publish is in progress, index 0 holds the
     * placeholder whose isPublishIng is true.
     */
    private List<GetWorkBean> mGetWorkBeans = new ArrayList<>();
    /**
     * Both listeners are the host activity, cast in onAttach.
     */
    PublishInterface mPublishInterface;
    private boolean isInitData = false;
    private MainShowHeadImageListener mainShowHeadImageListener;
    private Dialog wifiDialog;
    @InjectView(R.id.pv_parent)
    FrameLayout pvParent;
    @InjectView(R.id.pv_big)
    PhotoView pvBig;
    @InjectView(R.id.pv_bg)
    ImageView pvBg;
    /**
     * Request codes for the camera and the gallery when choosing a background photo; both lead to
     * addThumbnail.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1000;
    public static final int REQUEST_CODE_ATTACH_PICTURE = 2000;
    /**
     * Written by getTakePictureIntent before the camera starts and read when it returns, because
     * the camera writes to this file rather than returning the image.
     */
    private String mTakePicturePath;
    /**
     * The last name, portrait URL and background URL shown; update() compares against them to skip
     * redundant reloads.
     */
    private String nickName = "";
    private String headUrl = "";
    private String bgUrl = "";
    Info mInfo;
    UploadProgressListener mUploadProgressListener;
    private View reSendView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The login values are read before the header exists and are applied to it in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        if (!TextUtils.isEmpty(OkaaApp.getApplicationLoginInfo().getHeadUrl())) {
            headUrl = OkaaApp.getApplicationLoginInfo().getHeadUrl();
        }
        if (!TextUtils.isEmpty(OkaaApp.getApplicationLoginInfo().getUserName())) {
            nickName = OkaaApp.getApplicationLoginInfo().getUserName();
        }
        // Injection must come first because addHeaderView calls lvMinePro. Adding the header here,
        // before setAdapter in onActivityCreated, also keeps to the ListView rule on older
        // platform versions that headers be added before the adapter.
        ButterKnife.inject(this, view);
        addHeaderView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement both PublishInterface
        // and MainShowHeadImageListener.
        mPublishInterface = (PublishInterface) activity;
        mainShowHeadImageListener = (MainShowHeadImageListener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        // The Wi-Fi listener shows the dialog only when connectivity is lost while a request is
        // pending and the top item is the publishing placeholder.
        mNetworkConnectChangedReceiver.setOnWifiChangeListener(new NetworkConnectChangedReceiver.OnWifiChangeListener() {

            @Override
            public void setWifiState(boolean isConnect) {
                if (!isConnect && mPublishRequest != null && !mGetWorkBeans.isEmpty() && mGetWorkBeans.get(0).isPublishIng()) {
                    if (!wifiDialog.isShowing()) {
                        wifiDialog.show();
                    }
                }
            }
        });
        // Registered on the activity rather than the fragment; onDestroy unregisters it through
        // the same activity.
        registerBc();
        // Both dialog buttons only dismiss it; neither one cancels or resumes the publish.
        wifiDialog = DialogManager.selectWifiDialog(mActivity, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.negativeButton:
                        if (wifiDialog != null) {
                            wifiDialog.dismiss();
                        }
                        break;
                    case R.id.positiveButton:
                        wifiDialog.dismiss();
                        break;
                }
            }
        });
        // Clicks from these views, and from the header views, are dispatched by id in onClick.
        tvMineSetting.setOnClickListener(this);
        tvMineCollect.setOnClickListener(this);
        tvMineCollect.setVisibility(View.VISIBLE);
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        // The header starts with the name and portrait of the login; update() shows them anew only when the server's differ.
        tvUsername.setText(nickName);
        ImageLoader.getInstance().displayImage(headUrl, ivPortrait, Options.getListCirCleOptions());
        // Visible until the adapter first reports its count through the ListEmptyListener below.
        empty.setVisibility(View.VISIBLE);
        lvMinePro.setOnItemClickListener(this);
        // The adapter receives the same list object that update() and setData edit, and it reports
        // its count back so the fragment can show the empty hint.
        mDisMineListAdapter = new DisMineListAdapter(getActivity(), mGetWorkBeans,
                new DisMineListAdapter.ListEmptyListener() {
                    @Override
                    public void notifyCount(int count) {
                        Log.i("count", count + "");
                        // With no works, the empty hint is shown and the footer is removed so that
                        // no loading row sits under an empty list.
                        empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                        if (count == 0) {
                            if (footerView != null) {
                                lvMinePro.removeFooterView(footerView);
                            }
                        }
                    }
                }, new PublishInterfaceBase() {
            @Override
            public void cancelSendPublish() {
                // Dropping the request and placeholder reference re-enables tv_release.
                // isCancelled is read by the upload cancellation signal and by the
                // publishAndUpload listener, so uploads already running stop.
                getWorkBean = null;
                mPublishRequest = null;
                Log.i("initData", "all");
                isCancelled = true;
                ((MainActivity) mActivity).isPublishing = false;
                if (mPublishInterface != null) {
                    mPublishInterface.cancelSendPublish();
                }
            }

            @Override
            public void reSendPublish() {
                // If keys were issued and every upload has confirmed its key (keyListTemp empty),
                // only the second step is repeated. For example, with keys k1 and k2 both
                // confirmed, the server registers the work with no files sent again. With no keys
                // at all, setData rebuilds the placeholder and restarts from the first step.
                if (!keyList.isEmpty() && keyListTemp.isEmpty() && mPublishRequest != null) {
                    getPublishCallbackUploadTokenSecond(mPublishRequest);
                } else if (keyList.isEmpty() && mPublishRequest != null) {
                    setData(mPublishRequest);
                }
                ToastManager.showShort(mActivity, R.string.send_again);
            }

            @Override
            public void reSendPublish(View view) {
                // The view stays disabled until a token response or a publish failure re-enables
                // it through sendView.
                sendView = view;
                sendView.setClickable(false);
                // A restart is allowed when there are no keys or no pending keys. When keys are
                // still waiting for upload callbacks, the user only gets a toast.
                if (keyList.isEmpty() || keyListTemp.isEmpty()) {
                    getPublishCallbackUploadToken(mPublishRequest);
                    ToastManager.showShort(mActivity, R.string.send_again);
                } else {
                    ToastManager.showShort(mActivity, R.string.work_send_ing);
                }
            }
        });
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        lvMinePro.setAdapter(mDisMineListAdapter);
        // The response is a GetUserInfoResponse handled in update().
        mManager.getUserInfo(mActivity, this);
        // Waits 500 ms before showing the spinner and loading page 1. The null check covers the
        // view being destroyed during the wait, since ButterKnife.reset nulls the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutMine != null) {
                            swipyRefreshLayoutMine.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                });
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is fetched again only when this tab is selected. isInitData is set after the
        // first resume, because onActivityCreated has already fetched it once.
        if (((MainActivity) mActivity).footMine.isChecked() && isInitData) {
            mManager.getUserInfo(mActivity, this);
        }
        isInitData = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields, which is why later callbacks check swipyRefreshLayoutMine
        // for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.i(MainActivity.class.getSimpleName(), "Refresh triggered at " + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
        mDirection = direction;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            mManager.getUserByUserId(getActivity(), 0, curPageNo, this);
        } else {
            curPageNo++;
            mManager.getUserByUserId(getActivity(), 0, curPageNo, this);
        }

    }

    /**
     * The placeholder of the work being published. While it is non-null, tv_release shows a tip
     * instead of opening the publish screen.
     */
    GetWorkBean getWorkBean = null;
    /**
     * keyList holds the storage keys issued with the upload tokens. keyListTemp starts as a copy
     * of keyList and loses each key as its upload callback confirms it. uploadTokenList is matched
     * to keyList by index.
     */
    List<String> keyList = new ArrayList<>();
    List<String> keyListTemp = new ArrayList<>();

    List<String> uploadTokenList = new ArrayList<>();
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Shared with the upload threads and listeners. cancelSendPublish sets it, and
     * getPublishCallbackUploadToken clears it when a publish starts.
     */
    private boolean isCancelled = false;
    @Override
    public void update(Observable o, BaseResponse response) {
        // The spinner is stopped 500 ms after any response, successful or not, whatever the
        // response type.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutMine != null && swipyRefreshLayoutMine.isRefreshing()) {
                            swipyRefreshLayoutMine.setRefreshing(false);
                        }
                    }
                });
            }
        }, 500);
        // Success is errorCode and code both 200; a code of 214 is also accepted whatever
        // errorCode holds.
        if ((response != null && response.errorCode == 200
                && response.getCode() == 200)||
                (response != null && response.getCode() == 214)) {
            // The next branch tests the same type and can never be reached.
            if (response instanceof GetUserByUserIdResponse) {
                GetUserByUserIdResponse userResponse = (GetUserByUserIdResponse) response;
                // Page 1 replaces the user's works, keeping a work still being published on top;
                // later pages append.
                if (curPageNo == 1) {
                    // For example, with [placeholder, A, B] the range from 1 to 3 is cleared,
                    // leaving [placeholder], and the new page is appended after it. Without a
                    // placeholder the whole list is cleared.
                    boolean publishing = !mGetWorkBeans.isEmpty() && mGetWorkBeans.get(0).isPublishIng();
                    mGetWorkBeans.subList(publishing ? 1 : 0, mGetWorkBeans.size()).clear();
                }
                mGetWorkBeans.addAll(userResponse.getData().getWorkVos());
                mDisMineListAdapter.notifyDataSetChanged();
            }  else if (response instanceof GetUserByUserIdResponse) {
                if (mPublishInterface != null) {
                    mPublishInterface.onPublishComplete();
                }
            } else if (response instanceof UploadBackgroundUrlResponse) {
                // Reply to the background upload started in addThumbnail.
                ToastManager.showShort(mActivity, R.string.send_bg_photo_success);
            } else if (response instanceof PublishAndUploadResponse) {
                // The placeholder is removed and a top refresh is started, so the published work
                // reappears as the server's own entry.
                if (!mDisMineListAdapter.getAll().isEmpty() && mDisMineListAdapter.getAll().get(0).isPublishIng()) {
                    mDisMineListAdapter.getAll().remove(0);
                }
                mDisMineListAdapter.notifyDataSetChanged();
                ((MainActivity) mActivity).isPublishing = false;
                swipyRefreshLayoutMine.setDirection(SwipyRefreshLayoutDirection.TOP);
                swipyRefreshLayoutMine.setRefreshing(true);
                onRefresh(SwipyRefreshLayoutDirection.TOP);
                ToastManager.showShort(mActivity, R.string.upload_work_success);
                mPublishRequest = null;
                getWorkBean = null;
                if (mPublishInterface != null) {
                    mPublishInterface.onPublishComplete();
                }
            } else if (response instanceof PublishWorkResponse) {
                // Reply to the second step. Clearing keyList means a later resend cannot reuse
                // these keys and would restart from the first step.
                mPublishRequest = null;
                getWorkBean = null;
                if (!mDisMineListAdapter.getAll().isEmpty() && mDisMineListAdapter.getAll().get(0).isPublishIng()) {
                    mDisMineListAdapter.getAll().remove(0);
                }
                mDisMineListAdapter.notifyDataSetChanged();
                keyList.clear();
                if (mPublishInterface != null) {
                    mPublishInterface.onPublishComplete();
                }
                ((MainActivity) mActivity).isPublishing = false;
                swipyRefreshLayoutMine.setDirection(SwipyRefreshLayoutDirection.TOP);
                swipyRefreshLayoutMine.setRefreshing(true);
                onRefresh(SwipyRefreshLayoutDirection.TOP);
                ToastManager.showShort(mActivity, R.string.upload_work_success);
            }
            else if (response instanceof DeleteResponse) {
                // Reloads page 1 directly, without showing the spinner.
                ToastManager.showShort(mActivity, R.string.delete_success);
                curPageNo = 1;
                mManager.getUserByUserId(getActivity(), 0, curPageNo, this);
            } else if (response instanceof GetUserInfoResponse) {
                GetUserInfoResponse mGetUserInfoResponse = (GetUserInfoResponse) response;
                if (mGetUserInfoResponse.getData() != null) {
                    if (mGetUserInfoResponse.getData().getNickName() != null && !TextUtils.isEmpty(mGetUserInfoResponse.getData().getNickName())) {
                        // The app-wide login info keeps its old name when the server sends an
                        // empty one. The portrait URL, level, score and phone are stored as
                        // received, even if empty.
                        OkaaApp.getApplicationLoginInfo().setUserName(mGetUserInfoResponse.getData().getNickName());
                    }
                    OkaaApp.getApplicationLoginInfo().setLevel(mGetUserInfoResponse.getData().getScoreLevel());
                    OkaaApp.getApplicationLoginInfo().setScore(mGetUserInfoResponse.getData().getScore());
                    OkaaApp.getApplicationLoginInfo().setHeadUrl(mGetUserInfoResponse.getData().getHeadUrl());
                    OkaaApp.getApplicationLoginInfo().setPhoneNumber(mGetUserInfoResponse.getData().getMoblie());
                    mUserInfoBean = mGetUserInfoResponse.getData();
                    // nickName itself is not updated here, so the text is set again on every
                    // response whose name differs from the login name.
                    if (!TextUtils.equals(nickName, mGetUserInfoResponse.getData().getNickName())) {
                        tvUsername.setText(mGetUserInfoResponse.getData().getNickName());
                    }
                    if (!TextUtils.equals(headUrl, mGetUserInfoResponse.getData().getHeadUrl())) {
                        headUrl = mGetUserInfoResponse.getData().getHeadUrl();
                        ImageLoader.getInstance().displayImage(mGetUserInfoResponse.getData().getHeadUrl(), ivPortrait, Options.getListCirCleOptions());
                    }
                    // The stored user id is replaced only by a positive id.
                    if (mGetUserInfoResponse.getData().getId() > 0 ) {
                        OkaaApp.getApplicationLoginInfo().setUserId(mGetUserInfoResponse.getData().getId());
                    }
                    if (!TextUtils.isEmpty(mGetUserInfoResponse.getData().getBackgroundUrl())) {
                        {
                            // bgUrl is updated right after the load starts, so a repeated response
                            // with the same URL does not load it again. The loaded bitmap is
                            // blurred into ivBg by AsyncBlur.
                            if (!TextUtils.equals(bgUrl, mGetUserInfoResponse.getData().getBackgroundUrl())) {
                                ImageLoader.getInstance().displayImage(mGetUserInfoResponse.getData().getBackgroundUrl(), ivBg, Options.getInitImageLoader(), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        new AsyncBlur(mActivity, ivBg).execute(loadedImage);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                                bgUrl = mGetUserInfoResponse.getData().getBackgroundUrl();
                            }
                        }
                    } else {
                        // With no background URL the default image is shown and bgUrl keeps its
                        // previous value.
                        ivBg.setImageResource(R.mipmap.default_head);
                    }
                }
            } else if (response instanceof GetPublishCallbackUploadTokenResponse) {
                Log.i("GetPublishTokenResponse", "Get Token1");
                // Reply to the first publish step. The three lists are refilled from it, and
                // keyListTemp starts as a full copy of the keys still to be confirmed.
                GetPublishCallbackUploadTokenResponse mTokenResponse = (GetPublishCallbackUploadTokenResponse) response;
                if (mTokenResponse.getData() != null) {
                    Log.i("GetPublishTokenResponse", "Get Token2");
                    uploadTokenList.clear();
                    keyList.clear();
                    keyListTemp.clear();
                    keyList.addAll(mTokenResponse.getData().getKeyList());
                    keyListTemp.addAll(mTokenResponse.getData().getKeyList());
                    uploadTokenList.addAll(mTokenResponse.getData().getUploadTokenList());
                    if (mPublishRequest != null) {
                        // Starts one upload thread per token, pairing photo i with token i and key
                        // i. For example, two tokens start publish(photo0, tok0, key0) and
                        // publish(photo1, tok1, key1) in parallel. The request's photo list must
                        // hold at least as many entries as there are tokens.
                        for (int i = 0; i < uploadTokenList.size(); i++) {
                            publish(mPublishRequest.getPhotoUris().get(i), uploadTokenList.get(i), keyList.get(i));
                        }
                    }
                    // Re-enables the resend button that reSendPublish(View) disabled.
                    if (sendView != null) {
                        sendView.setClickable(true);
                    }
                }
            }
        } else {
            // A failed GetNameAndHeadResponse is ignored without a message.
            if (response instanceof GetNameAndHeadResponse) {
            } else {
                ErrorResponseUtil.showErrorMessage(mActivity, response);
                // When either publish step fails, the placeholder is flagged as no longer
                // publishing so the row can offer a resend, and the host receives the server code,
                // but only while a placeholder exists.
                if (response instanceof GetPublishCallbackUploadTokenResponse || response instanceof PublishWorkResponse) {
                    mDisMineListAdapter.getAll().get(0).setIsPublishIng(false);
                    if (mPublishInterface != null && getWorkBean != null) {
                        mPublishInterface.onPublishFailed(response.getCode());
                    }
                    if (sendView != null) {
                        sendView.setClickable(true);
                    }
                }
            }
        }
    }


    private void initHeadViewData(GetUserByUserIdResponse user) {


    }

    /**
     * Looks the header views up again on each call but inflates the header only once. The header
     * is added to lvMinePro, so this must run after injection.
     */
    public void addHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(mActivity, R.layout.mine_head, null);
        }
        ivBg = (ImageView) headerView.findViewById(R.id.iv_bg);
        ivPortrait = (PhotoView) headerView.findViewById(R.id.iv_portrait);
        tvUsername = (TextView) headerView.findViewById(R.id.tv_username);
        tvIntegral = (TextView) headerView.findViewById(R.id.tv_integral);
        tvScore = (TextView) headerView.findViewById(R.id.tv_score);
        tvRelease = (ImageView) headerView.findViewById(R.id.tv_release);
        empty = (LinearLayout) headerView.findViewById(R.id.empty);
        tvRelease.setOnClickListener(this);
        tvRelease.setVisibility(View.VISIBLE);
        ivPortrait.setOnClickListener(this);
        ivBg.setOnClickListener(this);
        lvMinePro.setHeaderDividersEnabled(false);
        lvMinePro.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.iv_bg:
                DialogManager.showPictureChoose(getActivity(), this);
                MobclickAgent.onEvent(mActivity, "bgphoto");
                break;
            case R.id.tv_mine_collect:
                Util.startActivity(mActivity, CollectActivity.class);
                break;
            case R.id.tv_mine_setting:
                Util.startActivity(mActivity, SettingActivity.class);
                break;
            case R.id.iv_portrait:
                mBundle = new Bundle();
                mBundle.putSerializable("userInfo", mUserInfoBean);
                Util.startActivity(mActivity, UserInForActivity.class, mBundle);
                break;
            case R.id.tv_release:
                if (getWorkBean != null) {
                    ToastManager.showShort(mActivity, R.string.publish_work_tip);
                } else {
                    MobclickAgent.onEvent(mActivity, "publish2");
                    Util.startActivityForResult(this, WorkPublishActivity02.class, null, ACTIVITY_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChoosePhoto() {
        Intent intent = getAttachPictureIntent();
        startActivityForResult(intent, REQUEST_CODE_ATTACH_PICTURE);
    }

    @Override
    public void onTakePhoto() {
        Intent intent = getTakePictureIntent();
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        }
    }

    @Override
    public void onModel() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns null when no image file could be created. The caller then skips
     * startActivityForResult.
     */
    public Intent getTakePictureIntent() {
        Intent takePictureIntent = null;
        // Cleared first so that a failed file creation leaves null rather than the previous
        // photo's path.
        mTakePicturePath = null;
        File pictureFile = null;
        try {
            pictureFile = PatioUtils.getNewImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (pictureFile != null) {
            mTakePicturePath = pictureFile.getAbsolutePath();
            Log.d(mTakePicturePath, "Path: " + mTakePicturePath);
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full image to this file, so the result
            // intent is not needed to find the photo.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
        }

        return takePictureIntent;
    }

    public Intent getAttachPictureIntent() {
        // ACTION_PICK limited to image types; handleAttachPictureResult turns the returned Uri
        // into a file path.
        Intent attachPictureIntent = new Intent(Intent.ACTION_PICK);
        attachPictureIntent.setType("image/*");
        return attachPictureIntent;
    }

    /**
     * Created lazily on first use and then shared by every publish thread.
     */
    private UploadManager uploadManager;
    long uploadFileLength;

    /**
     * Uploads one file on its own thread, storing it under the given key with the given token. The
     * completion callback parses the JSON reply into QiNiuCallBackBean and removes the confirmed
     * key from keyListTemp; the upload that empties keyListTemp starts the second step. For
     * example, with keys [k1, k2], the k1 callback leaves [k2] and does nothing more, and the k2
     * callback leaves [] and calls getPublishCallbackUploadTokenSecond.
     */
    void publish(final String picPath, final String token, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token1 = null;
                try {
                    token1 = "YOUR_QINIU_UPLOAD_TOKEN";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uploadManager == null) {
                    uploadManager = new UploadManager(UploadSetting.configuration());
                }
                Log.i("picPath=", picPath);
                Log.i("key=", key);
                final File data = new File(picPath);
                // The file is stored under the key issued by the first step; if the callback
                // reports another key, remove leaves keyListTemp unchanged.
                uploadManager.put(data, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        if (res != null) {
                            Log.i("qiniu res", res + "");
                            Log.i("keyListTemp size", keyListTemp.size() + "");
                            QiNiuCallBackBean mQiNiuCallBackBean = GetJsonData.get(res + "", QiNiuCallBackBean.class);
                            // The callback's key is removed from the pending set when the body
                            // parsed into the bean.
                            if (mQiNiuCallBackBean != null) {
                                keyListTemp.remove(mQiNiuCallBackBean.getKey());
                            }
                            // A reply that cannot be parsed clears both key lists, so a later
                            // resend restarts from setData and the first step instead of the
                            // second.
                            if (mQiNiuCallBackBean != null && !TextUtils.isEmpty(mQiNiuCallBackBean.getKey()) && keyListTemp.isEmpty()) {
                                Log.i("Publish Second", "mPublishRequest");
                                getPublishCallbackUploadTokenSecond(mPublishRequest);
                                ToastManager.showShort(mActivity, "文件上传成功,正在为您生成作品！");
                            } else {
                                if (mQiNiuCallBackBean == null || (mQiNiuCallBackBean.getKey() == null && TextUtils.isEmpty(mQiNiuCallBackBean.getKey()))) {
                                    ToastManager.showShort(mActivity, "作品上传失败");
                                    keyListTemp.clear();
                                    keyList.clear();
                                }
                            }
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ":percent: " + percent);
                                if (mPublishRequest != null && mPublishRequest.getMediaType() == 3 && mDisMineListAdapter.getCircleProgressBar() != null) {
                                    mDisMineListAdapter.getCircleProgressBar().setProgress((int) percent);
                                }
                            }
                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }));
            }
        }).start();
    }

    private void cancell() {
        isCancelled = true;
    }

    private void upload(String uploadToken, final String uploadFilePath) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(UploadSetting.configuration());
        }
        Log.i("picPath=", uploadFilePath);
        File uploadFile = new File(uploadFilePath);
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        final long startTime = System.currentTimeMillis();
        uploadFileLength = uploadFile.length();
        final long fileLength = uploadFile.length();


        AsyncRun.run(new Runnable() {

            @Override
            public void run() {
            }
        });
        uploadManager.put(uploadFile, null, uploadToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                AsyncRun.run(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
                long lastMillis = System.currentTimeMillis() - startTime;
                if (respInfo.isOK()) {
                    try {
                        String fileKey = jsonData.getString("key");
                        String fileHash = jsonData.getString("hash");
                        Log.i("File Size: ", Tools.formatSize(uploadFileLength));
                        Log.i("File Key: ", fileKey);
                        Log.i("File Hash: ", fileHash);
                        Log.i("Last Time: ", Tools.formatMilliSeconds(lastMillis));
                        Log.i("Average Speed: ", Tools.formatSpeed(fileLength, lastMillis));
                        Log.i("X-Reqid: ", respInfo.reqId);
                        Log.i("X-Via: ", respInfo.xvia);
                        Log.i("", "--------------------------------");
                    } catch (JSONException e) {
                        AsyncRun.run(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(mActivity, "qiniu_upload_file_response_parse_error", Toast.LENGTH_LONG).show();
                            }
                        });
                        if (jsonData != null) {
                            Log.i("info", jsonData.toString());
                        }
                        Log.i("--", "--------------------------------");
                    }
                } else {
                    AsyncRun.run(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "qiniu_upload_file_failed", Toast.LENGTH_LONG).show();
                        }
                    });
                    Log.i("respInfo", respInfo.toString());
                    if (jsonData != null) {
                        Log.i("jsonData", jsonData.toString());
                    }
                    Log.i("--", "--------------------------------");
                }
            }
        }, uploadOptions);
    }

    private String getUploadToken() {
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder builder = new StringBuilder();
        String s;
        HttpGet myget = new HttpGet("http://10.0.0.2/test/getUploadToken.php");
        try {
            response = client.execute(myget);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
            }
            s = builder.toString();

        } catch (Exception e) {
            Log.i("url response", "false");
            s = null;
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Listens for both Wi-Fi state and general connectivity changes, so the Wi-Fi listener hears
     * about a lost connection either way.
     */
    void registerBc() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mNetworkConnectChangedReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBc on the same activity; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mNetworkConnectChangedReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DiscoveryFragment.WORK_DETAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int requestType = data.getIntExtra("Request_Type", -1);
                if (requestType > 0) {
                    mDisMineListAdapter.getAll().remove(entryWorkDetailPosition);
                    mDisMineListAdapter.notifyDataSetChanged();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ATTACH_PICTURE) {
            handleAttachPictureResult(data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TAKE_PICTURE) {
            handleTakePictureResult(data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_REQUEST_CODE) {
            Log.i("tag", ACTIVITY_REQUEST_CODE + "");
            if (data != null) {
                mPublishRequest = (PublishRequest) data.getSerializableExtra("PublishRequestExtra");
                setData(mPublishRequest);
            }
        }
    }

    /**
     * Passed unchanged to publishAndUpload as the channel.
     */
    int channelID = 0;
    private int panoramaType = 1;
    private String title = "";
    /**
     * The pending publish request. It is null when nothing is being published and is cleared on
     * success or cancel; reSendPublish and onItemClick read it.
     */
    private PublishRequest mPublishRequest;

    /**
     * Builds the placeholder from the request, replaces any earlier placeholder at index 0,
     * scrolls to the top and starts the first step. The request must have at least one photo,
     * because the placeholder shows photo 0 as its single media item.
     */
    public void setData(PublishRequest mPublishRequest) {
        if (mPublishRequest != null) {
            if (!mDisMineListAdapter.getAll().isEmpty() && mDisMineListAdapter.getAll().get(0).isPublishIng()) {
                mDisMineListAdapter.getAll().remove(0);
            }
            ToastManager.showShort(mActivity, R.string.work_is_sending);
            getWorkBean = new GetWorkBean();
            if (!mPublishRequest.getTagWorks().isEmpty()) {
                // At most three tags are shown; for example, five tags keep tags 0, 1 and 2.
                if (mPublishRequest.getTagWorks().size() <= 3) {
                    getWorkBean.setTagWorks(mPublishRequest.getTagWorks());
                } else {
                    List<TagWorkBean> mTagWorkBeans = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        mTagWorkBeans.add(mPublishRequest.getTagWorks().get(i));
                    }
                    getWorkBean.setTagWorks(mTagWorkBeans);
                }
            }
            Log.i("ReleaseTime", mPublishRequest.getReleaseTime());
            getWorkBean.setReleaseTime(mPublishRequest.getReleaseTime());
            getWorkBean.setReleaseAddress(mPublishRequest.getReleaseAddress());
            getWorkBean.setShowAddress(mPublishRequest.getShowAddress());
            getWorkBean.setIsPublishIng(true);
            List<MediasBean> mediasBeans = new ArrayList<>();
            MediasBean mediasBean = new MediasBean();
            mediasBean.setMediaUrl(mPublishRequest.getPhotoUris().get(0));
            mediasBean.setType(mPublishRequest.getMediaType());
            mediasBeans.add(mediasBean);
            UserBean mUserBean = new UserBean();
            // Empty strings stand in for a missing name or portrait so the placeholder row has
            // non-null values.
            if (nickName == null || TextUtils.isEmpty(nickName)) {
                mUserBean.setNickName("");
            } else {
                mUserBean.setNickName(nickName);
            }
            if (headUrl == null || TextUtils.isEmpty(headUrl)) {
                mUserBean.setHeadUrl("");
            } else {
                mUserBean.setHeadUrl(headUrl);
            }
            getWorkBean.setUser(mUserBean);
            getWorkBean.setMedias(mediasBeans);
            mDisMineListAdapter.getAll().add(0, getWorkBean);
            mDisMineListAdapter.notifyDataSetChanged();
            lvMinePro.setSelection(0);
            // The parameter shadows the field, so this assignment is what makes the request
            // visible to the resend and click handlers.
            this.mPublishRequest = mPublishRequest;
            getPublishCallbackUploadToken(mPublishRequest);
        }
    }

    //发布作品1
    private List<UpBaseBean> mUpBaseBeans = new ArrayList<>();
    private List<UpBaseBean> mWorkUpBaseBeans = new ArrayList<>();
    UpBaseBean mUpBaseBean = null;
    UpBaseBean mWorkUpBaseBean = null;

    /**
     * First step. It uploads photo 0 through publishAndUpload together with the work's metadata,
     * reports progress to the circle bar for media type 3, and aborts through cancel() once
     * isCancelled is set. Its own Observer handles the reply; on success it mirrors update()'s
     * PublishAndUploadResponse branch.
     */
    void getPublishCallbackUploadToken(final PublishRequest publishRequest) {
        if (publishRequest != null) {
            isCancelled = false;
            List<String> tagArray = new ArrayList<>();
            for (TagWorkBean mTagWorkBean : publishRequest.getTagWorks()) {
                tagArray.add(mTagWorkBean.getTagName());
            }
            // Removing the previous bean before adding the new one leaves the list at the single
            // entry that the size check below expects.
            if (mWorkUpBaseBeans.contains(mWorkUpBaseBean)) {
                mWorkUpBaseBeans.remove(mWorkUpBaseBean);
            }
            mWorkUpBaseBean = null;
            mWorkUpBaseBean = new UpBaseBean("image", publishRequest.getPhotoUris().get(0));
            mWorkUpBaseBeans.add(mWorkUpBaseBean);
            title = publishRequest.getWorkTitle();
            if (mWorkUpBaseBeans.size() == 1) {
                mManager.publishAndUpload(mActivity, mWorkUpBaseBeans, publishRequest.getMediaType(), channelID, publishRequest.getPanoramaType(),
                        tagArray, publishRequest.getOprCompanys(),
                        publishRequest.getRemark(), title, publishRequest.getLx(), publishRequest.getLy(), publishRequest.getReleaseAddress(),
                        publishRequest.getShowAddress(), publishRequest.isPrivate(), "", new UploadProgressListener() {

                            @Override
                            public void onProgress(int progress) {
                                Log.i("progress:---", progress + "");

                                if (mPublishRequest != null && mPublishRequest.getMediaType() == 3 && mDisMineListAdapter.getCircleProgressBar() != null) {
                                    mDisMineListAdapter.getCircleProgressBar().setProgress(progress);
                                }
                            }

                            @Override
                            public boolean cancel() {
                                return isCancelled;
                            }
                        }, new Observer() {

                            @Override
                            public void update(Observable o, BaseResponse response) throws Exception {
                                if (response != null && response.errorCode == 200
                                        && response.getCode() == 200) {
                                    if (response instanceof PublishAndUploadResponse) {
                                        if (!mDisMineListAdapter.getAll().isEmpty() && mDisMineListAdapter.getAll().get(0).isPublishIng()) {
                                            mDisMineListAdapter.getAll().remove(0);
                                        }
                                        mDisMineListAdapter.notifyDataSetChanged();
                                        ((MainActivity) mActivity).isPublishing = false;
                                        swipyRefreshLayoutMine.setDirection(SwipyRefreshLayoutDirection.TOP);
                                        swipyRefreshLayoutMine.setRefreshing(true);
                                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                                        ToastManager.showShort(mActivity, R.string.upload_work_success);
                                        mPublishRequest = null;
                                        getWorkBean = null;
                                        if (mPublishInterface != null) {
                                            mPublishInterface.onPublishComplete();
                                        }
                                    }
                                } else {
                                    // On failure the placeholder stops showing as publishing, the
                                    // host gets the server code, and the resend button is enabled
                                    // again.
                                    ErrorResponseUtil.showErrorMessage(mActivity, response);
                                    mDisMineListAdapter.getAll().get(0).setIsPublishIng(false);
                                    if (mPublishInterface != null && getWorkBean != null) {
                                        mPublishInterface.onPublishFailed(response.getCode());
                                    }
                                    if (sendView != null) {
                                        sendView.setClickable(true);
                                    }
                                }
                            }
                        });
            }
            // Marks index 0 as publishing and notifies the host even when the size check skipped
            // the request.
            mDisMineListAdapter.getAll().get(0).setIsPublishIng(true);
            if (mPublishInterface != null) {
                mPublishInterface.onPublishStarted();
            }
            ((MainActivity) mActivity).isPublishing = true;
        }
    }

    //发布作品2
    void getPublishCallbackUploadTokenSecond(final PublishRequest mPublishRequest) {
        if (mPublishRequest != null) {
            List<String> tagArray = new ArrayList<>();
            for (TagWorkBean mTagWorkBean : mPublishRequest.getTagWorks()) {
                tagArray.add(mTagWorkBean.getTagName());
            }
            Log.i("key list size", keyList.size() + "");
            mManager.publish(getActivity(), mPublishRequest.getMediaType(),
                    tagArray, keyList,
                    mPublishRequest.getRemark(), mPublishRequest.getLx(), mPublishRequest.getLy(), mPublishRequest.getReleaseAddress(),
                    mPublishRequest.getShowAddress(), mPublishRequest.isPrivate(), this);
            if (mPublishInterface != null) {
                mPublishInterface.onPublishStarted();
            }
            ((MainActivity) mActivity).isPublishing = true;
        }
    }

    /**
     * The intent is not read. The photo is found through mTakePicturePath, set before the camera
     * started, and is then added to the gallery.
     */
    public void handleTakePictureResult(Intent data) {
        Log.d(mTakePicturePath, "File Path: " + mTakePicturePath);
        addThumbnail(mTakePicturePath);
        PatioUtils.addNewImageToGallery(getActivity(), mTakePicturePath);
    }

    /**
     * Shows the local photo blurred straight away, then uploads it as the new background. The
     * reply, UploadBackgroundUrlResponse, only raises a toast in update().
     */
    private void addThumbnail(String mTakePicturePath) {
        ImageLoader.getInstance().displayImage("file://" + mTakePicturePath, ivBg, Options.getInitImageLoader(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                new AsyncBlur(mActivity, ivBg).execute(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The same replace-then-add pattern as the work upload keeps a single background bean in
        // mUpBaseBeans.
        if (mUpBaseBeans.contains(mUpBaseBean)) {
            mUpBaseBeans.remove(mUpBaseBean);
        }
        mUpBaseBean = null;
        mUpBaseBean = new UpBaseBean("image", mTakePicturePath);
        mUpBaseBeans.add(mUpBaseBean);
        if (mUpBaseBeans.size() == 1 && mUpBaseBeans.contains(mUpBaseBean)) {
            mManager.uploadBackgroundImage(mActivity, mUpBaseBeans, this);
        }
    }

    public void handleAttachPictureResult(Intent data) {
        // Resolves the gallery's content Uri to a file path, which addThumbnail needs to display
        // and upload the image.
        Uri uri = data.getData();
        String filePath = PatioUtils.getRealPathFromURI(getActivity(), uri);
        addThumbnail(filePath);
    }

    NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;
    /**
     * Inflated once by addFooterView; the empty-list callback removes it from the list.
     */
    private View footerView;
    private ProgressBar progressBar;
    private TextView textView;

    public void addFooterView() {
        if (footerView == null) {
            footerView = View.inflate(mActivity, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        // Removing before adding keeps repeated calls from stacking duplicate footers.
        lvMinePro.removeFooterView(footerView);
        lvMinePro.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvMinePro.addFooterView(footerView);
    }

    /**
     * textView and progressBar are set only in addFooterView, so these footer methods need it to
     * have run first. This one changes the footer only when the spinner is hidden, so a footer
     * already loading is left as it is.
     */
    public void setFooterViewTextNormal() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterViewTextError() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextNoData() {
        textView.setText(R.string.pull_to_refresh_no_data_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextNoMoreData() {
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Position of the last work opened for detail, with the header already subtracted.
     * onActivityResult removes this index when the detail screen reports a deletion.
     */
    int entryWorkDetailPosition = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header row. For example, tapping the first work gives position 1, which
        // becomes 0; the header and footer rows fall outside the range check.
        position -= 1;
        if (position >= 0 && position < mGetWorkBeans.size()) {
            GetWorkBean mGetWorkBean = mGetWorkBeans.get(position);
            if (mGetWorkBean.isPublishIng()) {
                // The placeholder reopens the publish screen with the pending request when there
                // are no keys or no pending keys. While uploads are still waiting for callbacks,
                // it only shows a tip.
                if (keyList.isEmpty() || keyListTemp.isEmpty()) {
                    Bundle mBundle = new Bundle();
                    if (mPublishRequest != null) {
                        mBundle.putSerializable("PublishWork", mPublishRequest);
                    }
                    Util.startActivity(mActivity, WorkPublishActivity02.class, mBundle);
                } else {
                    ToastManager.showShort(mActivity, R.string.work_send_ing_tip);
                }
            } else {
                entryWorkDetailPosition = position;
                Bundle mBundle = new Bundle();
                mBundle.putInt("workid", mGetWorkBeans.get(position).getWorkId());
                mBundle.putInt("entrytype", 2);
                // Opened for a result so that a deletion made in the detail screen can be removed
                // from this list.
                Util.startActivityForResult(this, WorkDetailActivity1.class, mBundle, DiscoveryFragment.WORK_DETAIL_REQUEST_CODE);
            }
        }
    }

    public void setPublishData(PublishRequest publishData) {
        Log.i("publishData", "publishData");
    }

    /**
     * The resend button last pressed on the placeholder row. It is disabled during a resend and
     * re-enabled by the token response or by a publish failure.
     */
    private View sendView;
}
