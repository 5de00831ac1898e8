/*
 * Shows a paged list of operation-record notifications and opens a work's detail screen when one
 * is tapped. Pull-to-refresh asks the manager for page 1 with this activity as observer, and
 * update replaces the shared list and redraws the adapter bound to it. A footer row is inflated
 * once and reattached after each load. Tapping it runs loadMore, which derives the next page from
 * the list size and handles the reply in its own observer. The isAll flag, set when a page comes
 * back shorter than msgPageSize, stops further loadMore requests.
 */
package com.melsarex.okaa.client.module.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.client.module.msg.adapter.NotifyAdapter;
import com.melsarex.okaa.net.bean.OperationRecordVosBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetOperationRecordVoResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends SwipeBaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_msg)
    ListView lvMsg;
    /**
     * 1-based page number of the last request; update and the loadMore observer read it to decide
     * whether to clear the list first.
     */
    int currentMsgPageNo = 1;
    int msgPageSize = 20;
    /**
     * Backing list shared with mNotifyAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<OperationRecordVosBean> mOperationRecordVosBeans = new ArrayList();
    private NotifyAdapter mNotifyAdapter;

    private View footerView;
    private TextView textView;
    private RelativeLayout rlBottomLv;
    private ProgressBar progressBar;
    /**
     * True once a short page has shown every record; loadMore returns early while it is set, and
     * addFooterView resets it.
     */
    private boolean isAll = false;

    SwipyRefreshLayoutDirection direction;
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        this.direction =direction;
        super.onRefresh(direction);
        // Always requests page 1, so the list is replaced even after loadMore has advanced the
        // page index.
        currentMsgPageNo = 1;
        mManager.getOperationRecordVo(this, currentMsgPageNo, msgPageSize, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_notify_layout);
        ButterKnife.inject(this);
        // The adapter keeps this same list instance, so update and loadMore mutate the list and
        // never reassign it.
        mNotifyAdapter = new NotifyAdapter(this, mOperationRecordVosBeans);
        lvMsg.setAdapter(mNotifyAdapter);
        tvFunction.setVisibility(View.GONE);
        lvMsg.setOnItemClickListener(this);
        startRefresh();
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // Stops the refresh indicator before any check, so it also ends on error replies.
        stopRefresh();
        // Only a reply with both errorCode and code equal to 200 counts as success here.
        if (response == null || response.errorCode != 200 || response.getCode() != 200) {
            ErrorResponseUtil.showErrorMessage(mContext, response);
            return;
        }
        if (response instanceof GetOperationRecordVoResponse) {
            GetOperationRecordVoResponse mGetOperationRecordVoResponse = (GetOperationRecordVoResponse) response;
            if (mGetOperationRecordVoResponse != null&& mGetOperationRecordVoResponse.getData()!=null && mGetOperationRecordVoResponse.getData().getOperationRecordVos()!=null ) {
                // A refresh sets page 1, so fresh results replace the old ones instead of being
                // appended.
                if (currentMsgPageNo == 1) {
                    mOperationRecordVosBeans.clear();
                }
                mOperationRecordVosBeans.addAll(mGetOperationRecordVoResponse.getData().getOperationRecordVos());
                mNotifyAdapter.notifyDataSetChanged();
                if (mNotifyAdapter.getCount() > 0) {
                    lvMsg.smoothScrollToPosition(0);
                }
                addFooterView();
                setFooterViewTextClickMoreData();
                // A page shorter than msgPageSize means there is no more: with 20 per page, 13
                // records marks the end, while exactly 20 leaves the footer clickable and a later
                // load returning 0 marks the end then.
                if (mGetOperationRecordVoResponse.getData().getOperationRecordVos().size() < msgPageSize) {
                    ToastManager.showShort(mContext, R.string.loading_all);
                    setFooterViewTextNoMoreData();
                }
            } else {
                ToastManager.showShort(mContext, R.string.work_no_comment);
            }
        }
    }

    public void addFooterView() {
        // The footer is inflated once and reused; textView, rlBottomLv and progressBar stay null
        // until this runs, so the setFooterViewText methods must not be called before it.
        if (footerView == null) {
            footerView = View.inflate(mContext, R.layout.refresh_footer_c, null);
            textView = (TextView) footerView.findViewById(R.id.text);
            rlBottomLv = (RelativeLayout) footerView.findViewById(R.id.rl_bottom_lv);
            progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        }
        isAll = false;
        rlBottomLv.setOnClickListener(this);
        // Removing before adding keeps the list from holding the same footer twice, since this
        // runs after every load.
        lvMsg.removeFooterView(footerView);
        lvMsg.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvMsg.addFooterView(footerView);
    }

    public void setFooterViewTextNormal() {
        // Switches to the refreshing label only when the spinner is not already showing.
        if (progressBar.getVisibility() != View.VISIBLE) {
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
        isAll = true;
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the footer row triggers paging; other clicks go to the parent handler.
        if (v.getId() == R.id.rl_bottom_lv) {
            loadMore();
        }
    }

    private void loadMore() {
        if (isAll)
            return;
        // Derives the next page from how many records are held: 40 records with 20 per page gives
        // 40 / 20 + 1 = 3, and an empty list gives page 1.
        currentMsgPageNo = mOperationRecordVosBeans.size() / msgPageSize + 1;
        mManager.getOperationRecordVo(mContext, currentMsgPageNo, msgPageSize, new Observer() {
            @Override
            public void update(Observable o, BaseResponse response) throws Exception {
                // code 214 is handled like a successful response
                if (response != null && response.errorCode == 200 && response.getCode() == 200
                        || response != null && response.getCode() == 214) {
                    // Reached when both codes are 200, or when the code alone is 214, since &&
                    // binds tighter than ||; any other reply, including null, goes to
                    // showErrorMessage.
                    if (response instanceof GetOperationRecordVoResponse) {
                        GetOperationRecordVoResponse mGetOperationRecordVoResponse = (GetOperationRecordVoResponse) response;
                        if (mGetOperationRecordVoResponse != null && mGetOperationRecordVoResponse.getData() != null && mGetOperationRecordVoResponse.getData().getOperationRecordVos() != null) {
                            // With the page derived from the list size, this is page 1 only when
                            // the list was empty.
                            if (currentMsgPageNo == 1) {
                                mOperationRecordVosBeans.clear();
                            }
                            mOperationRecordVosBeans.addAll(mGetOperationRecordVoResponse.getData().getOperationRecordVos());
                            mNotifyAdapter.notifyDataSetChanged();
                            addFooterView();
                            setFooterViewTextClickMoreData();
                            if (mGetOperationRecordVoResponse.getData().getOperationRecordVos().size() < msgPageSize) {
                                addFooterView();
                                setFooterViewTextNoMoreData();
                            }
                        } else if (mOperationRecordVosBeans.size() == 0) {
                            ToastManager.showShort(mContext, R.string.no_message);
                        }
                    }
                } else {
                    ErrorResponseUtil.showErrorMessage(mContext, response);
                }
                mNotifyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle=new Bundle();
        // The tapped position indexes the shared list, and the record's work id is passed under
        // the key workid.
        mBundle.putInt("workid",mOperationRecordVosBeans.get(position).getWorkId());
        Util.startActivity(this, WorkDetailActivity1.class,mBundle);
    }
}
