package com.melsarex.okaa.net.bean;

/**
 * A cooperation company a work can be published with; status 1 means usable.
 */
public class CooperationCompanyBean {
    private int id;
    private String companyName;
    /**
     * An int; any value other than 1 counts as not usable.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getStatus() {
        return status;
    }
}
