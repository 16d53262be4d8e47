/*
 * Reads and writes ModelUserCoin as a JSON object through Moshi, sharing one delegate adapter per
 * value type rather than per property. Six names map to constructor properties, each tracked by a
 * bit in a mask. Three more, goods, giftGoods and borrowTicketGoods, are not constructor
 * parameters and are assigned to the built object afterwards, and only when present. The object
 * comes from the primary constructor when all six constructor properties appeared, otherwise from
 * the reflective defaults constructor, which is cached after its first lookup. toJson writes all
 * nine names in a fixed order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ModelUserCoin].
 */
class ModelUserCoinJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelUserCoin>() {
    /**
     * Indices 0 to 5 are the constructor properties and 6 to 8 the post-construction ones; the
     * when branches in fromJson depend on this order.
     */
    private val options: Options = Options.of("type", "timeGoods", "isSub",
            "plusIdentity", "udidSubed", "premiumNum", "goods", "giftGoods",
            "borrowTicketGoods")

    /**
     * Shared by type, plusIdentity, premiumNum and borrowTicketGoods, although it is requested
     * under the name type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "timeGoods")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isSub")

    /**
     * Serves only goods and giftGoods, which are set after construction.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
            emptySet(), "goods")

    /**
     * Cached defaults constructor; concurrent first lookups may repeat the work, but each stores
     * the same value.
     */
    @Volatile
    private var constructorRef: Constructor<ModelUserCoin>? = null

    override
    @Suppress("UNCHECKED_CAST")
    fun fromJson(reader: JsonReader): ModelUserCoin
    {
        var type: Int? = 0
        var timeGoods: Long? = 0L
        var isSub: Boolean? = false
        var plusIdentity: Int? = 0
        var udidSubed: Boolean? = false
        var premiumNum: Int? = 0
        // These three start null so that a missing name can be told apart from a value that was
        // read; none of them has a mask bit.
        var goods: Float? = null
        var giftGoods: Float? = null
        var borrowTicketGoods: Int? = null
        // A cleared bit marks a defaulted constructor property that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    // Bit value 1 stands for position 0, type; each later property doubles the
                    // bit, up to 0x20 for premiumNum.
                    mask = mask and 1.inv()
                }
                1 -> {
                    timeGoods = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeGoods", "timeGoods", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    isSub = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSub", "isSub", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    plusIdentity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    udidSubed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("udidSubed", "udidSubed", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    premiumNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premiumNum", "premiumNum", reader)
                    mask = mask and 0x20.inv()
                }
                // An explicit JSON null throws here, even though the property is applied only when
                // non-null.
                6 -> goods = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("goods", "goods", reader)
                7 -> giftGoods = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                8 -> borrowTicketGoods = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("borrowTicketGoods", "borrowTicketGoods",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ModelUserCoin
        // Example: {"type":3,"isSub":true} clears bits 1 and 4, giving mask 5.inv(), not
        // 0x3f.inv(), so the defaults constructor fills timeGoods, plusIdentity, udidSubed and
        // premiumNum.
        if (mask == 0x3f.inv()) {
            // Every defaulted property was present, so the primary constructor applies.
            result = ModelUserCoin(
                    type = type!!,
                    timeGoods = timeGoods!!,
                    isSub = isSub!!,
                    plusIdentity = plusIdentity!!,
                    udidSubed = udidSubed!!,
                    premiumNum = premiumNum!!
            )
        } else {
            // The parameter list is the six property types, the int mask and the marker, in that
            // order; adding a constructor property changes it.
            val localConstructor: Constructor<ModelUserCoin> = this.constructorRef
                ?: ModelUserCoin::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(type, timeGoods, isSub, plusIdentity, udidSubed,
                    premiumNum, mask, null)
        }
        // Absent post-construction names leave those properties as the constructed object holds
        // them.
        return result.apply {
            goods?.let { this.goods = it }
            giftGoods?.let { this.giftGoods = it }
            borrowTicketGoods?.let { this.borrowTicketGoods = it }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelUserCoin?)  {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("timeGoods")
        longAdapter.toJson(writer, value_.timeGoods)
        writer.name("isSub")
        booleanAdapter.toJson(writer, value_.isSub)
        writer.name("plusIdentity")
        intAdapter.toJson(writer, value_.plusIdentity)
        writer.name("udidSubed")
        booleanAdapter.toJson(writer, value_.udidSubed)
        writer.name("premiumNum")
        intAdapter.toJson(writer, value_.premiumNum)
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value_.giftGoods)
        writer.name("borrowTicketGoods")
        intAdapter.toJson(writer, value_.borrowTicketGoods)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the built string.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ModelUserCoin").append(')')
    }
}
