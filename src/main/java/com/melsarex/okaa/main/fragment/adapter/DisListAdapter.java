package com.melsarex.okaa.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsarex.okaa.CommentActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.PersonActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.lib.OnCountChangeListener;
import com.melsarex.okaa.main.fragment.DiscoveryFragment;
import com.melsarex.okaa.net.bean.CommentBaseBean;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ColorTextDrawable;
import com.melsarex.okaa.widget.ShareAlertDialog;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The work feed list: author, picture, remark, tags, likes, collection, share and the latest
 * comments of each work. Likes and collection are sent to the server from the row.
 */
public class DisListAdapter extends ArrayAdapter<GetWorkBean> {

    /**
     * Shared by every instance, keyed by work id, so other screens can update the row that last
     * showed a work.
     */
    public static HashMap<Integer, ViewHolderAndData> viewHolderHashMap = new HashMap<Integer, ViewHolderAndData>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayImageOptions = Options.getListCirCleOptions();
    protected DisplayImageOptions displayImageOptionsPhoto = Options.getListOptions();

    /**
     * Shown only while the list is empty.
     */
    private TextView tvTip;
    private DiscoveryFragment mDiscoveryFragment;
    private OnCountChangeListener countChangeListener;
    private ShareAlertDialog mShareDialog;

    public DisListAdapter(Context ctx, List<GetWorkBean> list) {
        super(ctx, list);
    }

    public void setTip(TextView tvTip) {
        this.tvTip = tvTip;
    }

    public void setDiscoveryFragment(DiscoveryFragment discoveryFragment) {
        this.mDiscoveryFragment = discoveryFragment;
    }

    public void setCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_new_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The spacers pad the two ends of the list.
        holder.viewStart.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.viewEnd.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        GetWorkBean mGetWorkBean = mObjects.get(position);
        viewHolderHashMap.put(mGetWorkBean.getWorkId(), new ViewHolderAndData(holder, mGetWorkBean));

        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(parent.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);
        holder.recyclerViewOtherPersonZan.setLayoutManager(linearLayoutManager);
        if (mGetWorkBean.getAdmireUsers() != null && !mGetWorkBean.getAdmireUsers().isEmpty()) {
            holder.recyclerViewOtherPersonZan.setAdapter(new ZanPersonGalleryAdapter(ctx, mGetWorkBean.getAdmireUsers()));
        } else {
            holder.recyclerViewOtherPersonZan.setVisibility(View.GONE);
        }

        holder.tvWorkSee.setText("" + mGetWorkBean.getSearchCount());
        holder.cbCollection.setChecked(mGetWorkBean.getIsCollect() == 1);
        holder.cbZan.setChecked(mGetWorkBean.getIsAdmire() == 1);

        if (mGetWorkBean.getUser() != null) {
            holder.tvName.setText(mGetWorkBean.getUser().getNickName());
            imageLoader.displayImage(mGetWorkBean.getUser().getHeadUrl(), holder.ivUser, displayImageOptions);
        }
        holder.tvImageLb.setVisibility(View.VISIBLE);
        holder.tvImageLb.setText(mGetWorkBean.getRemark());
        if (TextUtils.isEmpty(mGetWorkBean.getRemark())) {
            holder.tvImageLb.setVisibility(View.GONE);
        }
        holder.tvTime.setText(DateTimeUtils.friendly_time(ctx, mGetWorkBean.getReleaseTime(), ctx.getString(R.string.before)));
        holder.tvTimeAndFrom.setText(mGetWorkBean.getReleaseTime());
        if (!TextUtils.isEmpty(mGetWorkBean.getShowAddress())) {
            holder.tvLocation.setText(mGetWorkBean.getShowAddress());
        } else {
            holder.tvLocation.setText(R.string.come_from_mars);
        }

