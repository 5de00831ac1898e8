/*
 * Shows a user profile screen with two modes, chosen by comparing the userId extra with the
 * logged-in user's id. The own profile gets a works/tags tab pager and a background that can be
 * changed. Another user's profile gets a follow button and a pull-to-refresh grid of works.
 * Network calls go through mManager, and their responses come back to update(), which checks the
 * response type, fills the header, adds pages of works and undoes a follow toggle the server
 * rejected. A new background flows from the picture dialog through the camera or gallery result
 * into addThumbnail, which shows a blurred preview and uploads the file. Publishing a work keeps
 * shared state in the MySession singleton: the pending request, a publishing flag, a UUID,
 * progress listeners and publish interfaces.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.BaseACActivity;
import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.lib.PublishInterface;
import com.melsarex.okaa.main.fragment.BaseFragment;
import com.melsarex.okaa.main.fragment.CameraFragment;
import com.melsarex.okaa.main.fragment.MineTagListFragfment;
import com.melsarex.okaa.main.fragment.MineWorkListFragment;
import com.melsarex.okaa.main.fragment.adapter.UserInfoWorkGridAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.bean.UserInfoBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.GetUploadStatusByUUIDResponse;
import com.melsarex.okaa.net.response.GetUserByUserIdResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.net.response.UploadBackgroundUrlResponse;
import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;
import com.melsarex.okaa.util.AsyncBlur;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.FileUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.PatioUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.CustomGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

/**
 * 我的页面
 */
