/*
 * Binds a list of collected works to rows from dis_new_list_item. Each row is filled from its
 * GetWorkBean and gets handlers for share, collect, like and comment taps. Every bind caches the
 * holder and bean in viewCollectHolderHashMap under the work id. A collect tap sends
 * addOrDelCollect and disables the tapped view until the reply arrives. On a 200/200 reply of type
 * AddOrDelCollectResponse, the work is removed from this list and notifyDataSetChanged refreshes
 * the empty tip and the count listener. Rows cached under that work id in viewHolderHashMap and
 * DisMineListAdapter.mineViewHolderHashMap are then marked not collected and unchecked.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarex.okaa.R;
import com.melsarex.okaa.lib.OnCountChangeListener;
import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;
import com.melsarex.okaa.main.fragment.adapter.DisMineListAdapter;
import com.melsarex.okaa.main.fragment.adapter.ViewHolder;
import com.melsarex.okaa.main.fragment.adapter.ViewHolderAndData;
import com.melsarex.okaa.main.fragment.adapter.ZanPersonGalleryAdapter;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.widget.SyLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the collected-works list. It keeps its own cache of holders keyed by work id.
 */
public class CollectAdapter extends DisListAdapter {

    /**
     * Keyed by work id and kept by this adapter, so it goes with the screen. A recycled view ends
     * up cached under more than one id, and only the latest id really owns it.
     */
    public HashMap<Integer, ViewHolderAndData> viewCollectHolderHashMap = new HashMap<Integer, ViewHolderAndData>();

    /**
     * Told the new item count after every notifyDataSetChanged. While it is null, no count is
     * reported.
     */
    private OnCountChangeListener countChangeListener;

    public OnCountChangeListener getCountChangeListener() {
        return countChangeListener;
    }

    public void setCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * Shown only while the list has no items, and hidden otherwise. It is null when the
     * two-argument constructor is used, and then notifyDataSetChanged leaves it alone.
     */
    private View tipView;


    public CollectAdapter(Context context, List<GetWorkBean> objects) {
        super(context, objects);
    }

    /**
     * Same as the two-argument constructor, but also keeps the view that notifyDataSetChanged
     * toggles for the empty state.
     */
    public CollectAdapter(Context context, List<GetWorkBean> objects, View view) {
        super(context, objects);
        this.tipView = view;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView carries its ViewHolder as its tag, so only new rows are inflated.
        // Because a reused holder keeps the previous row's state, every field below is set again
        // on each call.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dis_new_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // viewStart shows only on the first row and viewEnd only on the last. With a single item,
        // position 0 equals getCount() - 1, so both show.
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

        // The row's bean is taken from mObjects by position. The cache put that follows replaces
        // any earlier entry for the same work id.
        final GetWorkBean mGetWorkBean = mObjects.get(position);

        //缓存
        viewCollectHolderHashMap.put(mGetWorkBean.getWorkId(), new ViewHolderAndData(holder,mGetWorkBean));


        // A new horizontal layout manager is made on each bind. The gallery is made visible first,
        // so a recycled row that hid it shows it again when this work has admirers.
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(
                parent.getContext());
        linearLayoutManager.setOrientation(SyLinearLayoutManager.HORIZONTAL);
        holder.recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);
        holder.recyclerViewOtherPersonZan.setLayoutManager(linearLayoutManager);

        // A null or empty admirer list hides the gallery. Otherwise a new ZanPersonGalleryAdapter
        // is attached for this work's admirers.
        if (mGetWorkBean.getAdmireUsers() != null && !mGetWorkBean.getAdmireUsers().isEmpty()) {
            ZanPersonGalleryAdapter mAdapter = new ZanPersonGalleryAdapter(ctx, mGetWorkBean.getAdmireUsers());
            holder.recyclerViewOtherPersonZan.setAdapter(mAdapter);
        } else {
            holder.recyclerViewOtherPersonZan.setVisibility(View.GONE);
        }

        // A first media of type 1 hides the play icon, and any other type, such as 3, shows it.
        if (!mGetWorkBean.getMedias().isEmpty()) {
            holder.ivVideoPlay.setVisibility(mGetWorkBean.getMedias().get(0)
                    .getType() == 1 ? View.GONE : View.VISIBLE);
        }
        // Both boxes are checked only when their flag equals 1. Any other value leaves them
        // unchecked.
        holder.cbCollection.setChecked(mGetWorkBean.getIsCollect() == 1);
        holder.cbZan.setChecked(mGetWorkBean.getIsAdmire() == 1);

