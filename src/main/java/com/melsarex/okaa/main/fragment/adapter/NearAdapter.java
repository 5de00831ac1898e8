/*
 * Builds each row of a nearby-works feed from a NearbyWorkVosBean: author name and avatar, remark,
 * relative and raw release time, location, collect and like checkboxes, a media thumbnail with a
 * play badge, a horizontal list of liking users, a comment-or-like summary strip and a row of
 * "#tag" labels. getView reuses the holder stored in the row's tag and then rewrites the per-item
 * views so recycled rows show the new item. The strip and the tag row are rebuilt on every bind by
 * the init*Layout helpers. Each helper clears its container and inflates one child per entry
 * through createLableView or one of the two createCommentView overloads.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.AdmireUserVosBean;
import com.melsarex.okaa.net.bean.CommentUserVosBean;
import com.melsarex.okaa.net.bean.MediasBean;
import com.melsarex.okaa.net.bean.NearbyWorkVosBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.DisplayUtil;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ColorTextDrawable;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearAdapter extends ArrayAdapter<NearbyWorkVosBean> {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used for user avatars, both in the row and in the strip entries.
     */
    public DisplayImageOptions displayImageOptions = Options.getListCirCleOptions();
    /**
     * Used for the media thumbnail.
     */
    public DisplayImageOptions displayImageOptionsPhoto = Options.getListOptions();

    public NearAdapter(Context ctx, List l) {
        super(ctx, l);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NearViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.near_zan_item, parent, false);
            holder = new NearViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NearViewHolder) convertView.getTag();
        }
        // The start spacer appears only on the first row and the end spacer only on the last. With
        // a single item, both are visible on that one row.
        if (position == 0) {
            holder.viewStart.setVisibility(View.VISIBLE);
        } else {
            holder.viewStart.setVisibility(View.GONE);
        }
        if (position == getCount() - 1) {
            holder.viewEnd.setVisibility(View.VISIBLE);
        } else {
            holder.viewEnd.setVisibility(View.GONE);
        }
        final NearbyWorkVosBean mGetWorkBean = mObjects.get(position);
        // A fresh horizontal layout manager and adapter are set on each bind, so the recycler
        // never keeps the previous item's users.
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(parent.getContext());
        linearLayoutManager.setOrientation(SyLinearLayoutManager.HORIZONTAL);
        holder.recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);
        holder.recyclerViewOtherPersonZan.setLayoutManager(linearLayoutManager);
        // The recycler is shown by default and hidden only when the item has no admire users,
        // whether the list is null or empty.
        if (mGetWorkBean.getAdmireUsers() == null || mGetWorkBean.getAdmireUsers().isEmpty()) {
            holder.recyclerViewOtherPersonZan.setVisibility(View.GONE);
        } else {
            ZanPersonGalleryAdapter mAdapter = new ZanPersonGalleryAdapter(ctx, mGetWorkBean.getAdmireUsers());
            holder.recyclerViewOtherPersonZan.setAdapter(mAdapter);
        }
        // getMedias() must be non-null here because only emptiness is checked. Media type 1 hides
        // the play badge, and any other type shows it.
        if (!mGetWorkBean.getMedias().isEmpty()) {
            holder.ivVideoPlay.setVisibility(mGetWorkBean.getMedias().get(0).getType() == 1 ? View.GONE : View.VISIBLE);
        }
        // A flag value of 1 means checked; any other value unchecks the box.
        holder.cbCollection.setChecked(mGetWorkBean.getIsCollect() == 1 ? true : false);
        holder.cbZan.setChecked(mGetWorkBean.getIsAdmire() == 1 ? true : false);
        if (mGetWorkBean.getUser() != null) {
            holder.tvName.setText(mGetWorkBean.getUser().getNickName());
        }
        // Made visible first so a row recycled from an item without a remark shows the text again,
        // then hidden when this remark is empty.
        holder.tvImageLb.setVisibility(View.VISIBLE);
        holder.tvImageLb.setText(mGetWorkBean.getRemark());
        if (TextUtils.isEmpty(mGetWorkBean.getRemark())) {
            holder.tvImageLb.setVisibility(View.GONE);
        }
        // friendly_time produces a relative time with the "before" suffix, while tvTimeAndFrom
        // shows the raw release time string.
        holder.tvTime.setText(DateTimeUtils.friendly_time(ctx, mGetWorkBean.getReleaseTime(), ctx.getString(R.string.before)));
        holder.tvTimeAndFrom.setText(mGetWorkBean.getReleaseTime());
        holder.tvLocation.setText(mGetWorkBean.getReleaseAddress());
        // The display address wins when non-empty; otherwise a fixed fallback string is shown
        // instead of the release address.
        if (mGetWorkBean.getShowAddress() != null && !TextUtils.isEmpty(mGetWorkBean.getShowAddress())) {
            holder.tvLocation.setText(mGetWorkBean.getShowAddress());
        } else {
            holder.tvLocation.setText(R.string.come_from_mars);
        }
        // The strip is shown by default and hidden only when the item has neither comment users
        // nor admire users.
        holder.hsVew.setVisibility(View.VISIBLE);
        // The thumbnail loads only for media types 1 and 3; for other types or no media the image
        // view is cleared.
        imageLoader.displayImage(null, holder.ivIcon, displayImageOptionsPhoto);
        if (!mGetWorkBean.getMedias().isEmpty()) {
            if (mGetWorkBean.getMedias().get(0).getType() == 1) {
                imageLoader.displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivIcon, displayImageOptionsPhoto);
            } else if (!mGetWorkBean.getMedias().isEmpty() && mGetWorkBean.getMedias().get(0).getType() == 3) {
                imageLoader.displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivIcon, displayImageOptionsPhoto);
            }
        }

        // Comments take precedence over likes. Both user lists must be non-null. The count text is
        // the number followed by a suffix, and the span colors only the number. For example, "12"
        // followed by a 5-character suffix has length 7, so the span covers 0 to 2.
        if (!mGetWorkBean.getCommentUserVos().isEmpty()) {
            initCommentLayout(holder.layoutZanOrCommentDynamic, mGetWorkBean.getCommentUserVos());
            holder.tvZanOrCommentCount.setText(mGetWorkBean.getCommentCount() + ctx.getString(R.string.peoples_comment));
            Util.addFontSpan(holder.tvZanOrCommentCount, 0, holder.tvZanOrCommentCount.length() - ctx.getString(R.string.peoples_comment).length(),
                    R.color.c4, false);
        } else if (!mGetWorkBean.getAdmireUserVos().isEmpty()) {
            initZanLayout(holder.layoutZanOrCommentDynamic, mGetWorkBean.getAdmireUserVos());
            holder.tvZanOrCommentCount.setText(mGetWorkBean.getAdmireCount() + ctx.getString(R.string.people_praised));
            Util.addFontSpan(holder.tvZanOrCommentCount, 0, holder.tvZanOrCommentCount.length() - ctx.getString(R.string.people_praised).length(),
                    R.color.c4, false);
        } else {
            holder.hsVew.setVisibility(View.GONE);
        }
        holder.layoutLabel.setVisibility(View.VISIBLE);
        // The label row is always rebuilt; with null or empty tags it ends up empty.
        initLableLayout(holder.layoutLabel, mGetWorkBean.getTagWorks());
        // Appending "" converts the numeric search count to text.
        holder.tvWorkSee.setText(mGetWorkBean.getSearchCount() + "");
        if (mGetWorkBean.getUser() != null) {
            imageLoader.displayImage(mGetWorkBean.getUser().getHeadUrl(), holder.ivUser, displayImageOptions);
        }
        return convertView;
    }


    /**
     * Clears the container first so a recycled row does not accumulate labels. One params instance
     * with 7dp margins on both sides is reused for every child.
     */
    public void initLableLayout(LinearLayout parentView, List<TagWorkBean> tagWorks) {
        parentView.removeAllViews();
        if (tagWorks == null || tagWorks.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 7);
        lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 7);

        for (int i = 0; i < tagWorks.size(); i++) {
            parentView.addView(createLableView(tagWorks.get(i).getTagName()), lp);
        }
    }

    /**
     * 动态创建标签的view
     *
     */
    public View createLableView(String strTag) {
        // Inflated without a parent, so the child's layout params come from the addView call. The
        // text gets a transparent background and is prefixed with "#", so "travel" becomes
        // "#travel".
        View view = LayoutInflater.from(ctx).inflate(R.layout.text_lable, null);
        ColorTextDrawable tvLab = (ColorTextDrawable) view.findViewById(R.id.tv_lb);
        tvLab.setBgColor(ctx.getResources().getColor(R.color.transparent));
        tvLab.setTextColor(ctx.getResources().getColor(R.color.c4));
        tvLab.setText("#" + strTag);
        return view;
    }


    /**
     * Uses zero margins so names run together. Only the last entry is flagged as the end, so users
     * A, B and C render as "A、", "B、" and "C".
     */
    private void initZanLayout(LinearLayout parentView, List<AdmireUserVosBean> admireUserVos) {
        parentView.removeAllViews();
        if (admireUserVos == null || admireUserVos.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 0);
        lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 0);

        for (int i = 0; i < admireUserVos.size(); i++) {
            parentView.addView(createCommentView(admireUserVos.get(i), i == admireUserVos.size() - 1), lp);
        }
    }

    /**
     * Mirrors initZanLayout for comment users, including the clear-first step, zero margins and
     * last-entry flag.
     */
    private void initCommentLayout(LinearLayout parentView, List<CommentUserVosBean> commentUserVos) {
        parentView.removeAllViews();
        if (commentUserVos == null || commentUserVos.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 0);
        lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 0);

        for (int i = 0; i < commentUserVos.size(); i++) {
            parentView.addView(createCommentView(commentUserVos.get(i), i == commentUserVos.size() - 1), lp);
        }
    }

    /**
     * 动态创建喜欢的人的view
     *
     */
    public View createCommentView(AdmireUserVosBean mVosBaseBean, boolean isEnd) {
        // Same body as the CommentUserVosBean overload; the two differ only in parameter type.
        View view = LayoutInflater.from(ctx).inflate(R.layout.zan_or_comment_person_layout, null);
        ImageView imMessageUser = (ImageView) view.findViewById(R.id.iv_message_username);
        TextView tvMessageUser = (TextView) view.findViewById(R.id.tv_message_user);
        imageLoader.displayImage(mVosBaseBean.getHeadUrl(), imMessageUser, displayImageOptions);
        // Only the end entry omits the "、" separator, so the list has no trailing separator.
        if (isEnd) {
            tvMessageUser.setText(mVosBaseBean.getNickName());
        } else {
            tvMessageUser.setText(mVosBaseBean.getNickName() + "、");
        }
        return view;
    }

    /**
     * 动态创建评论的人的view
     *
     */
    public View createCommentView(CommentUserVosBean mVosBaseBean, boolean isEnd) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.zan_or_comment_person_layout, null);
        ImageView imMessageUser = (ImageView) view.findViewById(R.id.iv_message_username);
        TextView tvMessageUser = (TextView) view.findViewById(R.id.tv_message_user);
        imageLoader.displayImage(mVosBaseBean.getHeadUrl(), imMessageUser, displayImageOptions);
        if (isEnd) {
            tvMessageUser.setText(mVosBaseBean.getNickName());
        } else {
            tvMessageUser.setText(mVosBaseBean.getNickName() + "、");
        }
        return view;
    }

    /**
     * Adds the three strip views on top of the base ViewHolder's fields. The fields are public so
     * the injector class can assign and clear them.
     */
    public class NearViewHolder extends ViewHolder {
        @InjectView(R.id.layout_zan_or_comment_dynamic)
        public LinearLayout layoutZanOrCommentDynamic;
        @InjectView(R.id.hs_view)
        public HorizontalScrollView hsVew;
        @InjectView(R.id.tv_zan_or_comment_count)
        public TextView tvZanOrCommentCount;

        public NearViewHolder(View view) {
            super(view);
        }
    }
}
