/*
 * Callback for a button added from outside; shareClick runs its action.
 */
package com.garletia.playerlib.main;

/**
 * 旨在于外部添加的button执行某方法
 *
 */
public interface EventPlayerButton {

    public void shareClick();
}
