/*
 * Pairs a list-row holder with the work record shown in it, so both travel together as one
 * Serializable object.
 */
package com.melsarex.okaa.main.fragment.adapter;

import com.melsarex.okaa.net.bean.GetWorkBean;

import java.io.Serializable;

public class ViewHolderAndData implements Serializable {

    public ViewHolder mViewHolder;
    public GetWorkBean mGetWorkBean;

    public ViewHolderAndData(ViewHolder holder,GetWorkBean bean){
        mViewHolder = holder;
        mGetWorkBean = bean;
    }

}
