/*
 * Reads and writes ModelMallGoodInfo as JSON with Moshi. fromJson collects each known key into a
 * local and clears one mask bit for every defaulted constructor parameter it reads. If all seven
 * were read, it calls the constructor directly; otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, passing the mask. dailyGift and localItemId are not constructor
 * parameters, so they are copied onto the built object afterwards, and toJson writes all ten keys
 * back in the same order.
 */
package com.dalvano.api.mall.home

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ModelMallGoodInfo的JsonAdapter
 */
internal class ModelMallGoodInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelMallGoodInfo>() {

    @Volatile
    private var constructorRef: Constructor<ModelMallGoodInfo>? = null

    /**
     * Key order fixes the indices that selectName returns, so it must stay in step with the
     * branches of fromJson; an unknown key yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "goodsId",
        "cover",
        "goodsTitle",
        "recommendation",
        "paymentMethod",
        "originalPrice",
        "presentPrice",
        "spuId",
        "dailyGift",
        "localItemId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "goodsId"
    )

    /**
     * Shared by recommendation and spuId, whose branches accept a JSON null instead of throwing
     * unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "recommendation"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "paymentMethod"
    )

    /**
     * Boxed Float so originalPrice can hold a JSON null; presentPrice uses the primitive adapter
     * below and its branch throws on null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "originalPrice"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType!!,
        emptySet(),
        "presentPrice"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "dailyGift")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "localItemId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelMallGoodInfo)"
    }

    override fun fromJson(reader: JsonReader): ModelMallGoodInfo {
        var goodsId: String? = null
        var cover: String? = null
        var goodsTitle: String? = null
        var recommendation: String? = null
        var paymentMethod: Int? = 0
        var originalPrice: Float? = 0F
        var presentPrice: Float? = 0F
        var spuId: String? = null
        var dailyGift = false
        var localItemId = 0L
        // Starts with every bit set. Bits 0 to 6 stand for goodsId through presentPrice in
        // parameter order, and any bit still set at the end tells the defaults constructor to use
        // that parameter's default. spuId has no default and so has no bit.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goodsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goodsId",
                        "goodsId",
                        reader
                    )
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cover",
                        "cover",
                        reader
                    )
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    goodsTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goodsTitle",
                        "goodsTitle",
                        reader
                    )
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    // A JSON null is kept as null and still clears bit 0x8, so the constructor
                    // receives null rather than the empty-string default; originalPrice below
                    // behaves the same way, giving null rather than 0f.
                    recommendation = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    paymentMethod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentMethod",
                        "paymentMethod",
                        reader
                    )
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    originalPrice = nullableFloatAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    presentPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "presentPrice",
                        "presentPrice",
                        reader
                    )
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    // No mask bit here: spuId has no default, and when the key is absent the local
                    // stays null, which its nullable type accepts.
                    spuId = nullableStringAdapter.fromJson(reader)
                }
                // A JSON null falls back to false here, and to 0L on the next branch, instead of
                // throwing like the required fields above.
                8 -> dailyGift = booleanAdapter.fromJson(reader) ?: false
                9 -> localItemId = longAdapter.fromJson(reader) ?: 0L
            }
        }

        reader.endObject()
        // -0x80 is -1 with the low seven bits cleared, meaning every defaulted key was read. The
        // !! below cannot fail then, because each of those branches throws on null.
        return (if (mask == -0x80) {
            // All parameters with defaults are set, invoke the constructor directly
            ModelMallGoodInfo(
                goodsId = goodsId!!,
                cover = cover!!,
                goodsTitle = goodsTitle!!,
                recommendation = recommendation,
                paymentMethod = paymentMethod ?: 0,
                originalPrice = originalPrice,
                presentPrice = presentPrice ?: 0f,
                spuId = spuId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelMallGoodInfo> =
                this.constructorRef ?: ModelMallGoodInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Float::class.javaObjectType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        this.constructorRef = it
                    }
            // Arguments follow the parameter order, then the mask and a null marker, matching the
            // signature looked up above. Example: if only goodsId and cover are present, the mask
            // is -1 and not 0x3, which is -4. Bits 2 to 6 stay set, so goodsTitle through
            // presentPrice take their declared defaults and the null or 0 values passed in those
            // slots are ignored.
            localConstructor.newInstance(
                goodsId,
                cover,
                goodsTitle,
                recommendation,
                (paymentMethod ?: 0),
                originalPrice,
                (presentPrice ?: 0F),
                spuId,
                mask,
                null
            )
        }).also {
            // Applied to whichever object either branch built, so both paths carry these JSON
            // values; absent keys leave false and 0.
            it.dailyGift = dailyGift
            it.localItemId = localItemId
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelMallGoodInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every field is written in options order, including dailyGift and localItemId, so their
        // values survive a round trip through fromJson.
        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("goodsTitle")
        stringAdapter.toJson(writer, value_.goodsTitle)
        writer.name("recommendation")
        nullableStringAdapter.toJson(writer, value_.recommendation)
        writer.name("paymentMethod")
        intAdapter.toJson(writer, value_.paymentMethod)
        writer.name("originalPrice")
        nullableFloatAdapter.toJson(writer, value_.originalPrice)
        writer.name("presentPrice")
        floatAdapter.toJson(writer, value_.presentPrice)
        writer.name("spuId")
        nullableStringAdapter.toJson(writer, value_.spuId)
        writer.name("dailyGift")
        booleanAdapter.toJson(writer, value_.dailyGift)
        writer.name("localItemId")
        longAdapter.toJson(writer, value_.localItemId)
        writer.endObject()
    }
}