        // Type 1 is a picture; every other type is a video and shows the play mark.
        if (!mGetWorkBean.getMedias().isEmpty()) {
            imageLoader.displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivIcon, displayImageOptionsPhoto);
            holder.ivVideoPlay.setVisibility(mGetWorkBean.getMedias().get(0).getType() == 1 ? View.GONE : View.VISIBLE);
        }

        holder.tvTj.setText(mGetWorkBean.getAdmireCount() + ctx.getString(R.string.people_praise) + "，"
                + mGetWorkBean.getCommentCount() + ctx.getString(R.string.people_comment));

        holder.ivUser.setOnClickListener(new UserOnClickListener(position));
        holder.layoutShare.setOnClickListener(new ShareOnClickListener(position));
        holder.layoutCollection.setOnClickListener(new CollectionOnClickListener(position, holder));
        holder.layoutZan.setOnClickListener(new ZanOnClickListener(position, holder));
        holder.tvSeeComment.setOnClickListener(new CommentOnClickListener(position));
        holder.llComment.setOnClickListener(new CommentOnClickListener(position));

        holder.layoutLabel.setVisibility(View.VISIBLE);
        initLableLayout(holder.layoutLabel, mGetWorkBean.getTagWorks());
        initCommentLayout(holder.layoutComment, mGetWorkBean.getComments());
        // Up to three comments are listed; the tip counts the rest.
        if (mGetWorkBean.getCommentCount() <= 3) {
            holder.layoutCommentMore.setVisibility(View.GONE);
        } else {
            holder.layoutCommentMore.setVisibility(View.VISIBLE);
            holder.tvCommentTip.setText(ctx.getString(R.string.there_is_something) + (mGetWorkBean.getCommentCount() - 3) + ctx.getString(R.string.comments));
        }
        return convertView;
    }

    /**
     * Also shows the tip while the list is empty (on the followed-tags tab it says to follow tags)
     * and reports the new count.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (tvTip != null) {
            if (mDiscoveryFragment != null) {
                tvTip.setText(mDiscoveryFragment.type == DiscoveryFragment.TYPEDIS ? R.string.label_tip : R.string.lbl_empty_tip);
            }
            tvTip.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        if (countChangeListener != null) {
            countChangeListener.changeCount(getCount());
        }
    }

    protected void initLableLayout(LinearLayout parentView, List<TagWorkBean> tagWorks) {
        // Cleared first because a recycled row still holds the tags of its previous work.
        parentView.removeAllViews();
        if (tagWorks != null && !tagWorks.isEmpty()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 7);
            lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 7);
            for (int i = 0; i < tagWorks.size(); i++) {
                parentView.addView(createLableView(tagWorks.get(i).getTagName()), lp);
            }
        }
    }

    protected void initCommentLayout(LinearLayout parentView, List<CommentBaseBean> mCommentVosBaseBeans) {
        parentView.removeAllViews();
        if (mCommentVosBaseBeans != null && !mCommentVosBaseBeans.isEmpty()) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 2);
            lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 2);
            for (int i = 0; i < mCommentVosBaseBeans.size(); i++) {
                parentView.addView(createCommentView(mCommentVosBaseBeans.get(i)), lp);
            }
        }
    }

    private View createLableView(String strTag) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.text_lable, null);
        ColorTextDrawable tvLab = (ColorTextDrawable) view.findViewById(R.id.tv_lb);
        tvLab.setBgColor(ctx.getResources().getColor(R.color.transparent));
        tvLab.setTextColor(ctx.getResources().getColor(R.color.c4));
        tvLab.setText("#" + strTag);
        return view;
    }

    private View createCommentView(CommentBaseBean mVosBaseBean) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.work_detail_comment_item_other, null);
        TextView tvMessageUser = (TextView) view.findViewById(R.id.tv_message_user);
        TextView tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
        tvMessageUser.setText(mVosBaseBean.getUser().getNickName() + ":");
        tvMessageContent.setText(mVosBaseBean.getCommentContent());
        return view;
    }

    /**
     * The dialog is built once, from the first work shared, as in DisMineListAdapter.
     */
    private void postShare(String workUrl, String textString, String imageUrl) {
        if (mShareDialog == null) {
            mShareDialog = new ShareAlertDialog((Activity) ctx, DeviceUtil.getScreenWidth(ctx), 0, imageUrl, workUrl, "OKAA", textString);
            mShareDialog.getWindow().setGravity(Gravity.BOTTOM);
            mShareDialog.setCancelable(true);
        }
        mShareDialog.show();
    }

    public class ShareOnClickListener implements View.OnClickListener {
        private int position;

        public ShareOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            postShare(mObjects.get(position).getWorkUrl(), "" + mObjects.get(position).getRemark(), mObjects.get(position).getMedias().get(0).getThumbnailUrl());
        }
    }

    public class UserOnClickListener implements View.OnClickListener {
        private int position;

        public UserOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Logged-out users are sent to login instead of the profile page.
            if (LoginUtils.isLogin()) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("userId", mObjects.get(position).getUser().getId());
                Util.startActivity(v.getContext(), PersonActivity.class, mBundle);
            } else {
                Util.startActivity(ctx, NewLoginActivity.class);
                ToastManager.showShort(ctx, R.string.no_login_tip);
            }
        }
    }

    public class CommentOnClickListener implements View.OnClickListener {
        private int position;

        public CommentOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (LoginUtils.isLogin()) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("workid", mObjects.get(position).getWorkId());
                Util.startActivity(ctx, CommentActivity.class, mBundle);
            } else {
                Util.startActivity(ctx, NewLoginActivity.class);
                ToastManager.showShort(ctx, R.string.no_login_tip);
            }
        }
    }

    public class CollectionOnClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder mViewHolder;

        public CollectionOnClickListener(int position, ViewHolder mViewHolder) {
            this.position = position;
            this.mViewHolder = mViewHolder;
        }

        @Override
        public void onClick(final View v) {
            // Unclickable until the server answers; the request asks for the opposite state.
            v.setClickable(false);
            final boolean isIsCollectChecked = mObjects.get(position).getIsCollect() == 1;
            HttpManager.getInstance().addOrDelCollect(ctx, !isIsCollectChecked ? 1 : 0, mObjects.get(position).getWorkId(), new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) {
                    v.setClickable(true);
                    if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                        if (response instanceof AddOrDelCollectResponse) {
                            AddOrDelCollectResponse mAddOrDelCollectResponse = (AddOrDelCollectResponse) response;
                            ToastManager.showShort(ctx, R.string.operation_is_successful);
                            if (!TextUtils.isEmpty(mAddOrDelCollectResponse.getMsg())) {
                                mViewHolder.cbCollection.setChecked(!isIsCollectChecked);
                                mObjects.get(position).setIsCollect(!isIsCollectChecked ? 1 : 0);
                            }
                        }
                    } else {
                        ErrorResponseUtil.showErrorMessage(ctx, response);
                    }
                }
            });
        }
    }

    public class ZanOnClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder mViewHolder;

        public ZanOnClickListener(int position, ViewHolder mViewHolder) {
            this.position = position;
            this.mViewHolder = mViewHolder;
        }

        @Override
        public void onClick(final View v) {
            final boolean isZanChecked = mObjects.get(position).getIsAdmire() == 1;
            v.setClickable(false);
            HttpManager.getInstance().addOrDelAdmire(ctx, !isZanChecked ? 1 : 0, mObjects.get(position).getWorkId(), new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) {
                    if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                        if (response instanceof AddOrDelAdmireResponse) {
                            AddOrDelAdmireResponse mAddOrDelAdmireResponse = (AddOrDelAdmireResponse) response;
                            ToastManager.showShort(ctx, R.string.operation_is_successful);
                            if (!TextUtils.isEmpty(mAddOrDelAdmireResponse.getMsg())) {
                                GetWorkBean mGetWorkBean = mObjects.get(position);
                                mViewHolder.cbZan.setChecked(!isZanChecked);
                                mGetWorkBean.setIsAdmire(isZanChecked ? 0 : 1);
                                // The returned admirers replace the count and the avatar strip.
                                if (mAddOrDelAdmireResponse.getData() != null) {
                                    mGetWorkBean.setAdmireCount(mAddOrDelAdmireResponse.getData().getList().size());
                                    mGetWorkBean.setAdmireUsers(mAddOrDelAdmireResponse.getData().getList());
                                    mViewHolder.recyclerViewOtherPersonZan.setVisibility(mAddOrDelAdmireResponse.getData().getList().isEmpty() ? View.GONE : View.VISIBLE);
                                    mViewHolder.recyclerViewOtherPersonZan.setAdapter(new ZanPersonGalleryAdapter(ctx, mAddOrDelAdmireResponse.getData().getList()));
                                } else {
                                    mGetWorkBean.setAdmireCount(0);
                                    mGetWorkBean.setAdmireUsers(null);
                                    mViewHolder.recyclerViewOtherPersonZan.setVisibility(View.GONE);
                                }
                                mViewHolder.tvTj.setText(mGetWorkBean.getAdmireCount() + ctx.getString(R.string.people_praise) + "，"
                                        + mGetWorkBean.getCommentCount() + ctx.getString(R.string.people_comment));
                            }
                        }
                    } else {
                        ErrorResponseUtil.showErrorMessage(ctx, response);
                    }
                    v.setClickable(true);
                }
            });
        }
    }
}
