/*
 * Binds each GetWorkBean of the inherited list to a recycled dis_new_list_item row through a
 * ViewHolder kept in the row's tag. Each bind sets again every view that a work before it may have
 * changed. Click listeners are built anew on each bind with the row's position, and tags and
 * comments are laid out by the parent's initLableLayout and initCommentLayout. Each bind also
 * stores the holder and bean in the static map under the work id. An entry there is replaced only
 * when the same work is bound again. notifyDataSetChanged adds the empty tip and the count
 * callback.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.lib.OnCountChangeListener;
import com.melsarex.okaa.main.fragment.DiscoveryFragment;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.widget.SyLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

/**
 * The work feed list: author, picture, remark, tags, likes, collection, share and the latest
 * comments of each work, in the discover lists' row. The row's tags, comments and actions are
 * DisMineListAdapter's.
 */
public class DisListAdapter extends DisMineListAdapter {

    /**
     * Shared by every instance, keyed by work id, so other screens can update the row that last
     * showed a work.
     */
    public static HashMap<Integer, ViewHolderAndData> viewHolderHashMap = new HashMap<Integer, ViewHolderAndData>();

    /**
     * Shown only while the list is empty.
     */
    private TextView tvTip;
    private DiscoveryFragment mDiscoveryFragment;
    private OnCountChangeListener countChangeListener;

    public DisListAdapter(Context ctx, List<GetWorkBean> list) {
        super(ctx, list, null, null);
    }

    /**
     * Optional; without it notifyDataSetChanged skips the tip.
     */
    public void setTip(TextView tvTip) {
        this.tvTip = tvTip;
    }

    /**
     * Optional; used only to choose the tip's text by the fragment's type.
     */
    public void setDiscoveryFragment(DiscoveryFragment discoveryFragment) {
        this.mDiscoveryFragment = discoveryFragment;
    }

    /**
     * Optional; told the new getCount() after every data change.
     */
    public void setCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is cached in the tag so recycled rows skip findViewById; a recycled row still
        // shows another work's values until they are set below.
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
        // getCount() - 1 is the last row, so with a single item both spacers show.
        holder.viewEnd.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        GetWorkBean mGetWorkBean = mObjects.get(position);
        // Entries are added on every bind and never removed here.
        viewHolderHashMap.put(mGetWorkBean.getWorkId(), new ViewHolderAndData(holder, mGetWorkBean));

        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(parent.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Made visible first because a recycled row may have hidden it for a work without
        // admirers.
        holder.recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);
        holder.recyclerViewOtherPersonZan.setLayoutManager(linearLayoutManager);
        if (mGetWorkBean.getAdmireUsers() != null && !mGetWorkBean.getAdmireUsers().isEmpty()) {
            holder.recyclerViewOtherPersonZan.setAdapter(new ZanPersonGalleryAdapter(ctx, mGetWorkBean.getAdmireUsers()));
        } else {
            holder.recyclerViewOtherPersonZan.setVisibility(View.GONE);
        }

        // Concatenated into text because setText(int) would read the number as a string resource
        // id.
        holder.tvWorkSee.setText("" + mGetWorkBean.getSearchCount());
        // Only the value 1 checks a box; any other value leaves it unchecked.
        holder.cbCollection.setChecked(mGetWorkBean.getIsCollect() == 1);
        holder.cbZan.setChecked(mGetWorkBean.getIsAdmire() == 1);

        if (mGetWorkBean.getUser() != null) {
            holder.tvName.setText(mGetWorkBean.getUser().getNickName());
            imageLoader.displayImage(mGetWorkBean.getUser().getHeadUrl(), holder.ivUser, displayImageOptions);
        }
        // Shown first, then hidden for an empty or null remark, so a recycled row never keeps the
        // hidden state.
        holder.tvImageLb.setVisibility(View.VISIBLE);
        holder.tvImageLb.setText(mGetWorkBean.getRemark());
        if (TextUtils.isEmpty(mGetWorkBean.getRemark())) {
            holder.tvImageLb.setVisibility(View.GONE);
        }
        holder.tvTime.setText(DateTimeUtils.friendly_time(ctx, mGetWorkBean.getReleaseTime(), ctx.getString(R.string.before)));
        holder.tvTimeAndFrom.setText(mGetWorkBean.getReleaseTime());
        // An empty or null address falls back to a fixed text.
        if (!TextUtils.isEmpty(mGetWorkBean.getShowAddress())) {
            holder.tvLocation.setText(mGetWorkBean.getShowAddress());
        } else {
            holder.tvLocation.setText(R.string.come_from_mars);
        }

        // Type 1 is a picture; every other type is a video and shows the play mark. A work without
        // media clears the image view.
        imageLoader.displayImage(null, holder.ivIcon, displayImageOptionsPhoto);
        // getMedias() is used without a null check, so each bean needs a non-null list; only the
        // first medium is shown.
        if (!mGetWorkBean.getMedias().isEmpty()) {
            imageLoader.displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivIcon, displayImageOptionsPhoto);
            holder.ivVideoPlay.setVisibility(mGetWorkBean.getMedias().get(0).getType() == 1 ? View.GONE : View.VISIBLE);
        }

        // Example: 5 admirers and 2 comments give "5" + people_praise + "，" + "2" +
        // people_comment.
        holder.tvTj.setText(mGetWorkBean.getAdmireCount() + ctx.getString(R.string.people_praise) + "，"
                + mGetWorkBean.getCommentCount() + ctx.getString(R.string.people_comment));

        // The listeners keep the position and not the bean; collection and like also get the
        // holder so they can reach this row's views.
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
            // Example: 7 comments show there_is_something + "4" + comments.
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
        // The tip and the count listener run after the list is told to redraw, and they use the
        // same count.
        super.notifyDataSetChanged();
        if (tvTip != null) {
            if (mDiscoveryFragment != null) {
                // TYPEDIS picks label_tip; every other type picks lbl_empty_tip.
                tvTip.setText(mDiscoveryFragment.type == DiscoveryFragment.TYPEDIS ? R.string.label_tip : R.string.lbl_empty_tip);
            }
            // Example: a count of 0 shows the tip, and any count from 1 up hides it.
            tvTip.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        if (countChangeListener != null) {
            countChangeListener.changeCount(getCount());
        }
    }
}
