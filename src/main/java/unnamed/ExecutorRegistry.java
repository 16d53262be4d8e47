/*
 * Registers listeners, each paired with the executor it should run on, in per-type concurrent
 * maps; registration holds the object lock.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ExecutorRegistry implements ExecutorSource, ListenerSource {
    public final Executor executor;
    public final HashMap listenersByType = new HashMap<>();
    public ArrayDeque pendingQueue = new ArrayDeque<>();

    public ExecutorRegistry(Executor executor) {
        this.executor = executor;
    }

    public final void addListener(Executor executor, ExecutorListener listener) {
        synchronized(this) {
            // A null executor fails here, before anything is stored. The inner map is created on
            // first use, and a repeated listener only gets its executor replaced.
            executor.getClass();

            if (!listenersByType.containsKey(Nat256Helper.class)) {
                listenersByType.put(Nat256Helper.class, new ConcurrentHashMap<>());
            }
            ((ConcurrentHashMap<ExecutorListener, Executor>) listenersByType.get(Nat256Helper.class)).put(listener, executor);
        }
    }
}
