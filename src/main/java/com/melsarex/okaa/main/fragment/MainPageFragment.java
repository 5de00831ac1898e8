/*
 * Drives the home screen: a rotating banner of focus items, a horizontal channel strip, a list of
 * specials, a search box and two clickable labels. Once the activity exists, onActivityCreated
 * wires the listeners and adapters. After 500 ms it triggers the first refresh, which asks
 * mManager for index data with this fragment as the observer. update receives the answer, refills
 * the three lists behind the banner and adapters, and stops the spinner. View fields are bound in
 * onCreateView and nulled in onDestroyView, so the delayed refresh callbacks check them for null
 * first.
 */
package com.melsarex.okaa.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.melsarex.okaa.ConnectWelcomeActivity;
import com.melsarex.okaa.HtmlFucosActivity;
import com.melsarex.okaa.LabelActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.SearchActivity;
import com.melsarex.okaa.adapter.NetworkImageHolderView;
import com.melsarex.okaa.main.fragment.adapter.ChannelAdapter;
import com.melsarex.okaa.main.fragment.adapter.ProjectAdapter;
import com.melsarex.okaa.net.bean.ChannelBean;
import com.melsarex.okaa.net.bean.GetFocusBean;
import com.melsarex.okaa.net.bean.SpecialBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetFocusResponse;
import com.melsarex.okaa.net.response.GetIndexDataResponse;
import com.melsarex.okaa.util.ConnectUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.melsarex.okaa.widget.view.CustomListView;
import com.mileno.camerasdk.KVMHomeActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Each view field is filled by id during ButterKnife.inject in onCreateView and set back to
     * null by ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @InjectView(R.id.recycler_channel)
    RecyclerView recyclerChannel;
    @InjectView(R.id.lv_project)
    CustomListView lvProject;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.swipy_refresh_layout)
    SwipyRefreshLayout swipyRefreshLayout;
    @InjectView(R.id.tv_connect_camera)
    TextView tvConnectCamera;
    @InjectView(R.id.tv_label)
    TextView tvLabel;
    /**
     * Both adapters are created in onActivityCreated and stay null until it runs.
     */
    ChannelAdapter mChannelAdapter = null;
    ProjectAdapter mProjectAdapter = null;
   /**
    * Backs the specials list: it is handed to ProjectAdapter, update clears and refills this same
    * object, and the item click reads it by position.
    */
   private List<SpecialBean> mProjectBeans=new ArrayList<SpecialBean>();
    /**
     * Backs the channel strip in the same way: it is passed to ChannelAdapter and refilled in
     * place by update.
     */
    private List<ChannelBean> mChannelBeans=new ArrayList<>();
    /**
     * Holds the items shown by the banner and read by its click listener. Index data refills it in
     * place, while a focus response replaces it with a new list before filling it.
     */
    private List<GetFocusBean> mGetFocusBeans = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.page_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The two labels use this fragment as their click listener, so their taps land in onClick
        // at the bottom of the class.
        swipyRefreshLayout.setOnRefreshListener(this);
        tvLabel.setOnClickListener(this);
        tvConnectCamera.setOnClickListener(this);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search box only opens SearchActivity, fading it in with no exit
                // animation for this screen.
                Util.startActivity(mActivity, SearchActivity.class);
                mActivity.overridePendingTransition(android.R.anim.fade_in,0);
            }
        });
        // Starts the scroll view at its top edge.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        mProjectAdapter = new ProjectAdapter(mActivity, mProjectBeans);
        lvProject.setAdapter(mProjectAdapter);
        lvProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped special's page. Its name goes into both extra and worktitle,
                // and its HTML URL into workurl; position indexes mProjectBeans directly.
                Bundle mBundle = new Bundle();
                mBundle.putString("extra",mProjectBeans.get(position).getSpecialName());
                mBundle.putString("worktitle",mProjectBeans.get(position).getSpecialName());
                mBundle.putString("workurl",mProjectBeans.get(position).getHtmlUrl());
                Util.startActivity(mActivity, HtmlFucosActivity.class, mBundle);
            }
        });

        mChannelAdapter = new ChannelAdapter(mActivity, mChannelBeans);
        // Lays the channel strip out as a single horizontal row.
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerChannel.setLayoutManager(linearLayoutManager);
        recyclerChannel.setAdapter(mChannelAdapter);



        // After 500 ms, shows the refresh spinner and starts the first load as if the user had
        // pulled from the top. The null checks skip this if the activity is gone or reset has
        // already cleared the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || swipyRefreshLayout == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(true);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }
                });
            }
        }, 500);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Direction is ignored, so a pull from the top or the bottom reloads the whole index. The
        // result arrives through update.
        mManager.getIndexData(mActivity,this);
    }

    /**
     * Requests only the banner items, 100 ms after the call, on the UI thread. The answer comes
     * back to update as a GetFocusResponse.
     */
    void getFocus() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mManager.getFocus(mActivity, MainPageFragment.this);
                    }
                });

            }
        }, 100);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void update(Observable o, BaseResponse response) throws Exception {
        // Returns early once the view is destroyed, because reset has nulled the fields and none
        // of the UI below can be updated.
        if (swipyRefreshLayout == null) {
            return;
        }
        // Hides the spinner 500 ms later whatever the outcome, including error responses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || swipyRefreshLayout == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                    }
                });

            }
        }, 500);
        // Because && binds tighter than ||, a response is accepted when it is non-null with both
        // errorCode and getCode() at 200, or when it is non-null with getCode() at 214. For
        // example, errorCode 500 with code 214 passes, while errorCode 200 with code 500 goes to
        // the error branch.
        if (response != null && response.errorCode == 200 &&response.getCode() ==200 ||response != null && response.getCode() ==214 ) {
            if (response instanceof GetFocusResponse) {
                // The banner is rebuilt only when the focus list is non-empty; an empty list keeps
                // the current banner.
                if (response != null && ((GetFocusResponse) response).getData() != null && !((GetFocusResponse) response).getData().getFocus().isEmpty()) {
                    mGetFocusBeans = new ArrayList<>();
                    mGetFocusBeans.clear();
                    mGetFocusBeans.addAll(((GetFocusResponse) response).getData().getFocus());
                    initHeadView();
                }
            }else if (response instanceof GetIndexDataResponse){
                GetIndexDataResponse getIndexDataResponse= (GetIndexDataResponse) response;
                if (response != null && ((GetIndexDataResponse) response).getData() != null ){
                    // Index data replaces all three lists at once: banner items, specials and
                    // channels. Each is followed by the matching rebuild or adapter notification.
                    mGetFocusBeans.clear();
                    mGetFocusBeans.addAll(getIndexDataResponse.getData().getFocusVos());
                    initHeadView();

                    mProjectBeans.clear();
                    mProjectBeans.addAll(getIndexDataResponse.getData().getSpecials());
                    mProjectAdapter.notifyDataSetChanged();

                    mChannelBeans.clear();
                    mChannelBeans.addAll(getIndexDataResponse.getData().getChannels());
                    mChannelAdapter.notifyDataSetChanged();

                    // Hides the specials list entirely when there are none, instead of showing an
                    // empty list.
                    if (mProjectBeans.isEmpty()){
                        lvProject.setVisibility(View.GONE);
                    }else {
                        lvProject.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A null response also lands here, along with any code outside the accepted pairs.
            ErrorResponseUtil.showErrorMessage(mActivity,response);
        }

    }

    private void initHeadView() {
        // An empty list leaves the banner as it was.
        if (!mGetFocusBeans.isEmpty()) {
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, mGetFocusBeans)

                    .setPageIndicator(new int[]{R.drawable.page_badge, R.drawable.page_badge_focus});
            // Auto-rotates the banner pages every 3000 ms.
            convenientBanner.startTurning(3000);
            convenientBanner.notifyDataSetChanged();
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final int i) {
                    // Opens the banner item's page with its title in extra and worktitle and its
                    // URL in workurl. It also records a lunbo analytics event through
                    // MobclickAgent.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra", mGetFocusBeans.get(i).getTitle());
                    mBundle.putString("worktitle",mGetFocusBeans.get(i).getTitle());
                    mBundle.putString("workurl",mGetFocusBeans.get(i).getWorkUrl());
                    MobclickAgent.onEvent(mActivity, "lunbo");
                    Util.startActivity(mActivity, HtmlFucosActivity.class, mBundle);


                }
            });

        }
    }

    /**
     * Sizes the RecyclerView to one row. The width is taken from the width spec and the height
     * from the first child. For example, a spec width of 1080 and a first child measuring 200 high
     * give a 1080 by 200 view. If no view comes back, no dimension is set here.
     */
    public class MyLayoutManager extends LinearLayoutManager {
        public MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        }
    }

    /**
     * 获取当前子类名，子类必须实现此方法
     */
    @Override
    public String getFragmentName() {
        return "MainPageFragment";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after the base class's handling and acts only on the two label ids.
        switch (v.getId()) {
            case R.id.tv_label:
                // Opening the label screen requires a logged-in user. Otherwise the login screen
                // opens and a short toast explains why.
                if (LoginUtils.isLogin()) {
                    Util.startActivity(mActivity, LabelActivity.class);
                }else {
                    Util.startActivity(mActivity, NewLoginActivity.class);
                    ToastManager.showShort(mActivity,R.string.no_login_tip);
                }
                break;
            case R.id.tv_connect_camera:
                // Goes to the camera home screen only when ConnectUtil reports the expected Wi-Fi;
                // otherwise it goes to the connection welcome screen.
                boolean connect=ConnectUtil.isWifiOkaa(mActivity);
                if (connect) {
                   Util.startActivity(mActivity, KVMHomeActivity.class);
                }else{
                    Util.startActivity(mActivity, ConnectWelcomeActivity.class);

                }
                break;
        }
    }
}
