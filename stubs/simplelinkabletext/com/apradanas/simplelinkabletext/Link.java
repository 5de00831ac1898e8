// Stand-in for simplelinkabletext (com.apradanas.simplelinkabletext), which no Maven repository serves:
// a pattern whose matches a LinkableEditText styles and makes clickable.
package com.apradanas.simplelinkabletext;

import java.util.regex.Pattern;

public class Link {

    public enum TextStyle {
        NORMAL, BOLD
    }

    public interface OnClickListener {
        void onClick(String text);
    }

    final Pattern pattern;
    boolean underlined = true;
    Integer textColor;
    TextStyle textStyle = TextStyle.NORMAL;
    OnClickListener clickListener;

    public Link(Pattern pattern) {
        this.pattern = pattern;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public Link setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    public Link setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