public class MeActivity extends BaseACActivity implements SwipyRefreshLayout.OnRefreshListener, DialogManager.OnDialogListener, UploadProgressListener {
    /**
     * Intent extra key for the profile's user id. It is read as an int, with -1 when absent.
     */
    public static final String INTENT_EXTRA_USERID = "userId";
    @InjectView(R.id.viewpager_tab_me)
    SmartTabLayout viewpagerTabMe;
    @InjectView(R.id.pager_me)
    ViewPager pagerMe;
    @InjectView(R.id.iv_msg)
    ImageView ivMsg;//消息
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;//设置
    @InjectView(R.id.iv_portrait)
    PhotoView ivPortrait;//头像
    @InjectView(R.id.tv_attention)
    TextView tvAttention;//关注
    @InjectView(R.id.tv_be_attention)
    TextView tvBeAttention;//被关注
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.iv_bg)
    ImageView iv_bg;
    @InjectView(R.id.btn_attention)
    TextView btn_attention;//关注
    @InjectView(R.id.myContentLayout)
    LinearLayout myContentLayout;//自己显示的图层
    @InjectView(R.id.otherContentLayout)
    LinearLayout otherContentLayout;//其他人显示的图层
    @InjectView(R.id.gv_my_works)
    CustomGridView gvMyWorks;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout swipyRefreshLayoutMine;
    @InjectView(R.id.previewIV)
    ImageView previewIV;
    @InjectView(R.id.fileSizeTV)
    TextView fileSizeTV;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.progressSizeTV)
    TextView progressSizeTV;
    @InjectView(R.id.uploadLayout)
    LinearLayout uploadLayout;
    @InjectView(R.id.head_contentLayout)
    LinearLayout head_contentLayout;
    /**
     * Created on demand by the pager adapter and kept here so that a finished publish can refresh
     * the works tab directly.
     */
    private MineTagListFragfment tagListFragfment;
    private MineWorkListFragment workListFragment;
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The grid adapter is given this same list, so pages are cleared and added in place instead of
     * replacing the list object.
     */
    List<GetWorkBean> workBeans = new ArrayList<>();
    UserInfoWorkGridAdapter gridAdapter;
    /**
     * Stays -1 when the intent has no extras. The paging, follow and user-list requests all use it
     * as it is.
     */
    public int userId = -1;//用户ID 也许是自己ID 也许不是
    private boolean isInitData = false;
    private String nickName = "";
    private String headUrl = "";
    private String bgUrl = "";
    /**
     * Page counter for bottom pull-to-load; incremented by a bottom load and reset to 1 by a top
     * refresh, which requests page 1.
     */
    private int curPage = 1;
    private boolean isCancelled = false;
    int channelID = 0;//渠道ID 默认0
    private int panoramaType = 1;//图片类型 默认1
    private String title = "";
    /**
     * Holds the last other-user response. The follow button and the failure rollback in update
     * both edit its isAttention flag and count in place, then redraw from it.
     */
    GetUserByUserIdResponse mUserByUserIdResponse;
    /**
     * Set only from the own-profile response; until then the portrait click does nothing.
     */
    private UserInfoBean userInfoBean;
    /**
     * Current background upload item, kept so the next chosen picture can take it out of
     * mUpBaseBeans before adding its own.
     */
    UpBaseBean mUpBaseBean = null;
    /**
     * Current work upload item, replaced in mWorkUpBaseBeans the same way on each publish.
     */
    UpBaseBean mWorkUpBaseBean = null;
    private List<UpBaseBean> mUpBaseBeans = new ArrayList<>();//上传背景图片
    private List<UpBaseBean> mWorkUpBaseBeans = new ArrayList<>();//上传个人作品
    /**
     * Publish request handed over in the intent. It is copied into MySession so the publish state
     * outlives this screen.
     */
    PublishRequest mPublishRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_layout);
        // Injection has to come before initData, which uses the views at once.
        ButterKnife.inject(this);
        setSwipeBackEnable(false);
        initData();
    }

    /**
     * Sets the click listeners and reads the user id. It sends the first info request, then sets
     * up the layout for one of the two modes.
     */
    private void initData() {
        tvBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvBeAttention.setOnClickListener(this);
        // Without extras no request is sent here and userId stays -1. The check below then takes
        // the other-user path unless the login id is also -1.
        if (getIntent().getExtras() != null) {
            userId = getIntent().getIntExtra(INTENT_EXTRA_USERID, -1);
            Log.i("userId---------", "" + userId);
//           进页面时候 请求一次
            if (userId == clApp.getApplicationLoginInfo().getUserId()) {
                mManager.getBaseInfoNew(this, this);
            } else {
                mManager.getUserByUserId(this, userId, 1, this);
            }
            mPublishRequest = (PublishRequest) getIntent().getSerializableExtra("PublishRequestExtra");
            if (mPublishRequest != null) {
                MySession.getInstance().setPublishRequest(mPublishRequest);
            }
        }

        // Own profile: message and settings icons are shown, the follow button loses its text and
        // background, and the tab pager is set up. Background, portrait and header area become
        // clickable.
        if (userId == clApp.getApplicationLoginInfo().getUserId()) {
            ivMsg.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.VISIBLE);
            btn_attention.setText("");
            btn_attention.setBackgroundDrawable(null);
            myContentLayout.setVisibility(View.VISIBLE);
            otherContentLayout.setVisibility(View.GONE);
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            pagerMe.setAdapter(mSectionsPagerAdapter);
            viewpagerTabMe.setViewPager(pagerMe);
            iv_bg.setOnClickListener((View.OnClickListener) this);
            ivPortrait.setOnClickListener(this);
            head_contentLayout.setOnClickListener(this);
        } else {
            // Other profile: the grid is bound to workBeans, and pulls on the refresh layout are
            // reported to onRefresh.
            ivMsg.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            btn_attention.setVisibility(View.VISIBLE);
            otherContentLayout.setVisibility(View.VISIBLE);
            myContentLayout.setVisibility(View.GONE);
            gridAdapter = new UserInfoWorkGridAdapter(this, workBeans);
            gvMyWorks.setAdapter(gridAdapter);
            btn_attention.setOnClickListener(this);
            swipyRefreshLayoutMine.setOnRefreshListener(this);
            // After 500 ms the spinner is shown and a top refresh starts, which resets curPage to
            // 1 and asks for page 1 again.
            new Handler().postDelayed(new Runnable() //延时显示刷新状态
            {
                public void run() {
                    MeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipyRefreshLayoutMine.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    });
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //    自己显示的
    private void initHeadView(GetBaseInfoNewResponse mGetBaseInfoNewResponse) {
        if (!TextUtils.equals(nickName, mGetBaseInfoNewResponse.getData().getUserVo().getNickName())) {
            tvName.setText(mGetBaseInfoNewResponse.getData().getUserVo().getNickName());
        }
        // headUrl remembers the last portrait URL, so a repeated response with the same URL does
        // not reload the image.
        if (!TextUtils.equals(headUrl, mGetBaseInfoNewResponse.getData().getUserVo().getHeadUrl())) {
            headUrl = mGetBaseInfoNewResponse.getData().getUserVo().getHeadUrl();
            ImageLoader.getInstance().displayImage(mGetBaseInfoNewResponse.getData().getUserVo().getHeadUrl(), ivPortrait, Options.getListCirCleOptions());
        }
        // The city is written first, then replaced by the first non-empty value among city,
        // province and country. Example: city empty, province set, so the province is shown. If
        // all three are empty, the first value stays.
        tvLocation.setText(mGetBaseInfoNewResponse.getData().getUserVo().getCityName());
        userInfoBean = mGetBaseInfoNewResponse.getData().getUserVo();
        if (userInfoBean != null) {
            if (TextUtils.isEmpty(userInfoBean.getCityName())) {
                if (TextUtils.isEmpty(userInfoBean.getProvinceName())) {
                    if (!TextUtils.isEmpty(userInfoBean.getCountryName())) {
                        tvLocation.setText(userInfoBean.getCountryName());
                    }
                } else {
                    tvLocation.setText(userInfoBean.getProvinceName());
                }
            } else {
                tvLocation.setText(userInfoBean.getCityName());
            }
        }

        // The first counter shows masterCount and the second attentionCount. Each format string
        // takes that number as its argument.
        tvAttention.setText(String.format(getString(R.string.mine_attention), mGetBaseInfoNewResponse.getData().getUserVo().getMasterCount()));
        tvBeAttention.setText(String.format(getString(R.string.mine_following), mGetBaseInfoNewResponse.getData().getUserVo().getAttentionCount()));
        // bgUrl is updated only when a load starts, so an unchanged URL is not loaded again. An
        // empty or null URL always falls back to the default background.
        if (!TextUtils.isEmpty(mGetBaseInfoNewResponse.getData().getUserVo().getBackgroundUrl())) {
//          跟本次与上次对比
            if (!TextUtils.equals(bgUrl, mGetBaseInfoNewResponse.getData().getUserVo().getBackgroundUrl())) {
                ImageLoader.getInstance().displayImage(mGetBaseInfoNewResponse.getData().getUserVo().getBackgroundUrl(), iv_bg, Options.getInitImageLoader(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                bgUrl = mGetBaseInfoNewResponse.getData().getUserVo().getBackgroundUrl();
            }
        } else {
//            没有设置图片
            iv_bg.setImageResource(R.mipmap.default_head_bj);
        }
    }

    //    别人的view
    private void initHeadView(GetUserByUserIdResponse mGetUserByUserIdResponse) {
        // Kept for the follow button and the failure rollback, which both edit this object and
        // call this method again.
        this.mUserByUserIdResponse = mGetUserByUserIdResponse;
        if (!TextUtils.equals(nickName, mGetUserByUserIdResponse.getData().getNickName())) {
            tvName.setText(mGetUserByUserIdResponse.getData().getNickName());
        }
        if (!TextUtils.equals(headUrl, mGetUserByUserIdResponse.getData().getHeadUrl())) {
            headUrl = mGetUserByUserIdResponse.getData().getHeadUrl();
            ImageLoader.getInstance().displayImage(mGetUserByUserIdResponse.getData().getHeadUrl(), ivPortrait, Options.getListCirCleOptions());
        }
        tvLocation.setText(mGetUserByUserIdResponse.getData().getCityName());
        tvAttention.setText(String.format(getString(R.string.mine_attention), mGetUserByUserIdResponse.getData().getMasterCount()));
        tvBeAttention.setText(String.format(getString(R.string.mine_following), mGetUserByUserIdResponse.getData().getAttentionCount()));
        // isAttention 0 draws the filled follow style; any other value draws the grey followed
        // style.
        if (mGetUserByUserIdResponse.getData().getIsAttention() == 0) {
            //没关注

            btn_attention.setText(R.string.attention);
            btn_attention.setTextColor(getResources().getColor(R.color.white));
            btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);

        } else {
            //已经关注
            btn_attention.setText(R.string.attentioned);
            btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
            btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
        }
        if (!TextUtils.isEmpty(mGetUserByUserIdResponse.getData().getBackgroundUrl())) {
//          跟本次与上次对比
            if (!TextUtils.equals(bgUrl, mGetUserByUserIdResponse.getData().getBackgroundUrl())) {
                ImageLoader.getInstance().displayImage(mGetUserByUserIdResponse.getData().getBackgroundUrl(), iv_bg, Options.getInitImageLoader(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                bgUrl = mGetUserByUserIdResponse.getData().getBackgroundUrl();
            }
        } else {
//            没有设置图片
            iv_bg.setImageResource(R.mipmap.default_head_bj);
        }
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // The spinner is stopped 500 ms after any response, success or not, so it stays visible at
        // least that long.
        new Handler().postDelayed(new Runnable() //延时结束刷新状态
        {
            public void run() {
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutMine.isRefreshing()) {
                            swipyRefreshLayoutMine.setRefreshing(false);
                        }
                    }
                });
            }
        }, 500);
        // Because && binds tighter than ||, a response passes when both errorCode and code are
        // 200, or when code is 214 whatever its errorCode. Example: errorCode 500 with code 214 is
        // handled as success.
        if (response != null && response.errorCode == 200 && response.getCode() == 200 ||
                (response != null && response.getCode() == 214)) {
            if (response instanceof GetUserByUserIdResponse) {
                GetUserByUserIdResponse mGetUserByUserIdResponse = (GetUserByUserIdResponse) response;
                if (mGetUserByUserIdResponse != null) {
                    initHeadView(mGetUserByUserIdResponse);
                    // onRefresh sets curPage to 1 for a top pull, so page 1 empties the grid
                    // before its works are added.
                    if (curPage == 1) {
                        workBeans.clear();
                    }
                    // Page 1 replaces the grid content and later pages append to it. gridAdapter
                    // exists only in the other-user layout, which is the only place this request
                    // starts from.
                    workBeans.addAll(mGetUserByUserIdResponse.getData().getWorkVos());
                    gridAdapter.notifyDataSetChanged();
                }
            } else if (response instanceof AddOrDelAttentionResponse) {
                // The follow state was already changed on click, so success only shows a toast.
                ToastManager.showShort(mContext, R.string.operation_is_successful);
            } else if (response instanceof GetBaseInfoNewResponse) {
                GetBaseInfoNewResponse mGetBaseInfoNewResponse = (GetBaseInfoNewResponse) response;
                if (mGetBaseInfoNewResponse != null && mGetBaseInfoNewResponse.getData() != null) {
                    //本地存储-----第一次登陆没有名字   如果是空就把昵称赋值给应用
                    if (mGetBaseInfoNewResponse.getData().getUserVo().getNickName() == null || TextUtils.isEmpty(mGetBaseInfoNewResponse.getData().getUserVo().getNickName()))
                        clApp.getApplicationLoginInfo().setUserName(mGetBaseInfoNewResponse.getData().getUserVo().getNickName());
                    // Level, score, portrait URL and phone from the own profile are copied into
                    // the app-wide login info before the header is drawn.
                    clApp.getApplicationLoginInfo().setLevel(mGetBaseInfoNewResponse.getData().getUserVo().getScoreLevel());
                    clApp.getApplicationLoginInfo().setScore(mGetBaseInfoNewResponse.getData().getUserVo().getScore());
                    clApp.getApplicationLoginInfo().setHeadUrl(mGetBaseInfoNewResponse.getData().getUserVo().getHeadUrl());
                    clApp.getApplicationLoginInfo().setPhoneNumber(mGetBaseInfoNewResponse.getData().getUserVo().getMoblie());
                    // The stored user id is overwritten only by a positive server id, so a zero id
                    // keeps the current one.
                    if (mGetBaseInfoNewResponse.getData().getUserVo().getId() > 0) {
                        clApp.getApplicationLoginInfo().setUserId(mGetBaseInfoNewResponse.getData().getUserVo().getId());
                    }
                    initHeadView(mGetBaseInfoNewResponse);
                }
            } else if (response instanceof UploadBackgroundUrlResponse) {
                ToastManager.showShort(this, R.string.send_bg_photo_success);
            } else if (response instanceof GetUploadStatusByUUIDResponse) {
                // Answer to the status check sent after a publish attempt. A null status counts as
                // failure and notifies only the first registered publish interface. A status of
                // "success" in any letter case reports completion; any other status does nothing.
                GetUploadStatusByUUIDResponse mGetUploadStatusByUUIDResponse = (GetUploadStatusByUUIDResponse) response;
                if (mGetUploadStatusByUUIDResponse.getData().getUploadStatus() == null) {
                    Toast.makeText(MeActivity.this, R.string.work_publish_fail, Toast.LENGTH_SHORT).show();
                    if (MySession.getInstance().getPublishInterfaces().size() > 0) {
                        MySession.getInstance().getPublishInterfaces().get(0).onPublishFailed(response.getCode());
                    }
                } else {
                    if (mGetUploadStatusByUUIDResponse.getData().getUploadStatus().getStatus().toLowerCase().equals("success")) {
                        Log.i("======", "" + mGetUploadStatusByUUIDResponse.getData().getUploadStatus().getUuid() + "----" + mGetUploadStatusByUUIDResponse.getData().getUploadStatus().getStatus());
                        if (MySession.getInstance().getPublishInterfaces().size() > 0) {
                            MySession.getInstance().getPublishInterfaces().get(0).onPublishComplete();
                        }
                    }
                }
            } else ErrorResponseUtil.showErrorMessage(mContext, response);
        } else if (response != null) {
            ErrorResponseUtil.showErrorMessage(mContext, response);
            // A failed follow request undoes the change made on click. Example: count 5, click
            // follow gives 6 and isAttention 1; the failure sets isAttention 0 and count 5, then
            // redraws the header.
            if (response instanceof AddOrDelAttentionResponse && mUserByUserIdResponse != null) {
                int isAttention = mUserByUserIdResponse.getData().getIsAttention();
                mUserByUserIdResponse.getData().setIsAttention(isAttention == 0 ? 1 : 0);
                mUserByUserIdResponse.getData().setAttentionCount(mUserByUserIdResponse.getData().getAttentionCount() + (isAttention == 0 ? 1 : -1));
                initHeadView(mUserByUserIdResponse);
            }
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // TOP resets curPage to 1 and asks for page 1. Any other direction asks for the next page:
        // after two bottom loads curPage is 3. Answers arrive in update.
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
            curPage = 1;
            mManager.getUserByUserId(this, userId, 1, this);
        } else {
            curPage++;
            mManager.getUserByUserId(this, userId, curPage, this);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this switch only adds the cases for this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                // While MySession reports a publish in progress, back opens MainActivity instead
                // of just finishing this screen.
                if (MySession.getInstance().isPublish()) {
                    Util.startActivity(MeActivity.this, MainActivity.class);
                    Log.i("关闭========", "关闭===========");
                } else {
                    finish();
                }
                break;
            case R.id.iv_bg:

                // The dialog calls back onChoosePhoto, onTakePhoto, onModel or onCancel on this
                // activity.
                DialogManager.showPictureChoose(this, this);
                MobclickAgent.onEvent(this, "bgphoto");
                break;
            //执行关注和取消关注操作
            case R.id.btn_attention:
                // Before the first other-user response the follow state is unknown, so the click
                // is ignored.
                if (mUserByUserIdResponse == null) break;
                //没关注
                if (mUserByUserIdResponse.getData().getIsAttention() == 0) {

                    // The button, flag and count change before the server answers. The request
                    // passes 1 to follow here and 0 to unfollow below. A flag other than 0 or 1
                    // changes nothing.
                    btn_attention.setText(R.string.attentioned);
                    btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
                    btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
                    mManager.addOrDelAttention(this, 1, userId, this);
                    mUserByUserIdResponse.getData().setIsAttention(1);
                    mUserByUserIdResponse.getData().setAttentionCount((mUserByUserIdResponse.getData().getAttentionCount() + 1));
                    tvBeAttention.setText(String.format(getString(R.string.mine_following), (mUserByUserIdResponse.getData().getAttentionCount())));
                } else if (mUserByUserIdResponse.getData().getIsAttention() == 1) {
                    //已经关注
                    btn_attention.setText(R.string.attention);
                    btn_attention.setTextColor(mContext.getResources().getColor(R.color.white));
                    btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
                    mManager.addOrDelAttention(this, 0, userId, this);
                    mUserByUserIdResponse.getData().setIsAttention(0);
                    mUserByUserIdResponse.getData().setAttentionCount((mUserByUserIdResponse.getData().getAttentionCount() - 1));
                    tvBeAttention.setText(String.format(getString(R.string.mine_following), (mUserByUserIdResponse.getData().getAttentionCount())));
                }
                break;
            case R.id.iv_portrait:
                // Opens only once the own-profile response has set userInfoBean.
                if (userInfoBean != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("userInfo", userInfoBean);
                    Util.startActivity(MeActivity.this, UserInForActivity.class, mBundle);
                }

                break;
            case R.id.tv_attention:
                //点击关注列表
                Bundle bundle_attention = new Bundle();
                // type 0 here and type 1 in the next case pick the list UserListActivity shows,
                // both for this screen's userId.
                bundle_attention.putInt("type", 0);
                bundle_attention.putInt("userId", userId);

                Util.startActivity(MeActivity.this, UserListActivity.class, bundle_attention);
                break;

            case R.id.tv_be_attention:
                //点击粉丝列表
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("userId", userId);

                Util.startActivity(MeActivity.this, UserListActivity.class, bundle);
                break;
            case R.id.iv_msg:
                Util.startActivity(MeActivity.this, MessageActivity.class);
                break;
            case R.id.iv_setting:
                // Request code 109 is matched in onActivityResult, where RESULT_OK from settings
                // finishes this screen.
                Util.startActivityForResult(MeActivity.this, SettingActivity.class, null, 109);
                break;
        }
    }

    /**
     * A   {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created once and cached in the activity, so the pager and
            // onPublishComplete work on the same works fragment.
            BaseFragment f = null;
            switch (position) {
                case 0:
                    if (workListFragment == null) {
                        workListFragment = MineWorkListFragment.newInstance();
                    }
                    f = workListFragment;
                    break;
                case 1:
                    if (tagListFragfment == null) {
                        tagListFragfment = MineTagListFragfment.newInstance();
                    }
                    f = tagListFragfment;
                    break;

                default:
                    f = new CameraFragment();

            }
            return f;
        }

        @Override
        public int getCount() {
            // Only positions 0 and 1 exist, matching the two titles below.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.work);
                    break;
                case 1:
                    title = getString(R.string.label);
                    break;
            }
            return title;
        }
    }

    //点击回调
    @Override
    public void onChoosePhoto() {
        // Picks any image from the gallery; the result arrives in onActivityResult with
        // REQUEST_CODE_ATTACH_PICTURE.
        Intent i = getAttachPictureIntent();
        startActivityForResult(i, REQUEST_CODE_ATTACH_PICTURE);
    }

    @Override
    public void onTakePhoto() {
        // A null intent means no image file could be created, so the camera is not started.
        Intent i = getTakePictureIntent();
        if (i != null) {
            startActivityForResult(i, REQUEST_CODE_TAKE_PICTURE);
        }
    }

    @Override
    public void onModel() {

    }

    @Override
    public void onCancel() {

    }

    private String mTakePicturePath;
    public final static int REQUEST_CODE_TAKE_PICTURE = 1000;
    public final static int REQUEST_CODE_ATTACH_PICTURE = 2000;

    /**
     * Returns null if no image file could be created, and the caller then starts no camera.
     * mTakePicturePath must survive until the camera returns, as the
     * result data is not used.
     */
    public Intent getTakePictureIntent() {

        Intent i = null;
        // Cleared first so that a failed file creation does not leave the previous path in place.
        mTakePicturePath = null;
        File newImageFile = null;

        try {
            newImageFile = PatioUtils.getNewImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (newImageFile != null) {
            mTakePicturePath = newImageFile.getAbsolutePath();
            Log.d(mTakePicturePath, "Path: " + mTakePicturePath);

            i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this file, which is why the path is kept and the
            // returned data is not read.
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newImageFile));
        }
        return i;
    }

    public Intent getAttachPictureIntent() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        return i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked separately and only on RESULT_OK; a cancelled pick or
        // capture does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ATTACH_PICTURE) {
            handleAttachPictureResult(data);
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKE_PICTURE) {
            handleTakePictureResult(data);
        }

        if (resultCode == RESULT_OK && requestCode == 109) {
            finish();
        }
    }

    public void handleTakePictureResult(Intent data) {
        Log.d(mTakePicturePath, "File Path: " + mTakePicturePath);
        // Works from the stored path, not from data, and also adds the new photo to the gallery.
        addThumbnail(mTakePicturePath);
        PatioUtils.addNewImageToGallery(this, mTakePicturePath);
    }

    public void handleAttachPictureResult(Intent data) {
        Uri uri = data.getData();
        String filePath = PatioUtils.getRealPathFromURI(this, uri);
        addThumbnail(filePath);
    }

    /**
     * 改变背景图片
     *
     * @param mTakePicturePath
     */
    private void addThumbnail(String mTakePicturePath) {
        String url_filePath = "file://" + mTakePicturePath;
        ImageLoader.getInstance().displayImage(url_filePath, iv_bg, Options.getInitImageLoader(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                new AsyncBlur(MeActivity.this, iv_bg).execute(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // The previous pending item is removed before the new one is added, so the list normally
        // holds a single entry. The size check below then passes and the upload starts. Its answer
        // reaches update as UploadBackgroundUrlResponse.
        if (mUpBaseBeans.contains(mUpBaseBean)) {
            mUpBaseBeans.remove(mUpBaseBean);
        }
        mUpBaseBean = null;
        mUpBaseBean = new UpBaseBean("image", mTakePicturePath);
        mUpBaseBeans.add(mUpBaseBean);


        if (mUpBaseBeans.size() == 1 && mUpBaseBeans.contains(mUpBaseBean)) {
            mManager.uploadBackgroundImage(this, mUpBaseBeans, this);
        }
    }

    private void showUpload() {
        // UI show
        String path = "";
        // The preview uses the first photo of the session's pending request.
        if (MySession.getInstance().getPublishRequest() != null) {
            path = MySession.getInstance().getPublishRequest().getPhotoUris().get(0);
        }
        uploadLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("file://" + path, previewIV, Options.getListOptions());
        File file = new File(path);
        fileSizeTV.setText(FileUtils.convertFileSize(file.length()));
        progressSizeTV.setText("0%");
        // This screen registers as a progress listener, and registers its publish interface,
        // before the publish is started.
        MySession.getInstance().addListener(this);
        if (mPublishInterface != null) {
            MySession.getInstance().addPublishInterface(mPublishInterface);
        }
        // A publish starts only when a request is pending and none is already running.
        if (MySession.getInstance().getPublishRequest() != null && !MySession.getInstance().isPublish()) {
            getPublishCallbackUploadToken(MySession.getInstance().getPublishRequest());
        }
    }

    @Override
    public void onProgress(final int progress) {
        Log.i("progress:---", "" + progress);
        // Progress is a percentage and is shown only while the session still holds a request; the
        // bar is null-checked before use.
        if (MySession.getInstance().getPublishRequest() != null) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
            progressSizeTV.setText(progress + "%");
        }
    }

    @Override
    public boolean cancel() {
        return false;
    }

    /**
     * 发布并上传作品
     *
     * @param publishRequest
     */
    void getPublishCallbackUploadToken(PublishRequest publishRequest) {

        if (publishRequest != null) {
            isCancelled = false;
            // Tag names are taken from the request's tag objects so they can be passed as plain
            // strings.
            List<String> tagArray = new ArrayList<String>();
            for (TagWorkBean tagWorksBean : publishRequest.getTagWorks()) {
                tagArray.add(tagWorksBean.getTagName());
            }
            // As with the background list, the previous work item is replaced so that one upload
            // item is sent.
            if (mWorkUpBaseBeans.contains(mWorkUpBaseBean)) {
                mWorkUpBaseBeans.remove(mWorkUpBaseBean);
            }
            mWorkUpBaseBean = null;
            mWorkUpBaseBean = new UpBaseBean("image", publishRequest.getPhotoUris().get(0));
            mWorkUpBaseBeans.add(mWorkUpBaseBean);
            title = publishRequest.getWorkTitle();
            // A fresh UUID goes into the session; the status check after the upload asks about the
            // work by this id.
            MySession.getInstance().setUuid(Util.getUUID() + "");
            // Marks the publish as running, which also changes what the back button does.
            if (mWorkUpBaseBeans.size() == 1) MySession.getInstance().setIsPublish(true);
            // This callback runs separately from update. Both outcomes end with a status request
            // by UUID, whose answer reaches update as GetUploadStatusByUUIDResponse.
            mManager.publishAndUpload(this, mWorkUpBaseBeans, publishRequest.getMediaType(), channelID, publishRequest.getPanoramaType(), tagArray, publishRequest.getOprCompanys(), publishRequest.getRemark(), title, publishRequest.getLx(), publishRequest.getLy(), publishRequest.getReleaseAddress(), publishRequest.getShowAddress(), publishRequest.isPrivate(), MySession.getInstance().getUuid(), this, new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) throws Exception {
                    if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                        if (response instanceof PublishAndUploadResponse) {
                            ToastManager.showShort(MeActivity.this, R.string.upload_work_success);
                            // On success the pending request and the flag are cleared and the
                            // listeners dropped. The first publish interface is then notified,
                            // before the status check is sent.
                            mPublishRequest = null;
                            if (uploadLayout != null) {
                                uploadLayout.setVisibility(View.GONE);
                            }
                            MySession.getInstance().setPublishRequest(null);
                            MySession.getInstance().setIsPublish(false);
                            MySession.getInstance().getUploadProgressListeners().clear();
                            if (MySession.getInstance().getPublishInterfaces().size() > 0) {
                                MySession.getInstance().getPublishInterfaces().get(0).onPublishComplete();
                            }
                            mManager.getUploadStatusByUUID(MeActivity.this, MySession.getInstance().getUuid(), MeActivity.this);
                        }

                    } else {
                        // On failure only the flag and the listeners are cleared; the pending
                        // request stays in the session.
                        MySession.getInstance().setIsPublish(false);
                        MySession.getInstance().getUploadProgressListeners().clear();
                        mManager.getUploadStatusByUUID(MeActivity.this, MySession.getInstance().getUuid(), MeActivity.this);
                    }
                }
            });

        }
    }

    /**
     * Publish callbacks that showUpload registers with MySession. Failure and completion both
     * clear the shared publish state, so a later publish starts from empty lists.
     */
    private PublishInterface mPublishInterface = new PublishInterface() {
        @Override
        public void onPublishStarted() {
            Log.i("===发布回调===", "--------发布开始-------");
        }

        @Override
        public void onPublishFailed(int code) {
            // Resets the flag, both listener lists and the UUID, but keeps the pending request in
            // the session.
            MySession.getInstance().setIsPublish(false);
            MySession.getInstance().getUploadProgressListeners().clear();
            MySession.getInstance().getPublishInterfaces().clear();
            Log.i("===发布回调===", "--------发布失败了-------状态码：" + code);
            MySession.getInstance().setUuid(null);
        }

        @Override
        public void onPublishComplete() {
            if (uploadLayout != null) {
                uploadLayout.setVisibility(View.GONE);
            }
            // Refreshes the works tab from the top, page 1 again, so its list is reloaded.
            if (workListFragment != null) {
                workListFragment.onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
            // Unlike failure, completion also clears the pending request.
            MySession.getInstance().setPublishRequest(null);
            MySession.getInstance().setIsPublish(false);
            MySession.getInstance().getUploadProgressListeners().clear();
            MySession.getInstance().getPublishInterfaces().clear();
            Log.i("===发布回调===", "--------发布已经成功-------");
            MySession.getInstance().setUuid(null);
        }

        @Override
        public void cancelSendPublish() {
            Log.i("===发布回调===", "--------取消发布-------");
        }

        @Override
        public void reSendPublish() {
            Log.i("===发布回调===", "--------重新发布-------");
        }

        @Override
        public void reSendPublish(View view) {
            Log.i("===发布回调===", "--------发布开始-------");
        }

    };


}
