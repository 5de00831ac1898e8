/*
 * Shows a paged list of works under two tabs, plus a banner header built from focus data. The
 * first tab requests getWorks with the popup index curType, and the second requests
 * getWorkByUserCollectTag. Requests go through mManager with this fragment as observer, so update
 * receives most responses and uses mDirection to either replace the list (top refresh) or append a
 * page (bottom swipe or footer tap). A page shorter than PAGECOUNT ends paging: swiping is limited
 * to the top and a no-more footer sets isAll. Views are injected in onCreateView and nulled in
 * onDestroyView, so the delayed callbacks test swipyRefreshLayoutDis for null.
 */
package com.melsarex.okaa.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.melsarex.okaa.HtmlFucosActivity;
import com.melsarex.okaa.LabelActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.OkaaApp;
import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.adapter.NetworkImageHolderView;
import com.melsarex.okaa.lib.OnCountChangeListener;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.main.fragment.adapter.TitlePopupwindowAdapter;
import com.melsarex.okaa.net.bean.GetFocusBean;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetFocusResponse;
import com.melsarex.okaa.net.response.GetWorkByUserCollectTagResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.PopupActionBar;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the refresh listener of the swipe layout, the item listener of the list and the
 * click listener of the label text and footer row; onClick comes from the base class and is
 * extended here.
 */
public class DiscoveryFragment extends AbsListViewBaseFragment implements SwipyRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {
    /**
     * Values of type. TYPEALL requests getWorks and shows the banner; TYPEDIS requests
     * getWorkByUserCollectTag and removes it.
     */
    public static final int TYPEALL = 1;
    public static final int TYPEDIS = 2;
    /**
     * Matched in onActivityResult to recognise a return from the work detail screen.
     */
    public static int WORK_DETAIL_REQUEST_CODE = 10;  // 请求码
    @InjectView(R.id.lv_dis)
    ListView lvDis;
    @InjectView(R.id.swipy_refresh_layout_dis)
    SwipyRefreshLayout swipyRefreshLayoutDis;
    @InjectView(R.id.pab_dis)
    PopupActionBar padDis;
    @InjectView(R.id.tv_lb)
    TextView tvLb;
    @InjectView(R.id.rb_all)
    RadioButton rbAll;
    @InjectView(R.id.rb_dis)
    RadioButton rbDis;
    @InjectView(R.id.rg_main)
    RadioGroup rgMain;
    LinearLayout llf;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Looked up again from headerView each time addHeaderView runs.
     */
    ConvenientBanner convenientBanner;
    DisListAdapter mDisListAdapter;
    /**
     * Direction of the request in flight. update clears the list only when this is TOP; any other
     * value, null included, appends.
     */
    SwipyRefreshLayoutDirection mDirection;
    private String[] mPopupStringArray;
    private TitlePopupwindowAdapter mTitlePopupwindowAdapter;
    private int curPageNo = 1;
    /**
     * The Footer view.
     */
    private View footerView;
    /**
     * Inflated once by addHeaderView and kept, so it can be added again when the first tab is
     * chosen; null until banner data arrives.
     */
    private View headerView;
    private ProgressBar progressBar;
    // 刷新的item数量
    final int PAGECOUNT = 5;
    private boolean isHasLogin;
    /**
     * Index of the popup label picked in initPopActionBar, passed as the second argument of
     * getWorks. It starts at 0, matching the first label used as the initial title.
     */
    private int curType = 0;
    /**
     * The Text view.
     */
    private TextView textView;
    /**
     * The Row layout.
     */
    private RelativeLayout rlBottomLv;
    /**
     * List handed to DisListAdapter in onActivityCreated; responses clear it or add to it, and the
     * adapter is notified afterwards.
     */
    private List<GetWorkBean> mGetWorkBeans = new ArrayList<GetWorkBean>();
    // 轮播图数据
    private List<GetFocusBean> mGetFocusBeans = new ArrayList<GetFocusBean>();
    /**
     * The Type.
     */
    public int type = TYPEALL;
    // 是否显示了headView
    private boolean isHeadViewVisible = false;
    /**
     * The isResume.
     */
    public boolean isResume = false;

