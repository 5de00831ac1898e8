/*
 * Wraps a text in a span builder colouring the first match of a part; fillColor must run before
 * getResult gives the styled text.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * A text with one part of it coloured.
 */
public class StringFormatUtil {

    private final Context mContext;
    private final String mWhole;
    private final String mHighlight;
    private final int mColorRes;
    private SpannableStringBuilder mResult;

    public StringFormatUtil(Context context, String whole, String highlight, int colorRes) {
        mContext = context;
        mWhole = whole;
        mHighlight = highlight;
        mColorRes = colorRes;
    }

    /**
     * Colours the first occurrence of the highlight in the whole text.
     */
    public StringFormatUtil fillColor() {
        mResult = new SpannableStringBuilder(mWhole);
        // When the part is absent indexOf gives -1 and the text stays uncoloured; an empty part
        // matches at 0 and colours nothing.
        int start = mWhole.indexOf(mHighlight);
        if (start >= 0) {
            mResult.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(mColorRes)), start,
                    start + mHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence getResult() {
        // Before fillColor this is the plain text, not a span builder.
        return mResult == null ? mWhole : mResult;
    }
}
