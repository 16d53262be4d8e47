/*
 * Reads and writes TokenRecordVM.ModelTokens, the token-record page response with total, list, msg
 * and code that TokenRecordLoadCallback parses. total and list are constructor parameters tracked
 * in a two-bit mask. msg and code are set on the built object, and only when their keys appear. A
 * missing constructor key switches construction to a reflective constructor, looked up once and
 * kept in a volatile field, which applies that parameter's default.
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

class TokenRecordVM_ModelTokensJsonAdapter(moshi: Moshi) :
    JsonAdapter<TokenRecordVM.ModelTokens>() {

    /**
     * The selectName index follows this order: total 0, list 1, msg 2, code 3.
     */
    private val options: Options = Options.of("total", "list", "msg", "code")
    /**
     * Uses the boxed Int type, so a JSON null total yields null.
     */
    private val totalAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
    private val listAdapter: JsonAdapter<List<TokenRecordVM.ModelTokenRecord>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TokenRecordVM.ModelTokenRecord::class.java),
        emptySet(),
        "list"
    )
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    @Volatile
    private var constructorRef: Constructor<TokenRecordVM.ModelTokens>? = null

    override fun fromJson(reader: JsonReader): TokenRecordVM.ModelTokens {
        var total: Int? = null
        var list: List<TokenRecordVM.ModelTokenRecord>? = null
        var msg: String? = null
        // Set only when the msg key appears, so an explicit null still overwrites the instance's
        // msg while an absent key leaves it alone.
        var msgSet = false
        var code: Int? = null
        // Bit 0 is total and bit 1 is list. Both start set, meaning not yet read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted and still clears the bit, so the value counts as
                    // given.
                    total = totalAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                // A JSON null for code throws, while a missing key leaves code null.
                3 -> code = (codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader
                ))
            }
        }
        reader.endObject()
        // -4 means both bits are cleared. For example, if only list is present, the mask is -1 and
        // -3 = -3, so bit 0 stays set and total takes its default.
        val result = if (mask == -4) {
            TokenRecordVM.ModelTokens(
                total = total,
                list = list
            )
        } else {
            // Bits still set in mask mark the parameters that take their default values
            val constructor = this.constructorRef
                ?: TokenRecordVM.ModelTokens::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which parameters take defaults, and the trailing null
            // fills the marker parameter.
            constructor.newInstance(
                total,
                list,
                mask,
                null
            )
        }
        if (msgSet) result.msg = msg
        // A missing code key keeps the value the constructor gave.
        result.code = code ?: result.code
        return result
    }

    /**
     * Writes all four keys. A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TokenRecordVM.ModelTokens?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        totalAdapter.toJson(writer, value_.total)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) { append("GeneratedJsonAdapter(TokenRecordVM.ModelTokens)") }
}
