/*
 * Converts ModelDiscountGift to and from JSON under the four keys banner, list, msg and code.
 * Reading fills local variables, then builds the object and applies msg and code afterwards,
 * because these two are APIModel properties and not constructor parameters. list must be present
 * and not null. code may be absent but not null. msg is applied only when its key appears. Unknown
 * keys are skipped.
 */
package com.elnonix.manga.payment.discount_gift

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.payment.ModelProduct

/**
 * A {@code JsonAdapter} for {@link ModelDiscountGift} with Moshi.
 */
internal class ModelDiscountGiftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelDiscountGift>() {
    /**
     * selectName returns these positions 0 to 3, so the branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "list", "msg", "code")

    /**
     * This single String adapter serves both banner and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "banner")

    private val listOfModelProductAdapter: JsonAdapter<List<ModelProduct>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelProduct::class.java),
        emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "code")

    /**
     * A null value throws instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: ModelDiscountGift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        this.stringAdapter.toJson(writer, value.banner)
        writer.name("list")
        this.listOfModelProductAdapter.toJson(writer, value.list)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ModelDiscountGift {
        var banner: String? = null
        var list: List<ModelProduct>? = null
        var msg: String? = null
        // msgSet tells an explicit "msg": null apart from a missing key.
        var msgSet: Boolean = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> banner = this.stringAdapter.fromJson(reader)
                1 -> {
                    // An explicit null list throws unexpectedNull here. A missing list throws
                    // missingProperty when the object is built.
                    list = this.listOfModelProductAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                }
                2 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    // "code": null throws, while a missing code leaves the local null.
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    // A -1 from selectName means an unknown key, so its name and value are both
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelDiscountGift(
            banner = banner,
            list = list ?: throw Util.missingProperty("list", "list", reader)
        ).apply {
            // For example, {"list":[],"msg":null} sets msg to null, while {"list":[]} leaves msg
            // at its APIModel initial value.
            if (msgSet) {
                this.msg = msg
            }
            // A missing code keeps the value the object already holds.
            this.code = code ?: this.code
        }
    }

    /**
     * The capacity 39 is the exact length of "GeneratedJsonAdapter(ModelDiscountGift)": 21 + 17 +
     * 1.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ModelDiscountGift").append(')')
        }
}