    /**
     * Index into mGetWorkBeans of the work opened last, kept so onActivityResult can remove that
     * row.
     */
    int entryWorkDetailPosition = 0;

    // 是否已全部加载
    private boolean isAll = false;

    /**
     * Views are injected right after inflating, so the fields are set before onViewCreated and
     * onActivityCreated use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dis = inflater.inflate(
                R.layout.fragment_dis_layout, container, false);
        ButterKnife.inject(this, dis);
        return dis;
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.d("getUserVisibleHint", Boolean.toString(super
                .getUserVisibleHint()));
        return super.getUserVisibleHint();
    }

    /**
     * Loads the tag-based works when the fragment becomes visible with an empty list. isResume
     * holds this back until onResume has run at least once, and the result arrives in update.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("setUserVisibleHint", Boolean.toString(isVisibleToUser));
        if (isVisibleToUser) {
            if (mGetWorkBeans.isEmpty() == true && isResume) {
                mManager.getWorkByUserCollectTag(getActivity(),
                        curPageNo, this);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyScrollListener(lvDis);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the second tab without a login opens the login screen and checks rb_all
                // again. That check fires this listener once more with rb_all, which takes the
                // else branch, sets TYPEALL and skips the refresh because there is still no login.
                if (checkedId == R.id.rb_dis && !LoginUtils.isLogin()) {
                    Log.i("MainActivity", "Login");
                    Util.startActivity(mActivity, NewLoginActivity.class);
                    group.check(R.id.rb_all);
                    ToastManager.showShort(mActivity,
                            R.string.no_login_tip);
                } else {
                    swipyRefreshLayoutDis.setRefreshing(false);
                    mDirection = SwipyRefreshLayoutDirection.TOP;
                    swipyRefreshLayoutDis.setDirection(SwipyRefreshLayoutDirection.TOP);
                    // Only the first tab carries the banner. headerView stays null until banner
                    // data has arrived, so before that neither branch touches the header.
                    switch (checkedId) {
                        case R.id.rb_dis:
                            type = TYPEDIS;
                            if (headerView != null) {
                                lvDis.removeHeaderView(headerView);
                                isHeadViewVisible = false;
                            }
                            break;
                        case R.id.rb_all:
                            type = TYPEALL;
                            if (headerView != null) {
                                if (!isHeadViewVisible) {
                                    addHeaderView();
                                }
                            }
                            break;
                    }
                    // Page 1 is reloaded only with a login, so a logged-out switch to rb_all keeps
                    // the current list.
                    if (LoginUtils.isLogin()) {
                        swipyRefreshLayoutDis.setRefreshing(true);
                        onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }
                }
            }
        });

    }

    /**
     * Load more.
     */
    private void loadMore() {
        // The page number comes from how many works are held, not from curPageNo. With 10 works it
        // asks for 10 / 5 + 1 = 3. Once the no-more footer has set isAll, no request is made.
        if(!isAll) {
            curPageNo = mGetWorkBeans.size() / PAGECOUNT + 1;
            Log.i("curPageNo", curPageNo + "");
            // The first tab uses its own observer that always appends, whatever mDirection holds.
            // The second tab goes through update, which appends only when mDirection is not TOP.
            if (type == TYPEALL) {
                mManager.getWorks(getActivity(), curType, 0,
                        curPageNo, new Observer() {
                            @Override
                            public void update(
                                    Observable observable,
                                    BaseResponse data) throws Exception {
                                // Success is errorCode and code both 200, or code 214 on its own;
                                // anything else shows the error message.
                                if ((data != null && data.errorCode == 200 && data
                                        .getCode() == 200) || (data != null && data.getCode() == 214)) {
                                    if (data instanceof GetWorksResponse) {
                                        GetWorksResponse mGetWorksResponse = (GetWorksResponse) data;
                                        if (!OkaaApp
                                                .getApplicationLoginInfo()
                                                .isLogin()) {
                                            isHasLogin = false;
                                        } else {
                                            isHasLogin = true;
                                        }
                                        if (mGetWorksResponse != null
                                                && mGetWorksResponse
                                                .getData()
                                                .getWorkVos() != null) {
                                            mGetWorkBeans
                                                    .addAll(mGetWorksResponse
                                                            .getData()
                                                            .getWorkVos());
                                            mDisListAdapter
                                                    .notifyDataSetChanged();
                                            // A page shorter than PAGECOUNT is the last one:
                                            // swiping is limited to the top and the footer shows
                                            // the no-more text, which also sets isAll.
                                            if (mGetWorksResponse
                                                    .getData()
                                                    .getWorkVos()
                                                    .size() < PAGECOUNT) {

                                                ToastManager
                                                        .showShort(
                                                                mActivity,
                                                                R.string.loading_all);
                                                swipyRefreshLayoutDis
                                                        .setDirection(SwipyRefreshLayoutDirection.TOP);
                                                addFooterView();
                                                setFooterViewTextNoMoreData();
                                            }
                                            if (mGetWorksResponse.getData().getWorkVos().size() > 0
                                                    && mGetWorksResponse
                                                    .getData()
                                                    .getWorkVos()
                                                    .size()
                                                    % PAGECOUNT == 0) {
                                            }
                                        }
                                    }
                                } else {
                                    ErrorResponseUtil.showErrorMessage(mActivity, data);
                                }
                                mDisListAdapter
                                        .notifyDataSetChanged();
                            }
                        });
            } else {
                mManager.getWorkByUserCollectTag(getActivity(),
                        curPageNo, this);
            }
        }
    }

