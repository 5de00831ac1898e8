/*
 * Hot-works tab that pages through getHotWork results using paging state kept in BaseDisFragment.
 * It starts a load when initData runs and no works are held yet.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class HotFragment extends BaseDisFragment {


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initData(boolean isVisibleToUser) {
		super.initData(isVisibleToUser);

		if (mGetWorkBeans.isEmpty()) {
			startRefresh();
		}
	}


	@Override
	public String getFragmentName() {
		return "HotFragment";
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		super.onRefresh(direction);
		this.mDirection=direction;
		// A top pull resets to page 1 and clears isAll. Any other direction advances curPageNo,
		// for example from 3 to 4, and requests that page with PAGECOUNT items.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			curPageNo = 1;
			isAll=false;
			mManager.getHotWork(getActivity(), curPageNo, PAGECOUNT, this);
		} else {
			curPageNo++;
			mManager.getHotWork(getActivity(), curPageNo, PAGECOUNT, this);
		}
	}
}
