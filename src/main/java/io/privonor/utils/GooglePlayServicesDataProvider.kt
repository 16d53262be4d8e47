/*
 * Gets the Google Play Services advertising id, keeps it in storage and a cached field, and
 * returns the cached id when it has one. Each lookup goes through retrieveAdvertisingId, which
 * logs failures and returns null. On success it writes the id to the cache and storage later, on
 * the cpu executor.
 */
package io.privonor.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logger.logErrorIfNotIgnored
import io.privonor.logger.trace
import io.privonor.storage.Storage

internal class GooglePlayServicesDataProvider(
    private val context: Context,
    private val storage: Storage,
    private val executor: JoExecutorScope,
    private val logConfig: LogConfig? = null,
) {

    companion object {
        private val defaultTimeout = 3L.seconds()
    }

    private var refreshRequested = false
    /**
     * Starts from the stored value and is written from the cpu executor. Volatile makes that write
     * visible to readers on other threads.
     */
    @Volatile private var advertisingId = storage.get<String>("io.privonor.GOOGLE_ADVERTISER_ID")

    private fun retrieveAdvertisingId(): String? {
        val id = try {
            logConfig.trace("Requesting GPS ad id")
                ?.log()
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            adInfo.id
        } catch (e: Exception) {
            logConfig?.let { config ->
                config.logger.logErrorIfNotIgnored(e, emptyList(), arrayOf(config.logTag))
            }
            null
        }
        return id?.also { newId ->
            logConfig.trace("Received GPS ad id")
                ?.run {
                    withData("NewValue" to newId)
                    log()
                }
            // The caller gets newId before this write runs, so getCachedAdvertisingId may still
            // show the old value for a moment.
            executor.cpu {
                setAdvertisingId(newId)
            }
        }
    }

    private fun setAdvertisingId(id: String?) {
        id?.let {
            storage.set("io.privonor.GOOGLE_ADVERTISER_ID", it)
            advertisingId = it
        }
    }

    /**
     * Blocks the calling thread for up to the timeout; getOrNull reduces a failed call to null.
     */
    fun fetchAdvertisingId(timeout: Time = defaultTimeout): String? = executor.ioWithTimeoutBlocking(timeout) {
        retrieveAdvertisingId()
    }.getOrNull()

    fun getAdvertisingId(timeout: Time = defaultTimeout): String? = advertisingId ?: fetchAdvertisingId(timeout)

    fun getCachedAdvertisingId(): String? = advertisingId

    fun refreshAdvertisingId(forced: Boolean = false, timeout: Time = defaultTimeout) {
        // Nothing resets the flag, so after the first refresh only forced calls start another
        // lookup.
        if (refreshRequested && !forced) return

        refreshRequested = true
        logConfig.trace("Refreshing advertising id")
            ?.log()
        executor.ioWithTimeout(timeout) {
            retrieveAdvertisingId()
        }
    }
}
