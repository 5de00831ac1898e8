/*
 * Shows the detail of one work: a web page from the WebURL extra, plus author, times, location,
 * tags, a media list and the users who gave it a zan. initView sets up the WebView and the click
 * listeners, and initData reads the intent and starts a refresh. The detail itself is requested in
 * onRefresh with mWorkId. update receives each network result sent to this activity: it fills the
 * views, finishes after a delete, or shows an error or the not-found panel. isDataInit holds back
 * the zan, collection, share and user clicks until the first detail response arrives. When a
 * cached list row is found, zan and collection changes are also written into it so that row
 * matches.
 */
package com.melsarex.okaa;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.client.module.dis.fragment.ImagePagerFragment;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.main.fragment.adapter.DisMineListAdapter;
import com.melsarex.okaa.main.fragment.adapter.ViewHolderAndData;
import com.melsarex.okaa.main.fragment.adapter.WorkImageAdapter;
import com.melsarex.okaa.main.fragment.adapter.ZanPersonGalleryAdapter;
import com.melsarex.okaa.net.bean.AdmireUserBean;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.ImageDetailThumbnailBean;
import com.melsarex.okaa.net.bean.MediasBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.DeleteResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ShareUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ColorTextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CollectWorkDetailActivity extends SwipeBaseActivity implements AdapterView.OnItemClickListener {

	@InjectView(R.id.recycler_view_other_person_zan)
	RecyclerView recyclerViewOtherPersonZan;
	@InjectView(R.id.pb_html)
	ProgressBar pbHtml;
	@InjectView(R.id.wv)
	WebView wv;
	@InjectView(R.id.cb_zan)
	CheckBox cbZan;
	@InjectView(R.id.layout_zan)
	LinearLayout layoutZan;
	@InjectView(R.id.cb_collection)
	CheckBox cbCollection;
	@InjectView(R.id.layout_collection)
	LinearLayout layoutCollection;
	@InjectView(R.id.tv_share)
	TextView tvShare;
	@InjectView(R.id.layout_share)
	LinearLayout layoutShare;
	@InjectView(R.id.iv_user)
	ImageView ivUser;
	@InjectView(R.id.tv_name)
	TextView tvName;
	@InjectView(R.id.tv_time)
	TextView tvTime;
	@InjectView(R.id.tv_location)
	TextView tvLocation;
	@InjectView(R.id.tv_time_and_from)
	TextView tvTimeAndFrom;
	@InjectView(R.id.layout_label)
	LinearLayout layoutLabel;
	@InjectView(R.id.lv_work_detail)
	ListView lvWorkDetail;
	@InjectView(R.id.tv_remark)
	TextView tvRemark;
	@InjectView(R.id.scrollView)
	ScrollView scrollView;
	@InjectView(R.id.ll_view_detail)
	RelativeLayout llViewDetail;

	@InjectView(R.id.rl_not_find)
	RelativeLayout rlNotFind;
	@InjectView(R.id.ll_function_bottom)
	LinearLayout llFunctionBottom;

	/**
	 * Built in onCreate with this activity passed as its click handler, so its R.id.positiveButton
	 * reaches onClick, which sends the delete. setTvFunction shows it.
	 */
	Dialog deleteDg;

	GetWorkBean mGetWorkBean;
	/**
	 * Set to true only in update, for a successful detail response. Until then the click listeners
	 * ignore taps, because userId, workUrl and the check-box states are not loaded yet.
	 */
	private boolean isDataInit = false;
	/**
	 * Taken from the first media item in initViewData. onItemClick treats 1 as images and any
	 * other value as video. If the work has no media, the previous value stays.
	 */
	private int mediaType = 1; // 1图片 ，2视频
	/**
	 * Stays -1 until the detail arrives, and UserOnClickListener navigates only when it is 0 or
	 * more.
	 */
	private int userId = -1;
	/**
	 * Data of the zan user strip. It is cleared and refilled in place, and notifyDataSetChanged is
	 * then called on the adapter built from it.
	 */
	List<AdmireUserBean> mAdmireUserBeans = new ArrayList<AdmireUserBean>();

	/**
	 * Null until the first detail response. ZanOnClickListener calls notifyDataSetChanged on it
	 * only after isDataInit is true, and by then initViewData has assigned it.
	 */
	ZanPersonGalleryAdapter mAdapter = null;

	/**
	 * Media of the loaded work, given to WorkImageAdapter; onItemClick reads it to build the pager
	 * or pick the video URL.
	 */
	List<MediasBean> mediasBeans = new ArrayList<MediasBean>();
	/** 轮播图类 */
	List<ImageDetailThumbnailBean> mThumbnailBeans = new ArrayList<ImageDetailThumbnailBean>();
	/**
	 * The work id extra defaults to 0. The entry type selects the cache that mViewHolderAndData
	 * comes from: 1 reads DisListAdapter.viewHolderHashMap and 2 reads
	 * DisMineListAdapter.mineViewHolderHashMap.
	 */
	public static final String INTENT_EXTRA_WORK_ID = "workid";
	public static final String INTENT_EXTRA_ENTRY_TYPE = "entrytype";
	public static final int INTENT_EXTRA_ENTRY_TYPE_DIS = 1;
	public static final int INTENT_EXTRA_ENTRY_TYPE_MINE = 2;
	private int mWorkId;
	public int intentType;

	/**
	 * Extra key for the URL loaded into the WebView in initData, next to the title key.
	 */
	public static final String WEBURL = "WebURL";
	public static final String WEBTITLE = "WebTitle";
	/**
	 * Filled from the detail response and passed to ShareUtil as the shared link.
	 */
	private String workUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_detail_html);
		// Must follow setContentView, because the required views have to exist when the injector
		// looks them up. deleteDg is built afterwards.
		ButterKnife.inject(this);
		deleteDg = DialogManager.deleteDialog(this, this);
	}

	@Override
	public void initView() {
		// The collection entry is hidden here and nothing in this class shows it again, though its
		// listener is still attached.
		super.initView();

		layoutCollection.setVisibility(View.GONE);
		scrollView.fullScroll(ScrollView.FOCUS_UP);
		scrollView.smoothScrollTo(0, 0);
		pbHtml.setVisibility(View.GONE);
		// Loading each requested URL in the same WebView and returning true keeps link navigation
		// inside this screen. The progress bar is shown from the start of a page until it
		// finishes.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pbHtml.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pbHtml.setVisibility(View.GONE);
			}
		});
		// Feeds load progress (0 to 100) into the bar while onPageStarted has it visible.
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

				pbHtml.setProgress(progress);
			}
		});
		// Reads the intent and starts the refresh before the listeners are attached. The listeners
		// still wait on isDataInit, so taps made before the response are ignored.
		initData();
		ivUser.setOnClickListener(new UserOnClickListener());
		// The inherited title-bar action stays invisible until initViewData shows it for the
		// user's own work.
		tvFunction.setVisibility(View.INVISIBLE);
		tvFunction.setText(R.string.ds_share);
		layoutZan.setOnClickListener(new ZanOnClickListener());
		layoutCollection.setOnClickListener(new CollectionOnClickListener());
		layoutShare.setOnClickListener(new ShareOnClickListener());
		lvWorkDetail.setOnItemClickListener(this);
	}

	/**
	 * With no extras nothing happens: no page loads and no refresh starts. The entry type chooses
	 * which cache is searched with the work id as key. For example, entrytype 2 with workid 57
	 * reads DisMineListAdapter.mineViewHolderHashMap.get(57). Any other type, or a missing entry,
	 * leaves mViewHolderAndData null, and zan and collection changes then update only this screen.
	 */
	private void initData() {
		if (getIntent().getExtras() != null) {
			wv.loadUrl(getIntent().getStringExtra(WEBURL));
			mWorkId = getIntent().getExtras().getInt(INTENT_EXTRA_WORK_ID, 0);
			intentType = getIntent().getExtras().getInt(INTENT_EXTRA_ENTRY_TYPE, 0);
			if (intentType > 0 && intentType == INTENT_EXTRA_ENTRY_TYPE_DIS) {
				mViewHolderAndData = DisListAdapter.viewHolderHashMap.get(mWorkId);
			} else if (intentType > 0 && intentType == INTENT_EXTRA_ENTRY_TYPE_MINE) {
				mViewHolderAndData = DisMineListAdapter.mineViewHolderHashMap.get(mWorkId);
			}

			System.out.println(mWorkId + "");
			startRefresh();
			getIntent().getStringExtra(WEBTITLE);
		}

	}

	/**
	 * 加载数据
	 *
	 * @param getWorkDetailResponse
	 */
	private void initViewData(GetWorkDetailResponse getWorkDetailResponse) {
		// Both lists are cleared first, so a later refresh replaces the admire users and media
		// instead of appending to them.
		mAdmireUserBeans.clear();
		mediasBeans.clear();

		// The count is shown as the number followed by the praise string, so 3 gives "3" plus that
		// text. Both check boxes mirror server flags, where 1 means set and any other value means
		// unset.
		cbZan.setText(getWorkDetailResponse.getData().getWorkVo().getAdmireCount() + getString(R.string.praise));
		cbCollection.setChecked(getWorkDetailResponse.getData().getWorkVo().getIsCollect() == 1 ? true : false);
		cbZan.setChecked(getWorkDetailResponse.getData().getWorkVo().getIsAdmire() == 1 ? true : false);
		// A new horizontal layout manager and a new adapter are created on each detail response,
		// and mAdapter then points at the latest one.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);

		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerViewOtherPersonZan.setLayoutManager(linearLayoutManager);

		mAdmireUserBeans.addAll(getWorkDetailResponse.getData().getWorkVo().getAdmireUsers());
		mAdapter = new ZanPersonGalleryAdapter(this, mAdmireUserBeans);

		recyclerViewOtherPersonZan.setAdapter(mAdapter);
		//删除跟新

		if (getWorkDetailResponse.getData().getWorkVo().getIsMyWork() == 1) {
			tvFunction.setVisibility(View.VISIBLE);
		}
		tvFunction.setText(R.string.delete);
		tvRemark.setText(getWorkDetailResponse.getData().getWorkVo().getRemark());
		tvName.setText(getWorkDetailResponse.getData().getWorkVo().getUser().getNickName());
		// tvTime gets a relative time built from the release time and the "before" string, while
		// tvTimeAndFrom shows the raw release time.
		tvTime.setText(DateTimeUtils.friendly_time(mContext, getWorkDetailResponse.getData().getWorkVo().getReleaseTime(), getString(R.string.before)));
		tvTimeAndFrom.setText(getWorkDetailResponse.getData().getWorkVo().getReleaseTime());
		if (getWorkDetailResponse.getData().getWorkVo().getShowAddress() != null
				&& !TextUtils.isEmpty(getWorkDetailResponse.getData().getWorkVo().getShowAddress())) {
			tvLocation.setText(getWorkDetailResponse.getData().getWorkVo().getShowAddress());
		} else {
			tvLocation.setText(R.string.come_from_mars);
		}
		// Kept for UserOnClickListener, which compares it with the logged-in user's id.
		userId = getWorkDetailResponse.getData().getWorkVo().getUser().getId();
		ImageLoader.getInstance().displayImage(getWorkDetailResponse.getData().getWorkVo().getUser().getHeadUrl(), ivUser,
				Options.getListCirCleOptions());
		// The label layout is only hidden here and never made visible again, so after a refresh
		// where tags appear it stays hidden. A null tag list is treated the same as an empty one.
		if (getWorkDetailResponse.getData().getWorkVo().getTagWorks() == null
				|| getWorkDetailResponse.getData().getWorkVo().getTagWorks().isEmpty()) {
			layoutLabel.setVisibility(View.GONE);
		}
		// Called even when there are no tags, so the old tag views are removed after a refresh.
		initLableLayout(layoutLabel, getWorkDetailResponse.getData().getWorkVo().getTagWorks());
		// The first item's type is applied to the whole list, so the adapter and onItemClick treat
		// the work as all images or all video.
		mediasBeans.addAll(getWorkDetailResponse.getData().getWorkVo().getMedias());
		if (!mediasBeans.isEmpty()) {
			mediaType = mediasBeans.get(0).getType();
		}
		lvWorkDetail.setAdapter(new WorkImageAdapter(this, mediasBeans,
				mediaType));
		workUrl=getWorkDetailResponse.getData().getWorkVo().getWorkUrl();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
		super.onRefresh(swipyRefreshLayoutDirection);
		// Each pull asks for the detail again with this activity as the observer, so the result
		// arrives in update.
		mManager.getWorkDetail(this, mWorkId, this);
	}

	@Override
	public void onBackPressed() {
		// Back first hides the image overlay shown by openImageDetail. Only when the overlay is
		// not visible does it leave the activity.
		if (llViewDetail.getVisibility() == View.VISIBLE) {
			llViewDetail.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The list row that opened this screen, or null. When set, zan and collection results are
	 * copied into its view holder and GetWorkBean, so the list shows the new state without
	 * reloading.
	 */
	ViewHolderAndData mViewHolderAndData;

	@Override
	public void update(Observable observable, BaseResponse response) {
		// Called first for each response, including failures and null, so the refresh indicator
		// always stops.
		stopRefresh();
		if (response != null && response.errorCode == 200 && response.getCode() == 200) {// 返回数据正常
			if (response instanceof GetWorkDetailResponse) {
				isDataInit = true;

				GetWorkDetailResponse mGetWorkDetailResponse = (GetWorkDetailResponse) response;
				initViewData(mGetWorkDetailResponse);
			} else if (response instanceof DeleteResponse) {

				ToastManager.showShort(CollectWorkDetailActivity.this, R.string.delete_success);
				Intent intent = new Intent();
				intent.putExtra("Delete Result", "success");
				setResult(RESULT_OK, intent);
				finish();

			}

		} else {// 返回数据异常处理
			// Undoes what onClick did before the delete request: re-enables tvFunction and hides
			// vpProgress, so the user can try again.
			if (response instanceof DeleteResponse) {
				tvFunction.setClickable(true);
				vpProgress.setVisibility(View.GONE);
			}
			ErrorResponseUtil.showErrorMessage(mContext, response);
			// For errorCode 222 the not-found panel replaces the bottom bar and the refresh
			// layout, after the error message has been shown.
			if (response != null && response.errorCode == 222) { // 종료된 작품(222)
				rlNotFind.setVisibility(View.VISIBLE);
				llFunctionBottom.setVisibility(View.GONE);
				swipyRefreshLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mediaType == 1) {// 图片
			mThumbnailBeans.clear();
			for (MediasBean bean : mediasBeans) {
				ImageDetailThumbnailBean thumbnailBean = new ImageDetailThumbnailBean();
				thumbnailBean.setImageThumbnail(bean.getThumbnailUrl());
				thumbnailBean.setImageUrl(bean.getMediaUrl());
				mThumbnailBeans.add(thumbnailBean);
			}
			openImageDetail(mThumbnailBeans, position);

		} else {// 视频
			openUriVideo(mediasBeans.get(0).getMediaUrl());
		}

	}

	/**
	 * 调用系统的视频播放器
	 *
	 * @param srcPath
	 */
	void openUriVideo(String srcPath) {
		// Hands the URL to an app that handles video/mp4 through ACTION_VIEW. If no app can handle
		// it, startActivity throws ActivityNotFoundException.
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(srcPath);
		it.setDataAndType(uri, "video/mp4");
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.positiveButton:
			tvFunction.setClickable(false);
			vpProgress.setVisibility(View.VISIBLE);
			mManager.delete(this, mWorkId, this);
			deleteDg.dismiss();
			break;
		}
	}

	/**
	 * 展示大图
	 *
	 * @param mImages
	 * @param position
	 */
	void openImageDetail(List<ImageDetailThumbnailBean> mImages, int position) {
		// Makes llViewDetail visible and puts a new ImagePagerFragment for the given list and
		// position into R.id.content, replacing any earlier one. onBackPressed hides the overlay
		// again.
		Log.i("tag", "a");
		llViewDetail.setVisibility(View.VISIBLE);
		ImagePagerFragment fragment = ImagePagerFragment.getInstance(mImages, position);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, fragment);
		ft.commit();
	}
	@Override
	public void setTvFunction() {
		deleteDg.show();
	}

	/**
	 * 创建动态标签
	 *
	 * @param parentView 放置标签的父容器
	 * @param tagWorks   标签列表
	 */
	private void initLableLayout(LinearLayout parentView, final List<TagWorkBean> tagWorks) {
		parentView.removeAllViews();
		if (tagWorks == null || tagWorks.isEmpty()) {
			return;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 2);
		lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 2);
		for (int i = 0; i < tagWorks.size(); i++) {
			if (tagWorks.get(i).getTagName() != null && !TextUtils.isEmpty(tagWorks.get(i).getTagName())) {
			}
			View view = createLableView(tagWorks.get(i).getTagName());
			// Copied into a final local so the anonymous listener can capture the index; the
			// listener uses it to read the matching tag when clicked.
			final int finalI = i;

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle mBundle = new Bundle();
					mBundle.putString("tagName", tagWorks.get(finalI).getTagName());
					Util.startActivity(mContext, TagActivity.class, mBundle);
				}
			});
			parentView.addView(view, lp);

		}
	}

	/**
	 * 创建标签，并赋值
	 *
	 * @param strTag 标签的值
	 * @return 标签View
	 */
	private View createLableView(String strTag) {

		// Inflated without a parent, so the layout params come from the addView call in
		// initLableLayout. The label is limited to 8 ems of width, with 12sp text on a fixed
		// background colour.
		View view = LayoutInflater.from(this).inflate(R.layout.text_lable, null);
		ColorTextDrawable tvLab = (ColorTextDrawable) view.findViewById(R.id.tv_lb);
		tvLab.setMaxEms(8);
		tvLab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		tvLab.setBgColor(Color.parseColor("#ffaa5f"));
		tvLab.setText(strTag);
		return view;
	}

	/**
	 * 分享点击事件
	 */
	class ShareOnClickListener implements View.OnClickListener {
		public ShareOnClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Taps are ignored until the detail has loaded, because before that workUrl is not
			// set.
			if (isDataInit) {
				ShareUtil.share(mContext, mContext.getString(R.string.set_kk_share_friend), workUrl,
						mContext.getString(R.string.set_kk_share));
			}
		}
	}

	/**
	 * 头像点击事件
	 */
	public class UserOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// When not logged in, it opens login and shows a tip. When logged in with a known
			// userId: the user's own id goes back to MainActivity with toMe=1 and closes this
			// screen, and any other id opens PersonActivity with that userId.
			if (isDataInit) {
				if (!(LoginUtils.isLogin())) {
					Util.startActivity(mContext, NewLoginActivity.class);
					ToastManager.showShort(mContext, R.string.no_login_tip);
				} else if (userId >= 0) {
					if (userId == clApp.getApplicationLoginInfo().getUserId()) {
						Bundle toMeBundle = new Bundle();
						toMeBundle.putInt("toMe", 1);
						Util.startActivity(CollectWorkDetailActivity.this, MainActivity.class, toMeBundle);
						finish();
					} else {
						Bundle mBundle = new Bundle();
						mBundle.putInt("userId", userId);
						Util.startActivity(v.getContext(), PersonActivity.class, mBundle);
					}

				}

			}

		}
	}

	/**
	 * 赞点击事件
	 */
	class ZanOnClickListener implements View.OnClickListener {

		public ZanOnClickListener() {

		}

		@Override
		public void onClick(final View v) {
			if (isDataInit) {
				if (LoginUtils.isLogin()) {
					// The tapped view stays disabled until the reply arrives, so repeated taps
					// cannot send overlapping requests. The request sends 0 when the box is
					// currently checked and 1 when it is not.
					v.setClickable(false);
					final boolean isChecked = cbZan.isChecked();
					HttpManager.getInstance().addOrDelAdmire(mContext, isChecked ? 0 : 1, mWorkId, new Observer() {
						@Override
						public void update(Observable observable, BaseResponse response) {
							v.setClickable(true);// 回来后恢复可操作状态
							if (response != null && response.errorCode == 200
									&& response.getCode() == 200) {
								// 返回数据正常
								if (response instanceof AddOrDelAdmireResponse) {
									AddOrDelAdmireResponse mAddOrDelAdmireResponse = (AddOrDelAdmireResponse) response;
									ToastManager.showShort(CollectWorkDetailActivity.this, R.string.operation_is_successful);
									// The box flips only when the response carries a non-empty
									// message. A failed or message-less reply leaves it unchanged,
									// though the success toast may already have been shown.
									if (mAddOrDelAdmireResponse != null && !TextUtils.isEmpty(mAddOrDelAdmireResponse.getMsg())) {
										if (mAddOrDelAdmireResponse.getData() != null) {

											cbZan.setChecked(!cbZan.isChecked());
											// The count and avatars come from the returned list:
											// four users show 4 followed by the praise string. The
											// cached list row gets the same flag, count, users and
											// a new adapter.
											cbZan.setText(mAddOrDelAdmireResponse.getData().getList().size() + getString(R.string.praise));
											if (mViewHolderAndData != null) {
												mViewHolderAndData.mViewHolder.cbZan.setChecked(cbZan.isChecked());
												mViewHolderAndData.mGetWorkBean.setIsAdmire(cbZan.isChecked() ? 1 : 0);
												mViewHolderAndData.mGetWorkBean.setAdmireCount(mAddOrDelAdmireResponse.getData().getList()
														.size());
												mViewHolderAndData.mGetWorkBean.setAdmireUsers(mAddOrDelAdmireResponse.getData().getList());
												mViewHolderAndData.mViewHolder.cbZan.setText(mAddOrDelAdmireResponse.getData().getList()
														.size()
														+ getString(R.string.praise));
												mViewHolderAndData.mViewHolder.recyclerViewOtherPersonZan
														.setVisibility(mAddOrDelAdmireResponse.getData().getList().size() > 0 ? View.VISIBLE : View.GONE);
												ZanPersonGalleryAdapter mZanPersonGalleryAdapter = new ZanPersonGalleryAdapter(clApp,
														mAddOrDelAdmireResponse.getData().getList());
												mViewHolderAndData.mViewHolder.recyclerViewOtherPersonZan
														.setAdapter(mZanPersonGalleryAdapter);
											}
											recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);
											mAdmireUserBeans.clear();
											mAdmireUserBeans.addAll(mAddOrDelAdmireResponse.getData().getList());
											mAdapter.notifyDataSetChanged();
										} else {
											// With no data, the state is treated as zero zans. The
											// local list is emptied, a zero-count text is shown,
											// and the cached row's users are set to null.
											cbZan.setChecked(!cbZan.isChecked());
											cbZan.setText("0\u8d5e");
											if (mViewHolderAndData != null) {
												mViewHolderAndData.mViewHolder.cbZan.setChecked(cbZan.isChecked());
												mViewHolderAndData.mGetWorkBean.setIsAdmire(cbZan.isChecked() ? 1 : 0);
												mViewHolderAndData.mGetWorkBean.setAdmireCount(0);
												mViewHolderAndData.mGetWorkBean.setAdmireUsers(null);
												mViewHolderAndData.mViewHolder.cbZan.setText("0"
														+ getString(R.string.praise));
												mViewHolderAndData.mViewHolder.recyclerViewOtherPersonZan
														.setVisibility(View.GONE);
												ZanPersonGalleryAdapter mZanPersonGalleryAdapter = new ZanPersonGalleryAdapter(clApp,
														null);
												mViewHolderAndData.mViewHolder.recyclerViewOtherPersonZan
														.setAdapter(mZanPersonGalleryAdapter);
												recyclerViewOtherPersonZan.setVisibility(View.GONE);
											}
											mAdmireUserBeans.clear();
											mAdapter.notifyDataSetChanged();
										}
									}

								}

							} else {
								// 返回数据异常处理
								ErrorResponseUtil.showErrorMessage(mContext, response);
							}
						}
					});

				} else {
					Util.startActivity(mContext, NewLoginActivity.class);
					ToastManager.showShort(mContext, R.string.no_login_tip);
				}
			}
		}
	}

	/**
	 * 收藏点击事件
	 */
	class CollectionOnClickListener implements View.OnClickListener {
		public CollectionOnClickListener() {
		}

		@Override
		public void onClick(final View v) {
			// Works like the zan listener. It sends 0 when checked and 1 otherwise, and re-enables
			// the view on reply. It flips the box only on a non-empty message, then mirrors the
			// result into the cached row as 1 or 0.
			if (isDataInit) {
				if (LoginUtils.isLogin()) {
					final boolean isChecked = cbCollection.isChecked();
					v.setClickable(false);
					HttpManager.getInstance().addOrDelCollect(mContext, isChecked ? 0 : 1, mWorkId, new Observer() {
						@Override
						public void update(Observable observable, BaseResponse response) {
							v.setClickable(true);// 回来后恢复可操作状态
							if (response != null && response.errorCode == 200
									&& response.getCode() == 200) {
								// 返回数据正常
								if (response instanceof AddOrDelCollectResponse) {
									AddOrDelCollectResponse mAddOrDelCollectResponse = (AddOrDelCollectResponse) response;
									ToastManager.showShort(CollectWorkDetailActivity.this, R.string.operation_is_successful);

									if (mAddOrDelCollectResponse != null && !TextUtils.isEmpty(mAddOrDelCollectResponse.getMsg())) {
										cbCollection.setChecked(!cbCollection.isChecked());

										if (mViewHolderAndData != null) {
											mViewHolderAndData.mViewHolder.cbCollection.setChecked(cbCollection.isChecked());
											mViewHolderAndData.mGetWorkBean.setIsCollect(cbCollection.isChecked() ? 1 : 0);
										}
									}
								}

							} else {
								// 返回数据异常处理
								ErrorResponseUtil.showErrorMessage(mContext, response);
							}
						}
					});

				} else {
					Util.startActivity(mContext, NewLoginActivity.class);
					ToastManager.showShort(mContext, R.string.no_login_tip);
				}
			}
		}
	}
}
