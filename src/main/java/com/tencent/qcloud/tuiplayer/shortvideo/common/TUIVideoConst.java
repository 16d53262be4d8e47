package com.tencent.qcloud.tuiplayer.shortvideo.common;

/**
 * Constants of the short-video view.
 */
public class TUIVideoConst {

    /**
     * Why the page changed.
     */
    public enum PageChangeType {
        BY_USER,
        BY_METHOD,
        BY_LIST_LOOP,
        BY_DATA_CHANGED
    }
}
