/*
 * Renders each operation record as a list row showing avatar, name, message text, time and
 * thumbnail. Inflated rows are reused through a tagged holder whose views are bound by
 * ButterKnife.
 */
package com.melsarex.okaa.client.module.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.OperationRecordVosBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NotifyAdapter extends ArrayAdapter<OperationRecordVosBean> {

    public NotifyAdapter(Context ctx, List objects) {
        super(ctx, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as tag, so inflation and view lookup happen
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_notify_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OperationRecordVosBean mOperationRecordVosBean = getItem(position);
        // The avatar loads with the list circle options, and the thumbnail below uses the default
        // loader options.
        ImageLoader.getInstance().displayImage(mOperationRecordVosBean.getHeadUrl(), holder.ivUser, Options.getListCirCleOptions());
        holder.tvName.setText(mOperationRecordVosBean.getNickName());
        // COMMENT_MESSAGE records show their content as is; any other type is built as nickname,
        // space, content, space and the my_work string, so nickname N and content C read as "N C "
        // followed by that string.
        if (TextUtils.equals(mOperationRecordVosBean.getMessageType(), "COMMENT_MESSAGE")) {
            holder.tvContent.setText(mOperationRecordVosBean.getContent());
        } else {
            holder.tvContent.setText(mOperationRecordVosBean.getNickName() + " " + mOperationRecordVosBean.getContent() + " " + ctx.getString(R.string.my_work));
        }
        holder.tvDate.setText(mOperationRecordVosBean.getCreateTime());
        ImageLoader.getInstance().displayImage(mOperationRecordVosBean.getThumbnailUrl(), holder.ivShow, Options.getInitImageLoader());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_user)
        ImageView ivUser;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.iv_show)
        ImageView ivShow;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
