/*
 * Converts between JSON objects and OnlineTimeVewModel.ModelOnlineTimeReward using Moshi, reading
 * and writing the keys dayCoins, daySeconds, msg and code. fromJson walks the object once and
 * collects each recognised key into a local, and it skips any unknown key. It then builds the
 * instance through the plain constructor or a cached reflective constructor, depending on which
 * fields arrived. Afterwards it assigns msg and code as properties. toJson writes the same four
 * keys back through the same delegate adapters.
 */
package com.elnonix.manga.task

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class OnlineTimeVewModel_ModelOnlineTimeRewardJsonAdapter(moshi: Moshi) :
    JsonAdapter<OnlineTimeVewModel.ModelOnlineTimeReward>() {
    /**
     * The order here sets the selectName indices 0 to 3 used by the when branches in fromJson, so
     * reordering these names shifts which branch handles which key.
     */
    private val options: Options = Options.of(
        "dayCoins",
        "daySeconds",
        "msg",
        "code"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "dayCoins"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "msg"
    )

    /**
     * This is a non-null Int adapter, so a JSON null for code is rejected with unexpectedNull
     * instead of being stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "code"
    )

    /**
     * The reflective constructor is looked up lazily and cached. Volatile makes the cached
     * reference visible across threads, and a race only causes a second lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OnlineTimeVewModel.ModelOnlineTimeReward>? = null

    override fun toString(): String = ReaderUtils.buildWithCapacity(62, "GeneratedJsonAdapter(OnlineTimeVewModel.ModelOnlineTimeReward)")

    override fun fromJson(reader: JsonReader): OnlineTimeVewModel.ModelOnlineTimeReward {
        var dayCoins: Int? = null
        var daySeconds: Int? = null
        var msg: String? = null
        var code: Int? = null
        // msg is tracked with this flag rather than a mask bit because it is assigned as a
        // property after construction, so an absent msg keeps the object's own value.
        var msg_present = false
        // Bit n is cleared once constructor parameter n has been read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dayCoins = nullableIntAdapter.fromJson(reader)
                    // For example, reading both dayCoins and daySeconds gives -1 and ~1 and ~2,
                    // which is 0xFFFFFFFC and matches the check after endObject.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    daySeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_present = true
                }
                3 -> {
                    val intValue: Int = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )

                    code = intValue
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: OnlineTimeVewModel.ModelOnlineTimeReward
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // Both dayCoins and daySeconds were present; only the third parameter takes its default
            result = OnlineTimeVewModel.ModelOnlineTimeReward(dayCoins, daySeconds)
        } else {
            // A missing field leaves its mask bit set, and the constructor taking the mask fills
            // in defaults for those parameters. The third slot always gets null and its bit is
            // never cleared, since JSON never supplies it.
            val localConstructor: Constructor<OnlineTimeVewModel.ModelOnlineTimeReward> = constructorRef
                ?: OnlineTimeVewModel.ModelOnlineTimeReward::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            result = localConstructor.newInstance(
                dayCoins,
                daySeconds,
                null,
                mask0,
                null
            )
        }
        if (msg_present) {
            result.msg = msg
        }
        // If code was absent, the value set by the constructor is kept.
        result.code = code ?: result.code
        return result
    }

    /**
     * Every property is written under its name, in the same order as options, whether or not its
     * value is null.
     */
    override fun toJson(writer: JsonWriter, value_: OnlineTimeVewModel.ModelOnlineTimeReward?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayCoins")
        nullableIntAdapter.toJson(writer, value_.dayCoins)
        writer.name("daySeconds")
        nullableIntAdapter.toJson(writer, value_.daySeconds)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
