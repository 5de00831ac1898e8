package com.melsarex.okaa.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tag label: text on a rounded background of the colour given to {@link #setBgColor}.
 */
public class ColorTextDrawable extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public ColorTextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp corners, which is 8 px at density 2.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBgColor(int color) {
        // The drawable belongs to this label alone and is recoloured in place.
        background.setColor(color);
        invalidate();
    }
}
