/*
 * Keeps per-host DNS entries and per-host failure counts in two concurrent maps on one shared
 * instance. resolve stores a placeholder entry and then launches an IO coroutine to query the
 * host. Later calls for a host that is already stored return at once. recordFailure counts
 * failures per host, and once a host has reached the limit it clears both the counter and the
 * entry, so the next resolve queries again.
 */
package com.elnonix.manga.libbase.http;

import j$.util.concurrent.ConcurrentHashMap;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;

import unnamed.DnsEntry;
import kotlinx.coroutines.Dispatchers;
import unnamed.LazyValue;
import kotlin.text.StringsKt;
import unnamed.SwitchingSupplier2;

/**
 * 域名缓存管理类，负责存储和管理 DnsEntry，并在需要时触发新的 DNS 查询更新。
 */
public final class DnsCache {
    /**
     * The shared instance is created on first access under a lock, so every caller sees one cache.
     */
    public static final LazyValue lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SwitchingSupplier2(14));

    /**
     * 存放域名与其对应 DNS 条目的映射。
     * - Key: 域名 (host)
     * - Value: 对应的 DnsEntry
     */
    public final ConcurrentHashMap<String, DnsEntry> dnsEntries = new ConcurrentHashMap<>();

    /**
     * 各域名的查询失败次数
     */
    public final ConcurrentHashMap<String, Integer> failureCounts = new ConcurrentHashMap<>();

    /**
     * 触发域名查询
     *
     * @param host 要查询的域名
     */
    public final void resolve(String host) {
        if (dnsEntries.containsKey(host)) return; // 查询缓存中是否已经存在该域名的dns记录

        // The placeholder has a null value and zero times, and it marks the host as pending; the
        // query coroutine is handed this cache to fill the entry in.
        dnsEntries.put(host, new DnsEntry(host, null, 0L, 0L));
        BaseAppCompanion companion = BaseApp.Companion;
        BaseApp baseAppCompanion = BaseAppCompanion.getInstance();
        baseAppCompanion.launch(IoDispatcherHolder.IO, new DnsHelper$queryDns$1(host, this, null));
    }

    /**
     * 记录域名查询失败。如果失败次数达到最大值，则从缓存中移除该域名记录。
     *
     * @param host 失败的域名
     */
    public final void recordFailure(String host) {
        if (StringUtils2.isNullOrEmpty(host)) return;

        ConcurrentHashMap<String, Integer> failureCountMap = this.failureCounts;
        // Worked example: the first three failures store counts 1, 2 and 3; the fourth sees 3,
        // which is not below the limit, so it drops the counter and the host's entry.
        Integer currentCountObj = failureCountMap.containsKey(host) ? failureCountMap.get(host) : Integer.valueOf(0);
        int currentCount = (currentCountObj == null ? 0 : currentCountObj);

        int maxHttpFallbackCount = 3;
        if (currentCount < maxHttpFallbackCount) {
            failureCountMap.put(host, currentCount + 1);
        } else {
            failureCountMap.remove(host);

            if (StringUtils2.isNullOrEmpty(host)) return;

            // With the entry gone, containsKey fails on the next resolve, so a fresh query is
            // launched.
            dnsEntries.remove(host);
        }
    }
}
