/*
 * Wraps a list of ChoiceWorkBean under choiceWorkVos, starting empty so getChoiceWorkVos returns a
 * list before any set.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceWorkVosBean {
    List<ChoiceWorkBean> choiceWorkVos = new ArrayList<ChoiceWorkBean>();

    public List<ChoiceWorkBean> getChoiceWorkVos() {
        return choiceWorkVos;
    }

    public void setChoiceWorkVos(List<ChoiceWorkBean> choiceWorkVos) {
        this.choiceWorkVos = choiceWorkVos;
    }
}
