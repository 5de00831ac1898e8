/*
 * Searches users by keyword and shows the results page by page, ten per page. A search click or a
 * top pull clears the list and requests page 1. A bottom pull requests the next page of the last
 * searched text, or restarts at page 1 if the text has changed. Results arrive in update, which
 * stops the refresh spinner and appends them to userBeans, the list UserListAdapter shows.
 */
package com.melsarex.okaa;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.adapter.UserListAdapter;
import com.melsarex.okaa.net.bean.AttentionUserInfoBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetSearchResultResponse;
import com.melsarex.okaa.util.EditFormat;
import com.melsarex.okaa.util.ToastManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends SwipeBackObserverActivity implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
	@InjectView(R.id.btn_cancel)
	TextView btnCancel;
	@InjectView(R.id.et_search)
	EditText etSearch;
	@InjectView(R.id.btn_search)
	TextView btnSearch;
	@InjectView(R.id.lv_userlist)
	ListView lvUserList;
	@InjectView(R.id.iv_login_delete)
	ImageView ivLoginDelete;
	@InjectView(R.id.swipy_refresh_layout)
	SwipyRefreshLayout swipy_refresh_layout;
	@InjectView(R.id.tv_tip)
	TextView tvTip;
	/**
	 * Wraps userBeans, so every change to that list must be followed by notifyDataSetChanged.
	 */
	private UserListAdapter userListAdapter;
	/**
	 * The last keyword sent by a search click or a bottom pull. onRefresh compares it with the
	 * current text to choose between the next page and a restart.
	 */
	private String searchText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.inject(this);
		initView();
	}

	protected void initView() {
		userListAdapter = new UserListAdapter(this, userBeans);
		lvUserList.setAdapter(userListAdapter);
		btnCancel.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		swipy_refresh_layout.setOnRefreshListener(this);
		etSearch.addTextChangedListener(EditFormat.txtEntered(etSearch, ivLoginDelete));
	}

	@Override
	public void finish() {
		super.finish();
		// Uses no enter animation (0) and fades out the closing screen.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_search:
			if (TextUtils.isEmpty(etSearch.getText().toString())) {
				ToastManager.showShort(mContext, R.string.please_enter_your_search_keyword);
			} else {
				searchText = etSearch.getText().toString();
				// Resets paging so that a later bottom pull asks for page 2.
				curPageNo = 1;
				mManager.getSearchResultVoByGuopaiNoAndNickName(this, etSearch.getText().toString(), 1, 10, this);
				hideSoftInput(etSearch);
				userBeans.clear();
				userListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	protected void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when it is active for this view; the 0 flag requests no special
		// hide behaviour.
		if (imm != null && imm.isActive(view)) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void update(Observable o, BaseResponse response) {
		// Called for every response, success or not, so the spinner always stops 500 ms later.
		stopRefresh();
		// Code 214 is also handled as a result, even without errorCode 200. A null response
		// reaches the else branch and shows no message.
		if ((response != null && response.errorCode == 200 && response.getCode() == 200) || (response != null && response.getCode() == 214)) {
			if (response instanceof GetSearchResultResponse) {
				GetSearchResultResponse resultResponse = (GetSearchResultResponse) response;
				// Results are appended, not replaced. An empty page shows tvTip and leaves the
				// list as it is.
				if (resultResponse.getData().getSearchResultVo().getAttentionListVos().size() != 0) {
					tvTip.setVisibility(View.GONE);
					userBeans.addAll(resultResponse.getData().getSearchResultVo().getAttentionListVos());
					userListAdapter.notifyDataSetChanged();
				} else {
					tvTip.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (response != null && response.errorMessage != null && !response.errorMessage.isEmpty()) {
				ToastManager.showShort(mContext, response.errorMessage);
			}
		}
	}

	public void startRefresh() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread; the body runs 500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The field is checked because reset may have cleared the views by the
						// time the delay ends.
						if (swipy_refresh_layout != null) {
							swipy_refresh_layout.setRefreshing(true);
							// Sets the spinner itself before calling onRefresh, as a user pull
							// would.
							onRefresh(SwipyRefreshLayoutDirection.TOP);
						}
					}
				});
			}
		}, 500);
	}

	public void stopRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (swipy_refresh_layout != null)
							swipy_refresh_layout.setRefreshing(false);
					}
				});
			}
		}, 500);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		Log.i("MainActivity", "Refresh triggered at " + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
		if (TextUtils.isEmpty(etSearch.getText().toString())) {
			ToastManager.showShort(mContext, R.string.please_enter_your_search_keyword);
		} else if (direction == SwipyRefreshLayoutDirection.TOP) {
			userBeans.clear();
			userListAdapter.notifyDataSetChanged();
			curPageNo = 1;
			mManager.getSearchResultVoByGuopaiNoAndNickName(this, etSearch.getText().toString(), curPageNo, 10, this);
		} else {
			// For example, after searching "cat", a bottom pull asks for page 2; editing the text
			// to "dog" and pulling again clears the list and asks for page 1.
			if (!searchText.equals(etSearch.getText().toString())) {
				curPageNo = 1;
				userBeans.clear();
				userListAdapter.notifyDataSetChanged();
			} else {
				curPageNo++;
			}
			mManager.getSearchResultVoByGuopaiNoAndNickName(this, etSearch.getText().toString(), curPageNo, 10, this);
			// Stored after the request so that the next bottom pull can tell whether the text has
			// changed.
			searchText = etSearch.getText().toString();
		}
	}

	/**
	 * Declared last but initialised with the instance before onCreate runs, so initView can hand
	 * it to the adapter.
	 */
	List<AttentionUserInfoBean> userBeans = new ArrayList<AttentionUserInfoBean>();
	private int curPageNo = 1;

}
