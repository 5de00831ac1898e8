/*
 * Shows works for one tag in a grid with pull-to-refresh paging, reusing the layout of
 * MineWorkListFragment. The tag comes from the hosting TagActivity1, so the fragment only works
 * inside that activity. After a 500 ms delay the first page loads; onRefresh sends the tag and
 * page number to mManager, and update merges non-empty replies into workBeans, which backs
 * gridAdapter, before hiding the spinner.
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
import com.melsarex.okaa.TagActivity1;
import com.melsarex.okaa.main.fragment.adapter.TagInfoWorkGridAdapter;
import com.melsarex.okaa.net.bean.TagWorksBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetWorksByTagIdResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.widget.CustomGridView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class TagWorkHotListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    TagInfoWorkGridAdapter gridAdapter;
    @InjectView(R.id.gv_my_works)
    CustomGridView gvMyWorks;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout swipyRefreshLayoutMine;
    List<TagWorksBean> workBeans = new ArrayList<>();
    /**
     * Direction of the latest request, checked on failure to decide whether to step curPageNo
     * back.
     */
    SwipyRefreshLayoutDirection mDirection;

    public static TagWorkHotListFragment newInstance() {
        TagWorkHotListFragment newFragment = new TagWorkHotListFragment();
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine_work_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridAdapter = new TagInfoWorkGridAdapter(getActivity(), workBeans);
        gvMyWorks.setAdapter(gridAdapter);
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the auto refresh when the view was reset or the fragment detached
                        // during the delay; onRefresh would otherwise dereference a missing
                        // activity.
                        if (swipyRefreshLayoutMine == null || getActivity() == null) {
                            return;
                        }
                        swipyRefreshLayoutMine.setRefreshing(true);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);

                    }
                });
            }
        }, 500);

    }

    /**
     * Page of the latest request, starting at 1; advanced by bottom pulls and reset by top pulls.
     */
    private int curPageNo = 1;

    /**
     * pullrefreshlayout的刷新
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            // The cast requires the host to be TagActivity1 and reads its tagId on every request.
            mManager.getWorksByTagId(getActivity(),((TagActivity1) getActivity()).tagId, 1,curPageNo,10,this);
        } else {
            curPageNo++;
            mManager.getWorksByTagId(getActivity(),((TagActivity1) getActivity()).tagId,1,curPageNo,10,this);
        }
    }

    @Override
    public void update(Observable o, final BaseResponse response) throws Exception {


        // The spinner is hidden half a second after the reply, on the UI thread, whether or not
        // the reply succeeded.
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
        // Success means errorCode and code both 200, or code 214 regardless of errorCode.
        if (response != null && (response.errorCode == 200 && response.getCode() == 200)
                || response != null && response.getCode() == 214) {
            if (response instanceof GetWorksByTagIdResponse) {
                GetWorksByTagIdResponse getWorksResponse = (GetWorksByTagIdResponse) response;
                // An empty page is ignored entirely, so a top refresh that returns no works keeps
                // the previous rows on screen.
                if (getWorksResponse.getData() != null&&getWorksResponse.getData().getOneTagManyWorkVos().size()!=0) {
                    // Page 1 replaces the list; for example, a bottom load of page 2 appends its
                    // works after those of page 1.
                    if (curPageNo==1){
                        workBeans.clear();
                    }
                    workBeans.addAll(getWorksResponse.getData().getOneTagManyWorkVos());
                    gridAdapter.notifyDataSetChanged();
                }
            }

        } else

        {
            // Only failed bottom loads roll back: if page 4 fails, curPageNo returns to 3 so the
            // next pull retries page 4.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mActivity, response);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the delayed runnables check before touching the swipe
        // layout.
        ButterKnife.reset(this);
    }
}
