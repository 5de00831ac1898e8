/*
 * Lets the user edit their set of tags. It loads the weekly ranking, the hot tags and the user's
 * chosen tags from the server. The user can add tags by tapping the hot list or the ranking,
 * remove chosen tags by tapping them, and save the chosen ids. Requests go through mManager with
 * this activity as observer, and every response comes back to update, which routes by type: a tag
 * response fills the three lists, and a save response closes the screen. The lists are owned here
 * and wrapped by adapters created in initView, so initView must run before initViewData notifies
 * those adapters.
 */
package com.melsarex.okaa;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBaseActivity;
import com.melsarex.okaa.main.fragment.adapter.ListLabelAdapter;
import com.melsarex.okaa.net.bean.GetHotTagOrWeekTagBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.CollectTagsResponse;
import com.melsarex.okaa.net.response.GetTagResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.widget.view.CustomListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的标签
 */
public class LabelActivity extends SwipeBaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.flow_layout_my_choose)
    TagFlowLayout flowLayoutMyChoose;
    @InjectView(R.id.flow_layout_hot_label)
    TagFlowLayout flowLayoutHotLabel;
    @InjectView(R.id.lv_label_week_ranking)
    CustomListView lvLabelWeekRanking;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    private TagAdapter mHotTagAdapter;
    private TagAdapter mChooseTagAdapter;
    private ListLabelAdapter mListLabelAdapter;
    /**
     * -1 means no cap on the number of chosen tags; any other value is the maximum checked before
     * each add.
     */
    private int limitCount = -1;
    LayoutInflater mInflater;
    private Integer[] labeBg = {R.drawable.img_label1, R.drawable.img_label2, R.drawable.img_label3, R.drawable.img_label4};
    //周排行
    private List<GetHotTagOrWeekTagBean> weekTagPHArrsyString = new ArrayList<GetHotTagOrWeekTagBean>();
    //我的标签
    private List<GetHotTagOrWeekTagBean> mValsMyChooseArrayList = new ArrayList<GetHotTagOrWeekTagBean>();
    //热门标签
    private List<GetHotTagOrWeekTagBean> mValsHotArrayString = new ArrayList<GetHotTagOrWeekTagBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.lable_layout);
        // Starts the pull-to-refresh state; the actual load request is sent from onRefresh.
        startRefresh();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        super.onRefresh(direction);
        // This activity is passed as the observer, so the result arrives in update.
        mManager.getHotTagOrWeekTag(this, 1, this);
    }

    @Override
    public void initView() {
        super.initView();
        getTitleBarMegTextView().setText(R.string.save);
        mInflater = LayoutInflater.from(this);
        // Both calls move the scroll view back to the top.
        scrollView.fullScroll(ScrollView.FOCUS_UP);//滚动到顶端
        scrollView.smoothScrollTo(0, 0);
        mListLabelAdapter = new ListLabelAdapter(this, weekTagPHArrsyString);
        lvLabelWeekRanking.setAdapter(mListLabelAdapter);
        lvLabelWeekRanking.setOnItemClickListener(this);
        // Chosen tags are drawn with a delete icon on the right; tapping one removes it.
        mChooseTagAdapter = new TagAdapter<GetHotTagOrWeekTagBean>(mValsMyChooseArrayList) {

            @Override
            public View getView(FlowLayout parent, int position, GetHotTagOrWeekTagBean getHotTagOrWeekTagBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv,
                        flowLayoutMyChoose, false);
                tv.setBackgroundResource(R.drawable.normal_bg);
                tv.setText(getHotTagOrWeekTagBean.getTagName());
                Drawable drawable = getResources().getDrawable(R.drawable.icon_delete);
                // setCompoundDrawables draws using the drawable's existing bounds, so without
                // setBounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawable, null);
                return tv;
            }
        };
        flowLayoutMyChoose.setAdapter(mChooseTagAdapter);
        flowLayoutMyChoose.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Removes the tag at the clicked position from the adapter's list and redraws. The
                // change stays local until it is saved through setTvFunction.
                mChooseTagAdapter.getTagDatas().remove(position);
                mChooseTagAdapter.notifyDataChanged();
                return true;
            }
        });

        mHotTagAdapter = new TagAdapter<GetHotTagOrWeekTagBean>(mValsHotArrayString) {

            @Override
            public View getView(FlowLayout parent, int position, GetHotTagOrWeekTagBean tagBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv,
                        flowLayoutHotLabel, false);
                tv.setBackgroundResource(R.drawable.checked_bg);
                tv.setText(tagBean.getTagName());
                return tv;
            }
        };
        flowLayoutHotLabel.setAdapter(mHotTagAdapter);
        flowLayoutHotLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //先判断看是否之前已经选中同样的Label
                for (int i = 0; i < mValsMyChooseArrayList.size(); i++) {
                    if (TextUtils.equals(mValsMyChooseArrayList.get(i).getTagName(), mValsHotArrayString.get(position).getTagName())) {
                        ToastManager.showShort(view.getContext(), R.string.the_label_it_exists_please_add_other_label);
                        return false;
                    }
                }
                // Example: with limitCount 5 and five tags already chosen, a sixth add is refused
                // with a toast naming the limit of 5.
                if (limitCount != -1 && mChooseTagAdapter.getTagDatas().size() >= limitCount) {
                    ToastManager.showShort(view.getContext(), getString(R.string.most_can_only_add_tags) + limitCount + getString(R.string.ge));
                    return false;
                } else {
                    // The hot-list bean itself is added, so the chosen list and the hot list then
                    // share that object.
                    mChooseTagAdapter.getTagDatas().add(mValsHotArrayString.get(position));
                    mChooseTagAdapter.notifyDataChanged();
                }
                return true;
            }
        });
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // Refresh ends and the save button becomes clickable again on every response, including
        // errors, so a failed save can be retried.
        stopRefresh();
        tvFunction.setClickable(true);
        // A response counts as a success only when both the transport errorCode and the body code
        // are 200; a null response also goes to the error message.
        if (response == null || response.errorCode != 200 || response.getCode() != 200) {
            ErrorResponseUtil.showErrorMessage(mContext, response);
            return;
        }
        if (response instanceof GetTagResponse) {
            GetTagResponse mGetTagResponse = (GetTagResponse) response;
            // If the data or tagVo is missing, all three lists are left as they were.
            if (mGetTagResponse != null && mGetTagResponse.getData() != null && mGetTagResponse.getData().getTagVo() != null) {
                initViewData(mGetTagResponse);
            }
        } else if (response instanceof CollectTagsResponse) {
            ToastManager.showShort(mContext, R.string.you_have_successfully_saved_the_label);
            finish();
        }
    }

    private void initViewData(GetTagResponse mGetTagResponse) {
        //周排行榜
        weekTagPHArrsyString.clear();
        if (!mGetTagResponse.getData().getTagVo().getWeekTagOrderVos().isEmpty()) {
            weekTagPHArrsyString.addAll(mGetTagResponse.getData().getTagVo().getWeekTagOrderVos());
        }
        mListLabelAdapter.notifyDataSetChanged();

        if (!mGetTagResponse.getData().getTagVo().getTagUsers().isEmpty()) {

            Log.i("size=", "" + mGetTagResponse.getData().getTagVo().getTagUsers().size());
            mValsMyChooseArrayList.clear();
            // Each user tag is copied into a new bean carrying only its name and id, so the chosen
            // list holds the same bean type as the hot and weekly lists.
            for (int j = 0; j < mGetTagResponse.getData().getTagVo().getTagUsers().size(); j++) {
                GetHotTagOrWeekTagBean mGetHotTagOrWeekTagBean = new GetHotTagOrWeekTagBean();
                mGetHotTagOrWeekTagBean.setTagName(mGetTagResponse.getData().getTagVo().getTagUsers().get(j).getTagName());
                mGetHotTagOrWeekTagBean.setTagId(mGetTagResponse.getData().getTagVo().getTagUsers().get(j).getId());
                mValsMyChooseArrayList.add(mGetHotTagOrWeekTagBean);
            }
            mChooseTagAdapter.notifyDataChanged();
        }
        if (!mGetTagResponse.getData().getTagVo().getHotTagOrderVos().isEmpty()) {
            mValsHotArrayString.clear();
            mValsHotArrayString.addAll(mGetTagResponse.getData().getTagVo().getHotTagOrderVos());
            mHotTagAdapter.notifyDataChanged();
        }
    }

    @Override
    public void setTvFunction() {
        // The whole chosen set is sent as a list of tag ids, in display order.
        List<Integer> tagInts = new ArrayList<Integer>();
        for (int i = 0; i < mValsMyChooseArrayList.size(); i++) {
            tagInts.add(mValsMyChooseArrayList.get(i).getTagId());
        }
        ToastManager.showShort(mContext, R.string.save_the_label);
        // The button stays disabled until update runs, which stops a second save from being sent
        // while one is pending.
        tvFunction.setClickable(false);
        mManager.addOrDelCollectTag(this, tagInts, this);

    }

    /**
     * Applies the same duplicate-by-name and limit checks as the hot-tag click, but takes the tag
     * from the weekly ranking at the clicked position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //先判断看是否之前已经选中同样的Label
        for (int i = 0; i < mValsMyChooseArrayList.size(); i++) {
            if (TextUtils.equals(mValsMyChooseArrayList.get(i).getTagName(), weekTagPHArrsyString.get(position).getTagName())) {
                ToastManager.showShort(view.getContext(), R.string.the_label_it_exists_please_add_other_label);
                return;
            }
        }

        // Unlike the hot-tag handler, a refused add here only shows the toast, since the list
        // click has no return value.
        if (limitCount != -1 && mChooseTagAdapter.getTagDatas().size() >= limitCount) {
            ToastManager.showShort(view.getContext(), getString(R.string.most_can_only_add_tags) + limitCount + getString(R.string.ge));
        } else {
            mChooseTagAdapter.getTagDatas().add(weekTagPHArrsyString.get(position));
            mChooseTagAdapter.notifyDataChanged();
        }


    }
}
