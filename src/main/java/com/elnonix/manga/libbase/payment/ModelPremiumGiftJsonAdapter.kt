/*
 * Reads and writes ModelPremiumGift as a JSON object through Moshi. fromJson matches each key
 * against options by index and parses it with one of five shared type adapters. It rejects JSON
 * null for non-null fields and clears that field's bit in mask0. If all twelve keys arrived, the
 * primary constructor is called; otherwise a reflected constructor, looked up once and cached in
 * constructorRef, receives the mask and fills in defaults for the missing fields. toJson writes
 * all twelve keys in declaration order.
 */
package com.elnonix.manga.libbase.payment

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumGiftJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumGift>() {

    
    /**
     * Each key's index is both its when branch and its mask bit: key i clears 1 shl i. Adding a
     * field means updating this list, the branch, the 0xfff check and the reflected signature
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("giftType", "id", "type",
        "goods", "received", "state", "notes", "marker", "nextTime", "days", "receivedTime",
        "firstGiftRatio")

    
    /**
     * One Int adapter serves giftType, type and days, and each of the other adapters is likewise
     * shared by every field of its type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "giftType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "goods")

    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "received")

    
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "nextTime")

    @Volatile
    private var constructorRef: Constructor<ModelPremiumGift>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumGift {
        // These starting values are placeholders: a missing key leaves its bit set, so the
        // constructor default replaces them. For example, days becomes 7 rather than 0, and type
        // becomes 3.
        var giftType: Int? = 0
        var id: String? = null
        var type: Int? = 0
        var goods: Float? = 0f
        var received: Boolean? = false
        var state: Boolean? = false
        var notes: String? = null
        var marker: String? = null
        var nextTime: Long? = 0L
        var days: Int? = 0
        var receivedTime: Long? = 0L
        var firstGiftRatio: Float? = 0f
        // Each cleared bit marks a parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped. A repeated key overwrites the earlier value
            // and clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    giftType = intAdapter.fromJson(reader)
                    // A JSON null for a non-null primitive throws a JsonDataException naming the
                    // field and the reader path.
                    if (giftType == null) {
                        throw Util.unexpectedNull("giftType", "giftType", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // This is nullable text: a JSON null is kept and still clears the bit, which
                    // gives the same result as the null default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    goods = floatAdapter.fromJson(reader)
                    if (goods == null) {
                        throw Util.unexpectedNull("goods", "goods", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    received = booleanAdapter.fromJson(reader)
                    if (received == null) {
                        throw Util.unexpectedNull("received", "received", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    state = booleanAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    marker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // A present nextTime replaces the clock-based default, while an absent one
                    // lets construction read the current time.
                    nextTime = longAdapter.fromJson(reader)
                    if (nextTime == null) {
                        throw Util.unexpectedNull("nextTime", "nextTime", reader)
                    }
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    days = intAdapter.fromJson(reader)
                    if (days == null) {
                        throw Util.unexpectedNull("days", "days", reader)
                    }
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    receivedTime = longAdapter.fromJson(reader)
                    if (receivedTime == null) {
                        throw Util.unexpectedNull("receivedTime", "receivedTime", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    firstGiftRatio = floatAdapter.fromJson(reader)
                    if (firstGiftRatio == null) {
                        throw Util.unexpectedNull("firstGiftRatio", "firstGiftRatio", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ~0xfff means bits 0 to 11 are all clear, so every key arrived and no default is needed.
        if (mask0 == 0xfff.inv()) {
            return ModelPremiumGift(
                giftType!!,
                id,
                type!!,
                goods!!,
                received!!,
                state!!,
                notes,
                marker,
                nextTime!!,
                days!!,
                receivedTime!!,
                firstGiftRatio!!
            )
        }
        // Missing values fall back to the constructor defaults via the synthetic constructor
        val localConstructor: Constructor<ModelPremiumGift> = this.constructorRef
            ?: ModelPremiumGift::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The extra Int parameter takes mask0, and the marker parameter takes null. Example:
        // {"giftType":2,"id":"a"} gives mask0 = -1 and ~0x1 and ~0x2 = ~0x3. This path then runs
        // with giftType 2, id "a", type 3, goods 0, days 7, receivedTime 0 and nextTime set from
        // the clock.
        return localConstructor.newInstance(
            giftType,
            id,
            type,
            goods,
            received,
            state,
            notes,
            marker,
            nextTime,
            days,
            receivedTime,
            firstGiftRatio,
            mask0,
            null
        )
    }

    
    override fun toJson(writer: JsonWriter, modelPremiumGift: ModelPremiumGift?) {
        // A null model is rejected; wrap this adapter with nullSafe() to allow it.
        if (modelPremiumGift == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written out like any other value, so an object that is parsed and then
        // written has all twelve keys. Null strings follow the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("giftType")
        intAdapter.toJson(writer, modelPremiumGift.giftType)
        writer.name("id")
        nullableStringAdapter.toJson(writer, modelPremiumGift.id)
        writer.name("type")
        intAdapter.toJson(writer, modelPremiumGift.type)
        writer.name("goods")
        floatAdapter.toJson(writer, modelPremiumGift.goods)
        writer.name("received")
        booleanAdapter.toJson(writer, modelPremiumGift.received)
        writer.name("state")
        booleanAdapter.toJson(writer, modelPremiumGift.state)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, modelPremiumGift.notes)
        writer.name("marker")
        nullableStringAdapter.toJson(writer, modelPremiumGift.marker)
        writer.name("nextTime")
        longAdapter.toJson(writer, modelPremiumGift.nextTime)
        writer.name("days")
        intAdapter.toJson(writer, modelPremiumGift.days)
        writer.name("receivedTime")
        longAdapter.toJson(writer, modelPremiumGift.receivedTime)
        writer.name("firstGiftRatio")
        floatAdapter.toJson(writer, modelPremiumGift.firstGiftRatio)
        writer.endObject()
    }

    
    /**
     * Labels the adapter and its model for logs and error messages.
     */
    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ModelPremiumGift" + ")")
    }
}
