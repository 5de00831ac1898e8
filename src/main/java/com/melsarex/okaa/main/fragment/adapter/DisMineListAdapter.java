/*
 * Backs a list of works: each row shows the author, times, place, media thumbnail, tags, comments,
 * and the admire and collect state of one GetWorkBean, and a ViewSwitcher swaps the bottom actions
 * while a work is still publishing. getView binds a recycled MineViewHolder, records it with its
 * item in the static map keyed by work id, and attaches per-row click listeners that capture the
 * row position and read mObjects when clicked. Collect and admire clicks call HttpManager and
 * update both the item and the holder in the response callback. Deletion removes the item and goes
 * through the overridden notifyDataSetChanged, which reports the new count to the
 * ListEmptyListener, while resend and cancel are handed to the PublishInterfaceBase.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.InjectView;

import com.melsarex.okaa.CommentActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.PersonActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.client.module.dis.ImagePagerActivity;
import com.melsarex.okaa.lib.PublishInterfaceBase;
import com.melsarex.okaa.net.bean.CommentBaseBean;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.MediasBean;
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
import com.melsarex.okaa.util.VideoUtil;
import com.melsarex.okaa.widget.ColorTextDrawable;
import com.melsarex.okaa.widget.ShareAlertDialog;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.melsarex.okaa.widget.progressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisMineListAdapter extends ArrayAdapter<GetWorkBean> implements Observer,ZanPersonGalleryAdapter.OnItemClickLitener {

    /**
     * Static, so it is shared by every adapter instance: each getView call stores the bound holder
     * with its item under the item's work id, replacing any earlier entry for that id.
     */
    public static HashMap<Integer,ViewHolderAndData> mineViewHolderHashMap = new HashMap<>();
    /**
     * Length in milliseconds of the height animation run by collapse.
     */
    private long ANIMATION_DURATION=1000;
    /**
     * Instance initializers run after super(ctx, l) returns, so ctx is read here only after the
     * superclass constructor has run.
     */
    private int[] TagTextBg = { ctx.getResources().getColor(R.color.lb_c1), ctx.getResources().getColor(R.color.lb_c2), ctx.getResources().getColor(R.color.lb_c3),
            ctx.getResources().getColor(R.color.lb_c4),};
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used for the round avatar in ivUser; displayImageOptionsPhoto below is used for the work
     * thumbnail in ivIcon.
     */
    protected DisplayImageOptions displayImageOptions = Options.getListCirCleOptions();
    protected DisplayImageOptions displayImageOptionsPhoto = Options.getListOptions();
    ListEmptyListener mListEmptyListener;
    PublishInterfaceBase mPublishInterfaceBase;
    /**
     * Holds the cpb of the last row bound while its work was publishing; it stays null until such
     * a row is bound and is handed out through getCircleProgressBar.
     */
    private CircleProgressBar circleProgressBar;

    /**
     * Replaced by a new dialog on each postShare call.
     */
    private ShareAlertDialog mShareDialog;

    /**
     * The listener and the publish interface may be null; every use below checks them first.
     */
    public DisMineListAdapter(Context ctx, List l, ListEmptyListener mListEmptyListener, PublishInterfaceBase mPublishInterfaceBase) {
        super(ctx, l);
        this.mListEmptyListener = mListEmptyListener;
        this.mPublishInterfaceBase=mPublishInterfaceBase;
    }

    public CircleProgressBar getCircleProgressBar() {
        return circleProgressBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // as the view's tag is reused. Every property set below must therefore be set on both
        // paths of each condition, or the row keeps the previous item's value.
        MineViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_mine_list_item, parent, false);
            holder = new MineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MineViewHolder) convertView.getTag();
        }
        GetWorkBean mGetWorkBean = mObjects.get(position);

        // Child 1 of the switcher is shown while the work is publishing and child 0 otherwise;
        // both cases are set explicitly because the row may be recycled.
        if (mGetWorkBean.isPublishIng()) {

            holder.vsBbottomFunctionChoose.setDisplayedChild(1);
        } else {
            holder.vsBbottomFunctionChoose.setDisplayedChild(0);
        }

        mineViewHolderHashMap.put(mGetWorkBean.getWorkId(),new ViewHolderAndData(holder,mObjects.get(position)));

        // A fresh horizontal layout manager is set on each bind. The recycler is first made
        // visible because a recycled row may have hidden it, and it is hidden again when the work
        // has no admirers.
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(parent.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewOtherPersonZan.setVisibility(View.VISIBLE);
        holder.recyclerViewOtherPersonZan.setLayoutManager(linearLayoutManager);
        if (mGetWorkBean.getAdmireUsers() != null && !mGetWorkBean.getAdmireUsers().isEmpty()) {
            ZanPersonGalleryAdapter mAdapter = new ZanPersonGalleryAdapter(ctx, mGetWorkBean.getAdmireUsers());

            holder.recyclerViewOtherPersonZan.setAdapter(mAdapter);

        } else {
            holder.recyclerViewOtherPersonZan.setVisibility(View.GONE);
        }
        //浏览次数
        holder.tvWorkSee.setText("" + mGetWorkBean.getSearchCount());


        // Only a value of 1 checks the box; any other value leaves it unchecked.
        holder.cbCollection.setChecked(mGetWorkBean.getIsCollect() == 1 ? true : false);
        holder.cbZan.setChecked(mGetWorkBean.getIsAdmire() == 1 ? true : false);

        if (mGetWorkBean.getUser() != null) {
            holder.tvName.setText(mGetWorkBean.getUser().getNickName());
        }
        //备注语
        holder.tvImageLb.setVisibility(View.VISIBLE);
        holder.tvImageLb.setText(mGetWorkBean.getRemark());
        // The remark is shown by default and hidden only when it is null or empty, so a recycled
        // row never keeps another item's hidden state.
        if (TextUtils.isEmpty(mGetWorkBean.getRemark())) {
            holder.tvImageLb.setVisibility(View.GONE);
        }

        // tvTime gets the relative form of the release time from DateTimeUtils.friendly_time with
        // the before suffix string, while tvTimeAndFrom gets the raw release time string.
        holder.tvTime.setText(DateTimeUtils.friendly_time(ctx, mGetWorkBean.getReleaseTime(), ctx.getString(com.melsarex.okaa.R.string.before)));
        holder.tvTimeAndFrom.setText(mGetWorkBean.getReleaseTime());

        if (mGetWorkBean.getUser() != null) {
            holder.tvUserCodeShow.setText(mGetWorkBean.getUser().getUserCode());
        }
        // Caps the thumbnail at the screen width and twice that in height, e.g. 1080 px wide and
        // 2160 px high on a 1080 px screen.
        holder.ivIcon.setMaxWidth(DeviceUtil.getScreenWidth(ctx));
        holder.ivIcon.setMaxHeight(DeviceUtil.getScreenWidth(ctx) * 2);
        if (mGetWorkBean.isPublishIng() && mGetWorkBean.getReleaseAddress() != null) {
            holder.tvLocation.setText(mGetWorkBean.getReleaseAddress());
        }
        // A non-empty address is shown as is; a null or empty one falls back to the come_from_mars
        // string.
        if (mGetWorkBean.getReleaseAddress() != null && !TextUtils.isEmpty(mGetWorkBean.getReleaseAddress())) {
            holder.tvLocation.setText(mGetWorkBean.getReleaseAddress());
        } else {
            holder.tvLocation.setText(R.string.come_from_mars);
        }
        // The progress bar starts hidden on every bind and is shown only for a publishing work
        // whose first media has type 3.
        holder.cpb.setVisibility(View.GONE);
        // A publishing work reads its first media without a size check, so it must carry at least
        // one media or get(0) throws.
        if (mGetWorkBean.isPublishIng()) {
            circleProgressBar = holder.cpb;
            int mediaType = mGetWorkBean.getMedias().get(0).getType();
            if (mediaType == 3) {
                holder.cpb.setVisibility(View.VISIBLE);
            }
            if (mediaType == 1) {

                imageLoader.displayImage("file://" + mGetWorkBean.getMedias().get(0).getMediaUrl(), holder.ivIcon, displayImageOptionsPhoto);
            } else {

                holder.ivIcon.setImageBitmap(VideoUtil.getVideoThumbnail(mGetWorkBean.getMedias().get(0).getMediaUrl()));

            }

        } else {
            holder.cpb.setVisibility(View.GONE);
            // Published works show the server thumbnail for types 1 and 3. For any other type the
            // image view is cleared.
            imageLoader.displayImage(null, holder.ivIcon, displayImageOptionsPhoto);
            if (!mGetWorkBean.getMedias().isEmpty()) {
                if (mGetWorkBean.getMedias().get(0).getType() == 1) {

                    imageLoader.displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivIcon, displayImageOptionsPhoto);
                } else if (!mGetWorkBean.getMedias().isEmpty() && mGetWorkBean.getMedias().get(0).getType() == 3) {
                    imageLoader.displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivIcon, displayImageOptionsPhoto);
                }
            }

        }

        // The play icon is hidden for type 1 and shown for any other type; with no media, its
        // visibility stays as the recycled row had it.
        if (!mGetWorkBean.getMedias().isEmpty()) {
            holder.ivVideoPlay.setVisibility(mGetWorkBean.getMedias().get(0).getType() == 1 ? View.GONE : View.VISIBLE);
        }
        // Listeners are rebuilt on each bind so they carry this row's position rather than the
        // position of the item the view showed before.
        holder.layoutShare.setOnClickListener(new ShareOnClickListener(position));
        holder.layoutCollection.setOnClickListener(new CollectionOnClickListener(position, holder));
        holder.layoutZan.setOnClickListener(new ZanOnClickListener(position, holder));
        holder.llDelete.setOnClickListener(new DelOnClickListener(position, holder, convertView));
        holder.llResend.setOnClickListener(new ReSendOnClickListener(position, holder, convertView));
        holder.ivUser.setOnClickListener(new UserOnClickListener(position));

        holder.tvSeeComment.setOnClickListener(new CommentOnClickListener(position));
        holder.llComment.setOnClickListener(new CommentOnClickListener(position));

        //赞和评论数量


        holder.tvTj.setText(mGetWorkBean.getAdmireCount() + ctx.getString(R.string.people_praise) + "，" + mGetWorkBean.getCommentCount() + ctx.getString(R.string.people_comment));

        if (mGetWorkBean.getUser() != null) {
            Log.i("holder.ivUser", "" + mGetWorkBean.getUser().getHeadUrl());
            imageLoader.displayImage(mGetWorkBean.getUser().getHeadUrl(), holder.ivUser, displayImageOptions);
        }

        //标签
            holder.layoutLabel.setVisibility(View.VISIBLE);
            // Tags and comments are rebuilt from scratch, since both init methods remove the
            // previous children first.
            initLableLayout(holder.layoutLabel, mGetWorkBean.getTagWorks());
            initCommentLayout(holder.layoutComment, mGetWorkBean.getComments());
            // The tip counts comments beyond three, e.g. a commentCount of 7 shows 4; at 3 or
            // fewer the row is hidden.
            if (mGetWorkBean.getCommentCount() <= 3) {
                holder.layoutCommentMore.setVisibility(View.GONE);
            } else {
                holder.layoutCommentMore.setVisibility(View.VISIBLE);
                holder.tvCommentTip.setText(ctx.getString(R.string.there_is_something)+(mGetWorkBean.getCommentCount()-3)+ctx.getString(R.string.comments));
            }

        return convertView;
    }


    /**
     * Clicks from the admirer gallery are accepted but do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {

    }


    /**
     * Passes the work URL, the remark and the first thumbnail to postShare; concatenating the
     * remark with an empty string turns a null remark into the text null.
     */
    public class ShareOnClickListener implements View.OnClickListener {
        private int position;

        public ShareOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Sharing reads the first media thumbnail, or none when the work has no media.
            postShare(mObjects.get(position).getWorkUrl(), "" + mObjects.get(position).getRemark(),mObjects.get(position).getMedias().isEmpty() ? null : mObjects.get(position).getMedias().get(0).getThumbnailUrl());
        }
    }


    /**
     * Opens ImagePagerActivity with a one-element list holding the author's avatar URL under the
     * image_urls key, so the item must have a user.
     */
    class IconImageOnClickListener implements View.OnClickListener {
        private int position;

        public IconImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(mObjects.get(position).getUser().getHeadUrl());
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("image_urls", imageUrls);
            Util.startActivity(ctx, ImagePagerActivity.class, bundle);

        }
    }

    /**
     * Toggles the collected state of the work at the captured position on the server and mirrors
     * the result in both the item and the row.
     */
    class CollectionOnClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder mViewHolder;

        public CollectionOnClickListener(int position, ViewHolder mViewHolder) {
            this.position = position;
            this.mViewHolder = mViewHolder;
        }

        @Override
        public void onClick(final View v) {
            // The view stays unclickable until the response arrives, so a second tap cannot send a
            // second request.
            v.setClickable(false);
            // Captured before the request so the callback can derive the new state, e.g. 0 sends 1
            // to add and on success stores 1.
            final boolean isIsCollectChecked = mObjects.get(position).getIsCollect() == 1 ? true : false;


            HttpManager.getInstance().addOrDelCollect(ctx,!isIsCollectChecked?1:0,mObjects.get(position).getWorkId() , new Observer() {
                @Override
                public void update(Observable o, BaseResponse response) {
                    // Re-enabled first, so the view becomes clickable again on success and failure
                    // alike.
                    v.setClickable(true);
                    // Success needs both the transport code and the body code to be 200; anything
                    // else, including a null response, goes to ErrorResponseUtil.
                    if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                        if (response instanceof AddOrDelCollectResponse) {
                            AddOrDelCollectResponse mAddOrDelCollectResponse = (AddOrDelCollectResponse) response;
                            ToastManager.showShort(ctx, R.string.operation_is_successful);
                            // The checkbox and the item change only when the message is non-empty;
                            // a success with an empty message shows the toast but leaves both as
                            // they were.
                            if (mAddOrDelCollectResponse != null && !TextUtils.isEmpty(mAddOrDelCollectResponse.getMsg())) {


                                mViewHolder.cbCollection.setChecked(!mViewHolder.cbCollection.isChecked());
                                mObjects.get(position).setIsCollect(!isIsCollectChecked == true ? 1 : 0);
                            }

                        }

                    } else {
                        ErrorResponseUtil.showErrorMessage(ctx, response);
                    }

                }
            });
        }
    }


    /**
     * Opens the author's profile with the user id, or sends a logged-out user to the login screen
     * with a tip; the item must have a user.
     */
    public class UserOnClickListener implements View.OnClickListener {
        private int position;

        public UserOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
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


    /**
     * Opens the comment screen for the work under the workid key, with the same login check as the
     * author listener.
     */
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


    /**
     * Hands resending to the publish interface, passing the clicked view.
     */
    class ReSendOnClickListener implements View.OnClickListener {
        private int position;
        private View convertView;
        private ViewHolder mViewHolder;

        public ReSendOnClickListener(int position, ViewHolder mViewHolder, View convertView) {
            this.position = position;
            this.mViewHolder = mViewHolder;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View v) {
            if (mPublishInterfaceBase != null) {
                mPublishInterfaceBase.reSendPublish(v);
            }
        }
    }

    /**
     * A work that is still publishing cannot be deleted here; the click only shows a toast.
     */
    class DelOnClickListener implements View.OnClickListener {
        private int position;
        private View convertView;
        private ViewHolder mViewHolder;

        public DelOnClickListener(int position, ViewHolder mViewHolder, View convertView) {
            this.position = position;
            this.mViewHolder = mViewHolder;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View v) {
            if (mObjects.get(position).isPublishIng()) {
                ToastManager.showShort(ctx,R.string.work_is_upload);
            } else {
                Log.i("removeItem", "" + position);
                // Removal goes through the overridden notifyDataSetChanged so the listener gets
                // the new count, and then any pending publish is cancelled through the interface.
                removeItem(position);
                notifyDataSetChanged();
                if (mPublishInterfaceBase != null) {
                    mPublishInterfaceBase.cancelSendPublish();
                }
            }
        }
    }


    /**
     * Toggles the admire state of the work and, on success, replaces the stored admirer list and
     * count with the list the server returns.
     */
    public class ZanOnClickListener implements View.OnClickListener {
        private int position;
        private ViewHolder mViewHolder;

        public ZanOnClickListener(int position, ViewHolder mViewHolder) {
            this.position = position;
            this.mViewHolder = mViewHolder;
        }

        @Override
        public void onClick(final View v) {
            final boolean isZanChecked = mObjects.get(position).getIsAdmire() == 1 ? true : false;
            // The view stays unclickable until the callback's last line, which runs on every path,
            // including errors.
            v.setClickable(false);


            HttpManager.getInstance().
                    addOrDelAdmire(ctx,!isZanChecked?1:0,mObjects.get(position).getWorkId(), new Observer() {
                        @Override
                        public void update(Observable o, BaseResponse response) {
                            if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                                if (response instanceof AddOrDelAdmireResponse) {
                                    AddOrDelAdmireResponse mAddOrDelAdmireResponse = (AddOrDelAdmireResponse) response;
                                    ToastManager.showShort(ctx,R.string.operation_is_successful);
                                    if (mAddOrDelAdmireResponse != null && !TextUtils.isEmpty(mAddOrDelAdmireResponse.getMsg())) {

                                        // With data, the count becomes the size of the returned
                                        // list, e.g. three users give 3, and the summary reads 3,
                                        // the praise string, a full-width comma, the comment count
                                        // and the comment string. The gallery is shown only for a
                                        // non-empty list.
                                        if (mAddOrDelAdmireResponse.getData() != null) {

                                            mViewHolder.cbZan.setChecked(!mViewHolder.cbZan.isChecked());
                                            mObjects.get(position).setIsAdmire(isZanChecked == true ? 0 : 1);
                                            mObjects.get(position).setAdmireCount(mAddOrDelAdmireResponse.getData().getList().size());
                                            mObjects.get(position).setAdmireUsers(mAddOrDelAdmireResponse.getData().getList());
                                            mViewHolder.tvTj.setText(mAddOrDelAdmireResponse.getData().getList().size() + ctx.getString(R.string.people_praise) + "，" + getItem(position).getCommentCount() + ctx.getString(R.string.people_comment));

                                            mViewHolder.recyclerViewOtherPersonZan.setVisibility(mAddOrDelAdmireResponse.getData().getList().size() <= 0 ? View.GONE : View.VISIBLE);
                                            ZanPersonGalleryAdapter mZanPersonGalleryAdapter = new ZanPersonGalleryAdapter(ctx, mAddOrDelAdmireResponse.getData().getList());
                                            mViewHolder.recyclerViewOtherPersonZan.setAdapter(mZanPersonGalleryAdapter);
                                        } else {
                                            // Without data, the work is treated as having no
                                            // admirers: the count becomes 0, the list becomes null
                                            // and the gallery is hidden.
                                            mViewHolder.cbZan.setChecked(!mViewHolder.cbZan.isChecked());
                                            mObjects.get(position).setIsAdmire(isZanChecked == true ? 0 : 1);

                                            mObjects.get(position).setAdmireCount(0);
                                            mObjects.get(position).setAdmireUsers(null);

                                            mViewHolder.recyclerViewOtherPersonZan.setVisibility(View.GONE);

                                            mViewHolder.tvTj.setText("0" + ctx.getString(R.string.people_praise) + "，" + getItem(position).getCommentCount() + ctx.getString(R.string.people_comment));
                                        }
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

    /**
     * Hides the row at once, shrinks it over the collapse animation, and only then removes the
     * item and refreshes the list.
     */
    private void deleteCell(final View v, final int index) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                removeItem(index);
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.GONE);
            }


        };

        collapse(v, al);
    }

    /**
     * Shrinks the height linearly from the measured height, e.g. 200 px at interpolated time 0.25
     * gives 150 px, and sets the view to GONE at time 1 instead of setting height 0.
     */
    private void collapse(final View v, Animation.AnimationListener al) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Reports that this animation changes the view's size, not only how it is drawn.
                return true;
            }
        };

        if (al != null) {
            anim.setAnimationListener(al);
        }
        anim.setDuration(ANIMATION_DURATION);
        v.startAnimation(anim);
    }


    /**
     * Every data change also reports getCount to the ListEmptyListener, e.g. 0 after the last item
     * is removed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListEmptyListener != null) {
            mListEmptyListener.notifyCount(getCount());
        }
    }


    @Override
    public int getCount() {
        return mObjects.size();
    }

    /**
     * The dialog is built on every call from that call's arguments, so each share carries its
     * own work.
     */
    private void postShare(String workUrl, String textString,String imageUrl) {

        // Casts ctx to Activity, so the adapter must be created with an Activity context or this
        // throws ClassCastException; the width passed is the screen width.
        mShareDialog = new ShareAlertDialog((Activity) ctx, DeviceUtil.getScreenWidth(ctx), 0, imageUrl, workUrl, "OKAA", textString);
        mShareDialog.getWindow().setGravity(Gravity.BOTTOM);
        mShareDialog.setCancelable(true);
        mShareDialog.show();

    }


    /**
     * Builds a send intent of image type with the given subject and text and shows the system
     * chooser with the given title.
     */
    private void share(Context ctx, String extraSubject, String extraText, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, extraSubject);
        intent.putExtra(Intent.EXTRA_TEXT, extraText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(Intent.createChooser(intent, title));
    }


    /**
     * In this adapter-level callback, a successful admire response with a non-empty message shows
     * a toast, a successful response of any other type goes to the error helper, and a failed
     * response does nothing.
     */
    @Override
    public void update(Observable o, BaseResponse response) {

        if (response != null && response.errorCode == 200 && response.getCode() == 200) {

            if (response instanceof AddOrDelAdmireResponse) {

                AddOrDelAdmireResponse mAddOrDelAdmireResponse = (AddOrDelAdmireResponse) response;
                if (mAddOrDelAdmireResponse != null && !TextUtils.isEmpty(mAddOrDelAdmireResponse.getMsg())) {

                    ToastManager.showShort(ctx, R.string.operation_is_successful);
                }
            } else {
                ErrorResponseUtil.showErrorMessage(ctx, response);
            }
        }
    }

    /**
     * Clears the container first because rows are recycled, so a null or empty tag list leaves it
     * empty. Each tag gets 7 dp side margins.
     */
    protected void initLableLayout(LinearLayout parentView, List<TagWorkBean> tagWorks) {
        parentView.removeAllViews();
        if (tagWorks != null && !tagWorks.isEmpty()) {

            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 7);
            lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 7);

            for (int i = 0; i < tagWorks.size(); i++) {
                parentView.addView(createLableView(tagWorks.get(i).getTagName()), lp);
            }
        }

    }

    /**
     * Follows the same pattern as the tag layout, with 2 dp margins and one row per comment; each
     * comment must have a user for createCommentView.
     */
    protected void initCommentLayout(LinearLayout parentView, List<CommentBaseBean> mCommentVosBaseBeans) {
        parentView.removeAllViews();
        if (mCommentVosBaseBeans != null && !mCommentVosBaseBeans.isEmpty()) {

            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DisplayUtil.dip2px(parentView.getContext(), 2);
            lp.rightMargin = DisplayUtil.dip2px(parentView.getContext(), 2);

            for (int i = 0; i < mCommentVosBaseBeans.size(); i++) {
                parentView.addView(createCommentView(mCommentVosBaseBeans.get(i)), lp);
            }
        }
    }

    /**
     * Inflates without a parent, so the root's layout params are ignored and the caller supplies
     * them in addView. The tag is shown with a # prefix, e.g. travel becomes #travel, in colour c4
     * on a transparent background.
     */
    private View createLableView(String strTag) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.text_lable, null);
        ColorTextDrawable tvLab = (ColorTextDrawable) view.findViewById(R.id.tv_lb);
        tvLab.setBgColor(ctx.getResources().getColor(R.color.transparent));
        tvLab.setTextColor(ctx.getResources().getColor(R.color.c4));
        tvLab.setText("#" + strTag);
        return view;
    }

    /**
     * Shows the commenter's nickname followed by a colon, with the comment text in its own view.
     */
    private View createCommentView(CommentBaseBean mVosBaseBean) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.work_detail_comment_item_other, null);
        TextView tvMessageUser = (TextView) view.findViewById(R.id.tv_message_user);
        TextView tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
        tvMessageUser.setText(mVosBaseBean.getUser().getNickName() + ":");
        tvMessageContent.setText(mVosBaseBean.getCommentContent());
        return view;
    }

    /**
     * Sizes the RecyclerView to the full width of the spec and to the height of its first child
     * alone, so it needs at least one item to measure.
     */
    public class MyLayoutManager extends LinearLayoutManager {

        public MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            View view = recycler.getViewForPosition(0);
            if(view != null){
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        }
    }

    /**
     * Receives the item count after each notifyDataSetChanged.
     */
    public interface ListEmptyListener {
        public void notifyCount(int count);
    }

    /**
     * Each annotated field is filled by view id by the matching injector; the other holder fields
     * the adapter uses, such as cbZan, are not declared here and so are inherited from ViewHolder.
     */
    class MineViewHolder extends ViewHolder {
        @InjectView(R.id.iv_user)
        ImageView ivUser;
        @InjectView(R.id.tv_see_comment)
        TextView tvSeeComment;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time_and_from)
        TextView tvTimeAndFrom;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_location)
        TextView tvLocation;
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_image_lb)
        TextView tvImageLb;
        @InjectView(R.id.tv_comment_tip)
        TextView tvCommentTip;
        @InjectView(R.id.tv_zan_total)
        TextView tvZanTotal;
        @InjectView(R.id.tv_tj)
        TextView tvTj;
        @InjectView(R.id.layout_label)
        LinearLayout layoutLabel;
        @InjectView(R.id.layout_comment_more)
        LinearLayout layoutCommentMore;
        @InjectView(R.id.layout_zan)
        LinearLayout layoutZan;
        @InjectView(R.id.layout_collection)
        LinearLayout layoutCollection;
        @InjectView(R.id.layout_share)
        LinearLayout layoutShare;
        @InjectView(R.id.vs_bottom_function_choose)
        ViewSwitcher vsBbottomFunctionChoose;
        @InjectView(R.id.ll_resend)
        LinearLayout llResend;
        @InjectView(R.id.ll_delete)
        LinearLayout llDelete;
        @InjectView(R.id.tv_user_code_show)
        TextView tvUserCodeShow;
        @InjectView(R.id.layout_comment)
        LinearLayout layoutComment;
        @InjectView(R.id.cpb)
        CircleProgressBar cpb;

        MineViewHolder(View view) {
            super(view);
        }
    }
}
