/*
 * Shows another user's profile page: a list of that user's works under an inflated header, loaded
 * page by page through pull-down and pull-up refresh. Requests go through mManager with this
 * activity as the callback, and every reply comes back through update. update stops the spinner,
 * takes the attention count from a top refresh, and flips the follow checkbox after an attention
 * toggle succeeds. Tapping the portrait opens the user's own edit page, or enlarges headUrl in a
 * full-screen overlay that back or a tap closes. Camera and gallery intents, a placeholder row for
 * an upload in progress with its token request, and footer status helpers complete the page.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.bm.photo.Info;
import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.lib.PublishInterface;
import com.melsarex.okaa.main.fragment.DiscoveryFragment;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.bean.UserBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetUserByUserIdResponse;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.PatioUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.UploadSetting;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注释：他人主页页面
 */
public class PersonActivity extends TitleBarActivity implements SwipyRefreshLayout.OnRefreshListener, DialogManager.OnDialogListener {
    /**
     * The direction of the latest refresh, saved before the request so update can tell a top
     * reload from a page append.
     */
    SwipyRefreshLayoutDirection mDirection;
    /**
     * 当前用户用户id
     */
    private int userId = -1;
    /**
     * 当前用头像url
     */
    private String headUrl = "";

    /**
     * 当前用户页数（默认是第一页）
     */
    private int curPageNo = 1;
    /**
     * 默认是5个
     */
    final int PAGECOUNT = 5;
    /**
     * The overlay that holds the fading background pvBg and the enlarged portrait pvBig; its
     * visibility decides whether back closes the overlay or the activity.
     */
    @InjectView(R.id.pv_parent)
    FrameLayout pvParent;
    @InjectView(R.id.pv_bg)
    ImageView pvBg;
    @InjectView(R.id.pv_big)
    PhotoView pvBig;
    @InjectView(R.id.lv_mine_pro)
    ListView lvMinePro;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout swipyRefreshLayoutMine;
    /**
     * 默认选中我的发布
     */
    private int curType = 0;
    /**
     * 显示头像的photoview
     */
    PhotoView ivPortrait;
    /**
     * 姓名
     */
    TextView tvUsername;
    /**
     * 积分
     */
    TextView tvIntegral;
    /**
     * 分数
     */
    TextView tvScore;
    /**
     * Hidden in addHeaderView, so another user's page shows no release button.
     */
    ImageView tvRelease;
    /**
     * Header placeholder; initView makes it visible.
     */
    LinearLayout empty;
    /**
     * Confirmation dialog opened by the attention row and dismissed by its positive button.
     */
    Dialog selectDg;
    /**
     * 成员数据
     */
    private List<GetWorkBean> mGetWorkBeans = new ArrayList<>();
    /**
     * listview的head
     */
    private View headerView;
    /**
     * listview的foot
     */
    private View footerView;
    /**
     * Wraps mGetWorkBeans; setData inserts placeholder rows through getAll().
     */
    DisListAdapter mDisListAdapter;
    private boolean isFootVisible;

    /**
     * Assigned only when addFooterView first inflates the footer; the setFooterViewText methods
     * need that call first or they hit null.
     */
    private ProgressBar progressBar;
    private TextView textView;
    ImageView ivBg;;
    @InjectView(R.id.cb_attention)
    CheckBox cbAttention;
    @InjectView(R.id.ll_attention)
    LinearLayout llAttention;
    /**
     * Told when a publish starts and when it fails; every use checks it for null first.
     */
    PublishInterface mPublishInterface;

