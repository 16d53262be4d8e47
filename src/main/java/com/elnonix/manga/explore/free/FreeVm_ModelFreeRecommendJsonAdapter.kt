/*
 * Reads and writes FreeVm.ModelFreeRecommend, an object with eleven properties: a required bookId,
 * nullable name, cover and tag, and numeric and Boolean fields. fromJson consumes one JSON object,
 * routes each recognised name to the adapter for its type, and clears one mask bit for each
 * property read. Missing properties are left to the class's own defaults through a reflective
 * constructor cached in constructorRef. toJson writes every property back in option order.
 */
package com.elnonix.manga.explore.free

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeVm_ModelFreeRecommendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFreeRecommend>() {

    /**
     * Each name's position is both its when index and its mask bit: bookId is 0 with bit 0x1, and
     * id is 10 with bit 0x400.
     */
    private val options: StringOptions = StringOptions.of(
        "bookId", "name", "cover", "tag", "price", "stocks", "salesVolume", "isReceived", "freeTimestamp",
        "freeTime", "id")

    /**
     * Non-null String adapter, used only for bookId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bookId")

    /**
     * Nullable String adapter shared by name, cover and tag, despite its name.
     */
    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "stocks")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isReceived")

    /**
     * Long adapter shared by freeTimestamp, freeTime and id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "freeTimestamp")

    /**
     * Stays null until a read misses some property; after that, every such read reuses the same
     * reflective Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFreeRecommend>? = null

    /**
     * 47 matches the length of the built text.
     */
    override fun toString() = buildString(47) {
        append("GeneratedJsonAdapter(").append("FreeVm.ModelFreeRecommend").append(')') }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader2): FreeVm.ModelFreeRecommend {
        var bookId: String? = null
        var name: String? = null
        var cover: String? = null
        var tag: String? = null
        var price: Float = 0.0f
        var stocks: Int = 0
        var salesVolume: Int = 0
        var isReceived: Boolean = false
        var freeTimestamp: Long = 0L
        var freeTime: Long = 0L
        var id: Long = 0L

        // mask0 begins as all ones, and only the low eleven bits are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and their values are skipped, so extra fields in the JSON do
            // not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for bookId throws, so a cleared bit 0x1 means bookId holds a
                    // String.
                    bookId = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "bookId", "bookId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for name is accepted and clears the bit, which replaces the
                    // class default with null.
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    cover = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tag = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // price, stocks, salesVolume, isReceived and the three Long fields all throw
                    // on a JSON null instead of keeping their zero or false starting values.
                    price = floatAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("price",
                        "price", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    stocks = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("stocks",
                        "stocks", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    salesVolume = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "salesVolume", "salesVolume", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isReceived = booleanAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "isReceived", "isReceived", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    freeTimestamp = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "freeTimestamp", "freeTimestamp", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    freeTime = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "freeTime", "freeTime", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    id = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                else -> {}
            }
        }

        reader.endObject()
        // 0xfffff800 is the inverse of 0x7ff, meaning all eleven bits were cleared. Example: an
        // object without freeTime (index 9) leaves mask0 = 0xfffffa00. It fails this comparison,
        // and the reflective path supplies the default for freeTime only.
        if (mask0 == 0xfffff800.toInt()) {

            // bookId cannot be null here, because its bit is cleared only after a non-null read.
            return FreeVm.ModelFreeRecommend(
                bookId = bookId as String,
                name = name,
                cover = cover,
                tag = tag,
                price = price,
                stocks = stocks,
                salesVolume = salesVolume,
                isReceived = isReceived,
                freeTimestamp = freeTimestamp,
                freeTime = freeTime,
                id = id
            )
        }

        // Some fields were missing: the synthetic constructor fills in their defaults from the mask
        val localConstructor: Constructor<FreeVm.ModelFreeRecommend> = this.constructorRef
            ?: FreeVm.ModelFreeRecommend::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The values must stay in the same order as the parameter types given to
        // getDeclaredConstructor, followed by mask0 and null for the marker.
        return localConstructor.newInstance(
            bookId,
            name,
            cover,
            tag,
            price,
            stocks,
            salesVolume,
            isReceived,
            freeTimestamp,
            freeTime,
            id,
            mask0,
            null
        )
    }

    /**
     * Passing null throws. Fields are emitted in the same order as options, with name, cover and
     * tag going through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: FreeVm.ModelFreeRecommend?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("cover")
        nameAdapter.toJson(writer, value_.cover)
        writer.name("tag")
        nameAdapter.toJson(writer, value_.tag)
        writer.name("price")
        floatAdapter.toJson(writer, value_.price)
        writer.name("stocks")
        intAdapter.toJson(writer, value_.stocks)
        writer.name("salesVolume")
        intAdapter.toJson(writer, value_.salesVolume)
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value_.isReceived)
        writer.name("freeTimestamp")
        longAdapter.toJson(writer, value_.freeTimestamp)
        writer.name("freeTime")
        longAdapter.toJson(writer, value_.freeTime)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
