/*
 * Shows a list of comments in rows inflated from work_detail_comment_item_other. Each row displays
 * the commenter's avatar through the shared ImageLoader, the nickname followed by a colon, and the
 * comment text. The view holder's fields are bound by ButterKnife.inject in its constructor, and
 * rows reuse their holder through the view tag.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.CommentVosBaseBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论
 */
public class CommentAdapter extends ArrayAdapter<CommentVosBaseBean> {

    public CommentAdapter(Context context, List<CommentVosBaseBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged with its holder, while a recycled row's holder is read
        // back from the tag and reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.work_detail_comment_item_other, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentVosBaseBean mCommentVosBaseBean = getItem(position);

        // The avatar is loaded into the round image through the shared ImageLoader, using the
        // circular list display options.
        ImageLoader.getInstance().displayImage(mCommentVosBaseBean.getHeadUrl(), holder.ivMessageUsername, Options.getListCirCleOptions());
        holder.tvMessageContent.setText(mCommentVosBaseBean.getCommentContent());
        // A nickname of "abc" is shown as "abc:", so the name reads as the lead-in to the content.
        holder.tvMessageUser.setText(mCommentVosBaseBean.getNickName() + ":");


        return convertView;
    }


    /**
     * All four fields are filled by ButterKnife.inject from the row view in the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_message_username)
        ImageView ivMessageUsername;
        @InjectView(R.id.tv_message_user)
        TextView tvMessageUser;
        @InjectView(R.id.tv_message_content)
        TextView tvMessageContent;
        @InjectView(R.id.tv_message_time)
        TextView tvMessageTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
