/*
 * Moshi adapter between JSON objects and ModelLotteryData. fromJson matches keys by their index in
 * options and records in a bit mask which of the five constructor properties appeared. It builds
 * the object with the plain constructor when all five are present, and otherwise with a
 * reflectively found defaults constructor. It then copies code and msg onto the inherited
 * properties. toJson writes all seven keys in a fixed order, and the Moshi instance is only used
 * here to obtain the delegate adapters.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelLotteryDataJsonAdapter(moshi: Moshi) : JsonAdapter<ModelLotteryData>() {

    /**
     * Cached defaults constructor, volatile so a lookup made on one thread is seen by others; a
     * race only repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelLotteryData>? = null

    /**
     * The position of each name is the index selectName returns, so reordering this list changes
     * which branch below handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "total", "count", "serverTime", "version", "gifts", "code", "msg")

    /**
     * One adapter serves total, count and code; the name argument only labels error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "total")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "serverTime")

    private val listOfGiftAdapter: JsonAdapter<List<ModelLotteryGift>?> = moshi.adapter<List<ModelLotteryGift>?>(
            Types.newParameterizedType(MutableList::class.java, ModelLotteryGift::class.java),
            emptySet(), "gifts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "msg")


    override fun fromJson(reader: JsonReader): ModelLotteryData {
        var total: Int = 0
        var count: Int = 0
        var serverTime: Long = 0L
        var version: Long = 0L
        var gifts: List<ModelLotteryGift>? = null
        // Stays null when the key is absent, so the inherited code is kept after construction.
        var code: Int? = null
        var msg: String? = null
        // Separates an absent msg key from an explicit null, so an absent key leaves the inherited
        // msg untouched.
        var msgSet: Boolean = false
        // Each bit still set marks a constructor property that was absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    count = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    serverTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("serverTime", "serverTime", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    version = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    gifts = listOfGiftAdapter.fromJson(reader)
                    // No null check because gifts is nullable, but the key still counts as present
                    // in the mask.
                    mask = mask and 0x10.inv()
                }

                // code is not a constructor parameter, so it leaves the mask alone; a JSON null
                // here throws.
                5 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                6 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()


        val result: ModelLotteryData
        // -32 means bits 0 to 4 were all cleared, so every constructor property was read. For
        // example, JSON with only total and gifts gives -1 and ~1 and ~0x10 = -18, which takes the
        // else branch.
        if (mask == -32) {
            result = ModelLotteryData(
                    total = total,
                    count = count,
                    serverTime = serverTime,
                    version = version,
                    gifts = gifts)
        } else {
            // Some properties were missing: the synthetic defaults constructor fills them in.
            val constructor = constructorRef ?: ModelLotteryData::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with declared
            // defaults, and the trailing null fills its marker parameter. In the -18 example,
            // count, serverTime and version fall back to 0.
            result = constructor.newInstance(total, count, serverTime, version, gifts, mask, null)
        }

        // Applied after construction because code and msg are not constructor parameters.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    /**
     * Every key is written even when its value is a default or null, so the output always names
     * all seven keys.
     */
    override fun toJson(writer: JsonWriter, value: ModelLotteryData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("serverTime")
        longAdapter.toJson(writer, value.serverTime)
        writer.name("version")
        longAdapter.toJson(writer, value.version)
        writer.name("gifts")
        listOfGiftAdapter.toJson(writer, value.gifts)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelLotteryData)"

}
