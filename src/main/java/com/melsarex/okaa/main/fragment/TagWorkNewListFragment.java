/*
 * Shows a paged grid of works for the tag held by the hosting TagActivity1. A pull from the top
 * reloads page 1, and a pull from the bottom asks for the next page; both go through
 * mManager.getWorksByTagId with this fragment as the callback. update() hides the spinner half a
 * second later and clears or extends workBeans, which the grid adapter was built with.
 * onActivityCreated starts the first top load after a 500 ms delay, so views must already be
 * injected by onCreateView.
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

public class TagWorkNewListFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener
{

    @InjectView(R.id.gv_my_works)
    CustomGridView gvMyWorks;

    /**
     * Remembered so update() can tell whether a failed request was a next-page load that must be
     * rolled back.
     */
    SwipyRefreshLayoutDirection mDirection;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout                    swipyRefreshLayoutMine;

    /**
     * Passed to the grid adapter in onActivityCreated; update() clears or appends to it and then
     * calls notifyDataSetChanged.
     */
    List<TagWorksBean>     workBeans   = new ArrayList<TagWorksBean>();
    TagInfoWorkGridAdapter gridAdapter;

    /**
     * 1-based page number; reset to 1 by every top refresh and raised by one before each bottom
     * request.
     */
    private int curPageNo = 1;

    public TagWorkNewListFragment()
    {

    }

    public static TagWorkNewListFragment newInstance()
    {
        TagWorkNewListFragment newFragment = new TagWorkNewListFragment();
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine_work_list, container, false);
        // 绑定ButterKnife框架
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than in onCreateView, but the grid itself was injected there, so that
        // call must come first.
        gridAdapter = new TagInfoWorkGridAdapter(getActivity(), workBeans);
        gvMyWorks.setAdapter(gridAdapter);

        swipyRefreshLayoutMine.setOnRefreshListener(this);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The view may be destroyed within the 500 ms delay, and ButterKnife.reset
                        // then nulls this field, so the load is skipped.
                        if (swipyRefreshLayoutMine == null)
                        {
                            return;
                        }
                        // Shows the spinner as if the user had pulled, then runs the same path as
                        // a manual top refresh.
                        swipyRefreshLayoutMine.setRefreshing(true);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }
                });
            }
        }, 500);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {

        mDirection = direction;

        // Any direction other than TOP is treated as a request for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP)
        {
            curPageNo = 1;
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            mManager.getWorksByTagId(getActivity(), ((TagActivity1) (getActivity())).tagId, 2,
                    curPageNo, 10, this);

        }
        else
        {
            // The page is advanced before the response arrives; update() steps it back when the
            // request fails.
            curPageNo++;
            mManager.getWorksByTagId(getActivity(), ((TagActivity1) (getActivity())).tagId, 2,
                    curPageNo, 10, this);
        }
    }

    @Override
    public void update(Observable o, final BaseResponse response) throws Exception
    {
        // The spinner is cleared 500 ms after every response, whether it succeeded or failed.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (swipyRefreshLayoutMine != null && swipyRefreshLayoutMine
                                .isRefreshing())
                        {
                            swipyRefreshLayoutMine.setRefreshing(false);
                        }

                    }
                });
            }
        }, 500);

        // 请求成功
        if ((response != null && response.errorCode == 200 && response.getCode() == 200)
                || (response != null && response.getCode() == 214))
        {
            // Reached when errorCode and code are both 200, or when code alone is 214; a null
            // response always goes to the error branch.
            if (response instanceof GetWorksByTagIdResponse)
            {
                GetWorksByTagIdResponse getWorksResponse = (GetWorksByTagIdResponse) response;
                if (null != getWorksResponse.getData())
                {
                    // A top refresh set the page back to 1, so old items are replaced. A bottom
                    // load of page 3 keeps pages 1–2 and appends.
                    if (curPageNo == 1)
                    {
                        workBeans.clear();
                    }

                    workBeans.addAll(getWorksResponse.getData().getOneTagManyWorkVos());
                    gridAdapter.notifyDataSetChanged();
                }

            }
        }
        else
        {
            // Only a failed bottom load steps back. For example, onRefresh raised the page from 2
            // to 3; a failure returns it to 2, so the next pull asks for page 3 again.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1)
            {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mActivity, response);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls the injected views, which the delayed runnables check before touching them.
        ButterKnife.reset(this);
    }
}