        if (mGetWorkBean.getUser() != null) {
            holder.tvName.setText(mGetWorkBean.getUser().getNickName());
        }
        // The remark is shown first and then hidden when TextUtils.isEmpty reports it null or
        // empty.
        holder.tvImageLb.setVisibility(View.VISIBLE);
        holder.tvImageLb.setText(mGetWorkBean.getRemark());
        if (TextUtils.isEmpty(mGetWorkBean.getRemark())) {
            holder.tvImageLb.setVisibility(View.GONE);
        }
        // tvTime gets a relative time with the "before" suffix, while tvTimeAndFrom gets the raw
        // release time string.
        holder.tvTime.setText(DateTimeUtils.friendly_time(ctx, mGetWorkBean.getReleaseTime(), ctx.getString(R.string.before)));
        holder.tvTimeAndFrom.setText(mGetWorkBean.getReleaseTime());
        // The release address set here is always overwritten by the branch below. That branch
        // shows showAddress when it is non-empty and the come_from_mars string otherwise.
        holder.tvLocation.setText(mGetWorkBean.getReleaseAddress());

        if (mGetWorkBean.getShowAddress() != null
                && !TextUtils.isEmpty(mGetWorkBean.getShowAddress())) {
            holder.tvLocation.setText(mGetWorkBean.getShowAddress());
        } else {
            holder.tvLocation.setText(R.string.come_from_mars);
        }

        // Only media types 1 and 3 load a thumbnail. For any other type ivIcon is cleared.
        imageLoader.displayImage(null, holder.ivIcon, displayImageOptionsPhoto);
        if (!mGetWorkBean.getMedias().isEmpty()) {
            if (mGetWorkBean.getMedias().get(0).getType() == 1) {
                imageLoader.displayImage(mGetWorkBean.getMedias().get(0)
                                .getThumbnailUrl(), holder.ivIcon,
                        displayImageOptionsPhoto);
            } else if (!mGetWorkBean.getMedias().isEmpty()&&mGetWorkBean.getMedias().get(0)
                    .getType() == 3) {
                imageLoader.displayImage(mGetWorkBean.getMedias().get(0)
                                .getThumbnailUrl(), holder.ivIcon,
                        displayImageOptionsPhoto);
            }
        }

        // Each listener is built with this bind's position and later reads mObjects at that index.
        // The collect listener also keeps the holder, so it can read the checkbox state at click
        // time.
        holder.layoutShare.setOnClickListener(new ShareOnClickListener(position));
        holder.layoutCollection.setOnClickListener(new CollectionXOnClickListener(position,holder));
        // Concatenating with "" turns the numeric search count into text.
        holder.tvWorkSee.setText("" + mGetWorkBean.getSearchCount());
        holder.layoutZan.setOnClickListener(new ZanOnClickListener(position,holder));
        // For example, 5 admirers and 2 comments give "5" + people_praise + "，" + "2" +
        // people_comment.
        holder.tvTj.setText(mGetWorkBean.getAdmireCount() + ctx.getString(R.string.people_praise) + "，"
                + mGetWorkBean.getCommentCount() + ctx.getString(R.string.people_comment));
        if (mGetWorkBean.getUser() != null) {
            imageLoader.displayImage(mGetWorkBean.getUser().getHeadUrl(), holder.ivUser, displayImageOptions);
        }

        // The label area is shown on every row, and initLableLayout then fills it from the work's
        // tags.
        holder.layoutLabel.setVisibility(View.VISIBLE);

        initLableLayout(holder.layoutLabel, mGetWorkBean.getTagWorks());

        // The "see comment" text and the comment block both open the same comment handler for this
        // position.
        holder.tvSeeComment.setOnClickListener(new CommentOnClickListener(position));
        holder.llComment.setOnClickListener(new CommentOnClickListener(position));
        initCommentLayout(holder.layoutComment, mGetWorkBean.getComments());

        // Only three comments are shown inline. With 5 comments the tip reads there_is_something +
        // "2" + comments, and with 3 or fewer the "more" block is hidden.
        if (mGetWorkBean.getCommentCount() <= 3) {
            holder.layoutCommentMore.setVisibility(View.GONE);
        } else {
            holder.layoutCommentMore.setVisibility(View.VISIBLE);
            holder.tvCommentTip.setText(ctx.getString(R.string.there_is_something) + (mGetWorkBean.getCommentCount() - 3) + ctx.getString(R.string.comments));
        }

