/*
 * Shows one published work fetched by id and lets the user follow its author, like it, comment,
 * collect, share or delete it. onCreate binds the views and asks mManager for the detail, passing
 * this as the callback so every response comes back through update. update fills the screen once
 * the detail arrives, and it reacts to the follow, like, collect and delete calls.
 * mGetWorkDetailBean and isDataInit stay unset until that first response, so the click handlers
 * and dialog callbacks check them before using detail data. Like and comment counts are edited
 * locally, then passed to the first registered detail change listener in onDestroy.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.client.module.dis.fragment.ImagePagerFragment;
import com.melsarex.okaa.net.bean.GetWorkDetailBean;
import com.melsarex.okaa.net.bean.ImageDetailThumbnailBean;
import com.melsarex.okaa.net.bean.MediasBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.DeleteResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.umeng.UMShareUtil;
import com.melsarex.okaa.util.AsyncBlur;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ListenersUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ColorTextDrawable;
import com.melsarex.okaa.widget.ShareAlertDialog;
import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives the more-operations dialog's callbacks (onShare, onCollect, onDelete, onReport,
 * onCancel). Its AdapterView item click handler is empty.
 */
public class WorkDetailActivity1 extends SwipeBackObserverActivity implements AdapterView.OnItemClickListener,
		DialogManager.OnOprDialogListener {

	/**
	 * The work id may arrive as an int or as a numeric string; initData tries both.
	 */
	public static final String INTENT_EXTRA_WORK_ID = "workid";
	/**
	 * The entry type is read into intentType, with the two values defined below.
	 */
	public static final String INTENT_EXTRA_ENTRY_TYPE = "entrytype";
	public static final String WEBTITLE = "WebTitle";
	public static final String WEBURL = "WebURL";

	/**
	 * 从发现入口进入该页面
	 */
	public static final int INTENT_EXTRA_ENTRY_TYPE_DIS = 1;

	/**
	 * 从我的入口进入该页面
	 */
	public static final int INTENT_EXTRA_ENTRY_TYPE_MINE = 2;
	/**
	 * These package-private fields are filled by WorkDetailActivity1$$ViewInjector during
	 * ButterKnife.inject.
	 */
	@InjectView(R.id.iv_thumbnails)
	ImageView ivThumbnails;
	@InjectView(R.id.iv_user)
	ImageView ivUser;
	@InjectView(R.id.tv_name)
	TextView tvName;
	@InjectView(R.id.tv_time)
	TextView tvTime;
	@InjectView(R.id.address_TV)
	TextView addressTV;
	@InjectView(R.id.viewNumTV)
	TextView viewNumTV;
	@InjectView(R.id.btn_attention)
	TextView btnAttention;
	@InjectView(R.id.backBtn)
	ImageView backBtn;
	@InjectView(R.id.shareIV)
	ImageView shareIV;
	@InjectView(R.id.commentIV)
	ImageView commentIV;
	@InjectView(R.id.commentNumTV)
	TextView commentNumTV;
	@InjectView(R.id.commentLayout)
	LinearLayout commentLayout;
	@InjectView(R.id.adminIV)
	ImageView adminIV;
	@InjectView(R.id.admireNumTV)
	TextView admireNumTV;
	@InjectView(R.id.admireLayout)
	LinearLayout admireLayout;
	@InjectView(R.id.bottomLayout)
	RelativeLayout bottomLayout;
	@InjectView(R.id.layout_label)
	LinearLayout layoutLabel;
	@InjectView(R.id.labelSV)
	HorizontalScrollView labelSV;
	@InjectView(R.id.contentTV)
	TextView contentTV;
	@InjectView(R.id.contentLayout)
	RelativeLayout contentLayout;
	@InjectView(R.id.iv_video)
	ImageView ivVideo;
	@InjectView(R.id.head_contentLayout)
	LinearLayout head_contentLayout;

	/**
	 * Set once a detail response has been applied. The avatar click and onCollect do nothing while
	 * it is false.
	 */
	private boolean isDataInit = false;
	/**
	 * The share texts start empty and are copied from the detail in initViewData, to be handed to
	 * postShare.
	 */
	private String workUrl = "", workContent = "", workTitle = "";
	private String imageUrl = "";
	/**
	 * This is the first media item's type. In displayWork, 1 plays the media as video and any
	 * other value shows it as an image.
	 */
	private int mediaType = 1;
	/**
	 * The first media item's panorama type. The values 2, 5 and 6 open the media in panoramic
	 * mode.
	 */
	private int panoramaType = 1;
	/**
	 * Stays -1 until the detail loads. The avatar click opens the profile only when this is 0 or
	 * more.
	 */
	private int userId = -1;
	List<ImageDetailThumbnailBean> mThumbnailBeans = new ArrayList<ImageDetailThumbnailBean>();
	List<MediasBean> mediasBeans = new ArrayList<MediasBean>();
	private int mWorkId;
	UMShareUtil mUMShareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_detail1);
		// Must follow setContentView, because the injector looks up the views in the layout just
		// inflated.
		ButterKnife.inject(this);
		initData();
	}

	GetWorkDetailBean mGetWorkDetailBean;
	public int intentType;

	private void initData() {
		if (getIntent().getExtras() != null) {
			// Bundle.getInt returns the default 0 when the key is absent or holds a non-int value,
			// such as a string id.
			mWorkId = getIntent().getExtras().getInt(INTENT_EXTRA_WORK_ID, 0);
			// Retries as a string when the int read gave 0. Example: an extra of "42" reads as 0
			// and then parses to 42.
			mWorkId = getIntentExtrasByOther(INTENT_EXTRA_WORK_ID, mWorkId, 0);
			intentType = getIntent().getExtras().getInt(INTENT_EXTRA_ENTRY_TYPE, 0);
			System.out.println("" + mWorkId);
			// Passing this as the listener makes the detail result arrive later in update.
			mManager.getWorkDetail(this, mWorkId, this);
		}
	}

	/**
	 * 获取Intent参数Int值，如果int值等于defaultVale则以String方式再次尝试获取
	 *
	 * @param key
	 * @param oldValue      通过默认传递类型获取的值
	 * @param defaultVale   改变类型的默认值
	 * @return 返回int值或默认值
	 */
	private int getIntentExtrasByOther(String key, int oldValue, int defaultVale) {
		// The string is read only when the first read gave the default, so a real int value is
		// never replaced. A missing or non-numeric string makes Integer.valueOf throw, and the
		// default is returned.
		if (oldValue == defaultVale) {
			try {
				oldValue = Integer.valueOf(getIntent().getStringExtra(key));
			} catch (Exception e) {
				oldValue = defaultVale;
			}
		}
		return oldValue;
	}

	/**
	 * 初始化布局视图
	 *
	 * @param mGetWorkBean
	 */
	private void initViewData(GetWorkDetailResponse mGetWorkBean) {
		mGetWorkDetailBean = null;
		mGetWorkDetailBean = new GetWorkDetailBean();
		// The bean ends up as the response's work object itself, so later edits to like, comment
		// and collect state change that object.
		this.mGetWorkDetailBean = mGetWorkBean.getData().getWorkVo();
		// Clearing first makes a repeated detail response replace the media list instead of
		// appending to it.
		mediasBeans.clear();
		mediasBeans.addAll(mGetWorkBean.getData().getWorkVo().getMedias());
		userId = mGetWorkBean.getData().getWorkVo().getUser().getId();
		viewNumTV.setText("" + mGetWorkBean.getData().getWorkVo().getSearchCount());
		tvName.setText(mGetWorkBean.getData().getWorkVo().getUser().getNickName());
		tvTime.setText(DateTimeUtils.friendly_time(mContext, mGetWorkBean.getData().getWorkVo().getReleaseTime(),
				getString(R.string.before)));
		// The address row is shown only for a non-null, non-empty address; otherwise it takes no
		// space.
		if (mGetWorkBean.getData().getWorkVo().getReleaseAddress() != null
				&& !TextUtils.isEmpty(mGetWorkBean.getData().getWorkVo().getReleaseAddress())) {
			addressTV.setVisibility(View.VISIBLE);
			addressTV.setText("" + mGetWorkBean.getData().getWorkVo().getReleaseAddress());
		} else {
			addressTV.setVisibility(View.GONE);
		}
		// 用户头像
		ImageLoader.getInstance().displayImage(mGetWorkBean.getData().getWorkVo().getUser().getHeadUrl(), ivUser,
				Options.getListCirCleOptions());
		// 标签布局
		if (mGetWorkBean.getData().getWorkVo().getTagWorks() == null
				|| mGetWorkBean.getData().getWorkVo().getTagWorks().isEmpty()) {
			// Hidden when the work has no tags. initLabelLayout still runs so that earlier label
			// views are removed.
			layoutLabel.setVisibility(View.GONE);
		}
		initLabelLayout(layoutLabel, mGetWorkBean.getData().getWorkVo().getTagWorks());
		// 赞的个数
		admireNumTV.setText("" + mGetWorkBean.getData().getWorkVo().getAdmireCount());
		// 评论TV
		commentNumTV.setText("" + mGetWorkBean.getData().getWorkVo().getCommentCount());

		// The type values come from the first media item only. With no media, the previous values
		// stay, which start as 1 and 1.
		if (!mGetWorkBean.getData().getWorkVo().getMedias().isEmpty()) {
			mediaType = mGetWorkBean.getData().getWorkVo().getMedias().get(0).getType();
			panoramaType = mGetWorkBean.getData().getWorkVo().getMedias().get(0).getPanoramaType();
		}

		// The thumbnail is read from index 0 only when the work has media; otherwise it is empty.
		String thumbnailUrl = mGetWorkBean.getData().getWorkVo().getMedias().isEmpty() ? ""
				: mGetWorkBean.getData().getWorkVo().getMedias().get(0).getThumbnailUrl();
		Log.i("ivThumbnails", thumbnailUrl + "");
		// When the thumbnail finishes loading, its bitmap goes to AsyncBlur together with
		// ivThumbnails. Failure and cancel are ignored.
		ImageLoader.getInstance().displayImage(thumbnailUrl,
				ivThumbnails, Options.getDetailOptions(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {

					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {
						new AsyncBlur(WorkDetailActivity1.this, ivThumbnails).execute(bitmap);
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});

		ivVideo.setVisibility(View.VISIBLE);

		this.workUrl = mGetWorkBean.getData().getWorkVo().getWorkUrl();
		this.workTitle = mGetWorkBean.getData().getWorkVo().getTitle();

		if (mGetWorkBean.getData().getWorkVo().getRemark() != null
				&& !mGetWorkBean.getData().getWorkVo().getRemark().equals("")) {
			this.workContent = mGetWorkBean.getData().getWorkVo().getRemark();
			contentTV.setText(mGetWorkBean.getData().getWorkVo().getRemark());
		} else {
			this.workContent = "";
			contentTV.setText("");
		}
		// The thumbnail URL doubles as the share image.
		this.imageUrl = thumbnailUrl;
		// user is me
		if (mGetWorkBean.getData().getWorkVo().getUser().getId() == clApp.getApplicationLoginInfo().getUserId()) {
			// On the viewer's own work the follow button is INVISIBLE, so it keeps its space in
			// the layout.
			btnAttention.setVisibility(View.INVISIBLE);
		} else if (mGetWorkBean.getData().getWorkVo().getIsAttention() == 0) {
			// not attention
			btnAttention.setText(R.string.attention);
			btnAttention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
			btnAttention.setClickable(true);
		} else {
			// already attention
			btnAttention.setText(R.string.attentioned);
			btnAttention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
			btnAttention.setClickable(false);
			// An already-followed author's button is styled as followed, made unclickable and then
			// removed from the layout with GONE.
			btnAttention.setVisibility(View.GONE);
		}

		// isAdmire 0 means the viewer has not liked the work; any other value shows the pressed
		// icon.
		if (mGetWorkBean.getData().getWorkVo().getIsAdmire() == 0) {
			// no admire
			adminIV.setImageResource(R.drawable.icon_good1);
		} else {
			// already admired
			adminIV.setImageResource(R.drawable.icon_good_press1);
		}

	}

	/**
	 * Rebuilds one label view per tag. The old views are removed first, so repeated calls do not
	 * duplicate labels. Each label gets 7dp side margins, converted to pixels. Clicking a label
	 * opens TagActivity1 with that tag's name and id, which are read through the captured index
	 * finalI.
	 */
	private void initLabelLayout(LinearLayout parentView, final List<TagWorkBean> tagWorks) {
		parentView.removeAllViews();
		if (tagWorks == null || tagWorks.isEmpty()) {
			return;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 7);
		lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 7);
		for (int i = 0; i < tagWorks.size(); i++) {
			if (tagWorks.get(i).getTagName() != null && !TextUtils.isEmpty(tagWorks.get(i).getTagName())) {
			}
			View view = createLableView(tagWorks.get(i).getTagName());
			// 条目点击事件
			final int finalI = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle mBundle = new Bundle();
					mBundle.putString("tagName", tagWorks.get(finalI).getTagName());
					mBundle.putInt("tagId", tagWorks.get(finalI).getTagId());
					// 启动标签页面
					Util.startActivity(mContext, TagActivity1.class, mBundle);
				}
			});
			parentView.addView(view, lp);
		}
	}

	/****
	 * 创建标签视图
	 *
	 * @param strTag
	 * @return
	 */
	public View createLableView(String strTag) {
		// Inflated without a parent, so the layout params come from the lp passed to addView in
		// initLabelLayout.
		View view = LayoutInflater.from(mContext).inflate(R.layout.text_lable, null);
		ColorTextDrawable tvLab = (ColorTextDrawable) view.findViewById(R.id.tv_lb);
		tvLab.setBgColor(mContext.getResources().getColor(R.color.transparent));
		tvLab.setTextColor(mContext.getResources().getColor(R.color.c4));
		// Example: the tag travel is shown as #travel.
		tvLab.setText("#" + strTag);
		return view;
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		// A response counts as success only when both errorCode and getCode are 200. A null or
		// failed response goes to ErrorResponseUtil instead.
		if (response != null && response.errorCode == 200 && response.getCode() == 200) {
			if (response instanceof GetWorkDetailResponse) {
				isDataInit = true;
				GetWorkDetailResponse mGetWorkDetailResponse = (GetWorkDetailResponse) response;
				initViewData(mGetWorkDetailResponse);
			} else if (response instanceof AddOrDelAttentionResponse) { // 关注
				// already attention
				btnAttention.setText(R.string.attentioned);
				// A successful follow switches the button to its followed look and makes it
				// unclickable, but unlike initViewData it leaves the button visible.
				btnAttention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
				btnAttention.setClickable(false);
			} else if (response instanceof AddOrDelAdmireResponse) {
				AddOrDelAdmireResponse mAddOrDelAdmireResponse = (AddOrDelAdmireResponse) response;
				// A like result only shows a toast, because onClick already changed the count and
				// icon before sending the request.
				ToastManager.showShort(this, R.string.operation_is_successful);
				if (mAddOrDelAdmireResponse != null && !TextUtils.isEmpty(mAddOrDelAdmireResponse.getMsg())) {
				}
			} else if (response instanceof AddOrDelCollectResponse) {
				AddOrDelCollectResponse mAddOrDelCollectResponse = (AddOrDelCollectResponse) response;
				ToastManager.showShort(this, R.string.operation_is_successful);
				if (mAddOrDelCollectResponse != null && !TextUtils.isEmpty(mAddOrDelCollectResponse.getMsg())) {
					Log.i("收藏==========", "收藏成功=====");
				}
			} else if (response instanceof DeleteResponse) {
				// A successful delete closes this screen after the toast.
				ToastManager.showShort(mContext, R.string.delete_success);
				finish();// 删除成功之后移除当前Activity
			}
		} else {
			ErrorResponseUtil.showErrorMessage(mContext, response);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private Bitmap small(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// The scale is capped at 1.0, so the bitmap is only ever shrunk to the screen width or
		// kept at its size.
		float scale = Math.min(DeviceUtil.getScreenWidth(this) / bitmap.getWidth(), (float) 1.0);
		Log.i("scale", scale + "");
		Log.i("scale", scale + "");
		matrix.postScale(scale, scale);

		// createBitmap applies the matrix to the whole bitmap, with filtering on for smoother
		// scaling.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return resizeBmp;

	}

	void openUriVideo(String srcPath) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(srcPath);
		// Setting the MIME type video/mp4 lets the system pick an app that plays video for this
		// URI.
		it.setDataAndType(uri, "video/mp4");
		startActivity(it);

	}

	/**
	 * Dispatch onClick event to views based on view Id.
	 *
	 * @param view The view that was clicked
	 */
	@OnClick({R.id.iv_user, R.id.btn_attention, R.id.contentLayout, R.id.backBtn, R.id.shareIV, R.id.commentLayout,
			R.id.admireLayout, R.id.bottomLayout, R.id.head_contentLayout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_user: //用户头像
				// The avatar does nothing before the detail loads. It then needs a logged-in user
				// and a known author id to open MeActivity.
				if (isDataInit) {
					if (!LoginUtils.isLogin()) {
						ToastManager.showShort(mContext, R.string.no_login_tip);
						break;
					}
					if (userId >= 0) {
						Bundle mBundle = new Bundle();
						mBundle.putInt("userId", userId);
						Util.startActivity(this, MeActivity.class, mBundle);
					}
				}
				break;
			case R.id.btn_attention: //关注
				// Sends a follow request, where 1 means add. The button changes only when update
				// receives a successful response.
				mManager.addOrDelAttention(this, 1, userId, this);
				break;
			case R.id.contentLayout: // 简介
				displayWork();
				break;
			case R.id.backBtn: //返回
				finish();
				break;
			case R.id.shareIV://分享
				// Owners get the dialog variant flagged true, and others get the one flagged
				// false. Nothing happens before the detail has loaded.
				if (mGetWorkDetailBean == null) {
					break;
				}
				// The dialog's owner flag comes from comparing the work author's id with the
				// logged-in user's id.
				if (mGetWorkDetailBean.getUser().getId() == clApp.getApplicationLoginInfo().getUserId()) {
					DialogManager.showMoreOprDialog(this, mGetWorkDetailBean.getIsCollect(), true, this);
				} else {
					DialogManager.showMoreOprDialog(this, mGetWorkDetailBean.getIsCollect(), false, this);
				}
				break;
			case R.id.commentLayout: // 评论列表
				if (mGetWorkDetailBean == null) {
					break;
				}
				// The current comment count goes to CommentActivity with request code 200. The
				// count it returns is applied in onActivityResult.
				Bundle mBundle = new Bundle();
				mBundle.putInt("workid", mWorkId);
				mBundle.putInt("comment_count", mGetWorkDetailBean.getCommentCount());
				Util.startActivityForResult(this, CommentActivity.class, mBundle, 200);
				break;
			case R.id.admireLayout: // 点赞
				// Liking needs a login. Without one, the user only sees a toast.
				if (!LoginUtils.isLogin()) {
					ToastManager.showShort(mContext, R.string.no_login_tip);
					break;
				}
				if (mGetWorkDetailBean != null) {
					// The like state toggles locally before the request is sent. The flag flips,
					// the count moves by one and the icon changes, and then 1 (like) or 0 (unlike)
					// is sent. Example: an unliked work with 5 likes shows 6 and sends 1.
					if (mGetWorkDetailBean.getIsAdmire() == 0) {
						// not admire
						mGetWorkDetailBean.setIsAdmire(1);
						// 赞+1
						mGetWorkDetailBean.setAdmireCount(mGetWorkDetailBean.getAdmireCount() + 1);
						admireNumTV.setText("" + mGetWorkDetailBean.getAdmireCount());
						adminIV.setImageResource(R.drawable.icon_good_press1);
						// 点赞
						mManager.addOrDelAdmire(this, 1, mWorkId, WorkDetailActivity1.this);
					} else {
						// already admire
						// 已经是赞上了去取消赞
						mGetWorkDetailBean.setIsAdmire(0);// 0 未赞
						mGetWorkDetailBean.setAdmireCount(mGetWorkDetailBean.getAdmireCount() - 1); // 赞-1
						admireNumTV.setText("" + mGetWorkDetailBean.getAdmireCount());
						adminIV.setImageResource(R.drawable.icon_good1);
						// 取消赞
						mManager.addOrDelAdmire(this, 0, mWorkId, WorkDetailActivity1.this);
					}
				}
				break;
		}

	}

	private void displayWork() {
		// Nothing opens before the detail loads or when the work has no media.
		if (mGetWorkDetailBean != null && !mGetWorkDetailBean.getMedias().isEmpty()) {
			// Panoramic media is opened with PLAYER_FORCE_PANO true, and flat media with false.
			// Both branches play only the first media item; a work without media opens nothing.
			if (panoramaType == 2 || panoramaType == 5 || panoramaType == 6) {// 全景视频或全景图片
				// The player type is 4 for video (mediaType 1) and 3 for an image.
				if (mediaType == 1) {
					// 播放视频
					Intent intent = new Intent(mContext, PlaybackActivity.class);
					intent.putExtra(LocalType.PLAYER_URL, mGetWorkDetailBean.getMedias().get(0).getMediaUrl());
					intent.putExtra(LocalType.PLAYER_TYPE, 4);// 视频为4此处是判断当前视频还是全景
					intent.putExtra(LocalType.PLAYER_FORCE_PANO, true);// 是否是全景
					intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
					startActivity(intent);

				} else {
					// 显示图片
					Intent intent = new Intent(mContext, PlaybackActivity.class);
					intent.putExtra(LocalType.PLAYER_URL, mGetWorkDetailBean.getMedias().get(0).getMediaUrl());
					intent.putExtra(LocalType.PLAYER_TYPE, 3);// 图片为3
					intent.putExtra(LocalType.PLAYER_FORCE_PANO, true);// 是否是全景
					intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
					startActivity(intent);
				}
			} else {// 普通的视频与图片
				mThumbnailBeans.clear();
				if (mediaType == 1) {
					// 播放视频
					Intent intent = new Intent(mContext, PlaybackActivity.class);
					intent.putExtra(LocalType.PLAYER_URL, mGetWorkDetailBean.getMedias().get(0).getMediaUrl());
					intent.putExtra(LocalType.PLAYER_TYPE, 4);// 视频为4此处是判断当前视频还是全景
					intent.putExtra(LocalType.PLAYER_FORCE_PANO, false);// 是否是全景
					intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, PlaybackActivity.class);
					intent.putExtra(LocalType.PLAYER_URL, mGetWorkDetailBean.getMedias().get(0).getMediaUrl());
					intent.putExtra(LocalType.PLAYER_TYPE, 3);// 图片为3
					intent.putExtra(LocalType.PLAYER_FORCE_PANO, false);// 是否是全景
					intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
					startActivity(intent);
				}

			}
		}
	}

	/**
	 * Puts an image pager fragment on top of the content area and adds it to the back stack.
	 * Tapping the pager pops it, returning to this screen.
	 */
	void openImageDetail(List<ImageDetailThumbnailBean> mImages, int position) {
		Log.i("tag", "a");
		ImagePagerFragment fragment = ImagePagerFragment.getInstance(mImages, position);
		fragment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSupportFragmentManager().popBackStack();
			}
		});
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "ViewPagerFragment")
				.addToBackStack(null).commit();
	}

	private void postShare(String workUrl, String textString, String imageUrl, String titleString) {
		Log.i("分享的内容：", "workUrl:+++" + workUrl + "=====textString:+++" + textString + "=====imageUrl:+++" + imageUrl);
		// The dialog is built only once, so later calls reuse the texts and URLs it was first
		// created with.
		if (mShareDialog == null) {
			mShareDialog = new ShareAlertDialog(this, display.getWidth(), display.getHeight(), imageUrl, workUrl,
					titleString, textString);
			mShareDialog.getWindow().setGravity(Gravity.BOTTOM);
			mShareDialog.setCancelable(true);

		}
		mShareDialog.show();
	}

	private ShareAlertDialog mShareDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only for RESULT_OK with extras. If comment_count is missing, the current count is
		// kept.
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			if (mGetWorkDetailBean != null) {
				mGetWorkDetailBean.setCommentCount(data.getIntExtra("comment_count", mGetWorkDetailBean.getCommentCount()));
				if (commentNumTV != null) {
					commentNumTV.setText(mGetWorkDetailBean.getCommentCount() + "");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Before the activity is destroyed, the loaded like and comment counts go to the first
		// registered detail change listener only.
		if (MySession.getInstance().getDetailChangeListeners().size() > 0 && mGetWorkDetailBean != null) {
			((ListenersUtil.DetailChangeListener) MySession.getInstance().getDetailChangeListeners().get(0)).onDataChange(
					mGetWorkDetailBean.getAdmireCount(), mGetWorkDetailBean.getCommentCount());
		}
		super.onDestroy();
	}

	@Override
	public void onShare() {
		isDataInit = true;
		if (isDataInit) {
			if (mUMShareUtil != null) {
				UMShareUtil.openShare(this);
			}
			// Opens the share dialog with the work URL, remark, thumbnail and title saved in
			// initViewData.
			postShare(workUrl, workContent, imageUrl, workTitle);
		}
	}

	@Override
	public void onCollect() {
		// Without a login, this opens NewLoginActivity instead. Otherwise it sends add (1) or
		// remove (0) and flips isCollect at once. Values other than 0 and 1 do nothing.
		if (isDataInit) {
			if (!LoginUtils.isLogin()) {
				Util.startActivity(mContext, NewLoginActivity.class);
				ToastManager.showShort(mContext, R.string.no_login_tip);
				return;
			}
			if (mGetWorkDetailBean.getIsCollect() == 0) {
				// have not collected
				// 收藏视频
				mManager.addOrDelCollect(this, 1, mGetWorkDetailBean.getWorkId(), this);
				mGetWorkDetailBean.setIsCollect(1);
			} else if (mGetWorkDetailBean.getIsCollect() == 1) {
				// already collected
				mManager.addOrDelCollect(this, 0, mGetWorkDetailBean.getWorkId(), this);
				mGetWorkDetailBean.setIsCollect(0);
			}
		}
	}

	@Override
	public void onDelete() {
		// Sends a delete request for this work id. On success, update closes the screen.
		mManager.delete(this, mWorkId, this);
	}

	@Override
	public void onReport() {
		// Reporting only shows a success toast; no request is sent.
		ToastManager.showShort(this, R.string.operation_is_successful);
	}

	@Override
	public void onCancel() {

	}
}
