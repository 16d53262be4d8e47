/*
 * Converts ModelFans objects to and from JSON objects for Moshi, handing each field's value to a
 * per-type adapter taken from the Moshi instance once, when the adapter is built. fromJson reads
 * keys in any order into locals, then builds the object in one of two ways. It uses the plain
 * constructor when every defaulted parameter was present. Otherwise it uses Kotlin's synthetic
 * defaults constructor, found by reflection and cached in constructorRef. The code and msg keys
 * are set as properties after construction, and toJson writes all nine keys back in a fixed order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelFansJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFans>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "nextPage",
            "timestamp", "user", "book", "typeId", "count", "code", "msg")

    /**
     * The last argument to each moshi.adapter call names the field the adapter was first made for;
     * intAdapter and stringAdapter are also reused for code and msg.
     */
    private val listAdapter: JsonAdapter<List<ModelFansInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ModelFansInfo::class.java), emptySet(), "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "nextPage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timestamp")

    private val userAdapter: JsonAdapter<ModelFansUser?> = moshi.adapter(ModelFansUser::class.java,
            emptySet(), "user")

    private val bookAdapter: JsonAdapter<ModelFansBook?> = moshi.adapter(ModelFansBook::class.java,
            emptySet(), "book")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "typeId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "count")

    @Volatile
    private var constructorRef: Constructor<ModelFans>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelFans)"
    }

    override fun fromJson(reader: JsonReader): ModelFans {
        var list: List<ModelFansInfo>? = null
        var nextPage: Boolean = false
        var timestamp: Long = 0L
        var user: ModelFansUser? = null
        var book: ModelFansBook? = null
        var typeId: String? = null
        var count: Int = 0
        // code stays null when its key is absent, so the property keeps its constructor-assigned
        // value; msg needs the separate msgSet flag because an explicit JSON null must still
        // overwrite it.
        var code: Int? = null
        var msg: String? = null
        // Cleared bits mark defaulted constructor parameters that were present in the JSON.
        var mask = -1

        reader.beginObject()
        var msgSet = false
        while (reader.hasNext()) {
            // A key repeated in the JSON is read again, so its last occurrence wins.
            when (reader.selectName(options)) {
                0 -> list = listAdapter.fromJson(reader)
                1 -> {
                    // A JSON null for a non-nullable field fails with an error naming the field
                    // and reader path, rather than falling back to the default.
                    nextPage = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    timestamp = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> user = userAdapter.fromJson(reader)
                4 -> book = bookAdapter.fromJson(reader)
                5 -> {
                    // typeId accepts null but still clears its bit, so an explicit null replaces
                    // the default while an absent key keeps it.
                    typeId = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    count = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 0x40.inv()
                }
                // code is not a constructor parameter, so it clears no mask bit.
                7 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                8 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()


        val result: ModelFans
        // -103 is -1 with bits 0x2, 0x4, 0x20 and 0x40 cleared, meaning nextPage, timestamp,
        // typeId and count were all read, so no default is needed and no reflection is used.
        if (mask == -103) {
            result = ModelFans(
                    list = list,
                    nextPage = nextPage,
                    timestamp = timestamp,
                    user = user,
                    book = book,
                    typeId = typeId,
                    count = count
            )
        } else {
            // Example: if only count is missing, mask is -103 with 0x40 set again, which is -39,
            // and the synthetic constructor applies count's default while using the other values
            // as passed. Its parameter list must match ModelFans' constructor types, followed by
            // the int mask and the marker.
            val constructor = constructorRef ?: ModelFans::class.java.getDeclaredConstructor(
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    ModelFansUser::class.java,
                    ModelFansBook::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter, which only sets this constructor's
            // signature apart.
            result = constructor.newInstance(list, nextPage, timestamp, user, book, typeId, count, mask, null)
        }
        // A missing code leaves the value ModelFans assigned during construction.
        result.code = code ?: result.code
        if (msgSet) result.msg = msg
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelFans?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written with no null check here, including list, user, book, typeId and
        // msg; whether a null actually appears in the output is up to the writer.
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("nextPage")
        booleanAdapter.toJson(writer, value.nextPage)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("book")
        bookAdapter.toJson(writer, value.book)
        writer.name("typeId")
        stringAdapter.toJson(writer, value.typeId)
        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
