/*
 * Starts automatic in-app purchase logging and later flushes cached purchase data. initialize
 * picks a query helper by billing client version, then asks it for in-app product details with one
 * of two callbacks. flushCaches reads the cached in-app and subscription entries for the same
 * version, hands each set to ImageLoader.processEntries, then clears them. Every step is guarded
 * by CrashShield: a class already in crashingObjects is skipped, and any throw goes to
 * handleThrowable instead of escaping.
 */
package unnamed

import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseUtils.BillingClientVersion
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.facebook.internal.FeatureManager.Feature

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref
import com.elnonix.manga.libbase.util.ImageLoader

object IapAutoLogger {
    /**
     * Set in initialize only when no query helper is found; once true, later initialize calls
     * return at once.
     */
    @JvmField
    val isInitialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize(context: Context, billingClientVersion: BillingClientVersion) {
        val crashingObjects = CrashShield.crashingObjects
        if (crashingObjects.contains(IapAutoLogger::class.java)) {
            return
        }
        try {
            if (isInitialized.get()) {
                return
            }

            // Passed to IndexedRunnable below as a holder rather than as a plain value.
            val queryUtil = Ref.ObjectRef<InAppPurchaseQueryUtil?>()
            // Only V2_V4 and V5_V7 choose a helper; any other version leaves the holder null and
            // ends at the null check below.
            if (billingClientVersion == BillingClientVersion.V2_V4) {
                queryUtil.element = FacebookIapCache.store.getQueryUtil(context)
            } else if (billingClientVersion == BillingClientVersion.V5_V7) {
                queryUtil.element = IapProductCache.cacheHolder.getQueryUtil(context)
            }
            val wrapper = queryUtil.element
            if (wrapper == null) {
                isInitialized.set(true)
                return
            }

            // When this feature check fails, control skips straight to the InAppQueryCallback
            // query at the end.
            if (com.facebook.internal.u.b(Feature.AndroidIAPSubscriptionAutoLogging)) {
                // Read only when its class is not in crashingObjects; a throw is reported and
                // counts as false.
                val integrityFlag: Boolean =
                    if (!crashingObjects.contains(com.facebook.appevents.integrity.a::class.java)) {
                        try {
                            com.facebook.appevents.integrity.a.b
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(com.facebook.appevents.integrity.a::class.java, th)
                            false
                        }
                    } else {
                        false
                    }
                // Example: V2_V4 always takes this branch whatever the flag; V5_V7 takes it only
                // when the flag is false, and with the flag true it falls through to the final
                // query.
                if (!integrityFlag || billingClientVersion == BillingClientVersion.V2_V4) {
                    wrapper.queryProductDetails(
                        IAPProductType.INAPP,
                        IndexedRunnable(queryUtil, 12, billingClientVersion, context)
                    )
                    return
                }
            }
            wrapper.queryProductDetails(
                IAPProductType.INAPP,
                InAppQueryCallback(billingClientVersion, context, 0)
            )
        } catch (th: Throwable) {
            CrashShield.handleThrowable(IapAutoLogger::class.java, th)
        }
    }

    /**
     * Flushes cached products for the given version; str is forwarded unchanged to every
     * processEntries call.
     */
    fun flushCaches(billingClientVersion: BillingClientVersion, str: String?) {
        val crashingObjects = CrashShield.crashingObjects
        if (crashingObjects.contains(this)) {
            return
        }
        try {
            // True when the shared preferences lack APP_HAS_BEEN_LAUNCHED_KEY; it stays false if
            // ImageLoader is marked crashing or the read throws.
            var isFirstLaunch = false
            if (!crashingObjects.contains(ImageLoader::class.java)) {
                try {
                    isFirstLaunch = !FacebookSdk.getApplicationContext()
                        .getSharedPreferences(
                            "com.facebook.internal.iap.IAP_CACHE_GPBLV2V7",
                            Context.MODE_PRIVATE
                        )
                        .contains("APP_HAS_BEEN_LAUNCHED_KEY")
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(ImageLoader::class.java, th)
                }
            }
            // beginFlush here pairs with endFlush at the end, and both run only on first launch.
            if (isFirstLaunch) {
                ImageLoader.beginFlush()
            }
            // V2_V4 reads from FacebookIapStore; every other version reads from IapProductCache,
            // with each read guarded on its own so that a failure yields null.
            if (billingClientVersion == BillingClientVersion.V2_V4) {
                val inAppProducts = FacebookIapStore.getInAppProducts()
                val productDetails = FacebookIapStore.getProductDetails()
                // The in-app pass runs with false, then the subscription pass runs with true; both
                // use the same product details.
                ImageLoader.processEntries(
                    inAppProducts,
                    productDetails,
                    false,
                    str,
                    billingClientVersion,
                    isFirstLaunch
                )
                ImageLoader.processEntries(
                    FacebookIapStore.getSubsProducts(),
                    FacebookIapStore.getProductDetails(),
                    true,
                    str,
                    billingClientVersion,
                    isFirstLaunch
                )
                // The sets are cleared only after both passes, so each pass sees the full data.
                FacebookIapStore.getInAppProducts().clear()
                FacebookIapStore.getSubsProducts().clear()
            } else {
                val map = if (!crashingObjects.contains(IapProductCache::class.java)) {
                    try {
                        IapProductCache.inAppMap
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IapProductCache::class.java, th)
                        null
                    }
                } else {
                    null
                }
                // skuIndex is read here for the in-app pass and again below for the subscription
                // pass.
                val map2 = if (!crashingObjects.contains(IapProductCache::class.java)) {
                    try {
                        IapProductCache.skuIndex
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IapProductCache::class.java, th)
                        null
                    }
                } else {
                    null
                }
                ImageLoader.processEntries(map, map2, false, str, billingClientVersion, isFirstLaunch)
                val subsMap = if (!crashingObjects.contains(IapProductCache::class.java)) {
                    try {
                        IapProductCache.subsMap
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IapProductCache::class.java, th)
                        null
                    }
                } else {
                    null
                }
                val subsSkuIndex = if (!crashingObjects.contains(IapProductCache::class.java)) {
                    try {
                        IapProductCache.skuIndex
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IapProductCache::class.java, th)
                        null
                    }
                } else {
                    null
                }
                ImageLoader.processEntries(
                    subsMap,
                    subsSkuIndex,
                    true,
                    str,
                    billingClientVersion,
                    isFirstLaunch
                )
                // The maps are read again before clearing; if a read yields null, the !! throws,
                // the outer catch reports it and endFlush is not reached.
                val inAppMapToClear = if (!crashingObjects.contains(IapProductCache::class.java)) {
                    try {
                        IapProductCache.inAppMap
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IapProductCache::class.java, th)
                        null
                    }
                } else {
                    null
                }
                inAppMapToClear!!.clear()
                val subsMapToClear = if (!crashingObjects.contains(IapProductCache::class.java)) {
                    try {
                        IapProductCache.subsMap
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(IapProductCache::class.java, th)
                        null
                    }
                } else {
                    null
                }
                subsMapToClear!!.clear()
            }
            if (isFirstLaunch) {
                ImageLoader.endFlush()
            }
        } catch (th2: Throwable) {
            CrashShield.handleThrowable(this, th2)
        }
    }
}
