/*
 * Reads and writes ModelDailyFreeNewBooks as a JSON object with list, msg and code keys for Moshi.
 * fromJson clears bit 0 of mask0 when list is read. With that bit cleared it calls the primary
 * constructor; otherwise it calls the cached defaults constructor, so list takes its declared
 * empty default. msg and code are not constructor parameters and are assigned to the built object
 * afterwards. toJson writes the three keys in the same order.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelDailyFreeNewBooksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelDailyFreeNewBooks>() {

    /**
     * selectName returns positions in this list, which the numbered when branches in fromJson
     * match; reordering the keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list",
        "msg",
        "code"
    )

    private val listAdapter: JsonAdapter<List<ModelDailyFreeBook>> =
            moshi.adapter(Types.newParameterizedType(
                    List::class.java,
                    ModelDailyFreeBook::class.java
            ),  kotlin.collections.emptySet(), "list")

    private val msgAdapter: JsonAdapter<String> =
            moshi.adapter(kotlin.String::class.java,  kotlin.collections.emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!,  kotlin.collections.emptySet(), "code")

    /**
     * Cached the first time fromJson falls back to the defaults constructor; Volatile publishes
     * the reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeNewBooks>? = null


    override fun fromJson(reader: JsonReader): ModelDailyFreeNewBooks? {
        reader.beginObject()

        var listValue: List<ModelDailyFreeBook>? = null
        var msgValue: String? = null
        // Set when msg appears, so an explicit null clears msg while an absent key leaves the
        // object's own value untouched.
        var msgSet = 0
        var codeValue: Int? = null

        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null list is an error rather than a reason to use the empty default;
                    // only an absent key gets the default.
                    listValue = listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msgValue = msgAdapter.fromJson(reader)
                    msgSet = 1
                }
                2 -> {
                    codeValue = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                    )
                    // Defer clearing this mask bit, so that we know whether the field was set or
                    // we need to apply the default.
                }
                else -> {
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, so list was present. For an object holding just msg,
        // mask0 stays -1 and the reflective constructor builds the object with list defaulted to
        // empty.
        @Suppress("UNCHECKED_CAST") val localResult = if (mask0 == -2) {
            ModelDailyFreeNewBooks(
                    list = listValue!!
            )
        } else {
            // The signature is the list, the Int mask and the defaults marker type; the trailing
            // null passed below fills the marker slot.
            val localConstructor: Constructor<ModelDailyFreeNewBooks> =
                    this.constructorRef ?: ModelDailyFreeNewBooks::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                    listValue,
                    mask0,
                    null
            )
        }

        if (msgSet != 0) {
            localResult.msg = msgValue
        }

        // An absent code keeps the value the constructed object already has.
        localResult.code = codeValue ?: localResult.code

        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: ModelDailyFreeNewBooks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 equals the output length: a 21-character prefix, a 22-character class name and the
        // closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("ModelDailyFreeNewBooks").append(')')
        }
    }
}
