/*
 * Shows a paged list of works, requested with type 2, that can be refreshed from the top (reload
 * page 1) or pulled from the bottom (load the next page). onRefresh records the direction and page
 * and calls mManager.getWorks. The reply arrives in update, which replaces or appends to
 * mGetWorkBeans, the list handed to CollectAdapter, and switches the swipe directions and a footer
 * row that shows the end-of-data label. Tapping a row opens a detail screen with request code 102.
 * When that screen returns isCollect false, the row is removed and the matching entry in
 * DisMineListAdapter's shared map is unchecked.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.adapter.CollectAdapter;
import com.melsarex.okaa.lib.OnCountChangeListener;
import com.melsarex.okaa.main.fragment.adapter.DisMineListAdapter;
import com.melsarex.okaa.main.fragment.adapter.ViewHolderAndData;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetFocusResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends SwipeBaseActivity {
    /**
     * Index of the last tapped row; it stays -1 until a row is tapped, and onActivityResult
     * removes a row only when it is 0 or more.
     */
    private int positionItem = -1;
    private View footerView;
    private TextView textView;
    private ProgressBar progressBar;
    @InjectView(R.id.lv_collect)
    ListView lvCollect;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Page size used to judge the end of data: a page with fewer items, such as 3 of 5, is treated
     * as the last one.
     */
    public static int PAGECOUNT = 5;
    private int curType = 2;
    /**
     * One-based page counter: a top refresh sets it to 1, a bottom pull increments it, and a
     * failed bottom load decrements it again.
     */
    private int curPageNo = 1;
    private CollectAdapter mCollectAdapter;
    private List<GetWorkBean> mGetWorkBeans = new ArrayList<>();
    private int intentType = 0;
    ViewHolderAndData mViewHolderAndData;
    /**
     * Direction of the refresh in flight; update reads it to choose between replacing and
     * appending.
     */
    SwipyRefreshLayoutDirection mDirection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Injection must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.inject(this);
    }

    @Override
    public void initView() {
        super.initView();

        tvFunction.setVisibility(View.INVISIBLE);
        swipyRefreshLayout.setOnRefreshListener(this);
        mCollectAdapter = new CollectAdapter(CollectActivity.this,mGetWorkBeans, tvTip);
        lvCollect.setAdapter(mCollectAdapter);
        mCollectAdapter.setCountChangeListener(new OnCountChangeListener() {
            @Override
            public void changeCount(int count) {
                Log.i("count", "" + count);
                // When the adapter reports no items, the footer is dropped so an empty list shows
                // no end-of-data row.
                if (0 == count) {
                    if (null != footerView)
                        lvCollect.removeFooterView(footerView);
                }
            }
        });

        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the footer row added by addFooterView, so
                // tapping it opens nothing. The tapped index is kept for onActivityResult.
                if (position != mGetWorkBeans.size()) {
                    positionItem = position;
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("workid", mGetWorkBeans.get(position).getWorkId());
                    Util.startActivityForResult(CollectActivity.this, WorkDetailActivity1.class, mBundle, 102);
                }
            }
        });
        initData();
        startRefresh();
    }

    void initData() {
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A missing Intent counts as still collected, so only an explicit isCollect of false
            // removes the row.
            boolean result = true;
            if(data != null){
                result = data.getBooleanExtra("isCollect", true);
            }
            if(!result){
                if(positionItem >= 0) {
                    // The shared map is keyed by work id. If the same work is held there, its
                    // checkbox and bean are cleared so that list agrees, and then the row is
                    // removed by the stored index.
                    mViewHolderAndData = DisMineListAdapter.mineViewHolderHashMap.get(mCollectAdapter.getAll().get(positionItem).getWorkId());
                    if (mViewHolderAndData != null) {
                        mViewHolderAndData.mViewHolder.cbCollection.setChecked(false);
                        mViewHolderAndData.mGetWorkBean.setIsCollect(0);
                    }
                    mCollectAdapter.getAll().remove(positionItem);
                    mCollectAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setTvFunction() {

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.i("MainActivity", "Refresh triggered at "
                + (direction == SwipyRefreshLayoutDirection.TOP ? "top" : "bottom"));
        mDirection = direction;
        // A top refresh restarts at page 1 and a bottom pull asks for the next page; after pages 1
        // and 2 have loaded, a bottom pull requests page 3.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            mManager.getWorks(this, curType, 0, curPageNo, this);
        } else {
            curPageNo = curPageNo + 1;
            mManager.getWorks(this, curType, 0, curPageNo, this);
        }
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // The refresh spinner is stopped for every reply, successful or not.
        stopRefresh();
        // Success means errorCode and code are both 200, or code is 214 on its own, because &&
        // binds tighter than ||.
        if (null != response && response.errorCode == 200 && response.getCode() == 200 ||
                null != response && response.getCode() == 214) {

            if (response instanceof GetWorksResponse) {
                GetWorksResponse mGetWorksResponse = (GetWorksResponse) response;

                if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                    // A top refresh replaces the whole list with the first page.
                    mGetWorkBeans.clear();
                    if (null != mGetWorksResponse
                            && null != mGetWorksResponse.getData()
                            && null != mGetWorksResponse.getData().getWorkVos()) {

                        // A short first page, for example 3 items with PAGECOUNT 5 or an empty
                        // page of 0, means no further pages, so bottom pulls are turned off and
                        // the footer shows the end label.
                        if (mGetWorksResponse.getData().getWorkVos().size() < PAGECOUNT) {
                            ToastManager.showShort(mContext, R.string.loading_all);

                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            addFooterView();
                            setFooterViewTextNoMoreData();
                        }


                        // A full non-empty page, for example 5 or 10 items, may have more behind
                        // it, so both swipe directions are enabled and the footer is taken off.
                        if (mGetWorksResponse.getData().getWorkVos().size() > 0 &&
                                0 == mGetWorksResponse.getData().getWorkVos().size() % PAGECOUNT) {
                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                            lvCollect.removeFooterView(footerView);
                        }
                        mGetWorkBeans.addAll(mGetWorksResponse.getData().getWorkVos());
                    }
                } else {

                    // A bottom pull appends the new page after the items already shown.
                    if (null != mGetWorksResponse
                            && null != mGetWorksResponse.getData()
                            && null != mGetWorksResponse.getData().getWorkVos()) {
                        mGetWorkBeans.addAll(mGetWorksResponse.getData().getWorkVos());

                        if (mGetWorksResponse.getData().getWorkVos().size() < PAGECOUNT) {
                            ToastManager.showShort(mContext, R.string.loading_all);

                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            addFooterView();
                            setFooterViewTextNoMoreData();
                        }


                        if (mGetWorksResponse.getData().getWorkVos().size() > 0 &&
                                0 == mGetWorksResponse.getData().getWorkVos().size() % PAGECOUNT) {
                        }
                    }
                    // After any bottom load the footer is shown with the end label.
                    addFooterView();
                    setFooterViewTextNoMoreData();
                }
                mCollectAdapter.notifyDataSetChanged();
            }
        } else if (!(response instanceof GetFocusResponse)) {
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
    }


    /**
     * 添加footview
     */
    public void addFooterView() {

        // Views are inflated once and reused. Removing the footer before adding it keeps it from
        // being attached twice.
        if (null == footerView) {
            footerView = View.inflate(mContext, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        lvCollect.removeFooterView(footerView);
        lvCollect.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvCollect.addFooterView(footerView);
    }

    public void setFooterViewTextNormal() {
        // Switches to the loading state only when the progress bar is not visible, so repeated
        // calls leave the current text alone.
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the network-error label and hides the spinner, since nothing is loading.
     */
    public void setFooterViewTextError() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextNoData() {
        textView.setText(R.string.pull_to_refresh_no_data_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the end-of-data label and hides the spinner; update calls this after a short page.
     */
    public void setFooterViewTextNoMoreData() {
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }
}
