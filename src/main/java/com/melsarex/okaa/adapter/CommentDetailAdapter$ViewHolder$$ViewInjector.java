/*
 * Binds the four view fields of CommentDetailAdapter.ViewHolder to views found by resource id.
 * inject looks each id up in source through the finder, casts the view to its field type, and
 * assigns it to the target. reset sets the same four fields back to null.
 */
package com.melsarex.okaa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class CommentDetailAdapter$ViewHolder$$ViewInjector<T extends CommentDetailAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The description string passed to findRequiredView names the field when a required view
        // is missing. castView checks the view against the field's type.
        target.ivMessageUsername = (ImageView) finder.castView(
                ((View) finder.findRequiredView(source, R.id.iv_message_username,
                        "field 'ivMessageUsername'")), R.id.iv_message_username, "field 'ivMessageUsername'");
        target.tvMessageUser = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_message_user, "field 'tvMessageUser'"),
                R.id.tv_message_user, "field 'tvMessageUser'");
        target.tvMessageContent = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_message_content, "field 'tvMessageContent'"),
                R.id.tv_message_content, "field 'tvMessageContent'");
        target.tvMessageTime = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_message_time, "field 'tvMessageTime'"),
                R.id.tv_message_time, "field 'tvMessageTime'");
    }

    @Override
    public void reset(T target) {
        // Sets all four fields to null, so the holder stops holding references to its views.
        target.ivMessageUsername = null;
        target.tvMessageUser = null;
        target.tvMessageContent = null;
        target.tvMessageTime = null;
    }
}
