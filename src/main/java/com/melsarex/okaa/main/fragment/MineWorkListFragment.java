/*
 * Shows a grid of works fetched through mManager.getWorks and pages more in through a swipe
 * layout. After the activity is created, the fragment binds an adapter over the shared workBeans
 * list and, half a second later, starts a top refresh. onRefresh picks the page and calls the base
 * class's mManager with this fragment as callback. update then merges the reply into workBeans,
 * redraws the grid and hides the spinner after another delay. curPageNo and mDirection carry state
 * from each request to its reply.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.UserInfoWorkGridAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.widget.CustomGridView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MineWorkListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    UserInfoWorkGridAdapter gridAdapter;
    @InjectView(R.id.gv_my_works)
    CustomGridView gvMyWorks;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout swipyRefreshLayoutMine;
    /**
     * Backing list shared with gridAdapter; update mutates it in place, so the adapter sees the
     * changes after notifyDataSetChanged.
     */
    List<GetWorkBean> workBeans = new ArrayList<>();
    /**
     * Direction of the last refresh request, read by update to decide whether a failure should
     * undo the page advance.
     */
    SwipyRefreshLayoutDirection mDirection;

    public static MineWorkListFragment newInstance() {
        MineWorkListFragment newFragment = new MineWorkListFragment();
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine_work_list, container, false);
        // Binds gvMyWorks and swipyRefreshLayoutMine; they stay set until onDestroyView resets
        // them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridAdapter = new UserInfoWorkGridAdapter(getActivity(), workBeans);
        gvMyWorks.setAdapter(gridAdapter);
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed during the 500 ms delay, leaving the
                        // field null.
                        if (swipyRefreshLayoutMine != null) {
                            swipyRefreshLayoutMine.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }

                    }
                });
            }
        }, 500);

    }

    private int curPageNo = 1;

    /**
     * pullrefreshlayout的刷新
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // A top pull always restarts at page 1, so update will clear the list before adding
            // the new page.
            curPageNo = 1;
            mManager.getWorks(getActivity(),1,0,curPageNo,this);
        } else {
            // Advanced before the request; update() steps it back when the request fails.
            curPageNo++;
            mManager.getWorks(getActivity(),1,0,curPageNo,this);
        }
    }

    /**
     * Treats the reply as success when errorCode and code are both 200, or when code alone is 214;
     * for example, errorCode 500 with code 214 still loads data. Page 1 replaces the list and
     * later pages append to it.
     */
    @Override
    public void update(Observable o, final BaseResponse response) throws Exception {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutMine != null) {
                            if (swipyRefreshLayoutMine.isRefreshing()) {
                                swipyRefreshLayoutMine.setRefreshing(false);
                            }
                        }
                    }
                });

            }
        }, 500);
        if (response != null && (response.errorCode == 200 && response.getCode() == 200)
                || response != null && response.getCode() == 214) {
            if (response instanceof GetWorksResponse) {
                GetWorksResponse getWorksResponse = (GetWorksResponse) response;
                if (getWorksResponse.getData() != null) {
                    if (curPageNo == 1) {
                        workBeans.clear();
                    }
                    workBeans.addAll(getWorksResponse.getData().getWorkVos());
                    gridAdapter.notifyDataSetChanged();
                }
            }

        } else

        {
            // Only a failed bottom load rolls the page back, e.g. page 3 fails and curPageNo
            // returns to 2; a failed top load keeps page 1.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mActivity, response);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
