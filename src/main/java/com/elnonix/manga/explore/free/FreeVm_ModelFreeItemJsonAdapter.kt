/*
 * Maps JSON objects to FreeVm.ModelFreeItem, which has sixteen properties, and back. fromJson
 * walks the object once and sends each known name to the adapter for its type: Long, non-null
 * String, nullable String, Float, Int or Boolean. Each property it reads clears one bit of mask0.
 * Non-null types reject a JSON null, while the nullable strings accept it. After the loop the mask
 * chooses between the direct constructor and a reflective constructor, kept in constructorRef,
 * that applies the class's defaults to missing properties. toJson emits all sixteen names in
 * option order.
 */
package com.elnonix.manga.explore.free

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeVm_ModelFreeItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFreeItem>() {

    /**
     * The position of each name fixes its when case and its mask bit below, so reordering names
     * means renumbering both.
     */
    private val options: StringOptions = StringOptions.of(
        "id", "activityId", "bookId", "name", "cover", "category", "tag", "info", "price", "stocks",
        "salesVolume", "isReceived", "isSub", "freeTime", "freeTimestamp", "subTimestamp")

    /**
     * One Long adapter serves id, activityId, freeTime, freeTimestamp and subTimestamp, even
     * though the last argument names only id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")

    /**
     * Non-null String, used for bookId and name, where a JSON null fails instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bookId")

    /**
     * Same String type as above but nullable, shared by cover, category, tag and info.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "price")

    /**
     * Shared by stocks and salesVolume.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "stocks")

    /**
     * Shared by isReceived and isSub.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isReceived")

    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFreeItem>? = null

    /**
     * The capacity of 42 is the exact length of the resulting text.
     */
    override fun toString() = buildString(42) {
        append("GeneratedJsonAdapter(").append("FreeVm.ModelFreeItem").append(')') }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader2): FreeVm.ModelFreeItem {
        var id: Long = 0L
        var activityId: Long = 0L
        var bookId: String? = null
        var name: String? = null
        var cover: String? = null
        var category: String? = null
        var tag: String? = null
        var info: String? = null
        var price: Float = 0.0f
        var stocks: Int = 0
        var salesVolume: Int = 0
        var isReceived: Boolean = false
        var isSub: Boolean = false
        var freeTime: Long = 0L
        var freeTimestamp: Long = 0L
        var subTimestamp: Long = 0L

        // Bit i of mask0 stands for option index i, from bit 0 for id to bit 15 for subTimestamp.
        // It starts as all ones, and each property read clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is a name that is not in options; both the name and its value are skipped, so
            // unknown keys do not fail the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each non-null property throws unexpectedNull on a JSON null before its bit
                    // is cleared, so for these properties a cleared bit means a real value was
                    // stored.
                    id = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("id", "id", reader)
                    // 0xfffffffe is the inverse of 0x1. Each later case clears the next bit:
                    // 0xfffffffd clears 0x2, 0xfffffffb clears 0x4, and so on up to 0xffff7fff for
                    // 0x8000.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    activityId = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "activityId", "activityId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("bookId",
                        "bookId", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null is stored as null and still clears the bit, so an explicit null
                    // replaces whatever default the class declares for cover.
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // A JSON null for price fails here instead of defaulting to 0.0f.
                    price = floatAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("price",
                        "price", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    stocks = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("stocks",
                        "stocks", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    salesVolume = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "salesVolume", "salesVolume", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    isReceived = booleanAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "isReceived", "isReceived", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    isSub = booleanAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("isSub",
                        "isSub", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    freeTime = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "freeTime", "freeTime", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    freeTimestamp = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "freeTimestamp", "freeTimestamp", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    subTimestamp = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "subTimestamp", "subTimestamp", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                else -> {}
            }
        }

        reader.endObject()
        // 0xffff0000 means all sixteen low bits were cleared. Example: an object that lacks only
        // tag (index 6) ends with mask0 = 0xffff0040. It fails this test and goes through the
        // reflective constructor, which supplies a default for tag alone.
        if (mask0 == 0xffff0000.toInt()) {

            // With every bit cleared, bookId and name both passed stringAdapter's null check, so
            // the casts to String cannot meet null.
            return FreeVm.ModelFreeItem(
                id = id,
                activityId = activityId,
                bookId = bookId as String,
                name = name as String,
                cover = cover,
                category = category,
                tag = tag,
                info = info,
                price = price,
                stocks = stocks,
                salesVolume = salesVolume,
                isReceived = isReceived,
                isSub = isSub,
                freeTime = freeTime,
                freeTimestamp = freeTimestamp,
                subTimestamp = subTimestamp
            )
        }

        // Some fields were missing: the synthetic constructor fills in their defaults from the mask
        val localConstructor: Constructor<FreeVm.ModelFreeItem> = this.constructorRef
            ?: FreeVm.ModelFreeItem::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Float::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Argument order must match the parameter list given to getDeclaredConstructor above: the
        // sixteen values, then mask0, then null for the marker. A change to the class's
        // constructor needs both lists changed together.
        return localConstructor.newInstance(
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
            mask0,
            null
        )
    }

    /**
     * All sixteen properties are written in the order of options. Whether a null cover, category,
     * tag or info appears as an explicit null depends on the writer's serializeNulls setting.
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
