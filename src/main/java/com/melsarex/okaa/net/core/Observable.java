package com.melsarex.okaa.net.core;

/**
 * The observed side of Observer: managers hand responses to observers, and an observer leaves with
 * deleteObserver when its screen ends.
 */
public class Observable {

    /**
     * Nothing is registered here: each task carries its observer, and the manager cancels that
     * observer's tasks when it overrides this.
     */
    public synchronized void deleteObserver(Observer o) {
    }
}