    /**
     * Logout re enter.
     */
    public void logoutReEnter() {
        // Resets to page 1 of the first tab and requests both works and banner data, with
        // mDirection TOP so update replaces the list. Checking rb_all fires the tab listener only
        // if rb_all was not already checked.
        mDirection = SwipyRefreshLayoutDirection.TOP;
        curPageNo = 1;
        type = TYPEALL;
        mManager.getWorks(getActivity(), curType, 0, curPageNo, this);
        mManager.getFocus(mActivity, this);
        rgMain.check(R.id.rb_all);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPopActionBar();
        mDisListAdapter = new DisListAdapter(getActivity(), mGetWorkBeans);
        swipyRefreshLayoutDis.setOnRefreshListener(this);
        mDisListAdapter.setTip(tvTip);
        mDisListAdapter.setDiscoveryFragment(this);
        mDisListAdapter
                .setCountChangeListener(new OnCountChangeListener() {
                    @Override
                    public void changeCount(int count) {
                        // When the adapter reports zero rows, the footer is removed so an empty
                        // list shows no loading or no-more row.
                        if (count == 0 && footerView != null) {
                            lvDis.removeFooterView(footerView);
                        }

                    }
                });
        tvLb.setOnClickListener(this);
        lvDis.setOnItemClickListener(this);
        lvDis.setAdapter(mDisListAdapter);
        // 进去做一次刷新保证初始化存在
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed within the 500 ms delay, and ButterKnife.reset
                        // then nulls the layout, so the refresh is skipped.
                        if (swipyRefreshLayoutDis != null) {
                            swipyRefreshLayoutDis.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                });
            }

        }, 500);
    }

    /**
     * Gets focus.
     */
    void getFocus() {
        // Requests banner data after 100 ms. The GetFocusResponse reaches update, which builds or
        // refreshes the header.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mManager.getFocus(mActivity, DiscoveryFragment.this);
                    }
                });
            }

        }, 100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_lb:
                Util.startActivity(mActivity, LabelActivity.class);
                break;
            // rl_bottom_lv is the row inside the footer. addFooterView registers this fragment as
            // its listener, so a tap loads the next page until isAll is set.
            case R.id.rl_bottom_lv:
                if(!isAll) {
                    loadMore();
                }
                break;
            default:
                break;
        }
    }

    private void initHeadView() {
        // Does nothing without banner data. The click listener reads mGetFocusBeans at tap time,
        // so it indexes whatever list update stored last by banner position.
        if (!mGetFocusBeans.isEmpty()) {
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, mGetFocusBeans)
                    .setPageIndicator(new int[]{R.drawable.page_badge,
                            R.drawable.page_badge_focus});
            convenientBanner.notifyDataSetChanged();
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle mBundle = new Bundle();
                    // The title goes under both the extra and worktitle keys and the URL under
                    // workurl. The lunbo analytics event is logged before the screen opens.
                    mBundle.putString("extra", mGetFocusBeans.get(position)
                            .getTitle());
                    mBundle.putString("worktitle", mGetFocusBeans.get(position)
                            .getTitle());
                    mBundle.putString("workurl", mGetFocusBeans.get(position)
                            .getWorkUrl());
                    MobclickAgent.onEvent(mActivity, "lunbo");
                    Util.startActivity(mActivity,
                            HtmlFucosActivity.class, mBundle);
                }
            });
        }

    }

    /**
     * Add header view.
     */
    public void addHeaderView() {
        // The header is built only once banner data exists, and later calls reuse the inflated
        // view. startTurning(3000) pages the banner every 3000 ms.
        if (!mGetFocusBeans.isEmpty()) {
            if (headerView == null) {
                headerView = View.inflate(mActivity, R.layout.head_dis, null);
            }
            convenientBanner = (ConvenientBanner) headerView
                    .findViewById(R.id.convenientBanner);
            convenientBanner.startTurning(3000);
            lvDis.setHeaderDividersEnabled(false);
            initHeadView();
            lvDis.addHeaderView(headerView);
            lvDis.setHeaderDividersEnabled(false);
            // onItemClick subtracts one from list positions while this flag is set, so it must
            // follow every header add and removal.
            isHeadViewVisible = true;
        }

    }

    private void initPopActionBar() {
        // The label array supplies both the popup rows and the starting title, so it needs at
        // least one entry.
        mPopupStringArray = getResources().getStringArray(R.array.array_dis_label);
        mTitlePopupwindowAdapter = new TitlePopupwindowAdapter(getActivity(),
                mPopupStringArray);
        padDis.setTitleAdapter(mTitlePopupwindowAdapter, mPopupStringArray[0]);
        padDis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The toast only warns; the lines below still start a new refresh for the chosen
                // label.
                if (swipyRefreshLayoutDis.isRefreshing()) {
                    ToastManager.showShort(mActivity, "正在刷新，请稍后再试！");
                }
                // The row index becomes curType, which getWorks receives on every later request
                // from the first tab.
                curType = position;
                padDis.setTitle(mPopupStringArray[position]);
                padDis.dismissTitlePopupwindow();
                swipyRefreshLayoutDis.setRefreshing(true);
                onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        });
        padDis.setPopupWindowMode(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected view. The delayed runnables test swipyRefreshLayoutDis first
        // because they can run after this.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From now on setUserVisibleHint may start a load.
        isResume = true;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.i("MainActivity", "Refresh triggered at "
                + (direction == SwipyRefreshLayoutDirection.TOP ? "top"
                : "bottom"));
        mDirection = direction;

        // A top pull restarts at page 1 and clears isAll, so paging works again after a no-more
        // footer.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            isAll = false;
        } else {
            // A bottom swipe asks for the next page.
            curPageNo++;
        }
        // Both directions request the works of the active tab.
        if (type == TYPEALL) {
            mManager.getWorks(getActivity(), curType, 0, curPageNo,
                    DiscoveryFragment.this);
        } else {
            mManager.getWorkByUserCollectTag(getActivity(), curPageNo,
                    DiscoveryFragment.this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 减去headview
        if (isHeadViewVisible) {
            // ListView counts the banner as position 0, so while it is shown a tap on position 3
            // maps to work index 2.
            position = position - 1;
        }
        // The range check drops taps on the header (index -1) and on the footer, whose adjusted
        // position equals the list size.
        if (position >= 0 && position < mGetWorkBeans.size()) {
            entryWorkDetailPosition = position;
            Bundle mBundle = new Bundle();
            // entrytype is fixed at 1 for entries from this list. The request code lets
            // onActivityResult recognise the return.
            mBundle.putInt("workid", mGetWorkBeans.get(position).getWorkId());
            mBundle.putInt("entrytype", 1);
            Util.startActivityForResult(this,
                    WorkDetailActivity1.class, mBundle, WORK_DETAIL_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("resultCode", requestCode + "Get Delete Back" + resultCode);
        if (requestCode == WORK_DETAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK removes the row at the index stored in onItemClick; the int argument
                // selects removal by position, not by object.
                mDisListAdapter.getAll().remove(entryWorkDetailPosition);
                mDisListAdapter.notifyDataSetChanged();
                Log.i("onActivityResult", "Get Delete Back");
            }
        }
    }

    @Override
    public void update(Observable observable, BaseResponse data) {
        // The spinner is hidden 500 ms later on every response, whether or not it succeeded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayoutDis != null) {
                            swipyRefreshLayoutDis.setRefreshing(false);
                        }
                    }
                });
            }

        }, 500);
        // Same success test as loadMore: a code of 214 counts as success even without errorCode
        // 200.
        if ((data != null && data.errorCode == 200 && data.getCode() == 200) ||
                (data != null && data.getCode() == 214)) {
            if (data instanceof GetWorksResponse) {
                GetWorksResponse mGetWorksResponse = (GetWorksResponse) data;
                if (!OkaaApp.getApplicationLoginInfo().isLogin()) {
                    isHasLogin = false;
                } else {
                    isHasLogin = true;
                }
                // TOP replaces the list. A page of PAGECOUNT items, or any non-zero multiple of
                // it, enables swiping both ways and drops the footer. So 5 works allow bottom
                // loading, 3 works only show the all-loaded toast, and 0 works leave an empty list
                // with that toast.
                if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                    mGetWorkBeans.clear();
                    if (mGetWorksResponse != null && mGetWorksResponse.getData() != null && mGetWorksResponse.getData().getWorkVos() != null) {
                        if (mGetWorksResponse.getData().getWorkVos().size() < PAGECOUNT) {
                            ToastManager.showShort(mActivity, R.string.loading_all);
                        }
                        if (mGetWorksResponse.getData().getWorkVos().size() > 0 && mGetWorksResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                            swipyRefreshLayoutDis.setDirection(SwipyRefreshLayoutDirection.BOTH);
                            lvDis.removeFooterView(footerView);
                        }
                        mGetWorkBeans
                                .addAll(mGetWorksResponse.getData().getWorkVos());
                    }
                } else {
                    // Otherwise the page is appended and the list scrolls 70 dp over 200 ms to
                    // reveal the new rows. A short page then ends paging as in loadMore.
                    if (mGetWorksResponse != null && mGetWorksResponse.getData() != null && mGetWorksResponse.getData().getWorkVos() != null) {
                        mGetWorkBeans
                                .addAll(mGetWorksResponse.getData().getWorkVos());
                        mDisListAdapter
                                .notifyDataSetChanged();
                        lvDis.smoothScrollBy(DisplayUtil.dip2px(
                                mActivity, 70), 200);
                        if (mGetWorksResponse.getData().getWorkVos().size() < PAGECOUNT) {
                            ToastManager
                                    .showShort(mActivity, R.string.loading_all);
                            swipyRefreshLayoutDis
                                    .setDirection(SwipyRefreshLayoutDirection.TOP);
                            addFooterView();
                            setFooterViewTextNoMoreData();
                        }
                        if (mGetWorksResponse.getData().getWorkVos().size() > 0 && mGetWorksResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                        }
                    }
                }
                // For a TOP refresh this is the only notify, so it covers the clear as well as the
                // added works.
                mDisListAdapter.notifyDataSetChanged();
            } else if (data instanceof GetWorkByUserCollectTagResponse) {
                GetWorkByUserCollectTagResponse mGetWorkByUserCollectTagResponse = (GetWorkByUserCollectTagResponse) data;
                if (!OkaaApp.getApplicationLoginInfo().isLogin()) {
                    isHasLogin = false;
                } else {
                    isHasLogin = true;
                }
                // Mirrors the works branch, except that a short first page also shows the no-more
                // footer and a missing list shows the label_tip toast.
                if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                    mGetWorkBeans.clear();
                    if (mGetWorkByUserCollectTagResponse != null && mGetWorkByUserCollectTagResponse.getData() != null && mGetWorkByUserCollectTagResponse.getData().getWorkVos() != null) {
                        if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() < PAGECOUNT) {
                            addFooterView();
                            setFooterViewTextNoMoreData();
                            ToastManager.showShort(mActivity, R.string.loading_all);
                        }
                        if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() > 0 && mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                            swipyRefreshLayoutDis.setDirection(SwipyRefreshLayoutDirection.BOTH);
                            lvDis.removeFooterView(footerView);
                        }
                        mGetWorkBeans
                                .addAll(mGetWorkByUserCollectTagResponse.getData().getWorkVos());
                    } else {
                        ToastManager.showShort(mActivity, R.string.label_tip);
                    }
                } else {
                    if (mGetWorkByUserCollectTagResponse != null && mGetWorkByUserCollectTagResponse.getData() != null && mGetWorkByUserCollectTagResponse.getData().getWorkVos() != null) {
                        mGetWorkBeans
                                .addAll(mGetWorkByUserCollectTagResponse.getData().getWorkVos());
                        mDisListAdapter
                                .notifyDataSetChanged();
                        lvDis.smoothScrollBy(DisplayUtil.dip2px(
                                mActivity, 70), 200);
                        if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() < PAGECOUNT) {
                            ToastManager
                                    .showShort(mActivity, R.string.loading_all);
                            swipyRefreshLayoutDis
                                    .setDirection(SwipyRefreshLayoutDirection.TOP);
                            addFooterView();
                            setFooterViewTextNoMoreData();
                        }
                        if (mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() > 0 && mGetWorkByUserCollectTagResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                        }
                    }
                }
                mDisListAdapter.notifyDataSetChanged();
            } else if (data instanceof GetFocusResponse) {
                // Banner data replaces mGetFocusBeans with a fresh list, which the banner click
                // listener then reads. The header is built on the first data and only refreshed
                // after that.
                if (data != null && ((GetFocusResponse) data).getData() != null && !((GetFocusResponse) data).getData().getFocus().isEmpty()) {
                    mGetFocusBeans = new ArrayList<GetFocusBean>();
                    mGetFocusBeans.clear();
                    mGetFocusBeans.addAll(((GetFocusResponse) data).getData().getFocus());
                    if (!isHeadViewVisible) {
                        addHeaderView();
                    } else {
                        initHeadView();
                    }
                }
            }
        } else {
            // A failed banner request is ignored silently; every other failure shows the error
            // message.
            if (!(data instanceof GetFocusResponse)) {
                ErrorResponseUtil.showErrorMessage(mActivity, data);
            }
        }
    }

    /**
     * Add footer view.
     */
    public void addFooterView() {
        // Inflates the footer once and caches its text, row and progress views. Every
        // setFooterViewText method needs these, so they are null until this has run.
        if (footerView == null) {
            footerView = View.inflate(mActivity, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            rlBottomLv = (RelativeLayout) footerView.findViewById(R.id.rl_bottom_lv);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        rlBottomLv.setOnClickListener(this);
        // Removing first keeps the footer from being added twice when consecutive short pages call
        // this.
        lvDis.removeFooterView(footerView);
        lvDis.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvDis.addFooterView(footerView);
    }

    /**
     * Sets footer view text normal.
     */
    public void setFooterViewTextNormal() {
        // The text changes only while the progress bar is hidden, so repeated calls during loading
        // do nothing.
        if (progressBar.getVisibility() != View.VISIBLE) {
            // 1.正常状态下， 显示"正在加载"
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets footer view text error.
     */
    public void setFooterViewTextError() {
        // 2.网络异常
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sets footer view text fail.
     */
    public void setFooterViewTextFail() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sets footer view text no data.
     */
    public void setFooterViewTextNoData() {
        textView.setText(R.string.pull_to_refresh_no_data_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sets footer view text click more data.
     */
    public void setFooterViewTextClickMoreData() {
        textView.setText(R.string.pull_to_refresh_click_more_data_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Sets footer view text no more data.
     */
    public void setFooterViewTextNoMoreData() {
        // Paging ends here: isAll blocks loadMore and the footer tap until a top refresh clears
        // it.
        isAll = true;
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }
}
