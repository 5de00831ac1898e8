package com.melsarex.okaa.main.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;

/**
 * Root of the app's fragments: the host activity and the request manager are set when the
 * fragment is attached, and its pending replies are dropped when it is destroyed.
 */
public class BaseFragment extends Fragment implements Observer, View.OnClickListener {

    protected Activity mActivity;
    protected BaseManager mManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // A new manager is made on each attach. onDestroy removes this fragment from it as an
        // observer.
        mManager = BaseManager.createManager(activity);
    }

    /**
     * Ignores replies; subclasses that send requests override it.
     */
    @Override
    public void update(Observable observable, BaseResponse data) throws Exception {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The name the fragment is known by.
     */
    public String getFragmentName() {
        // The subclass's simple name, e.g. "CameraFragment", so renaming a class changes it.
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        // mManager is set only in onAttach, so this depends on the fragment having been attached.
        // It is unregistered before super.onDestroy().
        mManager.deleteObserver(this);
        super.onDestroy();
    }
}
