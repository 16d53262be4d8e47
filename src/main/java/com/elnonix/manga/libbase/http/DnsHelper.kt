/*
 * Keeps a process-wide cache of DNS records resolved through Google's public JSON resolver over
 * HTTPS. prefetch stores a record for the domain at once, then resolves it on an IO coroutine and
 * replaces that record when the query succeeds. recordFailure counts failures per domain and
 * evicts the cached record after enough of them, so a later prefetch queries again.
 */
package com.elnonix.manga.libbase.http

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.fromJson
import java.net.InetAddress
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import unnamed.DebugLog
import unnamed.DnsRecord

class DnsHelper private constructor() {
    companion object {
        val instance: DnsHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DnsHelper()
        }
    }

    val dnsCache = ConcurrentHashMap<String, DnsRecord>()
    private val failureCounts = ConcurrentHashMap<String, Int>()

    fun recordFailure(domain: String) {
        if (domain.isBlank()) {
            return
        }
        // Calls one to three raise the count to 3; the fourth call clears both the count and the
        // cached record.
        val count = failureCounts[domain] ?: 0
        if (count < 3) {
            failureCounts[domain] = count + 1
        } else {
            failureCounts.remove(domain)
            if (domain.isNotBlank()) {
                dnsCache.remove(domain)
            }
        }
    }

    private fun isAddressLiteral(data: String): Boolean {
        return data.contains(':') || data.all { it.isDigit() || it == '.' }
    }

    fun prefetch(domain: String) {
        if (dnsCache.containsKey(domain)) {
            return
        }

        // Stored before the coroutine starts so repeated calls return early; if resolution fails
        // this record stays until recordFailure evicts it.
        dnsCache[domain] = DnsRecord(domain)
        BaseApp.getInstance().launchInScope(Dispatchers.IO) {
            try {
                val ms = System.currentTimeMillis()
                val request = URL("https://dns.google.com/resolve?name=$domain")
                val responseBuffer = request.openStream().use { it.readBytes() }
                val response = JSONObject(String(responseBuffer))
                // A missing Status reads as 2 and is skipped like any other non-zero code.
                val errorCode = response.optInt("Status", 2)
                // Status 0 (NOERROR): the DNS query completed successfully
                if (errorCode == 0) {
                    val answerJason = response.getString("Answer")
                    val answer = fromJson<List<GoogleDnsAnswer>>(answerJason)
                    if (answer.isNotEmpty()) {
                        val address = arrayListOf<InetAddress>()
                        answer.forEach {
                            if (!it.f().isNullOrBlank() && isAddressLiteral(it.f()!!)) {
                                address.add(InetAddress.getByName(it.f()))
                            }
                        }

                        // Only the first answer's g() value is used, multiplied by 1000 as a Long.
                        val ttlValid = (answer[0].g() * 1000L)
                        val newRecord = DnsRecord(domain, address, ttlValid, ms)
                        dnsCache[domain] = newRecord
                        DebugLog.d(newRecord.toString())
                    }
                }
            } catch (e: Throwable) {
                // Rethrown so coroutine cancellation propagates; other errors are only printed.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
    }
}
