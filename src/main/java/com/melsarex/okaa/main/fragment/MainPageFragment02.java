/*
 * Screen showing a pull-to-refresh scroll view that holds a focus banner, a horizontal row of hot
 * tags, a grid of daily recommended works and a list of choice works, under a header that fades in
 * as the page scrolls. A refresh fires four requests at once, and each response comes back through
 * update, which checks the status codes, copies the payload into the matching backing list and
 * notifies that list's adapter. The adapters are built once in onActivityCreated over the same
 * list objects, so the lists are only cleared and refilled in place. Failed responses counted
 * before any success can swap the content for a no-data panel. Taps route to search, login or the
 * user's page, work details, a media player or a web page.
 */
package com.melsarex.okaa.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.melsarex.okaa.HtmlFucosActivity;
import com.melsarex.okaa.MeActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.OkaaApp;
import com.melsarex.okaa.R;
import com.melsarex.okaa.SearchActivity;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.adapter.NetworkImageHolderView;
import com.melsarex.okaa.main.fragment.adapter.LabelAdapter;
import com.melsarex.okaa.main.fragment.adapter.PageGridAdapter;
import com.melsarex.okaa.main.fragment.adapter.PageListAdapter;
import com.melsarex.okaa.net.bean.ChoiceWorkBean;
import com.melsarex.okaa.net.bean.EveryDayWorkBean;
import com.melsarex.okaa.net.bean.GetFocusBean;
import com.melsarex.okaa.net.bean.TagOrderBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetChoiceWorksResponse;
import com.melsarex.okaa.net.response.GetEveryDayWorksResponse;
import com.melsarex.okaa.net.response.GetFocusResponse;
import com.melsarex.okaa.net.response.GetHotTagByPageResponse;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.SpaceItemDecoration;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.CustomGridView;
import com.melsarex.okaa.widget.ObservableScrollView;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.melsarex.okaa.widget.view.CustomListView;
import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the swipe refresh listener and the grid's item click listener. Clicks on
 * the avatar and search icon arrive through the onClick override.
 */