    /**
     * 关注所需参数,关注数
     */
    private int attentionCount = 0;
    /**
     * The portrait's Info, taken just before enlarging; animaFrom grows pvBig from it and animaTo
     * shrinks pvBig back to it.
     */
    Info mInfo;
    /**
     * Fades for the overlay background; initView gives both 300 ms and fillAfter, so pvBg keeps
     * its final alpha.
     */
    AlphaAnimation in = new AlphaAnimation(0,1);
    Animation out = new AlphaAnimation(1,0);
    int type;
    int workId;
    /**
     * A top pull reloads from page 1; a bottom pull asks for the next page, so after pages 1 and 2
     * a pull-up requests page 3. Either reply arrives in update.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.i("MainActivity", "Refresh triggered at "
                + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
        mDirection = direction;

        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            mManager.getUserByUserId(PersonActivity.this, userId, curPageNo, this);
        } else {
            curPageNo++;
            mManager.getUserByUserId(PersonActivity.this, userId, curPageNo, this);
        }
    }

    /**
     * 请求码
     */
    public static final int ACTIVITY_REQUEST_CODE = 50;
    private PublishRequest mPublishRequest;
    GetWorkBean getWorkBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView, because the views it looks up exist only
        // after the layout is inflated.
        setContentView(R.layout.activity_person);
        ButterKnife.inject(this);
    }

    @Override
    public void onBackPressed() {
        // An open overlay is closed first; only a second back press leaves the activity.
        if (pvParent.getVisibility() == View.VISIBLE) {
            pvBg.startAnimation(out);
            pvBig.animaTo(mInfo, new Runnable() {
                @Override
                public void run() {
                    pvParent.setVisibility(View.GONE);
                }
            });
            // Turns swipe-back on again; it is off while the overlay is open.
            getSwipeBackLayout().setEnableGesture(true);
        }
        else
            super.onBackPressed();
    }

    @Override
    public void initView() {
        super.initView();
        // Sets up the fade animations before any click can start them.
        in.setDuration(300);
        out.setDuration(300);
        in.setFillAfter(true);
        out.setFillAfter(true);
        // Must run before tvUsername, empty and setAdapter are used below, because it assigns
        // those header fields, and older ListView versions accept a header only before the adapter
        // is set.
        addHeaderView();
        lvMinePro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The header takes position 0, so tapping the first work gives position 1 and
                // index 0. The checks skip the header (i is -1) and any row at or beyond the list
                // size.
                int i = position - 1;
                Log.i("position1", i + "");
                if (i >= 0) {
                    Log.i("position2", i + "");
                    if (i < mGetWorkBeans.size()) {
                        Log.i("position3", i + "");
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("workid", mGetWorkBeans.get(i).getWorkId());
                        mBundle.putInt("entrytype", 2);
                        Util.startActivityForResult(PersonActivity.this,
                                WorkDetailActivity1.class, mBundle,
                                DiscoveryFragment.WORK_DETAIL_REQUEST_CODE);
                    }
                }
            }
        });
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        empty.setVisibility(View.VISIBLE);
        tvUsername.setText("");
        mDisListAdapter = new DisListAdapter(this, mGetWorkBeans);
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        // The attention row goes to this activity's onClick, which opens the confirm dialog.
        llAttention.setOnClickListener(this);
        lvMinePro.setAdapter(mDisListAdapter);
        tvFunction.setVisibility(View.GONE);
        pvBig.enable();
        // Tapping the enlarged image closes the overlay the same way back does.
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
                getSwipeBackLayout().setEnableGesture(true);
            }
        });
        // Runs last, because the refresh it may start writes into the views and adapter set up
        // above.
        initData();
    }

    /**
     * Waits 500 ms, shows the spinner and runs a top refresh as if the user had pulled down.
     */
    void startRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayoutMine.setRefreshing(true);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }
                });
            }
        }, 500);
    }

    private void initData() {
        // Nothing loads unless the intent carries a positive user id; otherwise the page stays
        // empty.
        if (getIntent().getExtras() != null) {
            userId = getIntent().getIntExtra(INTENT_EXTRA_USERID, -1);
            Log.i("userId", userId + "");
            if (userId > 0) {
                startRefresh();
            }
        }
    }

    /**
     * 当前用户id
     */
    public static final String INTENT_EXTRA_USERID = "userId";

    @Override
    public void update(Observable o, BaseResponse response) {
        // The spinner stops 500 ms after any reply, success or failure.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayoutMine.setRefreshing(false);
                    }
                });
            }
        }, 500);
        // && binds tighter than ||, so this reads (non-null, errorCode 200 and code 200) or
        // (non-null and code 214). A reply with errorCode 500 and code 214 still takes the success
        // path.
        if (response != null && response.errorCode == 200
                && response.getCode() == 200 || response != null
                && response.getCode() == 214) {
            if (response instanceof GetUserByUserIdResponse) {
                GetUserByUserIdResponse response1 = (GetUserByUserIdResponse) response;
                // Only a top refresh sets the count; appending more pages keeps the current value.
                if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                    attentionCount = response1.getData().getAttentionCount();
                }
                mDisListAdapter.notifyDataSetChanged();
            } else if (response instanceof GetUserByUserIdResponse) {
                if (mPublishInterface != null) {
                    mPublishInterface.onPublishComplete();
                }
            } else if (response instanceof AddOrDelAttentionResponse) {
                // The checkbox changes only after the server confirms. isAttention keeps the state
                // before the flip, which picks the label below.
                boolean isAttention = cbAttention.isChecked();
                cbAttention.setChecked(!cbAttention.isChecked());
                if (cbAttention.isChecked())
                    attentionCount++;
                else
                    attentionCount--;
                // With attentionCount at 3 and the box becoming checked, the count goes to 4 and
                // is formatted into mine_attention. The count is the one the user's page loaded.
                tvIntegral.setText(String.format(getString(R.string.mine_attention), attentionCount));
                // A box that was checked gets no_attentioned, and one that was unchecked gets
                // is_attentioned.
                cbAttention.setText(isAttention ? R.string.no_attentioned : R.string.is_attentioned);
            }
        } else {
            // On failure the publish listener is told only when a placeholder work exists; the
            // error is then shown either way.
            if (mPublishInterface != null) {
                if (getWorkBean != null)
                    mPublishInterface.onPublishFailed(response.getCode());
            }
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
    }

    private void initHeadViewData(GetUserByUserIdResponse user) {
    }

    /**
     * 添加头部view
     */
    public void addHeaderView() {
        // The header is inflated once and reused, but its child lookups run on each call.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.mine_head, null);
        }
        ivBg = (ImageView) headerView.findViewById(R.id.iv_bg);
        ivPortrait = (PhotoView) headerView.findViewById(R.id.iv_portrait);
        tvUsername = (TextView) headerView.findViewById(R.id.tv_username);
        tvIntegral = (TextView) headerView.findViewById(R.id.tv_integral);
        tvScore = (TextView) headerView.findViewById(R.id.tv_score);
        tvRelease = (ImageView) headerView.findViewById(R.id.tv_release);
        empty = (LinearLayout) headerView.findViewById(R.id.empty);
        tvRelease.setVisibility(View.GONE);
        // 设置监听
        ivPortrait.setOnClickListener(this);
        lvMinePro.setHeaderDividersEnabled(false);
        // Adding the header shifts every list position by one, which the item click handler allows
        // for.
        lvMinePro.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids before this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_attention:
                boolean isAttention = cbAttention.isChecked();
                // The dialog is built for the current follow state, and its positive button comes
                // back to onClick.
                selectDg = DialogManager.selectDialog(this, isAttention, this);
                selectDg.show();
                break;
            case R.id.positiveButton:
                if (selectDg != null)
                    selectDg.dismiss();
                boolean isAttention1 = cbAttention.isChecked();
                // A checked box sends 0 and an unchecked one sends 1; the box itself changes only
                // when update sees success.
                mManager.addOrDelAttention(this, !isAttention1 ? 1 : 0, userId, this);
                break;
            case R.id.tv_mine_setting:
                Util.startActivity(this, SettingActivity.class);
                break;
            case R.id.iv_portrait:
                // The portrait of the logged-in user opens the profile editor instead of the
                // overlay.
                if (userId == clApp.getApplicationLoginInfo().getUserId()) {
                    Util.startActivity(this, UserInForActivity.class);
                } else {
                    // With an empty headUrl, tapping the portrait does nothing.
                    if (!TextUtils.isEmpty(headUrl)) {
                        getSwipeBackLayout().setEnableGesture(false);
                        final PhotoView p = (PhotoView) v;
                        // The portrait's Info must be taken before loading, so the enlarge
                        // animation starts from where the portrait sits.
                        mInfo = p.getInfo();
                        ImageLoader.getInstance().displayImage(headUrl, pvBig, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                pvBg.startAnimation(in);
                                pvParent.setVisibility(View.VISIBLE);
                                pvBig.animaFrom(mInfo);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                }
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
     * 拍照上传
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1000;
    /**
     * 相册上传
     */
    public static final int REQUEST_CODE_ATTACH_PICTURE = 2000;

    /**
     * 拍照并保存
     *
     * @return
     */
    public Intent getTakePictureIntent() {
        Intent takePictureIntent = null;
        // Cleared first, so a failed file creation leaves no old path for handleTakePictureResult.
        mTakePicturePath = null;
        File pictureFile = null;

        try {
            // An IOException leaves pictureFile null, and the method then returns null.
            pictureFile = PatioUtils.getNewImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (pictureFile != null) {
            mTakePicturePath = pictureFile.getAbsolutePath();
            Log.d(mTakePicturePath, "Path: " + mTakePicturePath);

            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this file, which is why the
            // result handler reads mTakePicturePath, not the returned intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
        }

        // Returns null when no image file could be created. The caller then starts no camera.
        return takePictureIntent;
    }

    /**
     * 相册
     *
     * @return
     */
    public Intent getAttachPictureIntent() {
        // Opens a picker limited to image types; the chosen item's Uri returns in the result
        // intent's data.
        Intent attachPictureIntent = new Intent(Intent.ACTION_PICK);
        attachPictureIntent.setType("image/*");
        return attachPictureIntent;
    }

    private String mTakePicturePath;

    /**
     * Uploads only the first path with the given token, so picPath must hold at least one entry.
     * Completion and progress are only logged.
     */
    void pubish(List<String> picPath, String token) {
        UploadManager uploadManager = new UploadManager(UploadSetting.configuration());
        File data = new File(picPath.get(0));
        String key = null;
        uploadManager.put(data, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ": " + percent);
                            }
                        }, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked on its own, and only an OK result is handled.
        if (Activity.RESULT_OK == resultCode
                && requestCode == REQUEST_CODE_ATTACH_PICTURE) {
            handleAttachPictureResult(data);
        }
        if (Activity.RESULT_OK == resultCode
                && requestCode == REQUEST_CODE_TAKE_PICTURE) {
            handleTakePictureResult(data);
        }

        // The publish screen returns its PublishRequest under "PublishRequestExtra"; a null intent
        // is ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == ACTIVITY_REQUEST_CODE) {
            Log.i("tag", "50");
            if (data != null) {
                mPublishRequest = (PublishRequest) data
                        .getSerializableExtra("PublishRequestExtra");
                setData(mPublishRequest);
            }
        }
    }

    /**
     * Builds a placeholder work marked as publishing, puts it at the top of the list, then asks
     * for an upload token. The placeholder user gets the first photo Uri as its head URL when
     * there is one. Setting getWorkBean also lets a later failed reply notify onPublishFailed.
     */
    public void setData(PublishRequest mPublishRequest) {
        if (mPublishRequest != null) {
            ToastManager.showShort(this, "IsPublishIng");
            getWorkBean = new GetWorkBean();

            // Tag works are copied only when the list is non-empty.
            if (!mPublishRequest.getTagWorks().isEmpty()) {
                getWorkBean.setTagWorks(mPublishRequest.getTagWorks());
            }
            Log.i("ReleaseTime", mPublishRequest.getReleaseTime());
            getWorkBean.setReleaseTime(mPublishRequest.getReleaseTime());
            getWorkBean.setReleaseAddress(mPublishRequest.getReleaseAddress());
            getWorkBean.setIsPublishIng(true);
            UserBean mUserBean = new UserBean();
            mUserBean.setNickName("sss");
            mUserBean.setHeadUrl("sss");
            if (!mPublishRequest.getPhotoUris().isEmpty()) {
                mUserBean.setHeadUrl(mPublishRequest.getPhotoUris().get(0));
            }
            getWorkBean.setUser(mUserBean);
            // Index 0 puts the pending upload above every loaded work.
            mDisListAdapter.getAll().add(0, getWorkBean);
            mDisListAdapter.notifyDataSetChanged();

            getPublishCallbackUploadToken(mPublishRequest);
        }
    }

    /**
     * 获取发布回调的上传token
     */
    void getPublishCallbackUploadToken(PublishRequest mPublishRequest) {
        // Keeps only tag names, in order; no tag works give an empty list.
        List<String> tagArray = new ArrayList<>();
        for (TagWorkBean mTagWorkBean : mPublishRequest.getTagWorks()) {
            tagArray.add(mTagWorkBean.getTagName());
        }
        mManager.getPublishCallbackUploadToken(this,1, tagArray,
                mPublishRequest.getLx(), mPublishRequest.getLy(),
                mPublishRequest.getReleaseAddress(), mPublishRequest.isPrivate(), this);

        // The listener is told the publish started only after the token request has gone out; its
        // reply comes back through update.
        if (mPublishInterface != null) {
            mPublishInterface.onPublishStarted();
        }
    }

    /**
     * 拍照获取图片
     *
     * @param data
     */
    public void handleTakePictureResult(Intent data) {
        // The intent is not read; the image is at the path saved in getTakePictureIntent, which is
        // added to the gallery.
        Log.d(mTakePicturePath, "File Path: " + mTakePicturePath);
        PatioUtils.addNewImageToGallery(this, mTakePicturePath);
        ToastManager.showShort(this, mTakePicturePath);
    }

    /**
     * 相册获取图片
     *
     * @param data
     */
    public void handleAttachPictureResult(Intent data) {
        // Needs a non-null intent whose data holds the picked image's Uri.
        Uri uri = data.getData();
        String filePath = PatioUtils.getRealPathFromURI(this, uri);
        ToastManager.showShort(this, filePath);
        Log.d(filePath, "File Path: " + filePath);
    }

    public void addFooterView() {
        // The footer is inflated once; removing it before adding keeps the list from holding it
        // twice.
        if (footerView == null) {
            footerView = View.inflate(this, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }

        isFootVisible = true;
        lvMinePro.removeFooterView(footerView);
        lvMinePro.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvMinePro.addFooterView(footerView);
    }

    public void setFooterViewTextNormal() {
        // Changes the label only when the spinner is hidden, so an already-loading footer is left
        // as it is.
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like the two methods below, replaces the label and hides the spinner; addFooterView must
     * have run first.
     */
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
     * Only logs; the publish data is not used.
     */
    public void setPublishData(PublishRequest publishData) {
        Log.i("publishData", "publishData");
    }

    @Override
    public void setTvFunction() {
    }
}
