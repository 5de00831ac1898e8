/*
 * Shows a pull-to-refresh, paged list of works and opens a work's detail screen on tap. Subclasses
 * implement onRefresh to request a page, and the reply arrives in update(), which stops the
 * spinner, rewinds the page number on failure, and either replaces the list after a top pull or
 * appends to it after a bottom pull. A footer row and the allowed swipe direction signal that no
 * more pages remain, tracked by isAll and isFooterViewShow. Views are bound in onCreateView, wired
 * in onActivityCreated through init(), and released in onDestroyView, which is why the delayed
 * refresh tasks check for a null layout.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetWorkByUserCollectTagResponse;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import okaa.com.baselibrary.httpcore.utils.LogUtils;

public class BaseDisFragment extends BaseFragment implements Observer, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_dis)
    public ListView lvDis;
    @InjectView(R.id.swipy_refresh_baselayout)
    public SwipyRefreshLayout swipyRefreshBaselayout;

    public DisListAdapter mDisListAdapter;
    /**
     * update() changes this list in place and then calls notifyDataSetChanged on the adapter that
     * init() built around it.
     */
    public List<GetWorkBean> mGetWorkBeans = new ArrayList<>();

    public int curPageNo = 1; // 当前页码
    /**
     * Page size replies are measured against: fewer than 5 items means the last page.
     */
    public int PAGECOUNT = 5;
    public int curType = 0;

    public SwipyRefreshLayoutDirection mDirection;

    public View footerView;
    public TextView textView;
    public RelativeLayout rlBottomLv;
    public ProgressBar progressBar;
    public boolean pauseOnScroll = false;
    public boolean pauseOnFling = false;
    /**
     * Set by addFooterView and cleared wherever update() removes the footer.
     */
    public boolean isFooterViewShow = false;
    /**
     * Set by setFooterViewTextNoMoreData; AttentionFragment clears it on a top refresh.
     */
    public boolean isAll = false;

    protected boolean isVisible;
    /**
     * Hook for subclasses to load their first data; the base does nothing.
     */
    public void initData(boolean isFirst) {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible mirrors the hint that super has just stored.
        if (this.getUserVisibleHint()) {
            isVisible = true;

        } else {
            isVisible = false;
        }

        LogUtils.i(getFragmentName(), " init  isVisible" + Boolean.toString(isVisible));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.base_dis_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lvDis is set only once the views have been injected in onCreateView, so this is the
        // earliest point the listener can be attached.
        applyScrollListener(lvDis);

    }

    public void applyScrollListener(AbsListView listView) {
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the injected views exist when init() wires them.
        init();
    }

    public void init() {

        swipyRefreshBaselayout.setOnRefreshListener(this);
        mDisListAdapter = new DisListAdapter(getActivity(), mGetWorkBeans);
        lvDis.setOnItemClickListener(this);
        lvDis.setAdapter(mDisListAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; the delayed runnables below then find swipyRefreshBaselayout
        // null and do nothing.
        ButterKnife.reset(this);
    }

    public void startRefresh() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one; after 500 ms the work is handed to the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (swipyRefreshBaselayout != null) {
                            swipyRefreshBaselayout.setRefreshing(true);
                            // setRefreshing only shows the spinner; onRefresh is called directly
                            // with TOP so page 1 is actually requested.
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
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshBaselayout != null)
                            swipyRefreshBaselayout.setRefreshing(false);
                    }
                });
            }
        }, 500);
    }


    @Override
    public void update(Observable observable, BaseResponse baseResponse) throws Exception {
        // The spinner is cleared on every reply, success or failure, after the same 500 ms delay.
        stopRefresh();
        // Success means errorCode and getCode() both 200, or getCode() 214; for example getCode()
        // 214 goes to the data branch, while getCode() 200 with errorCode 500 is treated as an
        // error.
        if ((baseResponse == null || baseResponse.errorCode != 200 || baseResponse.getCode() != 200) && (baseResponse == null || baseResponse.getCode() != 214)) {
            // Undoes the increment of a failed bottom pull: a failed page 3 sets the number back
            // to 2, so the next pull asks for 3 again.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mActivity, baseResponse);
        } else if (baseResponse instanceof GetWorkByUserCollectTagResponse) {
            GetWorkByUserCollectTagResponse mGetWorkByUserCollectTagResponse = (GetWorkByUserCollectTagResponse) baseResponse;
            if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                // A top refresh replaces the list rather than appending.
                mGetWorkBeans.clear();
                if (mGetWorkByUserCollectTagResponse != null && mGetWorkByUserCollectTagResponse.getData() != null && mGetWorkByUserCollectTagResponse.getData().getWorkVos() != null) {
                    // For example 3 items (or 0) is under the page size of 5, so the footer shows
                    // "no more data" and isAll becomes true.
                    if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() < PAGECOUNT) {
                        addFooterView();
                        setFooterViewTextNoMoreData();
                        ToastManager.showShort(mActivity, R.string.loading_all);
                    }
                    // A full page such as 5 or 10 items may have more after it, so bottom pulls
                    // are enabled again and the footer is removed.
                    if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() > 0 && mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                        swipyRefreshBaselayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                        lvDis.removeFooterView(footerView);
                        isFooterViewShow = false;

                    }
                    mGetWorkBeans.addAll(mGetWorkByUserCollectTagResponse.getData().getWorkVos());

                } else {
                    // Missing data leaves the list cleared, drops any footer and shows a tip.
                    if (isFooterViewShow) {
                        lvDis.removeFooterView(footerView);
                        isFooterViewShow = false;
                    }
                    ToastManager.showShort(mActivity, R.string.label_tip);
                }

            } else {
                if (mGetWorkByUserCollectTagResponse != null && mGetWorkByUserCollectTagResponse.getData() != null && mGetWorkByUserCollectTagResponse.getData().getWorkVos() != null) {
                    mGetWorkBeans.addAll(mGetWorkByUserCollectTagResponse.getData().getWorkVos());
                    mDisListAdapter.notifyDataSetChanged();
                    // Scrolls 70 dp over 200 ms to bring the newly appended rows into view.
                    lvDis.smoothScrollBy(DisplayUtil.dip2px(mActivity, 70), 200);
                    if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() < PAGECOUNT) {
                        ToastManager.showShort(mActivity, R.string.loading_all);
                        // After a short last page, only top pulls stay allowed.
                        swipyRefreshBaselayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                        addFooterView();
                        setFooterViewTextNoMoreData();
                    }
                    if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() > 0 && mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {

                    }
                } else {
                    // A bottom pull that returns no data is treated as the end of the list.
                    ToastManager.showShort(mActivity, R.string.loading_all);
                    swipyRefreshBaselayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                    addFooterView();
                    setFooterViewTextNoMoreData();
                }
            }
            // Redraws after either path; the bottom path has already notified once before
            // scrolling.
            mDisListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty in the base; subclasses set mDirection and send the request.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
    }

    public void addFooterView() {

        // The footer is inflated once and reused on later calls.
        if (footerView == null) {
            footerView = View.inflate(mActivity, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            rlBottomLv = (RelativeLayout) footerView.findViewById(R.id.rl_bottom_lv);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        rlBottomLv.setOnClickListener(this);
        // Removing first keeps the footer from being added twice when this is called repeatedly.
        lvDis.removeFooterView(footerView);
        lvDis.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        isFooterViewShow = true;
        lvDis.addFooterView(footerView);
    }

    public void setFooterViewTextNormal() {
        // Switches to the loading text only when the progress bar is not already visible.
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterViewTextError() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);

    }

    public void setFooterViewTextFail() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }


    public void setFooterViewTextNoData() {

        textView.setText(R.string.pull_to_refresh_no_data_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextClickMoreData() {

        textView.setText(R.string.pull_to_refresh_click_more_data_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextNoMoreData() {
        isAll = true;
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        android.os.Bundle mBundle = new android.os.Bundle();
        // The clicked position is used directly as the index into mGetWorkBeans, and the work id
        // is passed together with entrytype 1.
        mBundle.putInt("workid", mGetWorkBeans.get(position).getWorkId());
        mBundle.putInt("entrytype", 1);
        Util.startActivity(mActivity, WorkDetailActivity1.class, mBundle);

    }
}
