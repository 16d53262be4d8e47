/*
 * Turns an Adjust attribution into a normalized network name plus ad group and campaign ids,
 * records paid installs, then resumes app startup. Ids come from trailing parenthesized numbers,
 * and the network is mapped onto a few fixed names. A Google Ads install with a known ad group may
 * send a request whose callback parses a deep-link payload and posts it as a push-content event.
 * Organic or Facebook installs without a campaign id fall back to the Facebook install referrer,
 * and app.initAfterAdJustLibra runs at the end.
 */
package com.elnonix.manga

import com.adjust.sdk.AdjustAttribution
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppSettings
import unnamed.DownloadEventBus
import unnamed.IapStoreCache
import unnamed.PushContentEvent
import java.util.concurrent.CancellationException

internal class AppsFlyerAttributionHandler(
    private val attribution: AdjustAttribution,
    private val app: App
) {
    /** Normalizes the Adjust attribution, requests the Google DDL for Google Ads campaigns, records the attribution and continues the app initialization. */
    suspend operator fun invoke() {
        // A null network counts as organic, and lowercasing makes every substring check below
        // case-insensitive.
        var network = attribution.network?.lowercase() ?: "organic"

        // Example: "Spring (4567)" or "4567" give 4567, while null or "abc" give 0. A failure is
        // printed and read as 0, but cancellation is rethrown so the coroutine still stops.
        val adgroupId = try {
            parseTrailingId(attribution.adgroup)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
            0L
        }
        // This is mutable because the Facebook referrer fallback can replace it.
        var adId = try {
            parseTrailingId(attribution.campaign)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
            0L
        }

        if (network.contains("facebook") || network.contains("meta") ||
            network.contains("instagram") || network.contains("messenger")) {
            network = "facebookads"
        } else if (network.replace(" ", "").contains("googlead") ||
            network.replace(" ", "").contains("google_ad")) {
            // Spaces are removed before matching, so "Google Ads" also lands here.
            network = "googleads"
            // The DDL request is made only with a known ad group id and only from the main
            // process.
            if (adgroupId > 0 && BaseApp.isMainProcess) {
                HttpApiBuilder("api/new/adwords/getDDL").run {
                    params["campaignId"] = adgroupId
                    callback = object : BaseApp.Callback() {
                        override suspend fun success(result: String) {
                            try {
                                val parseData = withContext(Dispatchers.IO) {
                                    parseGoogleDdl(result)
                                }
                                val ddl = parseData.ddl
                                // Only a non-empty ddl is parsed and posted, and any parse failure
                                // is printed and dropped.
                                if (!ddl.isNullOrEmpty()) {
                                    network = "googleads"
                                    val content = withContext(Dispatchers.IO) {
                                        parsePushContent(ddl)
                                    }
                                    DownloadEventBus.post(PushContentEvent(network, content))
                                }
                            } catch (t: Throwable) {
                                if (t is CancellationException) throw t
                                t.printStackTrace()
                            }
                        }
                    }
                    post()
                }
            }
        } else if (network.contains("tiktok")) {
            network = "tiktokads"
        }

        if ((network == "organic" || network == "facebookads" || network == "unattributed") &&
            adId == 0L
        ) {
            // Fall back to the campaign id in the Facebook install referrer
            val fbInstallReferrer = attribution.fbInstallReferrer
            if (fbInstallReferrer.isNullOrEmpty().not()) {
                try {
                    val jsonObject = JSONObject(fbInstallReferrer)
                    val campaignId = try {
                        // The group id takes precedence over the campaign id, which defaults to
                        // "0". A non-numeric value makes toLong throw, which leaves adId at 0.
                        jsonObject.optString(
                            "fb_install_referrer_campaign_group_id",
                            jsonObject.optString("fb_install_referrer_campaign_id", "0")
                        ).toLong()
                    } catch (t: Throwable) {
                        if (t is CancellationException) throw t
                        t.printStackTrace()
                        null
                    }
                    adId = campaignId ?: 0L
                    // Example: referrer {"fb_install_referrer_campaign_id":"42"} gives adId 42 and
                    // network facebookads.
                    if (adId > 0) {
                        network = "facebookads"
                    }
                } catch (t: Throwable) {
                    // Malformed referrer JSON lands here and leaves network and adId unchanged.
                    if (t is CancellationException) throw t
                    t.printStackTrace()
                }
            }
        }
        // Any positive id also records the install, for example organic with adgroupId 7.
        if (network == "facebookads" || network == "googleads" || network == "tiktokads" ||
            network == "mintegral" || adId > 0 || adgroupId > 0
        ) {
            app.isDebugMode = true
            var isTraceUser = 1
            var time = System.currentTimeMillis()
            var installTime = AppSettings.installTime2
            // A missing install time counts as now, which gives an age of 0.
            if (installTime <= 0L) {
                installTime = time
            }
            val limit = time - installTime
            // Installed more than three days ago
            if (limit > 3 * 24 * 3600 * 1000) {
                isTraceUser = 2
            } else {
                time = installTime
            }
            IapStoreCache.recordAttribution(isTraceUser, network, adId, time)
        }
        app.initAfterAdJustLibra()
    }

    /** Reads the id in trailing parentheses, e.g. "name (123)", or the whole value as a number. */
    private fun parseTrailingId(value: String?): Long {
        if (value.isNullOrBlank()) return 0L
        return Regex("\\((\\d+)\\)\\s*$").find(value)
            ?.groupValues
            ?.get(1)
            ?.toLongOrNull()
            ?: value.toLongOrNull()
            ?: 0L
    }

}
