/*
 * Converts ModelOption to and from a JSON object with eight fields. fromJson reads the fields in
 * any order into locals. It builds the object through its constructor, which covers num and
 * skuDetails, then copies the other fields onto it as properties. toJson writes the fields back in
 * a fixed order.
 */
package com.elnonix.manga.payment

import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ModelOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelOption>() {
    /**
     * The positions in this list are the indices that selectName returns and that the branches of
     * fromJson match on, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "num", "bnotes", "goods", "id", "sales", "type", "goodsId", "skuId"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "num"
    )
    /**
     * This adapter is shared by bnotes, sales, goodsId and skuId, and it can yield null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "bnotes"
    )
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java, emptySet(), "goods"
    )
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * Filled by the first parse that needs the default-argument constructor, then reused by later
     * parses.
     */
    @Volatile
    private var constructorCache: Constructor<ModelOption>? = null

    override fun fromJson(reader: JsonReader): ModelOption {
        var num: Int? = 0
        var bnotes: String? = null
        var goods: Float? = null
        var id: String? = null
        var sales: String? = null
        var type: Int? = null
        var goodsId: String? = null
        var skuId: String? = null
        // Bit 0 set means num takes its default, and bit 1, never cleared here, does the same for
        // skuDetails; {"num":3} clears bit 0 and gives -2.
        var mask0 = -1
        // These flags tell an explicit null, which is copied onto the result, apart from an absent
        // key, which keeps the default.
        var bnotesSet = false
        var salesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    num = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("num", "num", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    bnotes = stringAdapter.fromJson(reader)
                    bnotesSet = true
                }

                2 -> {
                    goods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("goods", "goods", reader)
                }

                3 -> {
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                4 -> {
                    sales = stringAdapter.fromJson(reader)
                    salesSet = true
                }

                5 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }

                // A JSON null here is treated like an absent key, so the property keeps its
                // default of "".
                6 -> goodsId = stringAdapter.fromJson(reader)

                7 -> skuId = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ModelOption
        // Here num was present, so the plain constructor is called and skuDetails takes its
        // default.
        if (mask0 == -2) {
            result = ModelOption(num = num as Int)
        } else {
            // Here num was absent, so the mask of -1 makes this constructor use every default and
            // ignore the num and null arguments passed to it.
            val localConstructor: Constructor<ModelOption> = constructorCache ?: ModelOption::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType, ProductDetails::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }
            result = localConstructor.newInstance(
                num,
                null,
                mask0,
                null
            )
        }
        if (bnotesSet) {
            result.bnotes = bnotes
        }
        // These fields throw on a JSON null above, so null here only means the key was absent, and
        // the constructed value is kept.
        result.goods = goods ?: result.goods
        result.id = id ?: result.id
        if (salesSet) {
            result.sales = sales
        }
        result.type = type ?: result.type
        goodsId?.let { result.goodsId = it }
        skuId?.let { result.skuId = it }
        return result
    }

    /**
     * Writes eight fields in the same order as options; skuDetails is not part of the output.
     */
    override fun toJson(writer: JsonWriter, value: ModelOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("bnotes")
        stringAdapter.toJson(writer, value.bnotes)
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("sales")
        stringAdapter.toJson(writer, value.sales)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value.goodsId)
        writer.name("skuId")
        stringAdapter.toJson(writer, value.skuId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelOption)"
}
