/*
 * Shows comments in rows inflated from comment_item, each with an avatar, nickname, content and
 * relative creation time. The holder is bound by ButterKnife.inject and reused through the view
 * tag. Tapping an avatar runs UserClickListener with the row's position, which picks one of three
 * screens. A user who is not logged in is sent to login with a toast. The commenter's own avatar
 * opens MainActivity with "toMe" set to 1 and finishes the current activity. Any other user's
 * avatar opens PersonActivity with that "userId".
 */
package com.melsarex.okaa.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.MainActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.PersonActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.CommentVosBaseBean;
import com.melsarex.okaa.util.DateTimeUtils;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论
 */
public class CommentDetailAdapter extends ArrayAdapter<CommentVosBaseBean> {

    public CommentDetailAdapter(Context context, List<CommentVosBaseBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, so every field below is set again on
        // each bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentVosBaseBean mCommentVosBaseBean = getItem(position);

        ImageLoader.getInstance().displayImage(mCommentVosBaseBean.getHeadUrl(), holder.ivMessageUsername, Options.getListCirCleOptions());
        holder.tvMessageContent.setText(mCommentVosBaseBean.getCommentContent());
        // Unlike CommentAdapter, the nickname is shown here without a trailing colon.
        holder.tvMessageUser.setText(mCommentVosBaseBean.getNickName());
        // The creation time is shown as relative text with the "before" suffix appended.
        holder.tvMessageTime.setText(DateTimeUtils.friendly_time(ctx, mCommentVosBaseBean.getCreateTime(), ctx.getString(R.string.before)));

        // A new listener is attached on each bind, so a recycled avatar view always refers to the
        // current position.
        holder.ivMessageUsername.setOnClickListener(new  UserClickListener(position));

        return convertView;
    }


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

    //点击用户头像
    public class  UserClickListener implements View.OnClickListener{

        /**
         * The list index captured at bind time, which onClick uses to read the commenter from
         * mObjects.
         */
        private int position;

        public UserClickListener(int  position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The login check comes first, so the user-id comparison below runs only for a
            // logged-in user.
            if (!LoginUtils.isLogin()) {
                Util.startActivity(ctx,  NewLoginActivity.class);
                ToastManager.showShort(ctx,R.string.no_login_tip);
            }else if(mObjects.get(position).getUserId()==((GlobalInfo) ((Activity)ctx).getApplication()).getApplicationLoginInfo().getUserId()){
                // A tap on one's own avatar opens MainActivity with "toMe" = 1, and the current
                // activity is then finished.
                Bundle bundle=new Bundle();
                bundle.putInt("toMe",1);
                Util.startActivity(ctx, MainActivity.class,bundle);
                ((Activity)ctx).finish();
            }  else {
                // Any other commenter opens PersonActivity, with that user's id passed under
                // "userId".
                Bundle mBundle  =  new  Bundle();
                mBundle .putInt("userId" , mObjects.get(position).getUserId());
                Util.startActivity( ctx , PersonActivity.class ,mBundle );

            }
        }
    }

}
