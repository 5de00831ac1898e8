/*
 * Paged list of works for the logged-in user's collected tags: a top pull reloads page 1 and a
 * bottom pull fetches the next page, both through mManager with this fragment as the Observer, so
 * replies land in BaseDisFragment.update().
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;

import com.melsarex.okaa.R;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.ToastManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class AttentionFragment extends BaseDisFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void initData(boolean isFirst) {
        super.initData(isFirst);
        // Without login no request is made and only a tip is shown.
        if (!LoginUtils.isLogin()) {
            ToastManager.showShort(mActivity, R.string.no_login_tip);
        } else {
            // Loads only when the list is empty, so coming back to a filled list does not reload
            // it.
            if (mGetWorkBeans.isEmpty())
                startRefresh();
        }
    }

    @Override
    public String getFragmentName() {
        return "AttentionFragment";
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        super.onRefresh(direction);


        // update() reads mDirection to choose between replacing and appending, so it must be set
        // before the request goes out.
        this.mDirection = direction;

        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            // Clears the end-of-data mark so paging can start again.
            isAll = false;
            mManager.getWorkByUserCollectTag(getActivity(), curPageNo, this);
        } else {
            // On failure update() decrements this again, so the same page is retried.
            curPageNo++;
            mManager.getWorkByUserCollectTag(getActivity(), curPageNo, this);
        }
    }
}
