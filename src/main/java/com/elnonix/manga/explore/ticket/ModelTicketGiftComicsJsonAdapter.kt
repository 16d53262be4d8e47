/*
 * Converts ModelTicketGiftComics to and from JSON objects through Moshi. fromJson reads keys in
 * any order, skips unknown keys, rejects explicit nulls and records in a bitmask which of the ten
 * fields appeared. If every field is present it calls the primary constructor; otherwise a
 * reflected defaults constructor, cached in constructorRef, fills the gaps. toJson writes all ten
 * fields in a fixed order.
 */
package com.elnonix.manga.explore.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import jsonutil.JsonUtil

import java.lang.reflect.Constructor

class ModelTicketGiftComicsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTicketGiftComics>() {
    /**
     * The key order here sets the index that selectName returns, so it must match the when
     * branches 0 to 9 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "cover", "bookId", "category", "info",
        "tickets", "isReceived", "publishTime", "endTime", "id"
    )
    /**
     * One String adapter serves all six string fields, and one Long adapter serves both time
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tickets")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isReceived")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "publishTime")

    /**
     * The constructor is cached after the first partial parse so the reflective lookup is not
     * repeated; volatile lets other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ModelTicketGiftComics>? = null
    override fun toString(): String = "GeneratedJsonAdapter(ModelTicketGiftComics)"

    override fun fromJson(reader: JsonReader): ModelTicketGiftComics {
        reader.beginObject()
        // Starts with all bits set, and each field found clears its own bit (bit i for option i),
        // so a bit still set means that field was absent.
        var mask0 = -1
        var name: String? = null; var cover: String? = null
        var bookId: String? = null; var category: String? = null
        var info: String? = null; var tickets: Int? = 0
        var isReceived: Boolean? = false; var publishTime: Long? = 0L
        var endTime: Long? = publishTime
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null throws rather than falling back to the default value.
                0 -> { name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader); mask0 = mask0 and 1.inv() }
                1 -> { cover = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cover", "cover", reader); mask0 = mask0 and 2.inv() }
                2 -> { bookId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "bookId", reader); mask0 = mask0 and 4.inv() }
                3 -> { category = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("category", "category", reader); mask0 = mask0 and 8.inv() }
                4 -> { info = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("info", "info", reader); mask0 = mask0 and 16.inv() }
                5 -> { tickets = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tickets", "tickets", reader); mask0 = mask0 and 32.inv() }
                6 -> { isReceived = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isReceived", "isReceived", reader); mask0 = mask0 and 64.inv() }
                7 -> { publishTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("publishTime", "publishTime", reader); mask0 = mask0 and 128.inv() }
                8 -> { endTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("endTime", "endTime", reader); mask0 = mask0 and 256.inv() }
                9 -> { id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader); mask0 = mask0 and 512.inv() }
            }
        }
        reader.endObject()
        // All ten fields present: call the primary constructor, else fill gaps with the defaults constructor.
        return if (mask0 == -1024) {
            // The !! cannot fail here because every branch stored a non-null value before clearing
            // its bit.
            ModelTicketGiftComics(name!!, cover!!, bookId!!, category!!, info!!, tickets!!, isReceived!!, publishTime!!, endTime!!, id!!)
        } else {
            // Example: with only name and tickets present, mask0 is -1 with bits 1 and 32 cleared,
            // giving -34, so this path runs. The signature is the ten field types plus the Int
            // mask and the marker that Kotlin's synthetic defaults constructor takes.
            val constructor0 = constructorRef ?: ModelTicketGiftComics::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.java, Boolean::class.java, Long::class.java,
                Long::class.java, String::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Fields whose bit is still set get the class defaults, so the null or zero
            // placeholders passed for them are not used; the final null fills the marker slot.
            constructor0.newInstance(name, cover, bookId, category, info, tickets, isReceived, publishTime, endTime, id, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelTicketGiftComics?) {
        // Null values are refused, so callers that need null output must wrap the adapter in
        // nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("cover"); stringAdapter.toJson(writer, value_.cover)
        writer.name("bookId"); stringAdapter.toJson(writer, value_.bookId)
        writer.name("category"); stringAdapter.toJson(writer, value_.category)
        writer.name("info"); stringAdapter.toJson(writer, value_.info)
        writer.name("tickets"); intAdapter.toJson(writer, value_.tickets as Int?)
        writer.name("isReceived"); booleanAdapter.toJson(writer, value_.isReceived as Boolean?)
        writer.name("publishTime"); longAdapter.toJson(writer, value_.publishTime as Long?)
        writer.name("endTime"); longAdapter.toJson(writer, value_.endTime)
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
