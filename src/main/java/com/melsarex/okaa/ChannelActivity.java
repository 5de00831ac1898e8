/*
 * Shows one channel's works in a paged, swipe-refreshable list. The channel id and title come from
 * intent extras, and a valid id starts a refresh. onRefresh asks the manager for page 1 on a top
 * pull, or for the next page on a bottom pull. update then replaces or extends mGetWorkBeans,
 * which DisListAdapter displays. The list also switches between top-only and two-way swiping and
 * shows a "no more data" footer. Tapping an item opens its work detail.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.umeng.UMShareUtil;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends SwipeBaseActivity implements
		AdapterView.OnItemClickListener {
	public static final String CHANNELID = "channelId";
	public static final String CHANNELTITLE = "ChannelTitle";
	@InjectView(R.id.lv_channel)
	ListView lvChannel;
	/**
	 * Remembers which pull started the current request, so update knows whether to replace the
	 * list or append to it.
	 */
	SwipyRefreshLayoutDirection mDirection;
	DisListAdapter mDisListAdapter;
	private View footerView;
	private RelativeLayout rlBottomLv;
	private TextView textView;
	private ProgressBar progressBar;
	/**
	 * 1-based page index sent to getWorkByChannelId.
	 */
	private int curPageNo = 1;
	/**
	 * Page size for each request. update compares against the literal 5, which equals this value.
	 */
	final int PAGECOUNT = 5;
	private int curType = 0;
	private List<GetWorkBean> mGetWorkBeans = new ArrayList<>();
	private int channelId = -1;
	private String channelTilte = "";
	private boolean isAll = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
        ButterKnife.inject(this);
	}

	@Override
	public void initView() {
		super.initView();
		mDisListAdapter = new DisListAdapter(this, mGetWorkBeans);
		lvChannel.setAdapter(mDisListAdapter);
		lvChannel.setOnItemClickListener(this);
		tvFunction.setVisibility(View.INVISIBLE);
		UMShareUtil.getInstance(this);
		initData();
	}

	private void initData() {
		if (getIntent().getExtras() != null) {

			channelId = getIntent().getExtras().getInt(CHANNELID, -1);
			channelTilte = getIntent().getExtras().getString(CHANNELTITLE);

			tvTitle.setText(channelTilte);

			// The default of -1 means no channel was given, so nothing is loaded and the list
			// stays empty.
			if (channelId >= 0) {
				startRefresh();
			}
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		mDirection = direction;
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			// A top pull always reloads from the first page and clears the "all loaded" flag.
			curPageNo = 1;
			isAll = false;
			mManager.getWorkByChannelId(mContext, channelId, curPageNo,
					PAGECOUNT, this);
		} else {
			// The page number is raised before the request and is lowered again in update() if the
			// request fails.
			curPageNo++;
			mManager.getWorkByChannelId(mContext, channelId, curPageNo,
					PAGECOUNT, this);

		}
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		stopRefresh();
		// && binds tighter than ||, so the request counts as success either when errorCode and
		// code are both 200, or when code is 214 on a non-null response.
		if (response != null && response.errorCode == 200
				&& response.getCode() == 200 || response != null&&response.getCode()==214) {
			if (response instanceof GetWorksResponse) {
				GetWorksResponse mGetWorksResponse = (GetWorksResponse) response;

				if (mDirection == SwipyRefreshLayoutDirection.TOP) {
					if (mGetWorksResponse != null
							&& mGetWorksResponse.getData() != null
							&& mGetWorksResponse.getData().getWorkVos() != null) {
						// A first page shorter than PAGECOUNT means everything is already loaded.
						// For example, 3 works shows the "all loaded" toast.
						if (mGetWorksResponse.getData().getWorkVos().size() < 5) {
							ToastManager.showShort(mContext,R.string.loading_all);
						}
						// A full first page (for example 5 works, 5 % 5 == 0) enables bottom pulls
						// and removes any earlier "no more data" footer.
						if (mGetWorksResponse.getData().getWorkVos().size() > 0
								&& mGetWorksResponse.getData().getWorkVos()
										.size() % 5 == 0) {
							swipyRefreshLayout
									.setDirection(SwipyRefreshLayoutDirection.BOTH);
							lvChannel.removeFooterView(footerView);
						}
						// The list is replaced only when the response has a work list. Otherwise
						// the old items stay and a toast says the channel has no works.
						mGetWorkBeans.clear();
						mGetWorkBeans.addAll(mGetWorksResponse.getData()
								.getWorkVos());
					} else {
						ToastManager.showShort(mContext,R.string.channel_has_no_work);
					}
				} else {
					if (mGetWorksResponse != null
							&& mGetWorksResponse.getData() != null
							&& mGetWorksResponse.getData().getWorkVos() != null) {
						mGetWorkBeans.addAll(mGetWorksResponse.getData()
								.getWorkVos());
						mDisListAdapter.notifyDataSetChanged();
						// Scrolls 60 dp over 200 ms so the newly appended rows come into view.
						lvChannel.smoothScrollBy(
								DisplayUtil.dip2px(mContext, 60.0f), 200);
						// A short page ends paging: bottom pulls are turned off and the footer
						// says there is no more data.
						if (mGetWorksResponse.getData().getWorkVos().size() < 5) {
							ToastManager.showShort(mContext,R.string.loading_all);
							swipyRefreshLayout
									.setDirection(SwipyRefreshLayoutDirection.TOP);
							addFooterView();
							setFooterViewTextNoMoreData();
						}
						if (mGetWorksResponse.getData().getWorkVos().size() > 0
								&& mGetWorksResponse.getData().getWorkVos()
										.size() % 5 == 0) {
						}

					} else {
						ToastManager.showShort(mContext,R.string.loading_all);
						addFooterView();
						setFooterViewTextNoMoreData();
					}
				}
				mDisListAdapter.notifyDataSetChanged();
			}
		}else{
			// Rolls back the increment from a failed bottom pull, so the next pull asks for the
			// same page again.
			if(mDirection==SwipyRefreshLayoutDirection.BOTTOM&&curPageNo>1){
				curPageNo--;
			}
			// Reached when response is null too, which then shows the generic network error.
			if(response!=null&&response.errorMessage!=null&&!response.errorMessage.isEmpty()){
				ToastManager.showShort(mContext, response.errorMessage);
			}else{
				ToastManager.showShort(mContext, R.string.net_error);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public void addFooterView() {
		// The footer is inflated once and reused. Later calls only reset its text and listeners.
		if (footerView == null) {
			footerView = View.inflate(mContext, R.layout.refresh_footer, null);
			textView = (TextView) footerView.findViewById(R.id.text);
			rlBottomLv = (RelativeLayout) footerView
					.findViewById(R.id.rl_bottom_lv);
			progressBar = (ProgressBar) footerView
					.findViewById(R.id.progress);
		}
		rlBottomLv.setOnClickListener(this);
		// Removing before adding keeps the same footer from being attached twice.
		lvChannel.removeFooterView(footerView);
		lvChannel.setFooterDividersEnabled(false);
		setFooterViewTextNormal();
		lvChannel.addFooterView(footerView);
	}

	public void setFooterViewTextNormal() {
		// The text and spinner change only when the spinner is not already showing, so repeated
		// calls change nothing.
		if (progressBar.getVisibility() != View.VISIBLE) {
			textView.setText(R.string.pull_to_refresh_refreshing_label);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 网络错误
	 */
	public void setFooterViewTextError() {
		textView.setText(R.string.pull_to_refresh_net_error_label);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 操作失败
	 */
	public void setFooterViewTextFail() {
		textView.setText(R.string.pull_to_refresh_net_error_label);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 列表数为0时
	 */
	public void setFooterViewTextNoData() {
		textView.setText(R.string.pull_to_refresh_no_data_label);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 有数据时
	 */
	public void setFooterViewTextClickMoreData() {
		textView.setText(R.string.pull_to_refresh_click_more_data_label);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 数据加载完成时
	 */
	public void setFooterViewTextNoMoreData() {
		// Records that every page has been loaded. A top pull clears this again.
		isAll = true;
		textView.setText(R.string.pull_to_refresh_no_more_data_label);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("entrytype", 1);
		// The position indexes straight into mGetWorkBeans. Entry type 1 and the work id are
		// passed to WorkDetailActivity1.
		mBundle.putInt("workid", mGetWorkBeans.get(position).getWorkId());
		Util.startActivity(this, WorkDetailActivity1.class, mBundle);
	}

}
