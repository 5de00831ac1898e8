/*
 * Wraps a single GetHotTagOrWeekTagBean under tag, which stays null until setTag is called.
 */
package com.melsarex.okaa.net.bean;

public class GetHotTagOrWeekTagBeanP {
    GetHotTagOrWeekTagBean tag;

    public GetHotTagOrWeekTagBean getTag() {
        return tag;
    }

    public void setTag(GetHotTagOrWeekTagBean tag) {
        this.tag = tag;
    }
}
