/*
 * Shows works that match a hot-search keyword in a paged list that can be pulled at either end.
 * The keyword arrives as the HOTSEARCHKEY extra. initView builds the adapter over mGetWorkBeans
 * and starts a refresh. onRefresh requests one page by keyword, and update merges the response
 * into that shared list. A top refresh resets to page 1 and replaces the list, while a bottom
 * refresh appends the next page. A short page limits the swipe layout to pull-down and, on
 * load-more, adds a no-more-data footer; a full page of a PAGECOUNT multiple enables both
 * directions again.
 */
package com.melsarex.okaa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class HotSearchActivity extends SwipeBaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_channel)
    ListView lvChannel;
    /**
     * Direction of the request in flight. update reads it to choose between replacing and
     * appending, and to decide whether to roll back the page number on failure.
     */
    SwipyRefreshLayoutDirection mDirection;
    DisListAdapter mDisListAdapter;
    /**
     * 1-based page index sent with each request; it is raised on a bottom refresh and reset to 1
     * on a top refresh.
     */
    private int curPageNo = 1;
    /**
     * Page size; a response with fewer items than this is taken as the last page.
     */
    final int PAGECOUNT = 5;
    private int curType = 0;
    /**
     * Backing list shared with mDisListAdapter, so every change needs notifyDataSetChanged before
     * it shows.
     */
    private List<GetWorkBean> mGetWorkBeans = new ArrayList<>();
    String hotSearch="";
   //频道id
    private int channelId = 1;
    //频道标题
    private String channelTilte="";

    //for no more data
    private View footerView;
    private TextView textView;

    private ProgressBar progressBar;
    private RelativeLayout rlBottomLv;
    /**
     * Set true once the no-more-data footer is shown, and set false again by a top refresh.
     */
    private boolean isAll=false;
    public static final String HOTSEARCHKEY = "hotSeaKey";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        ButterKnife.inject(this);
    }


    @Override
    public void initView() {
        super.initView();
        mDisListAdapter = new DisListAdapter(HotSearchActivity.this, mGetWorkBeans);
        lvChannel.setAdapter(mDisListAdapter);
        lvChannel.setOnItemClickListener(this);
        tvFunction.setVisibility(View.INVISIBLE);
        initData();
    }

    private void initData() {
        // Without extras no keyword is read and no request is made. A missing key gives null,
        // which TextUtils.isEmpty treats as empty, so the title is set but nothing loads.
        if (getIntent().getExtras()!=null){
            hotSearch = getIntent().getExtras().getString(HOTSEARCHKEY);
            tvTitle.setText(hotSearch);
            if (!TextUtils.isEmpty(hotSearch)){
                startRefresh();
            }
        }    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            curPageNo = 1;
            isAll=false;
            // A top refresh always restarts at page 1; for example, after three load-mores at page
            // 4, the next pull-down requests page 1 again.
            mManager.getWorkByAddressNameOrCityName(mContext, hotSearch, curPageNo, PAGECOUNT, this);
        } else {
            // The page number is raised before the request and is rolled back in update() if the
            // request fails.
            curPageNo++;
            mManager.getWorkByAddressNameOrCityName(mContext, hotSearch, curPageNo, PAGECOUNT, this);
        }
    }

    @Override
    public void update(Observable observable, BaseResponse response) {
        stopRefresh();
        // Success is errorCode and code both 200, or code 214 alone. Anything else, including a
        // null response, goes to the error branch.
        if ((response != null && response.errorCode == 200 && response.getCode() == 200)
                ||( response != null && response.getCode() == 214 )) {

            if (response instanceof GetWorksResponse) {
                GetWorksResponse mGetWorksResponse = (GetWorksResponse) response;
                if (mDirection == SwipyRefreshLayoutDirection.TOP) {
                    // The list is cleared before the new data is checked, so a top refresh that
                    // returns no works leaves it empty and shows the no-works toast.
                    mGetWorkBeans.clear();
                    if (mGetWorksResponse == null || mGetWorksResponse.getData() == null || mGetWorksResponse.getData().getWorkVos() == null) {
                        if (mGetWorkBeans.isEmpty()) {
                            ToastManager.showShort(mContext, R.string.no_find_works);
                        }
                    } else {
                        // Fewer than PAGECOUNT items means there is no next page, so only
                        // pull-down stays enabled. For example, 3 items gives TOP only, and 0
                        // items shows both this toast and the no-works toast below.
                        if (mGetWorksResponse.getData().getWorkVos().size() < PAGECOUNT){
                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            ToastManager.showShort(mContext, R.string.loading_all);
                        }
                        // A non-empty page whose size is a multiple of PAGECOUNT (5, 10, ...) may
                        // have more after it. Load-more is re-enabled and any no-more-data footer
                        // left from earlier is removed.
                        if (mGetWorksResponse.getData().getWorkVos().size() > 0
                                && mGetWorksResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                            lvChannel.removeFooterView(footerView);
                        }
                        mGetWorkBeans.addAll(mGetWorksResponse.getData().getWorkVos());
                        if (mGetWorkBeans.isEmpty()) {
                            ToastManager.showShort(mContext, R.string.no_find_works);
                        }
                    }


                } else {
                    // Load-more appends without clearing the list. A response with no works
                    // changes nothing except the adapter refresh below.
                    if (mGetWorksResponse != null && mGetWorksResponse.getData() != null && mGetWorksResponse.getData().getWorkVos() != null) {
                        mGetWorkBeans.addAll(mGetWorksResponse.getData().getWorkVos());
                        mDisListAdapter.notifyDataSetChanged();
                        // Nudges the list 70 dp over 200 ms after the append so the first new rows
                        // start to show.
                        lvChannel.smoothScrollBy(DisplayUtil.dip2px(mContext,70),200);
                        // A short page ends paging: pull-up is disabled and the footer marks the
                        // end of the list. For example, 2 items on page 3 stops further loads.
                        if (mGetWorksResponse.getData().getWorkVos().size() < PAGECOUNT){
                            ToastManager.showShort(mContext, R.string.loading_all);
                            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);

                            addFooterView();
                            setFooterViewTextNoMoreData();
                        }
                        if (mGetWorksResponse.getData().getWorkVos().size() > 0
                                && mGetWorksResponse.getData().getWorkVos().size() % PAGECOUNT == 0) {
                        }
                    }

                }
                mDisListAdapter.notifyDataSetChanged();

            }

        } else {
            // Only a failed bottom refresh moves the page back. Page 1 is left alone, so the index
            // never drops below 1.
            if (mDirection == SwipyRefreshLayoutDirection.BOTTOM && curPageNo > 1) {
                curPageNo--;
            }
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }

    }


    /**
     * Inflates the footer and looks up its views on the first call only, then reuses them.
     * Removing the footer before adding it keeps it from being attached twice. This must run
     * before any setFooterViewText method, because those methods use the views found here.
     */
    public void addFooterView() {
        if (footerView == null){
            // 初始化加载更多
            footerView = View.inflate(mContext, R.layout.refresh_footer, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            rlBottomLv = (RelativeLayout) footerView.findViewById(R.id.rl_bottom_lv);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        rlBottomLv.setOnClickListener( this);
        lvChannel.removeFooterView(footerView);
        lvChannel.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvChannel.addFooterView(footerView);
    }

    public void setFooterViewTextNormal() {
        // Switches to the loading label only while the spinner is hidden, so repeated calls keep
        // the current text.
        if (progressBar.getVisibility() != View.VISIBLE){
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterViewTextError() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }
    public void setFooterViewTextFail() {
        textView.setText(R.string.pull_to_refresh_net_error_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextNoData() {
        textView.setText(R.string.pull_to_refresh_no_data_label);
        progressBar.setVisibility(View.GONE);
    }

    public void setFooterViewTextClickMoreData() {
        textView.setText(R.string.pull_to_refresh_click_more_data_label);
        progressBar.setVisibility(View.GONE);
    }
    public void setFooterViewTextNoMoreData() {
        isAll=true;
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);

    }
    /**
     * 点击每一个item的响应动作
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("entrytype", 1);
        // position is used directly as an index into mGetWorkBeans. The detail screen receives
        // entry type 1 and the work id.
        mBundle.putInt("workid",mGetWorkBeans.get(position).getWorkId());
        Util.startActivity(this, WorkDetailActivity1.class, mBundle);
    }
}
