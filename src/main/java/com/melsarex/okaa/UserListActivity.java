/*
 * Shows a paged list of users, from getAttentionInfo for one user id and type, or from
 * getUsersByTagId for one tag, chosen by the "activityType" intent extra. initData reads the
 * extras and schedules an automatic top refresh. onRefresh asks for page 1 on a top pull or the
 * next page on a bottom pull, ten items per page. update then replaces or extends userBeans, the
 * list the adapter shows, and steps the page back after a failed bottom load. The footer methods
 * build and restyle a bottom loading row.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.adapter.UserListAdapter;
import com.melsarex.okaa.net.bean.AttentionUserInfoBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetAttentionInfoResponse;
import com.melsarex.okaa.net.response.GetUsersByTagIdResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

//关注、粉丝列表
public class UserListActivity extends SwipeBackObserverActivity implements SwipyRefreshLayout.OnRefreshListener {
    @InjectView(R.id.tv_title)
    TextView tv_title; // 设置标题控件

    @InjectView(R.id.tv_back)
    TextView tv_back;  // 设置返回按钮控件
    @InjectView(R.id.tv_function)
    TextView tv_function; // 设置右上角按钮控件
    @InjectView(R.id.lv_userlist)
    ListView lvUserList; // 用户信息列表
    @InjectView(R.id.tv_tip)
    TextView tvTip; // 提示控件


    @InjectView(R.id.swipy_refresh_layout)
    SwipyRefreshLayout swipy_refresh_layout; //上下刷新

    /**
     * Last direction passed to onRefresh; update reads it to tell whether a failure came from a
     * bottom load.
     */
    SwipyRefreshLayoutDirection mDirection;

    private View footerView;
    private TextView textView;
    private ProgressBar progressBar;
    /**
     * Stays -1 when the extra is absent or the page is in tag mode; only the attention request
     * uses type and userId.
     */
    private int type = -1; // 列表类型
    private int userId = -1; // 用户id
    private int tagId = 0;
    /**
     * Any value other than "tag", including null when the extra is missing, selects the user mode
     * in onRefresh.
     */
    private String activityType = "user"; // 页面类型：用户和标签
    UserListAdapter userListAdapter;
    /**
     * The adapter holds this same instance, so update changes it in place and calls
     * notifyDataSetChanged instead of building a new list.
     */
    List<AttentionUserInfoBean> userBeans = new ArrayList<AttentionUserInfoBean>();
    private int curPageNo = 1; // 当前页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ButterKnife.inject(this);
        tv_function.setVisibility(View.INVISIBLE);
        tv_title.setText("用户列表");

        swipy_refresh_layout.setOnRefreshListener(this);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    /***
     * 加载数据
     */
    private void initData() {
        userListAdapter = new UserListAdapter(UserListActivity.this, userBeans); // 设置适配器
        lvUserList.setAdapter(userListAdapter);
        // 获取跳转到该页面时传递过来的type
        if (getIntent().getExtras() != null) {
            activityType = getIntent().getStringExtra("activityType"); // 获取页面类型
            if (activityType != null && activityType.equals("tag")) {
                tagId = getIntent().getIntExtra("tagId", 0); // 获取tagId
            } else {
                type = getIntent().getIntExtra("type", -1); // 获取类型
                userId = getIntent().getIntExtra("userId", -1); // 获取userId
            }
            startRefresh(); // 进入页面加载数据
        }
    }

    /**
     * 启动自动刷新
     */
    public void startRefresh() {

        // Posted after 500 ms, likely so the layout exists before the spinner shows. The spinner
        // does not call onRefresh by itself, so the load is started with it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (swipy_refresh_layout != null) {
                            swipy_refresh_layout.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                });


            }
        }, 500);

    }

    /**
     * 停止自动刷新
     */
    public void stopRefresh() {

        // Hides the spinner 500 ms after a reply arrives, matching startRefresh's delay, so it can
        // stay visible briefly after the list updates.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (swipy_refresh_layout != null) {
                            swipy_refresh_layout.setRefreshing(false);
                        }
                    }
                });


            }
        }, 500);

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.i("MainActivity", "Refresh triggered at "
                + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
        mDirection = direction;
        // Both modes share the same paging steps and differ only in the request: tag mode sends
        // tagId, the other sends userId and type.
        if (activityType != null && activityType.equals("tag")) {
            if (direction == SwipyRefreshLayoutDirection.TOP) { // 下拉刷新
                curPageNo = 1; // 重置当前页为1
                // The page size is fixed at 10; for example, after two bottom pulls from a fresh
                // list curPageNo is 3, and page 3 of size 10 is requested.
                mManager.getUsersByTagId(UserListActivity.this, tagId, curPageNo, 10, UserListActivity.this);

            } else { // 上拉加载更多
                // Incremented before the request; update rolls it back when the load fails, so
                // the next pull asks for the same page again.
                curPageNo++; // 当前页数加1

                mManager.getUsersByTagId(UserListActivity.this, tagId, curPageNo, 10, UserListActivity.this);

            }
        } else {
            if (direction == SwipyRefreshLayoutDirection.TOP) { // 下拉刷新
                curPageNo = 1; // 重置当前页为1
                mManager.getAttentionInfo(UserListActivity.this, userId, type, curPageNo, 10, UserListActivity.this);

            } else { // 上拉加载更多
                curPageNo++; // 当前页数加1

                mManager.getAttentionInfo(UserListActivity.this, userId, type, curPageNo, 10, UserListActivity.this);

            }
        }


    }

    @Override
    public void update(Observable observable, BaseResponse response) {
        // The spinner is stopped on every reply, success or failure, so a failed load does not
        // leave it spinning.
        stopRefresh();

        // Success is errorCode 200 with getCode 200, or getCode 214 whatever errorCode is; &&
        // binds tighter than ||, so the first two checks form one group.
        if (response != null && response.errorCode == 200 && response.getCode() == 200
                || (response != null && response.getCode() == 214)) {
            if (response instanceof GetAttentionInfoResponse) { // 关注或粉丝列表
                GetAttentionInfoResponse mAttentionResponse = (GetAttentionInfoResponse) response;

                // The list is cleared only for page 1 with a non-empty result, so a top refresh
                // that returns nothing keeps the old rows; page 1 with ten users replaces the
                // list, and page 2 appends to it.
                if (mAttentionResponse != null && mAttentionResponse.getData() != null
                        && mAttentionResponse.getData().getAttentionListVos().size() != 0 && curPageNo == 1) { // 非空且第一页清空userBeans列表数据
                    userBeans.clear();
                }
                userBeans.addAll(mAttentionResponse.getData().getAttentionListVos());
                userListAdapter.notifyDataSetChanged(); // 通知适配器数据更新
            } else if (response instanceof GetUsersByTagIdResponse) {
                GetUsersByTagIdResponse mAttentionResponse = (GetUsersByTagIdResponse) response;

                // Same replace-or-append rule as the attention branch, applied to the tag
                // request's reply.
                if (mAttentionResponse != null && mAttentionResponse.getData() != null
                        && mAttentionResponse.getData().getAttentionListVos().size() != 0 && curPageNo == 1) { // 非空且第一页清空userBeans列表数据
                    userBeans.clear();
                }
                userBeans.addAll(mAttentionResponse.getData().getAttentionListVos());
                userListAdapter.notifyDataSetChanged(); // 通知适配器数据更新
            }


        } else {
            // A failed top load leaves curPageNo at 1; the > 1 guard keeps a bottom failure from
            // taking it below 1.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--; // 加载失败，回退页数
            }
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
    }


    // 以下为底部刷新逻辑

    /***
     * 添加底部布局
     */
    public void addFooterView() {
        if (footerView == null) {
            footerView = View.inflate(mContext, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        // Removing before adding keeps the footer from being attached twice when this method runs
        // more than once.
        lvUserList.removeFooterView(footerView);
        lvUserList.setFooterDividersEnabled(false);
        // textView and progressBar are set only when the footer is first inflated, so the footer
        // setters below depend on addFooterView having run.
        setFooterViewTextNormal();
        lvUserList.addFooterView(footerView);
    }

    /***
     * 正常加载底部布局
     */
    public void setFooterViewTextNormal() {
        // The text is reset only when the progress bar is not visible, as after an error or
        // no-data state; a footer that is already loading is left as it is.
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 加载错误底部布局
     */
    public void setFooterViewTextError() {
        // The error, no-data and no-more-data states each replace the text and remove the progress
        // bar from the layout with GONE.
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 真的没有数据底部布局
     */
    public void setFooterViewTextNoData() {
        textView.setText(R.string.pull_to_refresh_no_data_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 已经加载全部数据
     */
    public void setFooterViewTextNoMoreData() {
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }
}
