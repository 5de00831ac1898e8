/*
 * Abstract fragment base that attaches Universal Image Loader's PauseOnScrollListener to any
 * AbsListView, so image loading can pause while the list scrolls or flings as the pauseOnScroll
 * and pauseOnFling flags say; the second overload also forwards scroll events to a caller-supplied
 * listener.
 */
package com.melsarex.okaa.main.fragment;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public abstract class AbsListViewBaseFragment extends BaseFragment {

	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

	protected AbsListView listView;
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = false;

	@Override
	public void onResume() {
		super.onResume();
	}

	public void applyScrollListener(AbsListView listView) {
		// The flags are read when this runs, so set them before calling; changing them later does
		// not affect a listener already installed.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
	}

	public void applyScrollListener(AbsListView listView, AbsListView.OnScrollListener customListener) {
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling,
				customListener));
	}

}