        return convertView;
    }


    /**
     * Delegates unchanged to the base class removal.
     */
    public void removeItem(int position) {
        super.removeItem(position);
    }

    @Override
    public void add(GetWorkBean item) {
        super.add(item);
    }

    /**
     * Both the tip visibility and the count listener read getCount() at call time. The tip is
     * updated before the base notification and the listener is called after it.
     */
    @Override
    public void notifyDataSetChanged() {

        if(tipView!=null){
            tipView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }

        super.notifyDataSetChanged();
        if (countChangeListener != null) {
            countChangeListener.changeCount(getCount());
        }
    }


    /**
     * Handles a tap on a row's collect area. It sends the toggle request and, on success, removes
     * the work from this list and unchecks its cached rows elsewhere.
     */
    public class CollectionXOnClickListener implements View.OnClickListener {

        private int position;

        private ViewHolder mViewHolder;

        public CollectionXOnClickListener(int position,ViewHolder viewHolder) {
            this.position = position;
            this.mViewHolder=viewHolder;
        }

        @Override
        public void onClick(final View v) {
            // The tapped view stays unclickable until the reply is handled, so a second tap cannot
            // send another request meanwhile.
            v.setClickable(false);
            // The box state is read at tap time. The request flag is 0 when the box is checked and
            // 1 when it is unchecked.
            final boolean isCheck = mViewHolder.cbCollection.isChecked();
            // Holds the work id of the item at the stored position, not a list index.
            final int index = mObjects.get(position).getWorkId();

            // The Observer callback runs when the request completes. All list and cache updates
            // below happen inside it.
            HttpManager.getInstance().addOrDelCollect(ctx, isCheck ? 0 : 1, index, new Observer(){

                @Override
                public void update(Observable observable, BaseResponse data) {
                    // Success needs non-null data with both errorCode and getCode equal to 200.
                    // Anything else, including null data, goes to ErrorResponseUtil. A success
                    // reply of any other response type changes nothing except re-enabling the
                    // view.
                    if ((data != null && data.errorCode == 200
                            && data.getCode() == 200)) {
                        if (data instanceof AddOrDelCollectResponse) {

                            ToastManager.showShort(ctx, "操作成功！");

                            // This lookup uses the work id taken when the row was tapped, so later
                            // changes to the list do not affect it.
                            ViewHolderAndData mViewHolderAndData = DisMineListAdapter.mineViewHolderHashMap
                                    .get(index);
                            if (mViewHolderAndData != null) {
                                // This sets the box to the pre-tap checked state, while the bean
                                // is marked not collected. The mineViewHolderHashMap block after
                                // notifyDataSetChanged() then forces the box to unchecked.
                                mViewHolderAndData.mViewHolder.cbCollection.setChecked(isCheck);
                                mViewHolderAndData.mGetWorkBean.setIsCollect(0);

                            }


                            //摸除当前item
                            for (int i = 0; i < getAll().size(); i++) {
                                // Only the first element with a matching work id is removed. If
                                // none matches, the list is unchanged, but notifyDataSetChanged
                                // still runs.
                                if (getAll().get(i).getWorkId() == index) {
                                    getAll().remove(i);
                                    break;
                                }
                            }
                            // The item is removed by work id, so earlier removals do not change
                            // which row is removed.
                            notifyDataSetChanged();


                            // This cache belongs to the base adapter and is looked up with the
                            // same work id. A missing entry is skipped, and an entry that is found
                            // is marked not collected and unchecked.
                            if (viewHolderHashMap.get(index) != null) {
                                viewHolderHashMap.get(index).mGetWorkBean.setIsCollect(0);
                                viewHolderHashMap.get(index).mViewHolder.cbCollection
                                        .setChecked(false);
                            }
                            if (DisMineListAdapter.mineViewHolderHashMap.get(index) != null) {
                                DisMineListAdapter.mineViewHolderHashMap.get(index).mGetWorkBean
                                        .setIsCollect(0);
                                DisMineListAdapter.mineViewHolderHashMap.get(index).mViewHolder.cbCollection
                                        .setChecked(false);
                            }
                        }
                    } else {
                        // Shows the failure message for a null or non-200 reply. The view is still
                        // re-enabled below.
                        ErrorResponseUtil.showErrorMessage(ctx, data);

                    }
                    // Runs after both the success and failure branches, so the collect area
                    // becomes tappable again either way.
                    v.setClickable(true);
                }
            });


        }
    }



}
