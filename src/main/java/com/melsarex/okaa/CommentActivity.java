/*
 * Shows the comments of one work as a paged list, lets the user send a comment and delete their
 * own, and reports the changed comment count back to the caller. After the views are injected,
 * initView wires the listeners and initData reads the work id and count from the intent. A delayed
 * refresh then requests page 1 with this activity as the observer. update() handles three response
 * kinds: a comment page replaces the list, a sent comment reloads page 1, and a deleted comment
 * removes its row. A clickable footer row drives loadMore, which has its own observer and appends
 * later pages until a short page sets isAll. On back, the running count is returned as the
 * "comment_count" result.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.adapter.CommentDetailAdapter;
import com.melsarex.okaa.net.bean.CommentVosBaseBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddCommentResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.DelCommentResponse;
import com.melsarex.okaa.net.response.GetCommentByWorkIdResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ListenersUtil;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends SwipeBackObserverActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Work id read from the "workid" extra; it stays 0 without extras, and then no load is
     * started.
     */
    int mWorkId;
    @InjectView(R.id.lv_comment)
    ListView lvComment;
    @InjectView(R.id.et_comment)
    EditText etComment;
    @InjectView(R.id.btn_send_comment)
    Button btnSendComment;
    @InjectView(R.id.iv_user_me)
    ImageView ivUserMe;
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_function)
    TextView tvFunction;
    @InjectView(R.id.swipy_refresh_layout)
    SwipyRefreshLayout swipyRefreshLayout;
    TextView tvDelete;
    CommentDetailAdapter commentAdapter;
    /**
     * One-based page number of the next request. It is reset to 1 by a refresh and after a
     * successful send, and it is recomputed from the list size on "load more".
     */
    int curentCommentPageNo = 1;
    /**
     * A page returning fewer items than this marks the end of the list and sets isAll.
     */
    int commentPageSize = 20;
    /**
     * The adapter is built on this list in initView. Each change to it here is followed by
     * notifyDataSetChanged.
     */
    List<CommentVosBaseBean> commentVosBaseBeans = new ArrayList<CommentVosBaseBean>();
    private View footerView; // 刷新的FooterView
    private RelativeLayout rlBottomLv;
    private ProgressBar progressBar;
    private TextView textView;
    private PopupWindow popupWindow;
    /**
     * True once a page came back shorter than commentPageSize. addFooterView resets it, and while
     * it is true footer clicks and loadMore do nothing.
     */
    private boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        // Must run after setContentView so the injector can find the views; initView relies on the
        // injected fields being set.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Together with the listener set below, this routes long presses on rows to
        // onCreateContextMenu.
        registerForContextMenu(lvComment);
        tvBack.setOnClickListener(this);
        btnSendComment.setOnClickListener(this);
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setOnRefreshListener(this);
        }
        tvFunction.setVisibility(View.INVISIBLE);
        commentAdapter = new CommentDetailAdapter(this, commentVosBaseBeans);
        lvComment.setAdapter(commentAdapter);
        lvComment.setOnCreateContextMenuListener(this);
        lvComment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the context menu only opens for the
                // user's own comments, and never for the footer row after the last comment.
                return position >= commentVosBaseBeans.size() || !commentVosBaseBeans.get(position).isMeComment();//判断是我的评论才删除
            }
        });
        lvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Hides the keyboard as soon as the user starts dragging the list.
                        hideSoftInput(etComment);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        initData();
        ImageLoader.getInstance().displayImage(clApp.getApplicationLoginInfo().getHeadUrl(), ivUserMe, Options.getListCirCleOptions());
    }

    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive(view) checks that the given view is the current input target, so the keyboard
        // is hidden only while it is attached to that view.
        if (imm != null && imm.isActive(view)) {// 如果没自动关闭键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerForContextMenu call made in initView.
        unregisterForContextMenu(lvComment);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.i("onContextItemSelected", "context item seleted ID=" + item.getItemId());
        // position indexes commentVosBaseBeans directly: the long-click filter above blocks the
        // footer row and other users' rows.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Log.i("onContextItemSelected", "context item seleted ID=" + item.getItemId() + menuInfo.position);
        // Only the response is handled later, in update. deleteItemPosition tells that handler
        // which row to remove, so a second delete started before the first answer arrives
        // overwrites it.
        mManager.delComment(this, commentVosBaseBeans.get(menuInfo.position).getCommentId(), this);
        deleteItemPosition = menuInfo.position;
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The menu holds a single entry. onContextItemSelected does not check the item id and
        // always deletes the pressed row.
        menu.setHeaderTitle(R.string.delete_comment);
        menu.add(0, v.getId(), 0, R.string.delete);
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // Missing extras default to 0, and a work id of 0 or below skips the initial refresh.
            mWorkId = getIntent().getExtras().getInt("workid", 0);
            comment_count = getIntent().getExtras().getInt("comment_count", 0);
            if (mWorkId > 0) {
                startRefresh();
            }
        }

    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Shows the spinner and loads page 1 after 500 ms. Both run on the UI thread, which is
        // where the layout must be touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayout != null) {
                            swipyRefreshLayout.setRefreshing(true);
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Also waits 500 ms, so the spinner stays visible at least that long after a response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (swipyRefreshLayout != null)
                            swipyRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }, 500);
    }

    /**
     * Always reloads from page 1. Pulling from either edge does not advance the page.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        curentCommentPageNo = 1;
        mManager.getCommentByWorkId(this, mWorkId, curentCommentPageNo, commentPageSize, this);
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // Runs for every response, including send and delete results, so any spinner shown is
        // cleared.
        stopRefresh();
        // Both the transport errorCode and the server code must be 200; anything else, including a
        // null response, is passed to the error display.
        if (response != null && response.errorCode == 200 && response.getCode() == 200) {
            if (response instanceof GetCommentByWorkIdResponse) {
                final GetCommentByWorkIdResponse mGetCommentByWorkIdResponse = (GetCommentByWorkIdResponse) response;
                if (mGetCommentByWorkIdResponse != null && mGetCommentByWorkIdResponse.getData() != null && mGetCommentByWorkIdResponse.getData().getCommentVos() != null) {
                    // Page 1 replaces the list and any later page appends. onRefresh and a
                    // successful send both set the page to 1 before requesting.
                    if (curentCommentPageNo == 1) {
                        commentVosBaseBeans.clear();
                    }
                    commentVosBaseBeans.addAll(mGetCommentByWorkIdResponse.getData().getCommentVos());
                    commentAdapter.notifyDataSetChanged();
                    if (commentAdapter.getCount() > 0) {
                        lvComment.smoothScrollToPosition(0);
                    }
                    // Re-attaching the footer resets isAll, and the footer then shows the "click
                    // for more" label. For example, with a page size of 20 and 7 items returned,
                    // the short page shows the "all loaded" toast and marks the list complete.
                    addFooterView();
                    setFooterViewTextClickMoreData();
                    if (mGetCommentByWorkIdResponse.getData().getCommentVos().size() < commentPageSize) {
                        ToastManager.showShort(mContext, R.string.loading_all);
                        setFooterViewTextNoMoreData();
                    }
                } else {
                    // A success code with no comment list is shown as "no comments" and leaves the
                    // current list untouched.
                    ToastManager.showShort(mContext, R.string.work_has_no_comment);
                }
            } else if (response instanceof AddCommentResponse) {
                // The count is raised before the first registered change listener is told about
                // it. The input is cleared and page 1 is reloaded so the new comment appears, and
                // that reload answers through this same method.
                comment_count++;
                ToastManager.showShort(this, R.string.send_success);
                etComment.setText("");
                curentCommentPageNo = 1;
                hideSoftInput(etComment);
                mManager.getCommentByWorkId(this, mWorkId, curentCommentPageNo, commentPageSize, this);
                // Only the listener at index 0 is notified, and it must be a DataChangeListener.
                if (MySession.getInstance().getChangeListeners().size() > 0) {//通知更新
                    ((ListenersUtil.DataChangeListener) MySession.getInstance().getChangeListeners().get(0)).onDataChange(comment_count);
                }
            } else if (response instanceof DelCommentResponse) {
                comment_count--;
                ToastManager.showShort(this, R.string.delete_success);
                // Removes the row chosen in onContextItemSelected, which is identified by its
                // stored position.
                commentVosBaseBeans.remove(deleteItemPosition);
                commentAdapter.notifyDataSetChanged();
                if (MySession.getInstance().getChangeListeners().size() > 0) {//通知更新
                    ((ListenersUtil.DataChangeListener) MySession.getInstance().getChangeListeners().get(0)).onDataChange(comment_count);
                }
            }
        } else {
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
        // onClick disabled the send button to block duplicate sends. Any AddCommentResponse,
        // whether it succeeded or failed, enables it again.
        if (response instanceof AddCommentResponse) {
            btnSendComment.setClickable(true);
        }
    }

    /**
     * Starts from the "comment_count" extra and moves by one for each successful send or delete.
     * It is returned to the caller on back.
     */
    int comment_count;
    int deleteItemPosition;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Returns RESULT_OK with the current count, the same as onBackPressed.
                Intent mIntent = new Intent();
                mIntent.putExtra("comment_count", comment_count);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.btn_send_comment:
                // Only zero-length text is skipped; text made only of spaces is still sent.
                if (!TextUtils.isEmpty(etComment.getText().toString())) {
                    btnSendComment.setClickable(false);
                    ToastManager.showShort(mContext, R.string.sending_comment);
                    mManager.addComment(mContext, mWorkId, etComment.getText().toString(), this);
                }
                break;
            // rl_bottom_lv is the footer row that addFooterView registers with this listener.
            case R.id.rl_bottom_lv:
                if (!isAll) {
                    setFooterViewTextNormal();
                    loadMore();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        mIntent.putExtra("comment_count", comment_count);
        setResult(RESULT_OK, mIntent);
        super.onBackPressed();
    }

    /**
     * 加入底部刷新图标
     */
    public void addFooterView() {
        // The footer is inflated once and reused. Later calls only reset its state and re-attach
        // it.
        if (footerView == null) {
            footerView = View.inflate(mContext,
                    R.layout.refresh_footer_c, null);
            textView = ((TextView) footerView.findViewById(R.id.text));
            rlBottomLv = ((RelativeLayout) footerView
                    .findViewById(R.id.rl_bottom_lv));
            progressBar = ((ProgressBar) footerView.findViewById(R.id.progress));
        }
        isAll = false;
        rlBottomLv.setOnClickListener(this);
        // Removing the footer first keeps it from being attached twice when this runs after every
        // loaded page.
        lvComment.removeFooterView(footerView);
        lvComment.setFooterDividersEnabled(false);
        setFooterViewTextNormal();
        lvComment.addFooterView(footerView);
    }

    public void setFooterViewTextNormal() {
        // Changes the label only when the spinner is hidden, so calling this repeatedly during a
        // load does nothing more.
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
        // This is the only place that sets isAll, which blocks further loading until addFooterView
        // clears it.
        isAll = true;
        textView.setText(R.string.pull_to_refresh_no_more_data_label);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 加载下一页评论
     */
    private void loadMore() {
        if (!isAll) {
            // The next page follows from how many comments are held. For example, 40 comments give
            // 40 / 20 + 1 = 3, so page 3 is requested.
            curentCommentPageNo = (int) commentVosBaseBeans.size() / commentPageSize + 1;
            mManager.getCommentByWorkId(mContext, mWorkId, curentCommentPageNo, commentPageSize, new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) throws Exception {
                    // Besides the 200/200 success pair, a response whose server code is 214 is
                    // also accepted, whatever its errorCode.
                    if (response != null && response.errorCode == 200 && response.getCode() == 200 || response != null && response.getCode() == 214) {
                        if (response instanceof GetCommentByWorkIdResponse) {
                            final GetCommentByWorkIdResponse mGetCommentByWorkIdResponse = (GetCommentByWorkIdResponse) response;
                            if (mGetCommentByWorkIdResponse != null && mGetCommentByWorkIdResponse.getData() != null && mGetCommentByWorkIdResponse.getData().getCommentVos() != null) {
                                if (curentCommentPageNo == 1) {
                                    commentVosBaseBeans.clear();
                                }
                                commentVosBaseBeans.addAll(mGetCommentByWorkIdResponse.getData().getCommentVos());
                                commentAdapter.notifyDataSetChanged();
                                addFooterView();
                                setFooterViewTextClickMoreData();
                                if (mGetCommentByWorkIdResponse.getData().getCommentVos().size() < commentPageSize) {
                                    // A short page re-attaches the footer and switches it to "no
                                    // more data", which sets isAll.
                                    addFooterView();
                                    setFooterViewTextNoMoreData();
                                }
                            }
                        }
                    } else {
                        ErrorResponseUtil.showErrorMessage(mContext, response);
                    }
                    // Refreshes the list whatever the outcome, including errors.
                    commentAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
