/*
 * Base model for a playable item. It carries a pass-through extInfo object and a view-type code,
 * and reports extInfo changes to at most one attached observer. attachView stores that observer,
 * setExtInfoAndNotify updates extInfo and then calls the observer back, and clone copies the
 * fields.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

import com.tencent.qcloud.tuiplayer.core.model.ITUISourceObserver;
import com.tencent.qcloud.tuiplayer.core.model.ITUIVideoSourceDelegate;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * 播放项模型类，包含播放/预播所需的必要信息
 */
public class TUIPlaySource implements ITUIVideoSourceDelegate, Cloneable {
    private static final String TAG = "TUIPlaySource";

    @Deprecated
    public int    extViewType = -1; // 配置额外的View
    protected Object extInfo;              //透传信息
    private   ITUISourceObserver mObserver;

    public TUIPlaySource() {
        // Starts non-null, so getExtInfo returns a plain Object until extInfo is set.
        extInfo = new Object();
    }

    @Override
    public void attachView(ITUISourceObserver observer) {
        TUIPlayerLog.i(TAG, "attachView:" + observer);
        mObserver = observer;
    }

    @Override
    public TUIPlaySource clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares extInfo and the attached
            // observer with the original.
            return (TUIPlaySource) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("clone failed, source:" + this + ",error: " + e);
        }
    }

    /**
     * 获取透传信息
     */
    public Object getExtInfo() {
        return extInfo;
    }

    /**
     * 获取view类型
     */
    public int getExtViewType() {
        return extViewType;
    }

    public void setExtInfoAndNotify(Object obj) {
        this.extInfo = obj;
        TUIPlayerLog.i(TAG, "setExtInfoAndNotify:" + obj);
        // Reads the observer once into a local, so the null check and the callback use the same
        // observer even if attachView runs in between.
        ITUISourceObserver observer = mObserver;
        if (observer != null) {
            observer.onExtInfoChanged(this);
        }
    }

    /**
     * Unlike setExtInfoAndNotify, this does not notify the observer.
     */
    public void setExtViewType(int viewType) {
        this.extViewType = viewType;
    }

}
