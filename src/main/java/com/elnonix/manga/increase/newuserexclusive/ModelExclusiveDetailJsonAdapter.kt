/*
 * Moshi adapter that reads and writes ModelExclusiveDetail as a JSON object. fromJson walks the
 * keys once, filling locals for the four constructor fields and recording in a bit mask which were
 * seen. It then builds the object either directly or through the cached default-arguments
 * constructor, so absent keys keep their declared defaults. The msg and code keys are not
 * constructor parameters, so they are applied to the instance afterwards. toJson writes all six
 * keys in a fixed order.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.JsonUtil

class ModelExclusiveDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelExclusiveDetail>() {
    /**
     * Each name's position in this list is its branch number in fromJson's when, so reordering the
     * list requires renumbering those branches; unknown names select -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "bookId", "freeTTLMS", "freeCps", "msg", "code")

    /**
     * Shared by type, freeCps and code; a JSON null for any of them raises unexpectedNull rather
     * than becoming zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "freeTTLMS")

    /**
     * Unlike the other fields, a null read through this adapter is accepted and stored, since msg
     * has no unexpectedNull check.
     */
    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Caches the reflective constructor lookup; if two threads race, each performs the same lookup
     * and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelExclusiveDetail>? = null

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ModelExclusiveDetail)") }

    override fun fromJson(reader: JsonReader): ModelExclusiveDetail {
        reader.beginObject()
        var type: Int = 0
        var bookId: String? = null
        var freeTTLMS: Long = 0L
        var freeCps: Int = 0
        var code: Int? = null

        // Starts with every bit set; bits 0 to 3 are cleared as type, bookId, freeTTLMS and
        // freeCps are read, and a bit left set tells the synthetic constructor to use that
        // parameter's default.
        var mask0 = -1
        var msg: String? = null
        // Separates an explicit JSON null for msg from an absent key, so only the former
        // overwrites the instance value.
        var msgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    bookId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookId", "bookId", reader)
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    freeTTLMS = longAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("freeTTLMS", "freeTTLMS", reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    freeCps = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("freeCps", "freeCps", reader)
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }

                // A missing code key leaves this local null, which keeps the instance's existing
                // code below; an explicit null throws instead.
                5 -> code = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
            }
        }
        reader.endObject()
        val instance: ModelExclusiveDetail
        // -16: all four constructor fields were read, so no defaults are needed
        if (mask0 == -16) {
            instance = ModelExclusiveDetail(
                type = type,
                bookId = bookId as String,
                freeTTLMS = freeTTLMS,
                freeCps = freeCps,
            )
        } else {
            // Example: only type and bookId present leaves -1 with bits 0 and 1 cleared, which is
            // -4; bits 2 and 3 stay set, so freeTTLMS and freeCps take their defaults and the
            // unread locals passed for them are ignored.
            val localConstructor: Constructor<ModelExclusiveDetail> = constructorRef ?: ModelExclusiveDetail::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The last two arguments are the mask and a null marker, matching the parameter list
            // looked up above.
            instance = localConstructor.newInstance(
                type,
                bookId,
                freeTTLMS,
                freeCps,
                mask0,
                null
            )
        }
        if (msgSet) {
            instance.msg = msg
        }
        instance.code = code ?: instance.code
        return instance
    }

    /**
     * Emits msg and code as well as the constructor fields, so a round trip through fromJson
     * restores them.
     */
    override fun toJson(writer: JsonWriter, value_: ModelExclusiveDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("freeTTLMS")
        longAdapter.toJson(writer, value_.freeTTLMS)
        writer.name("freeCps")
        intAdapter.toJson(writer, value_.freeCps)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
