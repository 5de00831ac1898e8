/*
 * Shows the user's collected tags in a grid, loaded from mManager ten at a time. A pull from the
 * top reloads page 1 and replaces the grid's contents; a pull from the bottom requests the next
 * page and appends it. update receives each page, refills tagBeans, which was handed to the grid
 * adapter, and hides the spinner. Tapping a tag opens TagActivity1 with the tag's name and id.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.TagActivity1;
import com.melsarex.okaa.main.fragment.adapter.UserInfoTagGridAdapter;
import com.melsarex.okaa.net.bean.MyTagBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetCollectTagResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.CustomGridView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * MineTagListFragfment，简单的标签列表fragment
 *
 */
public class MineTagListFragfment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.gv_my_tags)
    CustomGridView gvMyTags;
    @InjectView(R.id.swipy_refresh_layout_mine)
    SwipyRefreshLayout swipyRefreshLayoutMine;
    List<MyTagBean> tagBeans = new ArrayList<>();
    UserInfoTagGridAdapter gridAdapter;
    /**
     * This is the 1-based number of the last page requested. onRefresh sets it, and update reads
     * it to decide between replacing and appending.
     */
    private int curPageNo = 1;
    SwipyRefreshLayoutDirection mDirection;

    public static MineTagListFragfment newInstance() {
        MineTagListFragfment fragment = new MineTagListFragfment();
        return fragment;
    }

    public MineTagListFragfment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine_tag_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets tagBeans itself, which update later clears or extends before calling
        // notifyDataSetChanged.
        gridAdapter = new UserInfoTagGridAdapter(getActivity(), tagBeans);
        gvMyTags.setAdapter(gridAdapter);
        gvMyTags.setOnItemClickListener(this);
        swipyRefreshLayoutMine.setOnRefreshListener(this);
        // After 500 ms, shows the spinner and loads page 1 as a top pull. It is skipped if reset
        // has already nulled the refresh layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutMine == null) {
                            return;
                        }
                        swipyRefreshLayoutMine.setRefreshing(true);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }
                });
            }
        }, 500);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        // A top pull resets the page to 1 and each bottom pull advances it. So a top pull followed
        // by two bottom pulls requests pages 1, 2 and 3, each of size 10.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            mManager.getCollectTag(getActivity(), curPageNo, 10, this);
        } else {
            ++curPageNo;
            mManager.getCollectTag(getActivity(), curPageNo, 10, this);
        }
    }

    @Override
    public void update(Observable o, BaseResponse response) throws Exception {
        // Hides the spinner 500 ms later, but only if it is still showing and the view still
        // exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutMine != null && swipyRefreshLayoutMine.isRefreshing()) {
                            swipyRefreshLayoutMine.setRefreshing(false);
                        }
                    }
                });
            }
        }, 500);
        // Uses the same acceptance rule as the home page: non-null with errorCode and getCode()
        // both 200, or non-null with getCode() 214.
        if (response != null && response.errorCode == 200 && response.getCode() == 200 || response != null && response.getCode() == 214) {
            if (response instanceof GetCollectTagResponse) {
                GetCollectTagResponse getCollectTagResponse = (GetCollectTagResponse) response;
                if (getCollectTagResponse.getData() != null) {
                    // Page 1 replaces the grid's contents; any later page is appended after what
                    // is already shown.
                    if (curPageNo == 1) {
                        tagBeans.clear();
                    }
                    tagBeans.addAll(getCollectTagResponse.getData().getTags());
                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Null responses and rejected codes are reported through ErrorResponseUtil.
            ErrorResponseUtil.showErrorMessage(mActivity, response);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped tag's name as tagName and its id as tagId, using position as a direct
        // index into tagBeans.
        Log.i("=============", "点击的位置是------" + position);
        Bundle mBundle = new Bundle();
        mBundle.putString("tagName", tagBeans.get(position).getTagName());
        mBundle.putInt("tagId", tagBeans.get(position).getId());
        Util.startActivity(getActivity(), TagActivity1.class, mBundle);
    }
}
