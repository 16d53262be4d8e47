/*
 * Converts JSON objects with sixteen known keys to and from FreeVm.ModelFreeItem through Moshi.
 * fromJson reads each key with an adapter for its type, rejects JSON null for non-nullable fields
 * and clears one mask bit per key it reads. After the object ends, a fully cleared low half of the
 * mask selects the plain constructor. Any missing key selects the cached reflective defaults
 * constructor, which receives the mask so that missing fields take their declared defaults. toJson
 * writes all sixteen fields back in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FreeVm_ModelFreeItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFreeItem>() {
    /**
     * The index selectName returns for each name, from 0 to 15, must match both its when branch in
     * fromJson and its mask bit, 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "activityId", "bookId",
            "name", "cover", "category", "tag", "info", "price", "stocks", "salesVolume",
            "isReceived", "isSub", "freeTime", "freeTimestamp", "subTimestamp")

    /**
     * Shared by id, activityId, freeTime, freeTimestamp and subTimestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * This non-null adapter is used for bookId and name; a JSON null for either key throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookId")

    /**
     * Used for cover, category, tag and info, so JSON null is accepted for these keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cover")

    /**
     * The float, int and boolean adapters are primitive, so JSON null for price, stocks,
     * salesVolume, isReceived or isSub throws in fromJson.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "stocks")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isReceived")

    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFreeItem>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("FreeVm.ModelFreeItem").append(')') }

    override fun fromJson(reader: JsonReader): FreeVm.ModelFreeItem {
        var id: Long? = 0L
        var activityId: Long? = 0L
        // bookId and name start as null. When either key is missing, the defaults path passes this
        // null as a placeholder that the constructor ignores because that field's mask bit is
        // still set.
        var bookId: String? = null
        var name: String? = null
        var cover: String? = null
        var category: String? = null
        var tag: String? = null
        var info: String? = null
        var price: Float? = 0f
        var stocks: Int? = 0
        var salesVolume: Int? = 0
        var isReceived: Boolean? = false
        var isSub: Boolean? = false
        var freeTime: Long? = 0L
        var freeTimestamp: Long? = 0L
        var subTimestamp: Long? = 0L
        // Bits 0x1 through 0x8000 each stand for one key; a set bit means that key was not read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull, naming the field and
                    // the reader's position, rather than using the default.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    activityId = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("activityId", "activityId", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                            "bookId", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    // An explicit JSON null still clears bit 0x10, so the object gets null for
                    // cover instead of any declared default. The same holds for category, tag and
                    // info.
                    cover = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    // price is read as a primitive float, so a null value fails before the mask is
                    // touched.
                    price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                            "price", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    stocks = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stocks",
                            "stocks", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    salesVolume = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("salesVolume", "salesVolume", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    isReceived = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isReceived", "isReceived", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    isSub = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSub", "isSub", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    freeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeTime",
                            "freeTime", reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    freeTimestamp = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("freeTimestamp", "freeTimestamp", reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    subTimestamp = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subTimestamp", "subTimestamp", reader)
                    mask = mask and 0x8000.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all sixteen low bits leaves 0xffff0000. For example, if only info is missing
        // the mask is 0xffff0080 and the defaults path runs.
        return if (mask == 0xffff0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FreeVm.ModelFreeItem(
                id!!,
                activityId!!,
                bookId!!,
                name!!,
                cover,
                category,
                tag,
                info,
                price!!,
                stocks!!,
                salesVolume!!,
                isReceived!!,
                isSub!!,
                freeTime!!,
                freeTimestamp!!,
                subTimestamp!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FreeVm.ModelFreeItem> = this.constructorRef ?:
                    FreeVm.ModelFreeItem::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Values are passed boxed. Absent fields carry their placeholders, and the mask tells
            // the constructor to replace them.
            localConstructor.newInstance(
                id,
                activityId,
                bookId,
                name,
                cover,
                category,
                tag,
                info,
                price,
                stocks,
                salesVolume,
                isReceived,
                isSub,
                freeTime,
                freeTimestamp,
                subTimestamp,
                mask,
                null
            )
        }
    }

    /**
     * Every field is written, including nullable strings that hold null; those are written as JSON
     * null, subject to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FreeVm.ModelFreeItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("activityId")
        longAdapter.toJson(writer, value_.activityId)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("info")
        nullableStringAdapter.toJson(writer, value_.info)
        writer.name("price")
        floatAdapter.toJson(writer, value_.price)
        writer.name("stocks")
        intAdapter.toJson(writer, value_.stocks)
        writer.name("salesVolume")
        intAdapter.toJson(writer, value_.salesVolume)
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value_.isReceived)
        writer.name("isSub")
        booleanAdapter.toJson(writer, value_.isSub)
        writer.name("freeTime")
        longAdapter.toJson(writer, value_.freeTime)
        writer.name("freeTimestamp")
        longAdapter.toJson(writer, value_.freeTimestamp)
        writer.name("subTimestamp")
        longAdapter.toJson(writer, value_.subTimestamp)
        writer.endObject()
    }
}
