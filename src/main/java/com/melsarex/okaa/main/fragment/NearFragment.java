/*
 * Lists works returned by getNearbyWork in a paged list, with a footer that marks the end of data,
 * above the app's current address. init wires the base class's list view and swipe layout to a
 * NearAdapter over mNearbyWorkVosBean. onRefresh requests a page from mManager, and update turns
 * each reply into list rows, footer state and allowed swipe directions. curPageNo, mDirection and
 * PAGECOUNT come from the base class and carry state from request to reply.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.OkaaApp;
import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.main.fragment.adapter.NearAdapter;
import com.melsarex.okaa.net.bean.NearbyWorkVosBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetNearbyWorkResponse;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class NearFragment extends BaseDisFragment {
    private String location = "";
    private NearAdapter mNearAdapter;
    /**
     * The same list instance backs mNearAdapter, so it must be changed in place rather than
     * replaced.
     */
    public List<NearbyWorkVosBean> mNearbyWorkVosBean = new ArrayList<NearbyWorkVosBean>();
    @InjectView(R.id.tv_location_address)
    public TextView tvLocationAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_near_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The empty check keeps returning to this page from refetching data it already shows.
        if (isVisible && mNearbyWorkVosBean.isEmpty()) {
            startRefresh();

        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            // A top pull resets paging to the first page and sets isAll back to false.
            isAll = false;
            mManager.getNearbyWork(mActivity, curPageNo, PAGECOUNT, this);
        } else {
            curPageNo++;
            mManager.getNearbyWork(mActivity, curPageNo, PAGECOUNT, this);
        }

    }

    /**
     * Replies count as successful when errorCode and code are both 200, or code alone is 214. Top
     * refreshes replace the list and bottom loads append and scroll; any other reply goes to
     * ErrorResponseUtil.
     */
    @Override
    public void update(Observable o, BaseResponse response) throws Exception {

        stopRefresh();
        if (response != null && (response.errorCode == 200 && response.getCode() == 200)
                || response != null && response.getCode() == 214) {

            if (response instanceof GetNearbyWorkResponse) {
                GetNearbyWorkResponse mGetNearbyWorkResponse = (GetNearbyWorkResponse) response;
                if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                    // The old rows are dropped before the null checks, so a top refresh with no
                    // data leaves the list empty and shows the no-work tip.
                    mNearbyWorkVosBean.clear();
                    if (mGetNearbyWorkResponse != null
                            && mGetNearbyWorkResponse.getData()!= null
                            && mGetNearbyWorkResponse.getData().getNearbyWorkVos()!= null) {
                        // A short first page means nothing more exists; for example, with
                        // PAGECOUNT 10 a page of 7 rows adds the no-more-data footer and toast.
                        if (mGetNearbyWorkResponse.getData().getNearbyWorkVos().size() < PAGECOUNT
                               ) {
                            addFooterView();
                            setFooterViewTextNoMoreData();
                            ToastManager.showShort(mActivity,
                                    R.string.loading_all);
                        }

                        // A full page, such as 10 rows when PAGECOUNT is 10, opens bottom loading
                        // and removes the footer; 15 rows would match neither branch.
                        if (mGetNearbyWorkResponse.getData().getNearbyWorkVos().size() > 0
                                && mGetNearbyWorkResponse.getData().getNearbyWorkVos().size()
                                % PAGECOUNT == 0) {// 设置滑动方式
                            swipyRefreshBaselayout
                                    .setDirection(SwipyRefreshLayoutDirection.BOTH);
                            lvDis.removeFooterView(footerView);
                        }
                        mNearbyWorkVosBean.addAll(mGetNearbyWorkResponse.getData()
                                .getNearbyWorkVos());
                    } else {
                        ToastManager.showShort(mActivity,
                                R.string.no_work_tip);
                    }

                } else {

                    if (mGetNearbyWorkResponse != null && mGetNearbyWorkResponse.getData() != null
                            && mGetNearbyWorkResponse.getData().getNearbyWorkVos() != null) {

                        mNearbyWorkVosBean.addAll(mGetNearbyWorkResponse.getData()
                                .getNearbyWorkVos());
                        mNearAdapter.notifyDataSetChanged();
                        lvDis.smoothScrollBy(
                                DisplayUtil.dip2px(mActivity, 70), 200);
                        // A short later page ends paging by restricting the layout to top pulls
                        // and showing the footer.
                        if (mGetNearbyWorkResponse.getData().getNearbyWorkVos().size() < PAGECOUNT) {
                            ToastManager.showShort(mActivity,
                                    R.string.loading_all);
                            swipyRefreshBaselayout
                                    .setDirection(SwipyRefreshLayoutDirection.TOP);
                            addFooterView();
                            setFooterViewTextNoMoreData();

                        }

                        if (mGetNearbyWorkResponse.getData().getNearbyWorkVos().size() > 0
                                && mGetNearbyWorkResponse.getData().getNearbyWorkVos().size()
                                % PAGECOUNT == 0) {
                        }

                    } else {
                        // A reply without data is handled the same as a short page.
                        ToastManager.showShort(mActivity,
                                R.string.loading_all);
                        swipyRefreshBaselayout
                                .setDirection(SwipyRefreshLayoutDirection.TOP);
                        addFooterView();
                        setFooterViewTextNoMoreData();

                    }
                }
                // Runs for both directions, so a bottom load notifies the adapter twice.
                mNearAdapter.notifyDataSetChanged();
            }
        } else {
            // Undoes the increment from onRefresh when a bottom load fails, so the next pull asks
            // for the same page again.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mActivity, response);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Bundle mBundle = new Bundle();
        // position indexes mNearbyWorkVosBean directly, and entrytype 1 is passed along with the
        // work id to the detail screen.
        mBundle.putInt("workid", mNearbyWorkVosBean.get(position).getWorkId());
        mBundle.putInt("entrytype", 1);

        Util.startActivity(mActivity, WorkDetailActivity1.class, mBundle);
    }

    @Override
    public void init() {

        // Needs the views bound, since it touches tvLocationAddress, the swipe layout and lvDis
        // directly.
        initAddress();
        swipyRefreshBaselayout.setOnRefreshListener(this);
        mNearAdapter = new NearAdapter(mActivity, mNearbyWorkVosBean);
        lvDis.setAdapter(mNearAdapter);
        lvDis.setOnItemClickListener(this);
    }

    @Override
    public String getFragmentName() {
        return "NearFragment";
    }

    /**
     * Shows the app's current address when it is known and non-empty, hides the label when the
     * address is empty, and leaves it untouched when there is no location at all.
     */
    void initAddress() {
        if (OkaaApp.getBdLocation() != null) {
            location = OkaaApp.getBdLocation().getAddrStr();
            if (!TextUtils.isEmpty(location)) {
                tvLocationAddress.setVisibility(View.VISIBLE);
                tvLocationAddress.setText(location);
            } else {
                tvLocationAddress.setVisibility(View.GONE);
            }
        }
    }
}
