/*
 * Keeps up to poolSize players keyed by source key in a LinkedHashMap whose insertion order serves
 * as age: acquire and updatePriority reinsert a key so that it becomes the newest. When the pool
 * is full, a new key takes over an existing player through the factory's reusePlayer instead of
 * creating one, chosen first by priority and then by age. Released players wait in an idle queue
 * and are reused before the factory creates a new one. Public methods that read or change the map
 * or queue hold a single lock; setCapacity does not.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class PlayerPool<T extends ITUIBasePlayer> {
    private final PlayerFactory<T> playerFactory;
    private int poolSize;
    /**
     * Players given back by release(key); obtainPlayer drains them in FIFO order.
     */
    private final Queue<PoolEntry<T>> idlePlayers;
    /**
     * Insertion order is the eviction order, so the first entry is the oldest.
     */
    private final Map<String, PoolEntry<T>> playersByKey;
    private final Object lock = new Object();
    private final String tag;

    public PlayerPool(PlayerFactory<T> factory, int poolSize, String tag) {
        playerFactory = factory;
        this.poolSize = poolSize;
        idlePlayers = new LinkedList<>();
        playersByKey = new LinkedHashMap<>();
        this.tag = tag;
    }

    /**
     * Default priority is 102.
     */
    public T acquireDefault(String key) {
        return acquire(key, 102);
    }

    /**
     * Returns the player for key at the given priority. A known key keeps its player and moves to
     * the newest position. A new key gets a fresh or idle player while fewer than poolSize keys
     * are held; otherwise recycleEntry or the eldest entry gives up its player. A null key returns
     * null.
     */
    public T acquire(String key, int priority) {
        PoolEntry<T> entry;
        synchronized (lock) {
            TUIPlayerLog.v("TUIPlayerPool", "start acquire obj, key:" + key + ",tag:" + tag);
            if (key == null) {
                TUIPlayerLog.e("TUIPlayerPool", "player key is empty, please check obj ,tag:" + tag);
                return null;
            }
            entry = playersByKey.get(key);
            if (entry != null) {
                playersByKey.remove(key);
                entry.setPriority(priority);
                playersByKey.put(key, entry);
                TUIPlayerLog.v("TUIPlayerPool", "player update index:" + key + ",tag:" + tag);
            } else {
                if (playersByKey.size() < poolSize) {
                    TUIPlayerLog.w("TUIPlayerPool", "pool is health, create player directly:" + key + ",tag:" + tag);
                    entry = new PoolEntry<>(obtainPlayer(key), priority);
                    playersByKey.put(key, entry);
                } else {
                    // Example: with poolSize 2 holding A at 102 then B at 103, acquiring C at 103
                    // takes A's player, leaving B, C. Acquiring D at 102 next finds no entry at or
                    // below 102, so the eldest, B, is reused.
                    entry = recycleEntry(key, priority);
                    if (entry == null) {
                        // no entry matched by priority, reuse the eldest one
                        Iterator<Map.Entry<String, PoolEntry<T>>> it = playersByKey.entrySet().iterator();
                        // recycleEntry returns null only when every entry has a higher priority
                        // than the request, so the eldest is taken whatever its priority.
                        Map.Entry<String, PoolEntry<T>> eldest = it.next();
                        if (eldest != null) {
                            entry = eldest.getValue();
                            if (entry != null) {
                                TUIPlayerLog.v("TUIPlayerPool", "start reset player, key:" + key + ",tag:" + tag);
                                playerFactory.reusePlayer(entry.getPlayer(), key, eldest.getKey());
                                entry.setPriority(priority);
                            } else {
                                TUIPlayerLog.v("TUIPlayerPool", "met a null player, remove it and create new for acquire:" + key + ", oldKey:" + eldest.getKey() + ",tag:" + tag);
                                entry = new PoolEntry<>(obtainPlayer(key), priority);
                            }
                            it.remove();
                            playersByKey.put(key, entry);
                        } else {
                            TUIPlayerLog.w("TUIPlayerPool", "met a null player entry, remove it and create new for acquire:" + key + ",tag:"+tag);
                            it.remove();
                            entry = new PoolEntry<>(obtainPlayer(key), priority);
                            playersByKey.put(key, entry);
                        }
                    }
                }
            }
        }
        return entry.getPlayer();
    }


    /**
     * Locked read that never creates a player and changes neither order nor priority.
     */
    public T getCachedPlayer(String key) {
        synchronized (lock) {
            return peekPlayer(key);
        }
    }

    private T peekPlayer(String key) {
        PoolEntry<T> entry = playersByKey.get(key);
        return entry != null ? entry.getPlayer() : null;
    }

    /**
     * Not locked, and read only when a new key arrives; lowering it does not evict entries already
     * held.
     */
    public void setCapacity(int maxSize) {
        this.poolSize = maxSize;
    }

    /**
     * Also moves the key to the newest position, making it the last candidate among entries of its
     * priority.
     */
    public void updatePriority(String key, int priority) {
        synchronized (lock) {
            PoolEntry<T> entry = playersByKey.get(key);
            if (entry != null) {
                entry.setPriority(priority);
                playersByKey.remove(key);
                playersByKey.put(key, entry);
            }
        }
    }

    /**
     * Called with the lock held. The first pass takes the oldest entry with a strictly lower
     * priority; the second takes the oldest with an equal priority, since no lower one exists by
     * then. The chosen player is reused for key, gets newPriority and is reinserted as the newest
     * entry under key. Returns null if every entry outranks newPriority.
     */
    private PoolEntry<T> recycleEntry(String key, int newPriority) {
        // first look for an entry with a lower priority, then for one with an equal priority
        Iterator<Map.Entry<String, PoolEntry<T>>> iterator = playersByKey.entrySet().iterator();
        PoolEntry<T> targetEntry = null;
        while (iterator.hasNext()) {
            Map.Entry<String, PoolEntry<T>> entry = iterator.next();
            PoolEntry<T> poolEntry = entry.getValue();
            if (poolEntry.getPriority() >= newPriority) continue;
            targetEntry = poolEntry;
            playerFactory.reusePlayer(poolEntry.getPlayer(), key, entry.getKey());
            poolEntry.setPriority(newPriority);
            iterator.remove();
            playersByKey.put(key, poolEntry);
            break;
        }

        if (null == targetEntry) {
            iterator = playersByKey.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PoolEntry<T>> entry = iterator.next();
                PoolEntry<T> poolEntry = entry.getValue();
                if (poolEntry.getPriority() <= newPriority) {
                    targetEntry = poolEntry;
                    playerFactory.reusePlayer(poolEntry.getPlayer(), key, entry.getKey());
                    poolEntry.setPriority(newPriority);
                    iterator.remove();
                    playersByKey.put(key, poolEntry);
                    break;
                }
            }
        }

        return targetEntry;
    }

    /**
     * Moves the entry to the idle queue without stopping its player; the next new key may reuse it
     * through obtainPlayer.
     */
    public void release(String key) {
        synchronized (lock) {
            PoolEntry<T> entry = playersByKey.get(key);
            if (entry != null) {
                playersByKey.remove(key);
                idlePlayers.offer(entry);
            }
        }
    }

    /**
     * Called with the lock held. Idle players are reused with a null old key before the factory
     * builds a new one.
     */
    private T obtainPlayer(String key) {
        if (!idlePlayers.isEmpty()) {
            T player = idlePlayers.poll().getPlayer();
            playerFactory.reusePlayer(player, key, null);
            return player;
        }
        return playerFactory.createPlayer(key);
    }

    /**
     * Stops every held and idle player, then forgets them all, so later acquires start from an
     * empty pool.
     */
    public void releaseAll() {
        synchronized (lock) {
            Collection<PoolEntry<T>> entries = playersByKey.values();
            for (PoolEntry<T> poolEntry : entries) {
                if (poolEntry != null && poolEntry.getPlayer() != null) {
                    poolEntry.getPlayer().stop();
                }
            }
            for (PoolEntry<T> idleEntry : idlePlayers) {
                if (idleEntry != null && idleEntry.getPlayer() != null) {
                    idleEntry.getPlayer().stop();
                }
            }
            playersByKey.clear();
            idlePlayers.clear();
        }
    }
}
