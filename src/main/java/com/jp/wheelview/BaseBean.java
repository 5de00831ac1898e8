package com.jp.wheelview;

/**
 * One row of a WheelView: the title it shows.
 */
public class BaseBean {
    /**
     * May be null; WheelView shows and reports it as empty text.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
