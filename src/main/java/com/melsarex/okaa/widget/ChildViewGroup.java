package com.melsarex.okaa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsarex.okaa.net.bean.ChoiceWorkBean;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A card showing one work: its cover, and its title along the bottom. Unless its height is fixed
 * by the layout it is three quarters as tall as it is wide.
 */
public class ChildViewGroup extends FrameLayout {

    private final ImageView coverView;
    private final TextView titleView;

    public ChildViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundColor(0xffdddddd);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setBackgroundColor(0x88000000);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 6 dp of padding. At density 2 that is 12 px at the sides and 6 px above and below.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding / 2, padding, padding / 2);
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a height the parent leaves open is replaced; an EXACTLY height from the layout is
        // kept. A width of 400 px gives a height of 400 * 3 / 4 = 300 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 3 / 4, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bindData(ChoiceWorkBean work) {
        show(work.getCoverUrl(), work.getTitle(), true);
    }

    /**
     * Type 0 is a card of a tag row, cover and title; type 2 the work of a user's row, where the
     * row shows the texts itself, so the card shows the cover alone.
     */
    public void bindData(GetWorkBean work, int type) {
        // A work without media passes a null cover URL.
        String cover = work.getMedias().isEmpty() ? null : work.getMedias().get(0).getThumbnailUrl();
        show(cover, work.getTitle(), type != 2);
    }

    private void show(String coverUrl, String title, boolean showTitle) {
        // Clears the last cover first, so a card bound again does not keep showing the previous
        // work's image.
        coverView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(coverUrl, coverView);
        titleView.setText(title);
        // Hidden for a null or empty title even where titles are shown, so no empty dark strip
        // lies over the cover.
        titleView.setVisibility(showTitle && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
    }
}
