/*
 * Reads and writes ModelCode as a JSON object with Moshi. The eight constructor fields are tracked
 * in a bit mask, while msg and code sit outside the constructor and are assigned to the built
 * object afterwards. The primary constructor is used only until the reflective defaults
 * constructor has been cached. From then on, every read goes through the cached constructor.
 * toJson writes all ten keys, msg and code included.
 */
package com.elnonix.manga.increase.free_code

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.TypeUtils

class ModelCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelCode>() {

    /**
     * Indexes 0 to 7 map to constructor parameters and mask bits; 8 and 9 are msg and code, which
     * have no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "id",
        "channelId",
        "exchangeCode",
        "activityStartTimestamp",
        "freeTimestamp",
        "freeExpiredTimestamp",
        "list",
        "msg",
        "code"
    )

    /**
     * Shared by title and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by id, channelId and code; a JSON null for any of them throws.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val exchangeCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "exchangeCode")

    /**
     * Shared by the three timestamps, each of which rejects null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "activityStartTimestamp")

    private val listAdapter: JsonAdapter<MutableList<ModelCodeDetail>?> = moshi.adapter(
        TypeUtils.newParameterizedType(List::class.java, ModelCodeDetail::class.java),
        emptySet(), "list")

    /**
     * Filled on the first read that misses a field, then used for every later read.
     */
    @Volatile
    private var constructor: Constructor<ModelCode>? = null

    override fun fromJson(reader: JsonReader): ModelCode {
        var title: String? = null
        var id: Int? = 0
        var channelId: Int? = 0
        var exchangeCode: String? = null
        var activityStartTimestamp: Long? = 0
        var freeTimestamp: Long? = 0
        var freeExpiredTimestamp: Long? = 0
        var list: MutableList<ModelCodeDetail>? = null
        var msg: String? = null
        var code: Int? = null
        var mask = -1
        // Separates an absent msg from an explicit null: only a present key, null or not,
        // overwrites result.msg.
        var msg_flag = false
        reader.beginObject()
        // Keys may arrive in any order; a repeated key overwrites the earlier value, and its mask
        // bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // A JSON null here throws instead of falling back to a default.
                    exchangeCode = exchangeCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeCode", "exchangeCode", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    activityStartTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityStartTimestamp", "activityStartTimestamp", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    freeTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeTimestamp", "freeTimestamp", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    freeExpiredTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeExpiredTimestamp", "freeExpiredTimestamp",reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_flag = true
                }
                // Reading code clears no bit, so it never pushes construction onto the defaults
                // constructor.
                9 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // Read once into a local so the check and the call below use the same value.
        val localVariableConstructor = constructor
        val result: ModelCode
        if (localVariableConstructor == null) {
            // -256: all eight constructor fields were present
            if (mask == -256) {
                result = ModelCode(
                    title,
                    id!!,
                    channelId!!,
                    exchangeCode!!,
                    activityStartTimestamp!!,
                    freeTimestamp!!,
                    freeExpiredTimestamp!!,
                    list,
                )
            } else {
                // Reached on the first read with a missing field. Example: only id and
                // exchangeCode present gives mask = -1 and ~2 and ~8 = -11, so title, channelId,
                // the timestamps and list take their defaults.
                val constructor = ModelCode::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
                // The marker parameter receives null; mask picks which passed values are replaced
                // by defaults.
                result = constructor.newInstance(
                    title,
                    id,
                    channelId,
                    exchangeCode,
                    activityStartTimestamp,
                    freeTimestamp,
                    freeExpiredTimestamp,
                    list,
                    mask,
                    null
                )
            }
        } else {
            // Once the constructor is cached, this path also builds complete objects; mask -256
            // then tells the constructor to keep every passed value.
            result = localVariableConstructor.newInstance(
                title,
                id,
                channelId,
                exchangeCode,
                activityStartTimestamp,
                freeTimestamp,
                freeExpiredTimestamp,
                list,
                mask,
                null
            )
        }
        if (msg_flag) {
            result.msg = msg
        }
        // A code present in the JSON replaces the constructed value; when the key is absent, the
        // property is left as the constructor set it.
        result.code = code ?: result.code
        return result
    }

    /**
     * msg and code are written after the constructor fields, even though fromJson handles them
     * separately.
     */
    override fun toJson(writer: JsonWriter, value_: ModelCode?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("id")
            intAdapter.toJson(writer, value_.id)
            writer.name("channelId")
            intAdapter.toJson(writer, value_.channelId)
            writer.name("exchangeCode")
            exchangeCodeAdapter.toJson(writer, value_.exchangeCode)
            writer.name("activityStartTimestamp")
            longAdapter.toJson(writer, value_.activityStartTimestamp)
            writer.name("freeTimestamp")
            longAdapter.toJson(writer, value_.freeTimestamp)
            writer.name("freeExpiredTimestamp")
            longAdapter.toJson(writer, value_.freeExpiredTimestamp)
            writer.name("list")
            listAdapter.toJson(writer, value_.list)
            writer.name("msg")
            stringAdapter.toJson(writer, value_.msg)
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.endObject()
            return
        }
        // A null value is reported through ErrorLogger and nothing is written.
        ErrorLogger.report(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(ModelCode)")
    }
}
