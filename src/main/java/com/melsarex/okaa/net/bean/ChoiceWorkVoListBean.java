/*
 * Holds works as a list of lists of ChoiceWorkBean; the outer list is null until
 * setChoiceWorkVoList is called.
 */
package com.melsarex.okaa.net.bean;

import java.util.List;

public class ChoiceWorkVoListBean {

    private List<List<ChoiceWorkBean>> ChoiceWorkVoList;

    public List<List<ChoiceWorkBean>> getChoiceWorkVoList() {
        return ChoiceWorkVoList;
    }

    public void setChoiceWorkVoList(List<List<ChoiceWorkBean>> choiceWorkVoList) {
        ChoiceWorkVoList = choiceWorkVoList;
    }

}
