// Stand-in for simplelinkabletext (com.apradanas.simplelinkabletext), which no Maven repository serves:
// an EditText that styles every match of its links' patterns as the text changes, and hands a tap
// on a match to that link's click listener.
package com.apradanas.simplelinkabletext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LinkableEditText extends EditText {

    private final List<Link> links = new ArrayList<Link>();

    /** Marks the styled range of one match, so it can be found again on a tap. */
    private static class LinkSpan extends CharacterStyle {
        final Link link;

        LinkSpan(Link link) {
            this.link = link;
        }

        @Override
        public void updateDrawState(android.text.TextPaint tp) {
        }
    }

    public LinkableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyLinks(s);
            }
        });
    }

    public void addLinks(List<Link> links) {
        this.links.addAll(links);
        applyLinks(getText());
    }

    private void applyLinks(Editable text) {
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if (span instanceof LinkSpan || span instanceof LinkColor || span instanceof LinkBold || span instanceof LinkUnderline) {
                text.removeSpan(span);
            }
        }
        for (Link link : links) {
            Matcher matcher = link.pattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                text.setSpan(new LinkSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (link.textColor != null) {
                    text.setSpan(new LinkColor(link.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (link.textStyle == Link.TextStyle.BOLD) {
                    text.setSpan(new LinkBold(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (link.underlined) {
                    text.setSpan(new LinkUnderline(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /** The styles this view puts on a match (so that it removes only its own). */
    private static class LinkColor extends ForegroundColorSpan {
        LinkColor(int color) {
            super(color);
        }
    }

    private static class LinkBold extends StyleSpan {
        LinkBold() {
            super(Typeface.BOLD);
        }
    }

    private static class LinkUnderline extends UnderlineSpan {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            for (LinkSpan span : text.getSpans(offset, offset, LinkSpan.class)) {
                if (span.link.clickListener != null) {
                    span.link.clickListener.onClick(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
