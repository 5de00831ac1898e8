package com.melsarex.okaa.net.bean;

/**
 * A work's detail: a GetWorkBean with whether the viewer follows its author (1) and whether it is
 * the viewer's own (1).
 */
public class GetWorkDetailBean extends GetWorkBean {
    /**
     * Both are ints where 1 means yes; any other value reads as no.
     */
    private int isAttention;
    private int isMyWork;

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsMyWork() {
        return isMyWork;
    }
}
