/*
 * Reads and writes ModelServicesException as a JSON object with keys state, title, content, msg
 * and code. fromJson matches each key to an index in options and decodes it with the matching
 * adapter. It records in a bit mask which constructor parameters were present. msg and code are
 * not constructor parameters, so they are assigned to the built object afterwards. toJson writes
 * the same five keys in that order, using ReaderUtils for the state entry, and the only state
 * shared across calls is the cached defaulting constructor.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ModelServicesExceptionJsonAdapter(moshi: Moshi) : JsonAdapter<ModelServicesException>() {
    /**
     * The key order fixes the indexes that selectName returns and that the when branches in
     * fromJson use, so adding or reordering keys means renumbering those branches.
     */
    private val options: Options =
        Options.of("state", "title", "content", "msg", "code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "state"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "msg"
    )

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "code"
    )

    @Volatile
    private var constructorRef: Constructor<ModelServicesException>? = null

    override fun toString(): String {
        // Capacity 44 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 22
        // for the class name and 1 for the closing parenthesis.
        val stringBuilder = StringBuilder(44)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(')
        stringBuilder.append("ModelServicesException")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): ModelServicesException {
        reader.beginObject()

        // state starts as false rather than null, but when the key is absent its mask bit stays
        // set, so the defaulting constructor uses its own default instead of this value.
        var state: Boolean? = false
        var title: String? = null
        var content: String? = null
        var message: String? = null
        // messageSet separates an absent msg, which leaves the object's own msg untouched, from an
        // explicit JSON null, which overwrites it with null.
        var messageSet = false
        var code: Int? = null

        // All bits start set; bits 0, 1 and 2 are cleared when state, title and content are read,
        // so a bit that is still set marks a parameter that should take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped and the key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    state = booleanAdapter.fromJson(reader)
                    // A JSON null for a non-null field is rejected with Util.unexpectedNull
                    // instead of being stored.
                    if (state == null) {
                        throw Util.unexpectedNull(
                            "state", "state", reader
                        )
                    }
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title", reader
                        )
                    }
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull(
                            "content", "content", reader
                        )
                    }
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    // msg accepts null, and the flag is set even then so that the null is applied
                    // below.
                    message = messageAdapter.fromJson(reader)
                    messageSet = true
                }

                4 -> {
                    code = codeAdapter.fromJson(reader)
                    // code is decoded as a non-null Int: a JSON null throws, and an absent code
                    // keeps the object's existing value through the elvis below.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }

            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the three low bits cleared, meaning every constructor field was
        // present, so the primary constructor can be called directly.
        if (mask == 0xfffffff8.toInt()) {
            return ModelServicesException(
                state!!, title!!, content!!
            ).also {
                if (messageSet) it.msg = message
                it.code = code ?: it.code
            }
        }
        // Otherwise the defaulting constructor takes the mask and fills in each field whose bit is
        // still set. Example: if only title is given, the mask is 0xfffffffd, so state becomes
        // false and content the empty string while title keeps the value read.
        return constructorRef.let {
            it ?: ModelServicesException::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { ctr -> constructorRef = ctr }
        }.newInstance(
            state, title,
            content, mask, null
        ).also {
            // msg and code are applied after construction here just as in the direct branch.
            if (messageSet) it.msg = message
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelServicesException?) {
        if (value == null) {
            // A null value is never written; it is passed to ErrorLogger.fail, and nullable values
            // need the adapter wrapped with nullSafe().
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("state")
            // Writes the state value and receives "title" as its last argument; no
            // writer.name("title") call precedes the title value below, which depends on this
            // call.
            ReaderUtils.writeBooleanNamed(
                    value.state,
                    booleanAdapter,
                    writer, "title"
                )
            this.stringAdapter.toJson(writer, value.title)
            writer.name("content")
            this.stringAdapter.toJson(writer, value.content)
            // The msg and code names are emitted on every call, whatever their values.
            writer.name("msg")
            this.messageAdapter.toJson(writer, value.msg)
            writer.name("code")
            this.codeAdapter.toJson(writer, value.code)
            writer.endObject()
        }
    }
}
