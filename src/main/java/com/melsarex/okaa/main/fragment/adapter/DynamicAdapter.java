/*
 * Feeds an AdapterView with four kinds of rows, where each item is a HashMap whose key picks the
 * row: likePeople, likeTag, tagWork or userWork. getItemViewType maps the key to a type code, and
 * getView inflates the matching layout and holder once per recycled view, then binds the bean
 * stored under that key and attaches click listeners. Those listeners open other screens through
 * Util.startActivity or send requests through HttpManager, with admireWork, collectWork and
 * collectTag handling the responses. The beans inside datas are changed in place by the listeners,
 * so follow, admire and collect flags carry over when the same item is bound again.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.CommentActivity;
import com.melsarex.okaa.MeActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.TagActivity1;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.LikePeopleBean;
import com.melsarex.okaa.net.bean.LikeTagBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.AddOrDelCollectResponse;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetLikeTagInAttentionUserResponse;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.ListenersUtil;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ChildViewGroup;
import com.melsarex.okaa.widget.SyLinearLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

    /**
     * Type codes returned by getItemViewType; BaseAdapter needs them to lie between 0 and
     * getViewTypeCount() minus 1, hence 0 to 3.
     */
    final int TYPE_1_LIKEPEOPLE = 0;
    final int TYPE_2_LIKETAG = 1;
    final int TYPE_3_TAGWORK = 2;
    final int TYPE_4_USERWORK = 3;

    /**
     * Obtained from the system service here and replaced in getView each time a new row is
     * inflated.
     */
    private LayoutInflater mInflater;
    private Context ctx;
    /**
     * Held by reference, not copied. If a map carries more than one of the four keys, the first in
     * the order likePeople, likeTag, tagWork, userWork decides its row type.
     */
    private List<HashMap> datas;



    /**
     * Keeps the caller's list itself, so changes the caller makes to it appear once
     * notifyDataSetChanged is called on this adapter.
     */
    public DynamicAdapter(Context ctx, List<HashMap> datas) {
        this.ctx = ctx;
        this.datas = datas;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One row per map in datas; an empty list gives an empty view.
        return datas.size();

    }

    @Override
    public HashMap getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the keys in a fixed order; for example, a map holding both likeTag and userWork
        // yields TYPE_2_LIKETAG, which is 1. A map with none of the four keys yields -1.
        HashMap hashMap = getItem(position);
        return hashMap.containsKey("likePeople") ? TYPE_1_LIKEPEOPLE
                : hashMap.containsKey("likeTag") ? TYPE_2_LIKETAG
                : hashMap.containsKey("tagWork") ? TYPE_3_TAGWORK
                : hashMap.containsKey("userWork") ? TYPE_4_USERWORK
                : -1;
    }

    @Override
    public int getViewTypeCount() {
        // Four layouts for the four type codes, so the list only hands back a recycled view for a
        // row of the same type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Works in two phases: first obtain a holder, either by inflating the layout for the type
        // and storing a new holder in the view's tag, or by reading the tag of a recycled view;
        // then bind the item. After the first phase only the holder variable for this row's type
        // is set, and the second switch reads only that one.
        final HashMap hashMap = getItem(position);
        TagViewHolder peopleHolder = null;
        ViewHolder likeTagHolder = null;
        TagWorkViewHolder tagWorkHolder = null;
        UserWorkViewHolder userWorkHolder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            mInflater = LayoutInflater.from(ctx);
            switch (type) {
                case TYPE_1_LIKEPEOPLE:
                    // Passing parent with attachToRoot false applies the layout params from the
                    // XML without adding the view to the list yet.
                    convertView = mInflater.inflate(R.layout.rec_user_item_layout, parent, false);
                    peopleHolder = new TagViewHolder(convertView);
                    convertView.setTag(peopleHolder);
                    break;
                case TYPE_2_LIKETAG:
                    convertView = mInflater.inflate(R.layout.rec_label_item_layout, parent, false);
                    likeTagHolder = new ViewHolder(convertView);
                    convertView.setTag(likeTagHolder);
                    break;
                case TYPE_3_TAGWORK:
                    convertView = mInflater.inflate(R.layout.label_item_layout, parent, false);
                    tagWorkHolder = new TagWorkViewHolder(convertView);
                    convertView.setTag(tagWorkHolder);
                    break;
                case TYPE_4_USERWORK:
                    convertView = mInflater.inflate(R.layout.rec_user_work_item, parent, false);
                    userWorkHolder = new UserWorkViewHolder(convertView);
                    convertView.setTag(userWorkHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view came from a row of the same type, so its tag holds the matching
            // holder class and the cast succeeds.
            switch (type) {
                case TYPE_1_LIKEPEOPLE:
                    peopleHolder = (TagViewHolder) convertView.getTag();
                    break;
                case TYPE_2_LIKETAG:
                    likeTagHolder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_3_TAGWORK:
                    tagWorkHolder = (TagWorkViewHolder) convertView.getTag();
                    break;
                case TYPE_4_USERWORK:
                    userWorkHolder = (UserWorkViewHolder) convertView.getTag();
                    break;
                default:
                    break;

            }
        }
        switch (type) {
            case TYPE_1_LIKEPEOPLE:
                // Listeners below capture this bean, so a later response changes this item's own
                // flag even if the row has moved on.
                final LikePeopleBean peopleBean = (LikePeopleBean) hashMap.get("likePeople");
                // Both states are styled on every bind. Clickability is set again after the
                // listener below, because setting a listener makes the view clickable.
                if (!peopleBean.isAttention()) {
                    peopleHolder.btn_attention.setText(R.string.attention);
                    peopleHolder.btn_attention.setTextColor(Color.parseColor("#ffffff"));
                    peopleHolder.btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
                } else {
                    peopleHolder.btn_attention.setText(R.string.attentioned);
                    peopleHolder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
                    peopleHolder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
                }
                // The head image is loaded through Universal Image Loader into iv_user with
                // options from Options.
                ImageLoader.getInstance().displayImage(peopleBean.getHeadUrl(), peopleHolder.iv_user, Options.getListCirCleOptions());
                if (!TextUtils.isEmpty(peopleBean.getNickName())) {
                    peopleHolder.tv_name.setText("" + peopleBean.getNickName());
                }

                // Tapping the avatar opens MeActivity with the person's id under the key userId.
                peopleHolder.iv_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("userId", peopleBean.getUserId());
                        Util.startActivity(ctx, MeActivity.class, mBundle);
                    }
                });

                final TagViewHolder finalPeopleHolder = peopleHolder;
                // Sends addOrDelAttention with 1 as the type and this person's id. Only a response
                // whose errorCode and getCode() both equal 200 counts as success, and even then
                // the restyling happens only for an AddOrDelAttentionResponse; a 200 response of
                // another class does nothing. Any other response, null included, is passed to
                // ErrorResponseUtil.
                peopleHolder.btn_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HttpManager.getInstance().addOrDelAttention(ctx, 1, peopleBean.getUserId(),
                                new Observer() {
                                    @Override
                                    public void update(Observable o, BaseResponse response) throws Exception {
                                        if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                                            if (response instanceof AddOrDelAttentionResponse) {
                                                // Setting the flag on the bean makes the next bind
                                                // of this item draw the followed style and keep the
                                                // button unclickable.
                                                peopleBean.setAttention(true);
                                                finalPeopleHolder.btn_attention.setClickable(false);
                                                ToastManager.showShort(ctx, R.string.operation_is_successful);
                                                finalPeopleHolder.btn_attention.setText(R.string.attentioned);
                                                finalPeopleHolder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
                                                finalPeopleHolder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
                                            }
                                        } else {
                                            ErrorResponseUtil.showErrorMessage(ctx, response);
                                        }
                                    }
                                });
                    }
                });
                peopleHolder.btn_attention.setClickable(!peopleBean.isAttention());
                break;
            case TYPE_2_LIKETAG:

                final LikeTagBean likeTagBean = (LikeTagBean) hashMap.get("likeTag");
                // Only the unfollowed branch touches likePeopleLayout, hiding it; collectTag is
                // what makes it visible.
                if (!likeTagBean.isAttention()) {
                    likeTagHolder.btn_attention.setText(R.string.attention);
                    likeTagHolder.btn_attention.setTextColor(Color.parseColor("#ffffff"));
                    likeTagHolder.btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
                    likeTagHolder.likePeopleLayout.setVisibility(View.GONE);
                } else {
                    likeTagHolder.btn_attention.setText(R.string.attentioned);
                    likeTagHolder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
                    likeTagHolder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
                }
                // The tag logo is loaded into iv_bg through Universal Image Loader with options
                // from Options.
                ImageLoader.getInstance().displayImage(likeTagBean.getTagLogo(), likeTagHolder.iv_bg, Options.getListOptions());
                if (!TextUtils.isEmpty(likeTagBean.getTagName())) {
                    // The name is prefixed with "#". An empty name clears the recycled view's
                    // title.
                    likeTagHolder.tv_label_title.setText("#" + likeTagBean.getTagName());
                } else {
                    likeTagHolder.tv_label_title.setText("");
                }


                // The label_followed_num string is used as a format pattern, with the bean's
                // collect count as its argument.
                likeTagHolder.label_followed_num.setText(String.format(ctx.getString(R.string.label_followed_num), likeTagBean.getCollectCount()));

                // Tapping the tag image opens TagActivity1 with the tag's name under tagName and
                // its id under tagId.
                likeTagHolder.iv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("tagName", likeTagBean.getTagName());
                        mBundle.putInt("tagId", likeTagBean.getTagId());
                        Util.startActivity(ctx, TagActivity1.class, mBundle);
                    }
                });

                final ViewHolder finalLikeTagHolder = likeTagHolder;
                // Follows the tag through addOrDelSingleCollectTag, passing 1 as the third
                // argument. On success the button is restyled and made unclickable, and the shown
                // count becomes the stored count plus one, so a stored 12 shows as 13.
                likeTagHolder.btn_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpManager.getInstance().addOrDelSingleCollectTag(ctx, likeTagBean.getTagId(),
                                1, new Observer() {
                                    @Override
                                    public void update(Observable o, BaseResponse response) throws Exception {
                                        if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                                            if (response instanceof AddOrDelSingleCollectTagResponse) {
                                                likeTagBean.setAttention(true);

                                                finalLikeTagHolder.btn_attention.setClickable(false);
                                                ToastManager.showShort(ctx, R.string.operation_is_successful);
                                                finalLikeTagHolder.btn_attention.setText(R.string.attentioned);
                                                finalLikeTagHolder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
                                                finalLikeTagHolder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);

                                                finalLikeTagHolder.label_followed_num.setText(String.format(ctx.getString(R.string.label_followed_num), likeTagBean.getCollectCount() + 1));

                                                // Runs only after a successful follow response, so
                                                // the second request is chained from inside the
                                                // first callback.
                                                collectTag(ctx, likeTagBean.getTagId(), finalLikeTagHolder);

                                            }
                                        } else {
                                            ErrorResponseUtil.showErrorMessage(ctx, response);
                                        }
                                    }
                                });
                    }
                });
                likeTagHolder.btn_attention.setClickable(!likeTagBean.isAttention());
                break;
            case TYPE_3_TAGWORK:

                // Holds up to two works. A list with fewer hides the second slot.
                final List<GetWorkBean> workBeanList = (List<GetWorkBean>) hashMap.get("tagWork");
                if (workBeanList.size() > 0) {
                    // The second argument to bindData is 0 for both tag-work slots and 2 in the
                    // userWork row.
                    tagWorkHolder.cv_small.bindData(workBeanList.get(0), 0);

                }
                if (workBeanList.size() > 1) {
                    tagWorkHolder.cv_small_other.bindData(workBeanList.get(1), 0);
                }
                // INVISIBLE rather than GONE keeps the second slot's space, so a row with one work
                // keeps the same layout as a row with two.
                tagWorkHolder.cv_small_other.setVisibility(workBeanList.size() > 1 ? View.VISIBLE : View.INVISIBLE);

                // Both slots open WorkDetailActivity1 with entrytype 1 and the work id of the work
                // at their own index.
                tagWorkHolder.cv_small.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("entrytype", 1);
                        mBundle.putInt("workid", workBeanList.get(0).getWorkId());
                        Util.startActivity(ctx, WorkDetailActivity1.class, mBundle);
                    }
                });

                tagWorkHolder.cv_small_other.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("entrytype", 1);
                        // Same as above for index 1; the slot is hidden, so not clickable, for a
                        // one-element list.
                        mBundle.putInt("workid", workBeanList.get(1).getWorkId());
                        Util.startActivity(ctx, WorkDetailActivity1.class, mBundle);
                    }
                });
                break;
            case TYPE_4_USERWORK:

                final GetWorkBean workBean = (GetWorkBean) hashMap.get("userWork");

                // getUser() is dereferenced for the head image, the nickname and the avatar click,
                // so every userWork bean needs a user.
                ImageLoader.getInstance().displayImage(workBean.getUser().getHeadUrl(), userWorkHolder.iv_user, Options.getListCirCleOptions());
                userWorkHolder.tv_name.setText(workBean.getUser().getNickName());
                userWorkHolder.tv_address.setText(workBean.getReleaseAddress());

                // The release time goes through DateTimeUtils.friendly_time together with the
                // R.string.before text.
                userWorkHolder.tv_time.setText(DateTimeUtils.friendly_time(ctx, workBean.getReleaseTime(), ctx.getString(R.string.before)));


                userWorkHolder.cv_small.bindData(workBean, 2);

                // The label area is hidden only when there are no tag works and the remark is
                // blank after trimming. For example, a remark of two spaces with no tags hides it,
                // while one tag with an empty remark shows just the label. getRemark() must not be
                // null, since trim is called on it.
                if (workBean.getTagWorks().size() == 0 && TextUtils.isEmpty(workBean.getRemark().trim())) {
                    userWorkHolder.layout_label.setVisibility(View.GONE);
                } else {
                    userWorkHolder.layout_label.setVisibility(View.VISIBLE);
                    if (workBean.getTagWorks().size() > 0) {
                        userWorkHolder.tv_label.setVisibility(View.VISIBLE);
                        // Only the first tag work is shown, prefixed with #, and the tv_label
                        // click handler opens that same first tag.
                        userWorkHolder.tv_label.setText("#" + ((TagWorkBean) workBean.getTagWorks().get(0)).getTagName());
                    } else {
                        userWorkHolder.tv_label.setVisibility(View.GONE);
                    }
                    userWorkHolder.tv_content.setText(workBean.getRemark());
                }


                // Counts are shown as the number followed by a string resource, so 5 admires show
                // as 5 then the R.string.praise text.
                userWorkHolder.tv_zan_num.setText(workBean.getAdmireCount()
                        + ctx.getString(R.string.praise));
                userWorkHolder.tv_comment_num.setText(workBean.getCommentCount()
                        + ctx.getString(R.string.comment));

                // Each icon needs setBounds because setCompoundDrawables draws nothing for a
                // drawable without bounds.
                Drawable drawable;
                // Any collect value other than 1 shows the uncollected icon, and likewise for the
                // admire flag below.
                if (workBean.getIsCollect() == 1) {
                    drawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_collected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    userWorkHolder.tv_collect.setCompoundDrawables(drawable, null, null, null);
                } else {
                    drawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    userWorkHolder.tv_collect.setCompoundDrawables(drawable, null, null, null);
                }
                if (workBean.getIsAdmire() == 1) {
                    drawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_zaned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    userWorkHolder.tv_zan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    drawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    userWorkHolder.tv_zan.setCompoundDrawables(drawable, null, null, null);
                }
                final UserWorkViewHolder finalUserWorkHolder = userWorkHolder;
                // The bean and views change right after admireWork sends its request, whatever the
                // response turns out to be. For example, isAdmire 1 with count 8 becomes isAdmire
                // 0 with count 7 and 0 is sent; a flag that is neither 0 nor 1 does nothing.
                userWorkHolder.layout_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workBean.getIsAdmire() == 1) {
                            admireWork(0, workBean.getWorkId());
                            workBean.setIsAdmire(0);
                            workBean.setAdmireCount(workBean.getAdmireCount() - 1);
                            Drawable leftDrawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_zan);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            finalUserWorkHolder.tv_zan.setCompoundDrawables(leftDrawable, null, null, null);
                            finalUserWorkHolder.tv_zan_num.setText(workBean.getAdmireCount() + ctx.getString(R.string.praise));
                        } else if (workBean.getIsAdmire() == 0) {
                            admireWork(1, workBean.getWorkId());
                            workBean.setIsAdmire(1);
                            workBean.setAdmireCount(workBean.getAdmireCount() + 1);
                            Drawable leftDrawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_zaned);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            finalUserWorkHolder.tv_zan.setCompoundDrawables(leftDrawable, null, null, null);
                            finalUserWorkHolder.tv_zan_num.setText(workBean.getAdmireCount() + ctx.getString(R.string.praise));
                        }
                    }
                });

                // Same pattern for collecting: the flag flips between 0 and 1 and the icon
                // follows, while no collect count is kept on this row.
                userWorkHolder.layout_collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workBean.getIsCollect() == 1) {
                            collectWork(0, workBean.getWorkId());
                            workBean.setIsCollect(0);
                            Drawable leftDrawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_collect);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            finalUserWorkHolder.tv_collect.setCompoundDrawables(leftDrawable, null, null, null);
                        } else if (workBean.getIsCollect() == 0) {
                            collectWork(1, workBean.getWorkId());
                            workBean.setIsCollect(1);
                            Drawable leftDrawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_collected);
                            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                            finalUserWorkHolder.tv_collect.setCompoundDrawables(leftDrawable, null, null, null);
                        }
                    }
                });

                // Tapping the avatar opens MeActivity with the work owner's id under userId.
                userWorkHolder.iv_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("userId", workBean.getUser().getId());
                        Util.startActivity(ctx, MeActivity.class, mBundle);
                    }
                });

                // Before opening the detail screen, registers a MySession listener whose
                // onDataChange takes new admire and comment counts. The admire flag is inferred
                // from the direction of change: with 7 stored, a reported 8 sets isAdmire 1 and
                // count 8, and a reported 6 sets isAdmire 0 and count 6; an equal count leaves the
                // flag alone. The comment count is always overwritten, and both texts are redrawn.
                userWorkHolder.cv_small.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MySession.getInstance().addDetailChangeListener(new ListenersUtil.DetailChangeListener() {
                            @Override
                            public void onDataChange(int admireCount, int commentCount) {
                                if (admireCount > workBean.getAdmireCount()) {
                                    workBean.setIsAdmire(1);
                                    workBean.setAdmireCount(admireCount);
                                    Drawable leftDrawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_zaned);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    finalUserWorkHolder.tv_zan.setCompoundDrawables(leftDrawable, null, null, null);
                                } else if (admireCount < workBean.getAdmireCount()) {
                                    workBean.setIsAdmire(0);
                                    workBean.setAdmireCount(admireCount);
                                    Drawable leftDrawable = ctx.getResources().getDrawable(R.drawable.icon_dynamic_zan);
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    finalUserWorkHolder.tv_zan.setCompoundDrawables(leftDrawable, null, null, null);
                                }
                                workBean.setCommentCount(commentCount);
                                finalUserWorkHolder.tv_zan_num.setText(workBean.getAdmireCount() + ctx.getString(R.string.praise));
                                finalUserWorkHolder.tv_comment_num.setText(workBean.getCommentCount() + ctx.getString(R.string.comment));

                            }
                        });
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("entrytype", 1);
                        mBundle.putInt("workid", workBean.getWorkId());
                        Util.startActivity(ctx, WorkDetailActivity1.class, mBundle);
                    }
                });

                userWorkHolder.tv_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size check covers works without tag works, whose tv_label was hidden
                        // or never set.
                        if (workBean.getTagWorks().size() > 0) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("tagName", ((TagWorkBean) workBean.getTagWorks().get(0)).getTagName());
                            mBundle.putInt("tagId", ((TagWorkBean) workBean.getTagWorks().get(0)).getTagId());
                            Util.startActivity(ctx, TagActivity1.class, mBundle);
                        }
                    }
                });

                // Registers a MySession listener that replaces the comment count with the size it
                // reports, then opens CommentActivity with the work id and the current comment
                // count.
                userWorkHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MySession.getInstance().addChangeListener(new ListenersUtil.DataChangeListener() {
                            @Override
                            public void onDataChange(int commentSize) {
                                workBean.setCommentCount(commentSize);
                                finalUserWorkHolder.tv_comment_num.setText(workBean.getCommentCount() + ctx.getString(R.string.comment));
                            }
                        });


                        Bundle mBundle = new Bundle();
                        mBundle.putInt("workid", workBean.getWorkId());
                        mBundle.putInt("comment_count", workBean.getCommentCount());
                        Util.startActivity(ctx, CommentActivity.class, mBundle);
                    }
                });
                break;
            default:
                break;

        }

        return convertView;
    }

    /**
     * Loads the people who like a newly followed tag and shows them in the holder's horizontal
     * RecyclerView. The list is built only for a 200 GetLikeTagInAttentionUserResponse whose data
     * has a non-empty likePeopleVos list; otherwise the strip's visibility is left as it was. The
     * holder is the one captured when the follow button was pressed.
     */
    private void collectTag(final Context mCtx, int tagId, final ViewHolder holder) {

        HttpManager.getInstance().getLikeTagInAttentionUser(mCtx, tagId, new Observer() {
            @Override
            public void update(Observable o, BaseResponse response) throws Exception {
                // As elsewhere, success needs both errorCode and getCode() to equal 200.
                if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                    if (response instanceof GetLikeTagInAttentionUserResponse) {
                        GetLikeTagInAttentionUserResponse userResponse = (GetLikeTagInAttentionUserResponse) response;
                        if (userResponse.getData() != null && userResponse.getData().getLikePeopleVos().size() != 0) {

                            // Copies the people into a fresh ArrayList that is handed to
                            // LikePeopleAdapter.
                            List<LikePeopleBean> beanList = new ArrayList<>();
                            beanList.addAll(userResponse.getData().getLikePeopleVos());
                            LikePeopleAdapter peopleAdapter = new LikePeopleAdapter(mCtx, beanList);

                            if (holder.likePeopleLayout != null) {
                                holder.likePeopleLayout.setVisibility(View.VISIBLE);
                            }

                            // A new layout manager and adapter are set on every call, replacing
                            // any set by an earlier follow on this holder.
                            SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(mCtx);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            holder.userRV.setLayoutManager(linearLayoutManager);
                            holder.userRV.setAdapter(peopleAdapter);
                            peopleAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ErrorResponseUtil.showErrorMessage(ctx, response);
                }
            }
        });

    }

    /**
     * Sends the admire change for workId with the given type; the layout_zan handler passes 0 when
     * the work was admired and 1 when it was not. The response only produces a success toast or an
     * error message, because the caller has already updated the bean and views.
     */
    private void admireWork(int type, int workId) {
        HttpManager.getInstance().addOrDelAdmire(ctx, type, workId, new Observer() {
            @Override
            public void update(Observable o, BaseResponse response) {
                if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                    if (response instanceof AddOrDelAdmireResponse) {
                        AddOrDelAdmireResponse response1 = (AddOrDelAdmireResponse) response;
                        ToastManager.showShort(ctx, R.string.operation_is_successful);
                    }
                } else {
                    ErrorResponseUtil.showErrorMessage(ctx, response);
                }
            }
        });
    }

    /**
     * Same flow as admireWork for collecting, except that type also picks which of the two fixed
     * toast texts appears on success, 0 choosing the first.
     */
    private void collectWork(final int type, int workId) {
        HttpManager.getInstance().addOrDelCollect(ctx, type, workId, new Observer() {
            @Override
            public void update(Observable o, BaseResponse response) {
                if (response != null && response.errorCode == 200 && response.getCode() == 200) {
                    if (response instanceof AddOrDelCollectResponse) {
                        AddOrDelCollectResponse response1 = (AddOrDelCollectResponse) response;
                        if (type == 0) {
                            ToastManager.showShort(ctx, "取消收藏");
                        } else {
                            ToastManager.showShort(ctx, "收藏成功");
                        }
                    }
                } else {
                    ErrorResponseUtil.showErrorMessage(ctx, response);
                }
            }
        });
    }

    /**
     * Holder for likeTag rows. ButterKnife.inject fills its fields from the row view in the
     * constructor, so the layout must contain every id.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_bg)
        ImageView iv_bg;
        @InjectView(R.id.tv_label_title)
        TextView tv_label_title;
        @InjectView(R.id.label_followed_num)
        TextView label_followed_num;
        @InjectView(R.id.btn_attention)
        TextView btn_attention;
        @InjectView(R.id.likePeopleLayout)
        LinearLayout likePeopleLayout;


        @InjectView(R.id.userRV)
        RecyclerView userRV;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Holder for likePeople rows: the avatar, the nickname and the follow button.
     */
    static class TagViewHolder {
        @InjectView(R.id.iv_user)
        ImageView iv_user;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.btn_attention)
        TextView btn_attention;

        TagViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Holder for tagWork rows, with two ChildViewGroup work slots side by side.
     */
    static class TagWorkViewHolder {
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.cv_small)
        ChildViewGroup cv_small;
        @InjectView(R.id.cv_small_other)
        ChildViewGroup cv_small_other;

        TagWorkViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for userWork rows; its listeners capture it as finalUserWorkHolder so callbacks can
     * redraw counts and icons.
     */
    static class UserWorkViewHolder {
        @InjectView(R.id.iv_user)
        ImageView iv_user;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_address)
        TextView tv_address;
        @InjectView(R.id.tv_time)
        TextView tv_time;
        @InjectView(R.id.cv_small)
        ChildViewGroup cv_small;
        @InjectView(R.id.tv_label)
        TextView tv_label;
        @InjectView(R.id.tv_content)
        TextView tv_content;
        @InjectView(R.id.tv_zan_num)
        TextView tv_zan_num;
        @InjectView(R.id.tv_comment_num)
        TextView tv_comment_num;
        @InjectView(R.id.layout_zan)
        LinearLayout layout_zan;
        @InjectView(R.id.layout_collection)
        LinearLayout layout_collection;
        @InjectView(R.id.ll_comment)
        LinearLayout ll_comment;
        @InjectView(R.id.tv_zan)
        TextView tv_zan;
        @InjectView(R.id.tv_collect)
        TextView tv_collect;
        @InjectView(R.id.tv_comment)
        TextView tv_comment;
        @InjectView(R.id.layout_label)
        LinearLayout layout_label;

        UserWorkViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
