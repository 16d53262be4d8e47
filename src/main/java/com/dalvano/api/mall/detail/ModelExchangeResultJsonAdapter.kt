/*
 * Converts ModelExchangeResult to and from JSON with Moshi. fromJson walks the object once and
 * matches each key against options by position. It stores each value in a local and clears that
 * property's bit in mask0. The mask then decides whether the plain constructor or the cached
 * defaults constructor builds the object. msg and code are not constructor arguments and are
 * assigned to the instance afterwards, while toJson writes all fourteen keys in a fixed order with
 * the same per-type adapters.
 */
package com.dalvano.api.mall.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils


class ModelExchangeResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelExchangeResult>() {
    @Volatile
    private var constructorRef: Constructor<ModelExchangeResult>? = null
    /**
     * selectName returns the position in this list, which is the number each when branch in
     * fromJson matches. Inserting or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods", "giftGoods", "goodsCategory",
        "name", "cardBagId", "goodsNum", "effectiveTime", "info", "cover", "goodsId", "nextStatus",
        "remainCount", "msg", "code")
    /**
     * One boxed Float adapter serves both goods and giftGoods, so a JSON null is stored as null
     * rather than rejected.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(),
        "goods")
    /**
     * Boxed Int adapter shared by goodsCategory, goodsNum, nextStatus and remainCount, all of
     * which may be null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "goodsCategory")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "effectiveTime")
    private val infoAdapter: JsonAdapter<ModelExchangeResultInfo?> =
        moshi.adapter(ModelExchangeResultInfo::class.java, emptySet(), "info")
    /**
     * Primitive Int adapter used only for code, where a JSON null is rejected rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): ModelExchangeResult {
        // Starts with all bits set, and bit n is cleared when the n-th constructor property is
        // read. A bit still set later tells the defaults constructor to use that property's
        // default.
        var mask0 = -1
        var goods: Float? = null
        var giftGoods: Float? = null
        var goodsCategory: Int? = null
        var name: String? = null
        var cardBagId: String? = null
        var goodsNum: Int? = null
        var effectiveTime: Long? = null
        var info: ModelExchangeResultInfo? = null
        var cover: String? = null
        var goodsId: String? = null
        var nextStatus: Int? = null
        var remainCount: Int? = null
        var msg: String? = null
        // Separates an explicit "msg": null, which must overwrite the instance's msg, from a
        // missing key, which must leave it untouched.
        var msgSet: Boolean = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value so the reader stays on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goods = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    goodsCategory = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    cardBagId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    goodsNum = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    effectiveTime = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // info clears no bit, so bit 0x80 stays set in every case, and the constant
                    // below allows for that.
                    info = infoAdapter.fromJson(reader)
                }
                8 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    goodsId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    nextStatus = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    remainCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                13 -> {
                    // Util.unexpectedNull builds a JsonDataException naming the field and the
                    // reader's path.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                }
            }
        }
        reader.endObject()
        val message: ModelExchangeResult
        // Every defaulted property was present; otherwise the defaults constructor fills in the missing ones
        if (mask0 == -3968) {
            message = ModelExchangeResult(goods, giftGoods, goodsCategory, name, cardBagId, goodsNum,
                effectiveTime, info, cover, goodsId, nextStatus, remainCount)
        } else {
            // The parameter types mirror the twelve properties, then an Int for mask0 and the
            // marker type. Any change to ModelExchangeResult's constructor has to be repeated here
            // and in the newInstance call.
            val localConstructor = constructorRef ?: ModelExchangeResult::class.java.getDeclaredConstructor(
                Float::class.javaObjectType, Float::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, String::class.java, Int::class.javaObjectType, Long::class.javaObjectType,
                ModelExchangeResultInfo::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null fills the marker parameter.
            message = localConstructor.newInstance(goods, giftGoods, goodsCategory, name, cardBagId, goodsNum,
                effectiveTime, info, cover, goodsId, nextStatus, remainCount, mask0, null)
        }
        if (msgSet) {
            message.msg = msg
        }
        // An absent code keeps whatever value the constructed instance already holds.
        message.code = code ?: message.code
        return message
    }

    override fun toJson(writer: JsonWriter, value: ModelExchangeResult?) {
        // A null value is handed to ErrorLogger.report, and nothing is written to the writer.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key fromJson recognises is written back, including msg and code, which are not
            // constructor properties.
            writer.beginObject()
            writer.name("goods")
            floatAdapter.toJson(writer, value.goods)
            writer.name("giftGoods")
            floatAdapter.toJson(writer, value.giftGoods)
            writer.name("goodsCategory")
            integerAdapter.toJson(writer, value.goodsCategory)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("cardBagId")
            stringAdapter.toJson(writer, value.cardBagId)
            writer.name("goodsNum")
            integerAdapter.toJson(writer, value.goodsNum)
            writer.name("effectiveTime")
            longAdapter.toJson(writer, value.effectiveTime)
            writer.name("info")
            infoAdapter.toJson(writer, value.info)
            writer.name("cover")
            stringAdapter.toJson(writer, value.cover)
            writer.name("goodsId")
            stringAdapter.toJson(writer, value.goodsId)
            writer.name("nextStatus")
            integerAdapter.toJson(writer, value.nextStatus)
            writer.name("remainCount")
            integerAdapter.toJson(writer, value.remainCount)
            writer.name("msg")
            stringAdapter.toJson(writer, value.msg)
            writer.name("code")
            intAdapter.toJson(writer, value.code)
            writer.endObject()
        }
    }

    /**
     * 41 is the length of the label text.
     */
    override fun toString(): String = ReaderUtils.buildString(41, "GeneratedJsonAdapter(ModelExchangeResult)")

}
