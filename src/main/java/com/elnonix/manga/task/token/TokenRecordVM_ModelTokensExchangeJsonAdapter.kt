/*
 * Reads and writes TokenRecordVM.ModelTokensExchange, the paged token-exchange response with
 * total, scrollId, a list of ModelTokenRecord, msg and code. Only total, scrollId and list are
 * passed to the constructor; msg and code are assigned on the result afterwards. fromJson marks in
 * a mask which constructor keys it saw. If any were absent, it calls a cached reflective
 * constructor that applies their defaults.
 */
package com.elnonix.manga.task.token

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TokenRecordVM_ModelTokensExchangeJsonAdapter(moshi: Moshi) :
    JsonAdapter<TokenRecordVM.ModelTokensExchange>() {

    /**
     * selectName returns the index in this list, and keys outside it are skipped.
     */
    private val options: Options =
        Options.of("total", "scrollId", "list", "msg", "code")
    /**
     * Uses the boxed Int type, so a JSON null yields null instead of failing.
     */
    private val totalAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
    private val scrollIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "scrollId")
    /**
     * Nested records are parsed by the adapter this Moshi instance holds for ModelTokenRecord.
     */
    private val listAdapter: JsonAdapter<List<TokenRecordVM.ModelTokenRecord>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TokenRecordVM.ModelTokenRecord::class.java
            ), emptySet(), "list"
        )
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    @Volatile
    private var constructorRef: Constructor<TokenRecordVM.ModelTokensExchange>? = null

    override fun fromJson(reader: JsonReader): TokenRecordVM.ModelTokensExchange {
        var total: Int? = null
        var scrollId: String? = null
        var list: List<TokenRecordVM.ModelTokenRecord>? = null
        var msg: String? = null
        // Tells an absent msg apart from an explicit null. Only a present key overwrites the
        // instance's msg, even when its value is null.
        var msgSet = false
        // Stays null when the code key is absent.
        var code: Int? = null
        // Bits 0 to 2 stand for total, scrollId and list. msg and code have no bit because they
        // are not constructor parameters.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // counts as given and does not fall back to the default.
                    total = totalAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    scrollId = scrollIdAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    // Reads msg with the same nullable String adapter that scrollId uses.
                    msg = scrollIdAdapter.fromJson(reader)
                    msgSet = true
                }
                // A JSON null for code throws.
                4 -> code = (codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader
                ))
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are cleared, so all three constructor keys were seen. For example,
        // with list absent the mask is -4 (bit 2 still set), and the reflective path supplies
        // list's default.
        val result = if (mask == -8) {
            TokenRecordVM.ModelTokensExchange(
                total = total,
                scrollId = scrollId,
                list = list
            )
        } else {
            // Bits still set in mask mark the parameters that take their default values
            val constructor = this.constructorRef
                ?: TokenRecordVM.ModelTokensExchange::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructor.newInstance(
                total,
                scrollId,
                list,
                mask,
                null
            )
        }
        if (msgSet) result.msg = msg
        // Keeps the instance's own code when the key was missing.
        result.code = code ?: result.code
        return result
    }

    /**
     * Writes all five keys, with msg going through the same String adapter as scrollId. A null
     * value throws.
     */
    override fun toJson(writer: JsonWriter, value_: TokenRecordVM.ModelTokensExchange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value_.total)
        writer.name("scrollId")
        scrollIdAdapter.toJson(writer, value_.scrollId)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("msg")
        scrollIdAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(55) { append("GeneratedJsonAdapter(TokenRecordVM.ModelTokensExchange)") }
}
