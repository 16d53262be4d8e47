/*
 * Reads and writes ShortDramaPlayerViewModel.ModelShortDramaPayResult, mapping the JSON key
 * "pk_discount_ladder" to discountLadder and reading goods, msg and code under their own names.
 * fromJson tracks which of the two constructor fields appeared using bits in mask0. When both
 * appear, it calls the two-argument constructor; otherwise it calls a reflective defaults
 * constructor that fills in the missing ones. msg and code are then set as properties, and toJson
 * writes all four keys in one fixed order.
 */
package com.elnonix.manga.short_drama.player

import unnamed.ReaderUtils
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShortDramaPlayerViewModel_ModelShortDramaPayResultJsonAdapter(moshi: Moshi) : JsonAdapter<ShortDramaPlayerViewModel.ModelShortDramaPayResult>() {
    /**
     * Each name's index here is its branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods", "pk_discount_ladder", "msg", "code")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goods")
    private val nullableListOfModelDiscountLadderAdapter: JsonAdapter<List<ShortDramaPlayerViewModel.ModelDiscountLadder>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ShortDramaPlayerViewModel.ModelDiscountLadder::class.java), emptySet(), "discountLadder")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(72, "GeneratedJsonAdapter(ShortDramaPlayerViewModel.ModelShortDramaPayResult)")
    }

    @Volatile
    private var constructorRef: Constructor<ShortDramaPlayerViewModel.ModelShortDramaPayResult>? = null
    override fun fromJson(reader: JsonReader): ShortDramaPlayerViewModel.ModelShortDramaPayResult {
        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask0: Int = -1
        // Starts as a placeholder so the fallback call has a value; when "goods" is missing, bit 0
        // stays set and the constructor's default is used instead.
        var goods: Float? = 0.0f
        var discountLadder: List<ShortDramaPlayerViewModel.ModelDiscountLadder>? = null
        var msg: String? = null
        var msgSet: Int = 0
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goods = floatAdapter.fromJson(reader)
                    // goods is a primitive Float, so a JSON null fails here instead of reaching
                    // the constructor.
                    if (goods == null) throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    discountLadder = nullableListOfModelDiscountLadderAdapter.fromJson(reader)
                    // Clears bit 1; with both keys present the mask is -1 and -2 and -3, which
                    // gives -4.
                    mask0 = mask0 and -3
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = 1
                }
                3 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // Example: a JSON object with only "goods" gives mask0 -2, so bit 1 is set and the else
        // branch uses discountLadder's default.
        val result = if (mask0 == -4) {
            ShortDramaPlayerViewModel.ModelShortDramaPayResult(goods!!, discountLadder)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                // The signature is the eight constructor parameters, then the int mask, then
                // Kotlin's DefaultConstructorMarker.
                ctor = ShortDramaPlayerViewModel.ModelShortDramaPayResult::class.java.getDeclaredConstructor(Float::class.java, List::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = ctor
            }
            // The six trailing zero and false values are placeholders; their mask bits 2 to 7 are
            // never cleared, so each takes its declared default.
            ctor.newInstance(goods, discountLadder, 0L, 0, false, 0.0f, 0, 0, mask0, null)
        }
        if (msgSet != 0) {
            result.msg = msg
        }
        // An absent "code" leaves the value set during construction.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ShortDramaPlayerViewModel.ModelShortDramaPayResult?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("pk_discount_ladder")
        nullableListOfModelDiscountLadderAdapter.toJson(writer, value_.discountLadder)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
