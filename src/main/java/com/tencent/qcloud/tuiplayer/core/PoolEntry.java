package com.tencent.qcloud.tuiplayer.core;

/**
 * One pooled player and the priority it was last acquired with.
 */
public class PoolEntry<T> {
    private final T player;
    private int priority;

    public PoolEntry(T player, int priority) {
        this.player = player;
        this.priority = priority;
    }

    public T getPlayer() {
        return player;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
