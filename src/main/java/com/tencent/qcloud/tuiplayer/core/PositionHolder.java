/*
 * Holds a single position value, which stays -1 until a position is first set.
 */
package com.tencent.qcloud.tuiplayer.core;

public class PositionHolder {
    private long position = -1L;

    public PositionHolder() {
    }

    public void setPosition(long position) {
        if (position != this.position) {
            this.position = position;
        }
    }

    public long getPosition() {
        return position;
    }
}
