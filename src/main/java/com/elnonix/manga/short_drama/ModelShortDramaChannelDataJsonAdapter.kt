/*
 * Reads and writes ModelShortDramaChannelData as a JSON object with Moshi. fromJson matches each
 * key against options and collects the four lists, msg and code into locals. A bit mask records
 * which lists were present. If all four were present it uses the plain constructor; otherwise it
 * uses Kotlin's default-argument constructor. msg and code are set on the built object afterwards
 * because they are not constructor parameters. toJson writes the same six keys in a fixed order.
 */
package com.elnonix.manga.short_drama

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class ModelShortDramaChannelDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelShortDramaChannelData>() {

    /**
     * Each position here is the branch number that selectName returns in fromJson, so reordering
     * these names means reordering the when branches. msg and code are read but are not
     * constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "daily_hits",
        "news_anime", "trending_now", "msg", "code")

    /**
     * One adapter serves all four list keys, since they share the element type.
     */
    private val listOfItemAdapter: JsonAdapter<List<ModelShortDramaItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelShortDramaItem::class.java), emptySet(),
        "banner")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    /**
     * This Int adapter is non-null, and fromJson rejects a JSON null for code rather than storing
     * it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Caches the reflective lookup of the default-argument constructor. Two threads racing here
     * may both do the lookup, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<ModelShortDramaChannelData>? = null

    override fun toString(): String = ReaderUtils.buildWithCapacity(48,
        "GeneratedJsonAdapter(ModelShortDramaChannelData)")

    override fun fromJson(reader: JsonReader): ModelShortDramaChannelData {
        var `banner`: List<ModelShortDramaItem>? = null
        var `dailyHits`: List<ModelShortDramaItem>? = null
        var `newArrivals`: List<ModelShortDramaItem>? = null
        var `trendingNow`: List<ModelShortDramaItem>? = null
        var `msg`: String? = null
        var `code`: Int? = null
        // Tells an explicit JSON null for msg apart from an absent key, so only a present key
        // overwrites msg.
        var msgSet = false

        // One bit per constructor parameter; a cleared bit means the value was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    `banner` = listOfItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    `dailyHits` = listOfItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    `newArrivals` = listOfItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    `trendingNow` = listOfItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    `msg` = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                5 -> {
                    `code` = intAdapter.fromJson(reader)
                    if (`code` == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                -1 -> {
                    // Any key not in options is consumed together with its value and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared, so every list key appeared. With only
        // banner present the mask is 0xfffffffe and the else path runs.
        val result = if (mask0 == 0xfffffff0.toInt()) {
            ModelShortDramaChannelData(`banner`, `dailyHits`, `newArrivals`, `trendingNow`)
        } else {
            val localConstructor = this.constructorRef ?: ModelShortDramaChannelData::class.java
                .getDeclaredConstructor(List::class.java, List::class.java,
                    List::class.java, List::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which parameters take their defaults. The trailing
            // null fills the default-constructor marker slot.
            localConstructor.newInstance(`banner`, `dailyHits`, `newArrivals`, `trendingNow`, mask0, null)
        }
        if (msgSet) {
            result.`msg` = `msg`
        }
        // When the code key is absent, the code already held by the constructed object is kept.
        result.`code` = `code` ?: result.`code`
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelShortDramaChannelData?) {
        if (value_ == null) {
            // Nothing is written for a null value; the method returns right after fail.
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("banner")
        listOfItemAdapter.toJson(writer, value_.`banner`)
        writer.name("daily_hits")
        listOfItemAdapter.toJson(writer, value_.`dailyHits`)
        writer.name("news_anime")
        listOfItemAdapter.toJson(writer, value_.`newArrivals`)
        writer.name("trending_now")
        listOfItemAdapter.toJson(writer, value_.`trendingNow`)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.`msg`)
        writer.name("code")
        intAdapter.toJson(writer, value_.`code`)
        writer.endObject()
    }
}
