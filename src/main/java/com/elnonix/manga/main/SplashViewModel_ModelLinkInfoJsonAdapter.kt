/*
 * Converts SplashViewModel.ModelLinkInfo to and from JSON with Moshi, mapping the snake_case keys
 * deep_link_val, media_source and campaign_id to the model's fields. fromJson tracks the three
 * constructor fields in a mask. It builds through the plain constructor when all three appeared
 * and through a cached defaults constructor otherwise, then assigns msg and code to the instance.
 * toJson writes all five fields in order.
 */
package com.elnonix.manga.main

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SplashViewModel_ModelLinkInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SplashViewModel.ModelLinkInfo>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "deep_link_val",
        "media_source",
        "campaign_id",
        "msg",
        "code"
    )

    /**
     * This adapter is nullable and is shared by deep_link_val, media_source and msg, so a JSON
     * null is accepted for each of them.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "deepLinkVaL"
    )

    val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "campaignId"
    )

    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "code"
    )


    @Volatile
    var constructorCache: Constructor<SplashViewModel.ModelLinkInfo>? = null

    override fun fromJson(reader: JsonReader): SplashViewModel.ModelLinkInfo {
        var deepLinkValResult: String? = null
        var mediaSourceResult: String? = null
        // Begins the object and yields the boxed default campaign id.
        var campaignIdResult: Long? = 0L.also { reader.beginObject() }
        var msgResult: String? = null
        var codeResult: Int? = null

        // Bits 1, 2 and 4 mark deep_link_val, media_source and campaign_id as seen; bit 8 is never
        // cleared.
        var mask = -1
        var flagSetMsg = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Even an explicit null clears the bit, so {"deep_link_val":null} keeps null
                    // instead of the constructor default.
                    deepLinkValResult = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    mediaSourceResult = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    // campaign_id is a primitive long, so a JSON null throws, naming both the
                    // property campaignId and the JSON key.
                    campaignIdResult = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("campaignId", "campaign_id", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    msgResult = stringAdapter.fromJson(reader)
                    flagSetMsg = true
                }

                4 -> {
                    codeResult =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, so all three fields were read; with only media_source
        // present the mask is -3 and the reflective path runs.
        val instance: SplashViewModel.ModelLinkInfo = if (mask == -8) SplashViewModel.ModelLinkInfo(
            deepLinkValResult,
            mediaSourceResult,
            campaignIdResult!!
        )
        else {
            // This constructor has a fourth String parameter, which the call below passes as null;
            // because bit 8 of the mask is still set, that slot is marked as defaulted.
            val localConstructor: Constructor<SplashViewModel.ModelLinkInfo> =
                this.constructorCache
                    ?: SplashViewModel.ModelLinkInfo::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also {
                            this.constructorCache = it
                        }
            localConstructor.newInstance(
                deepLinkValResult, mediaSourceResult, campaignIdResult,
                null, mask, null
            )
        }
        if (flagSetMsg) instance.msg = msgResult
        // A missing code keeps the constructed value; a JSON null code throws above.
        instance.code = codeResult ?: instance.code
        return instance
    }

    override fun toJson(writer: JsonWriter, value: SplashViewModel.ModelLinkInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("deep_link_val")
        stringAdapter.toJson(writer, value.deepLinkVaL)
        writer.name("media_source")
        stringAdapter.toJson(writer, value.mediaSource)
        writer.name("campaign_id")
        longAdapter.toJson(writer, value.campaignId)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SplashViewModel.ModelLinkInfo)"
}
