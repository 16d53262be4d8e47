package com.tencent.qcloud.tuiplayer.core.model;

/**
 * A play source that reports its changes to the view it is attached to.
 */
public interface ITUIVideoSourceDelegate {
    void attachView(ITUISourceObserver observer);
}
