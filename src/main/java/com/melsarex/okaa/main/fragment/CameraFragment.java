/*
 * The camera page inflates fragment_camera and routes its connect button through this fragment's
 * onClick, which starts the connection guide.
 */
package com.melsarex.okaa.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarex.okaa.ConnectWelcomeActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.util.Util;

/**
 * The camera page: its button opens the guide to connecting the OKAA camera.
 */
public class CameraFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        view.findViewById(R.id.btn_connect_okaa_camera).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // mActivity is set in onAttach, before this view exists and its button can be clicked.
        super.onClick(v);
        if (v.getId() == R.id.btn_connect_okaa_camera) {
            Util.startActivity(mActivity, ConnectWelcomeActivity.class);
        }
    }
}
