/*
 * Shows one tag's page, built from two intent extras. The "tagName" extra supplies the title and
 * publish hint; the "tagId" extra drives requests for the tag's details and a horizontal strip of
 * users following it. The page also has a follow button and two tabs of work lists. All responses
 * arrive in update(), which tells them apart by response type and refreshes the matching views.
 * Following is toggled on mTagBean before the request is sent, and update() reads that
 * already-flipped flag to choose the followed or unfollowed display.
 */
package com.melsarex.okaa;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.SwipeBackObserverActivity;
import com.melsarex.okaa.main.fragment.BaseFragment;
import com.melsarex.okaa.main.fragment.CameraFragment;
import com.melsarex.okaa.main.fragment.TagWorkHotListFragment;
import com.melsarex.okaa.main.fragment.TagWorkNewListFragment;
import com.melsarex.okaa.main.fragment.adapter.TagAttentionUserAdapter;
import com.melsarex.okaa.net.bean.AttentionUserInfoBean;
import com.melsarex.okaa.net.bean.TagBean;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetTagByTagIdResponse;
import com.melsarex.okaa.net.response.GetUsersByTagIdResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.StringFormatUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TagActivity1 extends SwipeBackObserverActivity {
    @InjectView(R.id.tv_function)
    TextView tv_function;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.viewpager_tab_me)
    SmartTabLayout viewpagerTabTag;
    @InjectView(R.id.pager_me)
    ViewPager pagerTag;
    @InjectView(R.id.myContentLayout)
    LinearLayout contentLayout;
    @InjectView(R.id.iv_bg)
    ImageView ivBg;
    @InjectView(R.id.collectNumTV)
    TextView collectNumTV;
    @InjectView(R.id.btn_attention)
    TextView btnAttention;
    @InjectView(R.id.userRV)
    RecyclerView userRV;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TagWorkHotListFragment hotListFragment;
    private TagWorkNewListFragment newListFragment;

    private String tagName = "";
    /**
     * -1 marks a missing tag id; only other values trigger the tag and user requests.
     */
    public int tagId = -1;

    @InjectView(R.id.collectNumTV1)
    TextView collectNumTV1;
    @InjectView(R.id.tagNameTipTV)
    TextView tagNameTipTV;
    @InjectView(R.id.goPublishTV)
    TextView goPublishTV;
    /**
     * Adapter over datas; update() replaces or prepends entries and then notifies it.
     */
    private TagAttentionUserAdapter mAdapter;
    private List<AttentionUserInfoBean> datas = new ArrayList<AttentionUserInfoBean>();
    /**
     * Null until the tag details response arrives; the follow button does nothing while it is
     * null.
     */
    private TagBean mTagBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag1);
        // Injection has to come before initData(), which sets text and listeners on the bound
        // views.
        ButterKnife.inject(this);
        initData();
        tv_function.setVisibility(View.GONE);
        tv_title.setTextColor(Color.parseColor("#ff7234"));
    }


    private void initData() {
        if (getIntent().getExtras() != null) {
            tagName = getIntent().getStringExtra("tagName");
            tagId = getIntent().getIntExtra("tagId", -1);
            if (!TextUtils.isEmpty(tagName)) {
                tv_title.setText("#" + tagName);
                // The hint sentence is the two resource strings around the bare tag name.
                // StringFormatUtil receives that sentence, the "#"-prefixed tag and colour c29,
                // and its result is shown.
                String wholeStr = getResources().getString(R.string.when_publish_work1) + tagName + getResources().getString(R.string.when_publish_work2);
                StringFormatUtil spanStr = new StringFormatUtil(this, wholeStr, "#" + tagName, R.color.c29).fillColor();
                tagNameTipTV.setText(spanStr.getResult());
            }
            if (tagId != -1) {
                // Both requests use this activity as the callback; the user request passes 1 and
                // 10 as given, the same values reused after an unfollow.
                mManager.getTagByTagId(mContext, tagId, TagActivity1.this);
                mManager.getUsersByTagId(mContext, tagId, 1, 10, this);
            }
        }
        // Pager and listener setup runs whether or not any extras were present.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        pagerTag.setAdapter(mSectionsPagerAdapter);
        viewpagerTabTag.setViewPager(pagerTag);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goPublishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag name is stored in the session before the login check, so it is set even
                // when the user is sent to log in.
                MySession.getInstance().setTagName(tagName);
                if (!LoginUtils.isLogin()) {
                    Util.startActivity(mContext, NewLoginActivity.class);
                    ToastManager.showShort(mContext, R.string.no_login_tip);
                } else {
                    // When the session reports a publish, only a toast is shown; otherwise an
                    // analytics event is logged and the publish screen opens.
                    if (MySession.getInstance().isPublish()) {
                        ToastManager.showShort(mContext, R.string.published_work_tip);
                    } else {
                        MobclickAgent.onEvent(mContext, "publish1");
                        Util.startActivity(mContext, WorkPublishActivity02.class);
                    }
                }
            }
        });
        collectNumTV1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The user list screen receives "tag" as activityType plus this tag id.
                mBundle.putString("activityType", "tag");
                mBundle.putInt("tagId", tagId);
                Util.startActivity(mContext, UserListActivity.class, mBundle);
            }
        });
        btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped at once, before the server answers: isCollect 1 sends 2 and
                // becomes 2, and any other value sends 1 and becomes 1.
                if (mTagBean != null) {
                    if (mTagBean.getIsCollect() == 1) {
                        mManager.addOrDelSingleCollectTag(mContext, tagId, 2, TagActivity1.this);
                        mTagBean.setIsCollect(2);
                    } else {
                        mManager.addOrDelSingleCollectTag(mContext, tagId, 1, TagActivity1.this);
                        mTagBean.setIsCollect(1);
                    }
                }

            }
        });
        // The adapter is created only once, so a repeated initData reuses it with the same datas
        // list.
        if (mAdapter == null) {
            mAdapter = new TagAttentionUserAdapter(mContext, datas);
        }
        // Horizontal layout for the strip of following users.
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        userRV.setLayoutManager(linearLayoutManager);
        userRV.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update(Observable o, BaseResponse response) {
        // Any other response, including null, goes to the error message helper.
        if ((response != null && response.errorCode == 200 && response.getCode() == 200)
                || (response != null && response.getCode() == 214)) {
            if (response instanceof GetTagByTagIdResponse) {
                GetTagByTagIdResponse tagByTagIdResponse = (GetTagByTagIdResponse) response;
                if (tagByTagIdResponse != null && tagByTagIdResponse.getData() != null) {
                    // Kept so the follow button and later follow responses can read and update
                    // isCollect and the follow count.
                    mTagBean = tagByTagIdResponse.getData();
                    collectNumTV.setText(String.format(getResources().getString(R.string.label_followed_num), tagByTagIdResponse.getData().getCollectTagCount()));
                    collectNumTV1.setText("" + tagByTagIdResponse.getData().getCollectTagCount());
                    ImageLoader.getInstance().displayImage(tagByTagIdResponse.getData().getTag().getTagLogo(), ivBg, Options.getListOptions());
                    // Only the followed style is applied here; otherwise the button keeps its
                    // layout appearance.
                    if (tagByTagIdResponse.getData().getIsCollect() == 1) {
                        btnAttention.setText(R.string.attentioned);
                        btnAttention.setTextColor(Color.parseColor("#aaaaaa"));
                        btnAttention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
                    }
                }
            } else if (response instanceof GetUsersByTagIdResponse) {
                GetUsersByTagIdResponse usersByTagIdResponse = (GetUsersByTagIdResponse) response;
                // An empty user list leaves the previous entries and the strip's visibility
                // untouched.
                if (usersByTagIdResponse.getData() != null && usersByTagIdResponse.getData().getAttentionListVos().size() != 0) {
                    datas.clear();
                    datas.addAll(usersByTagIdResponse.getData().getAttentionListVos());
                    mAdapter.notifyDataSetChanged();
                    userRV.setVisibility(View.VISIBLE);
                }
            } else if (response instanceof AddOrDelSingleCollectTagResponse) {
                ToastManager.showShort(mContext, R.string.operation_is_successful);
                // isCollect was already flipped by the click, so 1 here means the user has just
                // followed.
                if (mTagBean.getIsCollect() == 1) {
                    btnAttention.setText(R.string.attentioned);
                    btnAttention.setTextColor(Color.parseColor("#aaaaaa"));
                    btnAttention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
                    // Example: a count of 7 becomes 8 on follow, and both count labels are
                    // rewritten from the bean.
                    mTagBean.setCollectTagCount(mTagBean.getCollectTagCount() + 1);
                    collectNumTV.setText(String.format(getResources().getString(R.string.label_followed_num), mTagBean.getCollectTagCount()));
                    collectNumTV1.setText(""+ mTagBean.getCollectTagCount());
                    // The current user, taken from the app's login info, is prepended locally
                    // instead of reloading the list.
                    AttentionUserInfoBean userInfoBean = new AttentionUserInfoBean();
                    userInfoBean.setUserId(clApp.getApplicationLoginInfo().getUserId());
                    userInfoBean.setHeadUrl(clApp.getApplicationLoginInfo().getHeadUrl());
                    datas.add(0, userInfoBean);
                    mAdapter.notifyDataSetChanged();
                } else {
                    btnAttention.setText(R.string.attention);
                    btnAttention.setTextColor(Color.parseColor("#ffffff"));
                    btnAttention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
                    // On unfollow the count drops by one and the user list is fetched again, since
                    // the local list is not edited here.
                    mTagBean.setCollectTagCount(mTagBean.getCollectTagCount() - 1);
                    collectNumTV.setText(String.format(getResources().getString(R.string.label_followed_num), mTagBean.getCollectTagCount()));
                    collectNumTV1.setText(""+ mTagBean.getCollectTagCount());
                    mManager.getUsersByTagId(mContext, tagId, 1, 10, this);
                }
            }
        } else {
            ErrorResponseUtil.showErrorMessage(mContext, response);
        }
    }


    /**
     * A non-static inner class, so getItem can cache fragments in the activity's fields.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // Each tab's fragment is created once and returned again on every later
                    // getItem for that position.
                    if (hotListFragment == null) {
                        hotListFragment = TagWorkHotListFragment.newInstance();
                    }
                    fragment = hotListFragment;
                    break;
                case 1:
                    if (newListFragment == null) {
                        newListFragment = TagWorkNewListFragment.newInstance();
                    }
                    fragment = newListFragment;
                    break;
                default:
                    fragment = new CameraFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two titles in getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 give a null title.
            String str = null;
            switch (position) {
                case 0:
                    str = getString(R.string.mostpopular);
                    break;
                case 1:
                    str = getString(R.string.newest);
                    break;
            }
            return str;
        }

    }
}
