/*
 * Checks model parsing and lookups: localized strings that fall back to the key's default, the
 * Playtime CPA config read from two JSON objects, whether a campaign response carries a promo
 * event, and adapters from JoHttp.defaultJoshi, which must round-trip a metric record and reject
 * missing or null required fields.
 */
package io.privonor.models

import com.squareup.moshi.JsonDataException
import io.privonor.johttp.JoHttp
import io.privonor.localization.Localization
import io.privonor.localization.LocalizationKey
import io.privonor.monitoring.model.MetricRecord
import io.privonor.passkey.PasskeyData
import io.privonor.sdk.custom.PlaytimeCPAConfig
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.PlaytimePromoEvent
import io.privonor.utils.millis
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    // localizedStringFor and updateContent.
    @Test
    fun localizationFallsBackToTheKeysDefault() {
        val title = LocalizationKey("title", "Rewards")
        val localization = Localization()
        assertEquals("Rewards", localization.localizedStringFor(title))
        localization.updateContent(mapOf("title" to "Prämien"))
        assertEquals("Prämien", localization.localizedStringFor(title))
        // An empty map replaces the earlier content rather than merging into it, so the lookup
        // falls back to the default again.
        localization.updateContent(emptyMap())
        assertEquals("Rewards", localization.localizedStringFor(title))
    }

    // Playtime CPA config and event fromJson, hasPromoEvent.
    @Test
    fun cpaConfigReadsEventsAndDefaults() {
        // The first object supplies the total and the events, and the second supplies the CPA
        // fields. TotalCoinsPossible lands in totalCoinsWithoutPromotion.
        val config = PlaytimeCPAConfig.fromJson(
            JSONObject("""{"TotalCoinsPossible":500,"Events":[{"ID":3,"Name":"Level 5","Coins":120,"Description":"Reach it"},{}]}"""),
            JSONObject("""{"CPA":1.25,"IsCPA":true}""")
        )!!
        assertEquals(1.25f, config.cpa)
        assertTrue(config.isCpa)
        assertEquals(500, config.totalCoinsWithoutPromotion)
        // The empty second event still parses, with id 0, and a missing coins-without-promotion
        // value reads as 0.
        assertEquals(listOf(3, 0), config.events.map { it.id })
        assertEquals(120, config.events[0].coins)
        assertEquals(0, config.events[0].coinsWithoutPromotion)
        assertEquals("", config.events[1].name)
        // A JSON null for CPA reads as 0f. A null first object gives no config at all, while an
        // event that is not an object throws JSONException.
        assertEquals(0f, PlaytimeCPAConfig.fromJson(JSONObject("{}"), JSONObject("""{"CPA":null}"""))!!.cpa)
        assertNull(PlaytimeCPAConfig.fromJson(null, JSONObject()))
        try {
            PlaytimeCPAConfig.fromJson(JSONObject("""{"Events":[1]}"""), JSONObject())
            fail("an event that is no object aborts the parse")
        } catch (expected: org.json.JSONException) {
        }

        assertFalse(PlaytimeCampaignResponse.EMPTY.hasPromoEvent())
        assertTrue(PlaytimeCampaignResponse(emptyList(), PlaytimePromoEvent()).hasPromoEvent())
    }

    // Metric records (and the SDK's other generated adapters) through the client's JSON.
    @Test
    fun metricRecordRoundTripsAndRequiresEveryField() {
        val adapter = JoHttp.defaultJoshi.adapter(MetricRecord::class.java)
        val record = MetricRecord("m1", "load", 1_500L, false, 1_700_000_000_000L.millis())

        val json = adapter.toJson(record)
        // The timestamp is written as plain epoch milliseconds.
        assertEquals("""{"id":"m1","name":"load","durationNanos":1500,"isError":false,"timestamp":1700000000000}""", json)
        // Unknown keys such as extra are skipped on reading, so the record equals the original.
        assertEquals(record, adapter.fromJson("""{"extra":[1],"id":"m1","name":"load","durationNanos":1500,"isError":false,"timestamp":1700000000000}"""))
        try {
            adapter.fromJson("""{"id":"m1","name":"load","durationNanos":1500,"isError":false}""")
            fail("timestamp is required")
        } catch (expected: JsonDataException) {
            // The exception message names the missing field.
            assertTrue(expected.message!!.contains("timestamp"))
        }
        try {
            JoHttp.defaultJoshi.adapter(PasskeyData::class.java).fromJson("""{"uuid":null}""")
            fail("uuid may not be null")
        } catch (expected: JsonDataException) {
        }
    }
}
