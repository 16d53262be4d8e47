/*
 * Converts ModelPremiumPageGiftBag to and from a JSON object with Moshi. fromJson matches each
 * name against a fixed option table and keeps each known value in a nullable local. It also clears
 * one bit of a mask for every field it reads. If all twelve fields appeared, it calls the plain
 * constructor. Otherwise it uses the Kotlin default-argument constructor, found by reflection and
 * cached, which gives every field whose bit is still set its declared default. toJson always
 * writes all twelve keys in one fixed order.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumPageGiftBagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumPageGiftBag>() {
    @Volatile
    private var constructorRef: Constructor<ModelPremiumPageGiftBag>? = null
    /**
     * selectName returns a name's position in this list, so this order must match the when
     * branches below and the mask bit each branch clears (index n clears bit 1 shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("giftType", "type", "goods", "received", "state", "nextTime", "id", "notes", "subType", "limitNum", "accountGoods", "days")
    /**
     * One adapter per value type is shared by every field of that type; the name passed is only
     * the first such field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "giftType")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java, emptySet(), "goods")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "received")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "nextTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Keys may come in any order, unknown keys are skipped, and a later duplicate key overwrites
     * the earlier value without changing the mask again.
     */
    override fun fromJson(reader_: JsonReader): ModelPremiumPageGiftBag {
        reader_.beginObject()
        // These starting values are placeholders only; for a field that is not read, its mask bit
        // stays set and the constructor replaces what is passed with the declared default, which
        // is also why the strings can start as null.
        var giftType_: Int? = 0
        var type_: Int? = 0
        var goods_: Float? = 0f
        var received_: Boolean? = false
        var state_: Boolean? = false
        var nextTime_: Long? = 0L
        var id_: String? = null
        var notes_: String? = null
        var subType_: Int? = 0
        var limitNum_: Int? = 0
        var accountGoods_: Int? = 0
        var days_: Int? = 0
        // Each field that was read clears its bit; fields left set get their default values.
        var mask = -1
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    giftType_ = intAdapter.fromJson(reader_)
                    // A JSON null is turned into an error naming the field and the reader's path,
                    // so it never silently falls back to the default.
                    if (giftType_ == null) throw Util.unexpectedNull("giftType", "giftType", reader_)
                    // 0x1.inv() has every bit set except bit 0, so the and clears only this
                    // field's bit.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    type_ = intAdapter.fromJson(reader_)
                    if (type_ == null) throw Util.unexpectedNull("type", "type", reader_)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    goods_ = floatAdapter.fromJson(reader_)
                    if (goods_ == null) throw Util.unexpectedNull("goods", "goods", reader_)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    received_ = booleanAdapter.fromJson(reader_)
                    if (received_ == null) throw Util.unexpectedNull("received", "received", reader_)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    state_ = booleanAdapter.fromJson(reader_)
                    if (state_ == null) throw Util.unexpectedNull("state", "state", reader_)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    nextTime_ = longAdapter.fromJson(reader_)
                    if (nextTime_ == null) throw Util.unexpectedNull("nextTime", "nextTime", reader_)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    id_ = stringAdapter.fromJson(reader_)
                    if (id_ == null) throw Util.unexpectedNull("id", "id", reader_)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    notes_ = stringAdapter.fromJson(reader_)
                    if (notes_ == null) throw Util.unexpectedNull("notes", "notes", reader_)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    subType_ = intAdapter.fromJson(reader_)
                    if (subType_ == null) throw Util.unexpectedNull("subType", "subType", reader_)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    limitNum_ = intAdapter.fromJson(reader_)
                    if (limitNum_ == null) throw Util.unexpectedNull("limitNum", "limitNum", reader_)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    accountGoods_ = intAdapter.fromJson(reader_)
                    if (accountGoods_ == null) throw Util.unexpectedNull("accountGoods", "accountGoods",
                            reader_)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    days_ = intAdapter.fromJson(reader_)
                    if (days_ == null) throw Util.unexpectedNull("days", "days", reader_)
                    mask = mask and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // Clearing all twelve bits leaves -1 with its low twelve bits zero, which is -4096
        // (0xFFFFF000); only then does every local hold a read value, so the !! below cannot fail.
        if (mask == -4096) {
            return ModelPremiumPageGiftBag(
                giftType = giftType_!!,
                type = type_!!,
                goods = goods_!!,
                received = received_!!,
                state = state_!!,
                nextTime = nextTime_!!,
                id = id_!!,
                notes = notes_!!,
                subType = subType_!!,
                limitNum = limitNum_!!,
                accountGoods = accountGoods_!!,
                days = days_!!
            )
        }
        // The parameters are the twelve property types, then one Int for the mask, then the marker
        // type that sets this constructor apart from the plain one.
        val localConstructor: Constructor<ModelPremiumPageGiftBag> = constructorRef
            ?: ModelPremiumPageGiftBag::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Example: {"id":"a","days":3} clears 0x40 and 0x800, leaving mask -2113. The constructor
        // keeps id and days and gives the other ten fields their defaults, ignoring the
        // placeholders. The trailing null fills the marker slot.
        return localConstructor.newInstance(giftType_, type_, goods_, received_, state_, nextTime_, id_, notes_,
                subType_, limitNum_, accountGoods_, days_, mask, null)
    }

    /**
     * Every property is written, defaults included, so reading the output back clears all twelve
     * bits and takes the plain-constructor path.
     */
    override fun toJson(writer_: JsonWriter, value_: ModelPremiumPageGiftBag?) {
        // A null value is refused; the adapter must be wrapped with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()
        writer_.name("giftType")
        intAdapter.toJson(writer_, value_.giftType)
        writer_.name("type")
        intAdapter.toJson(writer_, value_.type)
        writer_.name("goods")
        floatAdapter.toJson(writer_, value_.goods)
        writer_.name("received")
        booleanAdapter.toJson(writer_, value_.received)
        writer_.name("state")
        booleanAdapter.toJson(writer_, value_.state)
        writer_.name("nextTime")
        longAdapter.toJson(writer_, value_.nextTime)
        writer_.name("id")
        stringAdapter.toJson(writer_, value_.id)
        writer_.name("notes")
        stringAdapter.toJson(writer_, value_.notes)
        writer_.name("subType")
        intAdapter.toJson(writer_, value_.subType)
        writer_.name("limitNum")
        intAdapter.toJson(writer_, value_.limitNum)
        writer_.name("accountGoods")
        intAdapter.toJson(writer_, value_.accountGoods)
        writer_.name("days")
        intAdapter.toJson(writer_, value_.days)
        writer_.endObject()
    }

    /**
     * Identifies this adapter by the model type it handles.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumPageGiftBag)"
}