public class MainPageFragment02 extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;//顶部广告栏
    @InjectView(R.id.titleLogoIV)
    ImageView titleLogoIV;
    @InjectView(R.id.iv_user)
    ImageView ivUser; // 头像
    @InjectView(R.id.iv_search)
    ImageView ivSearch;//搜索图标
    @InjectView(R.id.et_search)
    EditText etSearch; // 搜索框
    @InjectView(R.id.recycler_channel)
    RecyclerView recyclerChannel; // 热门标签
    @InjectView(R.id.gv_everyday_recommended)
    CustomGridView gvEverydayRecommended;//精选推荐
    @InjectView(R.id.lv_select)
    CustomListView lvSelect;// 精选
    @InjectView(R.id.scrollView)
    ObservableScrollView scrollView;
    @InjectView(R.id.swipy_refresh_layout)
    SwipyRefreshLayout swipyRefreshLayout;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.searchLayout)
    RelativeLayout searchLayout;

    /**
     * Each adapter keeps a reference to one of the lists below, so changes to a list only show
     * after that adapter's notifyDataSetChanged.
     */
    LabelAdapter mLabelAdapter;
    PageGridAdapter mPageGridAdapter;
    PageListAdapter mPageListAdapter;
    private List<TagOrderBean> mTagOrderVosBeans = new ArrayList<>();//获取标签页的数据
    private List<EveryDayWorkBean> mEveryDayWorkBeans = new ArrayList<>();//获取一天的推荐数据
    private List<List<ChoiceWorkBean>> mChoiceWorkBeans = new ArrayList<>();//获取精选作品
    /**
     * Set by the first successful response and never cleared. After that, failures no longer count
     * toward the no-data panel.
     */
    private boolean isInitData = false;
    /**
     * Counts failed responses that arrive before the first success, and is reset to zero on any
     * success.
     */
    private int requestTime = 0;
    @InjectView(R.id.everyDayWorkTitleTV)
    TextView everyDayWorkTitleTV;

    /**
     * Scroll distance, in pixels from getScrollY, over which the header goes from transparent to
     * its final opacity.
     */
    int defY = 40;
    @InjectView(R.id.contentLayout)
    LinearLayout contentLayout;
    @InjectView(R.id.noDataLayout)
    LinearLayout noDataLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.page_layout02, container, false);

        // Must run before any view field is used, because it fills every @InjectView field from
        // this layout through the generated injector.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipyRefreshLayout.setOnRefreshListener(this);
        mLabelAdapter = new LabelAdapter(mActivity, mTagOrderVosBeans);
        scrollView.fullScroll(View.FOCUS_UP);
        // The header starts fully transparent and the search box at alpha 76 of 255, the same
        // state the scroll listener sets at scroll position zero.
        rlTop.getBackground().setAlpha(0);
        titleLogoIV.getBackground().setAlpha(0);
        searchLayout.getBackground().setAlpha(76);
        showHeadView();
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // rate is the scroll fraction clamped to 0..1. With defY 40, a scrollY of 20 gives
                // 0.5, and any scrollY of 40 or more gives 1.
                int sy = scrollView.getScrollY();
                sy = Math.max(0, sy);
                float rate = Math.min(defY, sy) / (defY * 1.0f);
                // A rate above 0.9 needs scrollY 37 or more, since 36/40 is exactly 0.9. For rates
                // between 0 and 0.9 neither branch runs, so the search box keeps whatever look it
                // had last.
                if (rate > 0.9) {
                    searchLayout.getBackground().setAlpha(38);
                    ivSearch.setImageResource(R.drawable.icon_search_show);
                } else if (rate == 0) {
                    searchLayout.getBackground().setAlpha(76);
                    ivSearch.setImageResource(R.drawable.icon_search_normal);
                }
                // Header opacity tops out at 85 percent: rate 0.5 gives (int)(255*0.5*0.85) = 108,
                // and rate 1 gives 216.
                rlTop.getBackground().setAlpha((int) (255 * rate * 0.85f));
                titleLogoIV.getBackground().setAlpha((int) (255 * rate * 0.85f));
                // Both text colors come from Util.evaluate, given rate and the two end colors.
                // They are recomputed on every scroll event along with the alpha values.
                etSearch.setHintTextColor((Integer) Util.evaluate(rate, Color.WHITE, Color.parseColor("#333333")));
                etSearch.setTextColor((Integer) Util.evaluate(rate, Color.WHITE, Color.parseColor("#333333")));
            }
        });

        // The avatar and the search icon go through this fragment's onClick. The search box has
        // its own listener, which also applies a fade-in transition.
        ivUser.setOnClickListener(this);
        mPageGridAdapter = new PageGridAdapter(mActivity, mEveryDayWorkBeans);//精选推荐
        mPageListAdapter = new PageListAdapter(mActivity, mChoiceWorkBeans);//精选

        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerChannel.setLayoutManager(linearLayoutManager);
        recyclerChannel.setAdapter(mLabelAdapter);
        // Puts a 10 dp gap, converted to pixels, between tag items.
        recyclerChannel.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(mActivity, 10)));

        gvEverydayRecommended.setAdapter(mPageGridAdapter);
        gvEverydayRecommended.setOnItemClickListener(this);

        lvSelect.setAdapter(mPageListAdapter);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.startActivity(mActivity, SearchActivity.class);
                mActivity.overridePendingTransition(android.R.anim.fade_in, 0);
            }
        });
        // The first load is deferred by 500 ms; it shows the spinner and then calls onRefresh
        // directly. The null check skips all of this if the view was destroyed and reset in the
        // meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(true);
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        }, 500);
        ivSearch.setOnClickListener(this);
    }

    /**
     * Public trigger for the same delayed refresh used on first load. It does nothing if the views
     * have been reset by the time it runs.
     */
    public void startRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(true);
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("=============", "点击的位置是------" + position);
        Bundle mBundle = new Bundle();
        mBundle.putInt("entrytype", 1);
        // position indexes mEveryDayWorkBeans directly, which lines up because the grid adapter
        // was built over that same list. The detail screen receives entry type 1 and the work id.
        mBundle.putInt("workid", mEveryDayWorkBeans.get(position).getWorkId());
        Util.startActivity(getActivity(), WorkDetailActivity1.class, mBundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_user:
                // Logged-out users are sent to login and shown a toast. Logged-in users open their
                // own user page, keyed by the user id taken from the app's login info.
                if (!LoginUtils.isLogin()) {
                    Log.i("MainActivity", "Login");
                    Util.startActivity(getActivity(), NewLoginActivity.class);
                    ToastManager.showShort(getActivity(), R.string.no_login_tip);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("userId", OkaaApp.getApplicationLoginInfo().getUserId());
                    Util.startActivity(getActivity(), MeActivity.class, mBundle);
                }
                break;
            case R.id.iv_search:
                Util.startActivity(getActivity(), SearchActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("首页=====", "------------onResume");
        // Reloads the avatar on every resume, so it reflects the login state at that moment.
        showHeadView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("首页发现====", hidden + "-----------");
        if (!hidden) {
            showHeadView();
        }
    }

    /**
     * 根据用户登录状态显示头像
     */
    private void showHeadView() {
        // Logged out shows the default icon, and logged in with a head URL loads that URL as a
        // circle image. Logged in without a URL leaves ivUser unchanged. ivUser is null-checked
        // because this can run after the views have been reset.
        if (!OkaaApp.getApplicationLoginInfo().isLogin()) {
            if (ivUser != null) {
                ivUser.setImageResource(R.drawable.icon_user);
            }
        } else {
            if (ivUser != null && OkaaApp.getApplicationLoginInfo().getHeadUrl() != null) {
                ImageLoader.getInstance().displayImage(OkaaApp.getApplicationLoginInfo().getHeadUrl(), ivUser, Options.getListCirCleOptions());
            }
        }
    }

    @Override
    public void update(Observable o, BaseResponse response) throws Exception {
        // Each of the four responses of a refresh, success or failure, schedules the spinner to
        // stop 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipyRefreshLayout != null) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);
        // Success means errorCode 200 together with code 200, or code 214 whatever the errorCode.
        // Since && binds tighter than ||, each half carries its own null check.
        if (response != null && response.errorCode == 200 && response.getCode() == 200 || response != null && response.getCode() == 214) {

            isInitData = true;
            requestTime = 0;
            // Any success, even one whose data is empty, shows the content again and hides the
            // no-data panel.
            noDataLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Dispatches on the concrete response type. A null data payload leaves that section's
            // list as it was.
            if (response instanceof GetHotTagByPageResponse) {
                GetHotTagByPageResponse mGetHotTagByPageResponse = (GetHotTagByPageResponse) response;
                if (mGetHotTagByPageResponse.getData() != null) {
                    initTagData(mGetHotTagByPageResponse);
                }
            } else if (response instanceof GetFocusResponse) {
                if (response != null && ((GetFocusResponse) response).getData() != null) {
                    // An empty focus list keeps the current banner pages instead of clearing them.
                    if (!((GetFocusResponse) response).getData().getFocus().isEmpty()) {
                        mGetFocusBeans.clear();
                        mGetFocusBeans.addAll(((GetFocusResponse) response).getData().getFocus());
                        initHeadView();
                    }
                }
            } else if (response instanceof GetEveryDayWorksResponse) {
                GetEveryDayWorksResponse mGetEveryDayWorksResponse = (GetEveryDayWorksResponse) response;
                if (mGetEveryDayWorksResponse.getData() != null) {
                    mEveryDayWorkBeans.clear();
                    mEveryDayWorkBeans.addAll(mGetEveryDayWorksResponse.getData().getEveryDayWorkVos());
                    mPageGridAdapter.notifyDataSetChanged();
                    if (!mEveryDayWorkBeans.isEmpty()) {
                        // The section title comes from the first work only: the channel name plus
                        // " · " and the guide language when that is non-null and non-empty,
                        // otherwise the channel name alone.
                        if(!(mEveryDayWorkBeans.get(0).getGuideLanguage() == null) && !(mEveryDayWorkBeans.get(0).getGuideLanguage().equals(""))){
                            everyDayWorkTitleTV.setText(mEveryDayWorkBeans.get(0).getChannelName() + " · " + mEveryDayWorkBeans.get(0).getGuideLanguage());
                        }else{
                            everyDayWorkTitleTV.setText(mEveryDayWorkBeans.get(0).getChannelName());
                        }
                    }
                }
            } else if (response instanceof GetChoiceWorksResponse) {
                GetChoiceWorksResponse mGetChoiceWorksResponse = (GetChoiceWorksResponse) response;
                if (mGetChoiceWorksResponse.getData() != null) {
                    mChoiceWorkBeans.clear();
                    mChoiceWorkBeans.addAll(mGetChoiceWorksResponse.getData().getChoiceWorkVoList());
                    mPageListAdapter.notifyDataSetChanged();
                }
            }

        }
        else {
            // Only failures before the first success are counted. With four requests per refresh,
            // four failed responses before any success give requestTime 4 > 3 and swap in the
            // no-data panel. The error message is shown on every failure.
            if (!isInitData) {
                requestTime++;
            }
            if (requestTime > 3) {
                noDataLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            ErrorResponseUtil.showErrorMessage(mActivity, response);
        }
    }

    /**
     * Banner data, refilled in place because the banner was handed this same list in setPages.
     */
    private List<GetFocusBean> mGetFocusBeans = new ArrayList<>();

    /**
     * initHead is only reached with at least one page, so the banner is never set up with an empty
     * list.
     */
    private void initHeadView() {
        if (!mGetFocusBeans.isEmpty()) {
            initHead();
            convenientBanner.notifyDataSetChanged();
        }
    }

    /**
     * Runs on every non-empty focus response, so the pages, the indicator, the 5000 ms auto-turn
     * and the click listener are all set again each time.
     */
    void initHead() {
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, mGetFocusBeans)
                //设置指示器图标
                .setPageIndicator(new int[]{R.drawable.dian_circle, R.drawable.dian});
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // A non-zero work id opens the media player with the item's media URL and sharing
                // turned off. A zero work id opens the item as a web page instead.
                if (mGetFocusBeans.get(position).getWorkId() != 0) {
                    // Type "3" uses player type 3 and any other type uses 4. Panorama types "2",
                    // "5" and "6" turn force-pano on, and any other value turns it off. For
                    // example, type "3" with panorama "5" gives player type 3 with force-pano
                    // true.
                    if (mGetFocusBeans.get(position).getType().equals("3")) {
                        if (mGetFocusBeans.get(position).getPanoramaType().equals("2") || mGetFocusBeans.get(position).getPanoramaType().equals("5") || mGetFocusBeans.get(position).getPanoramaType().equals("6")) {
                            Intent intent = new Intent(mActivity, PlaybackActivity.class);
                            intent.putExtra(LocalType.PLAYER_URL, mGetFocusBeans.get(position).getMediaUrl());
                            intent.putExtra(LocalType.PLAYER_TYPE, 3);
                            intent.putExtra(LocalType.PLAYER_FORCE_PANO, true);
                            intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, PlaybackActivity.class);
                            intent.putExtra(LocalType.PLAYER_URL, mGetFocusBeans.get(position).getMediaUrl());
                            intent.putExtra(LocalType.PLAYER_TYPE, 3);
                            intent.putExtra(LocalType.PLAYER_FORCE_PANO, false);
                            intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
                            startActivity(intent);
                        }
                    } else {
                        if (mGetFocusBeans.get(position).getPanoramaType().equals("2") || mGetFocusBeans.get(position).getPanoramaType().equals("5") || mGetFocusBeans.get(position).getPanoramaType().equals("6")) {
                            Intent intent = new Intent(mActivity, PlaybackActivity.class);
                            intent.putExtra(LocalType.PLAYER_URL, mGetFocusBeans.get(position).getMediaUrl());
                            intent.putExtra(LocalType.PLAYER_TYPE, 4);
                            intent.putExtra(LocalType.PLAYER_FORCE_PANO, true);
                            intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, PlaybackActivity.class);
                            intent.putExtra(LocalType.PLAYER_URL, mGetFocusBeans.get(position).getMediaUrl());
                            intent.putExtra(LocalType.PLAYER_TYPE, 4);
                            intent.putExtra(LocalType.PLAYER_FORCE_PANO, false);
                            intent.putExtra(LocalType.PLAYER_SHOW_SHARE, false);
                            startActivity(intent);
                        }
                    }
                } else {

                    // Web items pass the title twice, under extra and worktitle, plus the page URL
                    // and cover URL, and log an analytics event before the screen opens.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra", mGetFocusBeans.get(position).getTitle());
                    mBundle.putString("worktitle", mGetFocusBeans.get(position).getTitle());
                    mBundle.putString("workurl", mGetFocusBeans.get(position).getWorkUrl());
                    mBundle.putString("imageurl", mGetFocusBeans.get(position).getCoverUrl());
                    MobclickAgent.onEvent(mActivity, "lunbo");
                    Util.startActivity(mActivity, HtmlFucosActivity.class, mBundle);
                }
            }
        });
    }

    /*初始化标签数据*/
    private void initTagData(GetHotTagByPageResponse mGetHotTagByPageResponse) {
        // Refilled in place because mLabelAdapter holds this list.
        mTagOrderVosBeans.clear();
        mTagOrderVosBeans.addAll(mGetHotTagByPageResponse.getData().getTagOrderVos());
        mLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view; the delayed refresh tasks and showHeadView check for that
        // before touching views.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.i("刷新去数据", "--------------------");
        // Requests page 1 of each section: 10 hot tags, the focus banner, 6 daily works and 10
        // choice works. Each call passes this fragment as the callback, and update handles each
        // response separately.
        mManager.getHotTagByPage(mActivity, 1, 10, this);
        mManager.getFocus(mActivity, this);
        mManager.getEveryDayWorks(mActivity, 1, 6, this);
        mManager.getChoiceWorks(mActivity, 1, 10, this);
    }
}
