/*
 * Converts ModelMallDetail to and from JSON with Moshi. fromJson reads each recognised key into a
 * local and rejects JSON null for the primitive-typed properties. It also clears a bit in mask0
 * for every property that has a default, and the mask then picks the plain constructor or the
 * cached defaults constructor. msg and code come from APIModel rather than the constructor and are
 * assigned afterwards, while toJson writes all nineteen keys in one fixed order.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.payment.ModelSku
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils


class ModelMallDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelMallDetail>() {
    /**
     * Filled on the first read that omits a defaulted key and reused by later reads from any
     * thread.
     */
    @Volatile
    private var constructorRef: Constructor<ModelMallDetail>? = null
    /**
     * selectName returns the position in this list, which is what each numbered when branch in
     * fromJson matches. The order must stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "goodsTitle", "goodsCategory",
        "description", "paymentMethod", "purchaseLimit", "minOriginalPrice", "maxOriginalPrice",
        "minPresentPrice", "maxPresentPrice", "effectiveTime", "frequencyLimit", "days",
        "numberLimit", "timestamp", "mangaName", "skuList", "msg", "code")
    /**
     * Shared by cover, goodsTitle, description, mangaName and msg. It is nullable, so a JSON null
     * is stored as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover")
    /**
     * Non-null Int adapter shared by goodsCategory, paymentMethod, frequencyLimit, numberLimit and
     * code. Each of those reads throws on a JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "goodsCategory")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "purchaseLimit")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "minOriginalPrice")
    /**
     * Boxed Long, so effectiveTime can hold null, unlike timestamp, which is read through
     * longAdapter0.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "effectiveTime")
    /**
     * Boxed Int used only for days, the one nullable Int property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "days")
    private val longAdapter0: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")
    /**
     * Built from a parameterized type so Moshi knows the list holds ModelSku elements.
     */
    private val listAdapter: JsonAdapter<List<ModelSku>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            ModelSku::class.java), emptySet(), "skuList")


    override fun fromJson(reader: JsonReader): ModelMallDetail {
        // Starts with all bits set, and clearing bit n marks the n-th constructor property as
        // present. Any bit still set makes the defaults constructor use that property's default.
        var mask0 = -1
        var cover: String? = null
        var goodsTitle: String? = null
        // Primitive locals start at the same values as the class defaults, but they only take
        // effect when their bit was cleared. Otherwise the defaults constructor substitutes the
        // declared default.
        var goodsCategory: Int = 0
        var description: String? = null
        var paymentMethod: Int = 0
        var purchaseLimit: Boolean = false
        var minOriginalPrice: Float = 0.0F
        var maxOriginalPrice: Float = 0.0F
        var minPresentPrice: Float = 0.0F
        var maxPresentPrice: Float = 0.0F
        var effectiveTime: Long? = null
        var frequencyLimit: Int = 0
        var days: Int? = null
        var numberLimit: Int = 0
        var timestamp: Long = 0
        var mangaName: String? = null
        var skuList: List<ModelSku>? = null
        var msg: String? = null
        // Becomes true once the msg key is seen, even with a null value. An explicit null
        // therefore overwrites msg, while an absent key leaves it alone.
        var msgSet: Boolean = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their whole values, nested objects included, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // goodsTitle, description and skuList clear no bit because they have no
                    // default, so bits 0x2, 0x8 and 0x10000 stay set throughout.
                    goodsTitle = stringAdapter.fromJson(reader)
                }
                2 -> {
                    goodsCategory = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goodsCategory", "goodsCategory", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                }
                4 -> {
                    paymentMethod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentMethod", "paymentMethod", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    purchaseLimit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "purchaseLimit", "purchaseLimit", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    minOriginalPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minOriginalPrice", "minOriginalPrice", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    maxOriginalPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxOriginalPrice", "maxOriginalPrice", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    minPresentPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minPresentPrice", "minPresentPrice", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    maxPresentPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxPresentPrice", "maxPresentPrice", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // A JSON null here is kept because the bit is still cleared, so effectiveTime
                    // becomes null, not its default 0. Only a missing key gives 0.
                    effectiveTime = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    frequencyLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "frequencyLimit", "frequencyLimit", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    days = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    numberLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numberLimit", "numberLimit", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    timestamp = longAdapter0.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp", "timestamp", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    mangaName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    skuList = listAdapter.fromJson(reader)
                }
                17 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                18 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                }
            }
        }
        reader.endObject()
        val message: ModelMallDetail
        // Every defaulted property was present; otherwise the defaults constructor fills in the missing ones
        if (mask0 == -65526) {
            message = ModelMallDetail(
                cover, goodsTitle, goodsCategory, description, paymentMethod, purchaseLimit,
                minOriginalPrice, maxOriginalPrice, minPresentPrice, maxPresentPrice,
                effectiveTime, frequencyLimit, days, numberLimit, timestamp, mangaName, skuList)
        } else {
            // Seventeen property types followed by Int for the mask and the marker class. This
            // list has to match ModelMallDetail's constructor exactly, or getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor = constructorRef ?: ModelMallDetail::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.java, String::class.java, Int::class.java,
                Boolean::class.java, Float::class.java, Float::class.java, Float::class.java, Float::class.java,
                Long::class.javaObjectType, Int::class.java, Int::class.javaObjectType, Int::class.java,
                Long::class.java, String::class.java, List::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 tells the constructor which parameters to replace with defaults, and the
            // trailing null is the marker argument.
            message = localConstructor.newInstance(
                cover, goodsTitle, goodsCategory, description, paymentMethod, purchaseLimit,
                minOriginalPrice, maxOriginalPrice, minPresentPrice, maxPresentPrice,
                effectiveTime, frequencyLimit, days, numberLimit, timestamp, mangaName, skuList, mask0, null)
        }
        if (msgSet) {
            message.msg = msg
        }
        // code keeps the instance's own value when the key is missing.
        message.code = code ?: message.code
        return message
    }

    override fun toJson(writer: JsonWriter, value: ModelMallDetail?) {
        // For null, a message goes to ErrorLogger.report and nothing is written.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key fromJson recognises is written, including msg and code from APIModel.
            // Nullable properties go through adapters that accept null.
            writer.beginObject()
            writer.name("cover")
            stringAdapter.toJson(writer, value.cover)
            writer.name("goodsTitle")
            stringAdapter.toJson(writer, value.goodsTitle)
            writer.name("goodsCategory")
            intAdapter.toJson(writer, value.goodsCategory)
            writer.name("description")
            stringAdapter.toJson(writer, value.description)
            writer.name("paymentMethod")
            intAdapter.toJson(writer, value.paymentMethod)
            writer.name("purchaseLimit")
            booleanAdapter.toJson(writer, value.purchaseLimit)
            writer.name("minOriginalPrice")
            floatAdapter.toJson(writer, value.minOriginalPrice)
            writer.name("maxOriginalPrice")
            floatAdapter.toJson(writer, value.maxOriginalPrice)
            writer.name("minPresentPrice")
            floatAdapter.toJson(writer, value.minPresentPrice)
            writer.name("maxPresentPrice")
            floatAdapter.toJson(writer, value.maxPresentPrice)
            writer.name("effectiveTime")
            longAdapter.toJson(writer, value.effectiveTime)
            writer.name("frequencyLimit")
            intAdapter.toJson(writer, value.frequencyLimit)
            writer.name("days")
            nullableIntAdapter.toJson(writer, value.days)
            writer.name("numberLimit")
            intAdapter.toJson(writer, value.numberLimit)
            writer.name("timestamp")
            longAdapter0.toJson(writer, value.timestamp)
            writer.name("mangaName")
            stringAdapter.toJson(writer, value.mangaName)
            writer.name("skuList")
            listAdapter.toJson(writer, value.skuList)
            writer.name("msg")
            stringAdapter.toJson(writer, value.msg)
            writer.name("code")
            intAdapter.toJson(writer, value.code)
            writer.endObject()
        }
    }

    /**
     * 37 is the length of the label text.
     */
    override fun toString(): String = ReaderUtils.buildString(37, "GeneratedJsonAdapter(ModelMallDetail)")

}
