/*
 * Converts ModelOnlineTimeConfig to and from JSON with Moshi. fromJson reads known keys into
 * locals and records in a bit mask which of the six constructor properties were present. When all
 * six are present it calls the constructor directly; otherwise it calls the Kotlin
 * default-arguments constructor through reflection, so the missing properties take their defaults.
 * msg and code are set afterwards only if their keys appeared, and toJson writes all eight keys.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER: OnlineTimeVewModel.ModelOnlineTimeConfig
 */
class OnlineTimeVewModel_ModelOnlineTimeConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<OnlineTimeVewModel.ModelOnlineTimeConfig>() {

    @Volatile
    private var constructorRef: Constructor<OnlineTimeVewModel.ModelOnlineTimeConfig>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("dayCoins", "timeSeconds", "coin",
            "dayTimeLimit", "isCanRead", "daySeconds", "msg", "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "dayCoins")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(OnlineTimeVewModel.ModelOnlineTimeConfig)"

    override fun fromJson(reader: JsonReader): OnlineTimeVewModel.ModelOnlineTimeConfig {
        var dayCoins: Int? = null
        var timeSeconds: Int? = null
        var coin: Int? = null
        var dayTimeLimit: Int? = null
        var isCanRead: Int? = null
        var daySeconds: Int? = null
        // Each bit from 0x1 to 0x20 stands for one constructor property and starts set, meaning
        // absent; reading that key clears its bit.
        var mask0 = -1
        var msgSet = false
        var msg: String? = null
        var codeSet = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dayCoins = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // reaches the model as null instead of the default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    timeSeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    coin = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    dayTimeLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    isCanRead = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    daySeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                7 -> {
                    // code must be a number, because a JSON null throws here, so code is never
                    // null past this point.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    codeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, which means every constructor property was
        // present. For example, if only dayCoins and coin are present, the mask is -1 and ~0x1 and
        // ~0x4 = -6, so the reflective path runs.
        val result = if (mask0 == -64) {
            OnlineTimeVewModel.ModelOnlineTimeConfig(
                    dayCoins = dayCoins,
                    timeSeconds = timeSeconds,
                    coin = coin,
                    dayTimeLimit = dayTimeLimit,
                    isCanRead = isCanRead,
                    daySeconds = daySeconds
            )
        } else {
            // Properties missing from the JSON keep the model's own default values.
            val localConstructor = constructorRef ?: OnlineTimeVewModel.ModelOnlineTimeConfig::class.java
                    .getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The set bits in the mask tell the synthetic constructor which arguments to replace
            // with defaults. With -6, bits 0x2, 0x8, 0x10 and 0x20 are set, so timeSeconds,
            // dayTimeLimit, isCanRead and daySeconds get defaults. The trailing null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(dayCoins, timeSeconds, coin, dayTimeLimit, isCanRead, daySeconds,
                    mask0, null)
        }
        // msg and code are not constructor parameters, so they are assigned after construction,
        // and only when their key was present in the JSON.
        if (msgSet) {
            result.msg = msg
        }
        if (codeSet) {
            result.code = code ?: result.code
        }
        return result
    }

    /**
     * A null model throws rather than being written as JSON null, so callers needing null must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OnlineTimeVewModel.ModelOnlineTimeConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayCoins")
        nullableIntAdapter.toJson(writer, value_.dayCoins)
        writer.name("timeSeconds")
        nullableIntAdapter.toJson(writer, value_.timeSeconds)
        writer.name("coin")
        nullableIntAdapter.toJson(writer, value_.coin)
        writer.name("dayTimeLimit")
        nullableIntAdapter.toJson(writer, value_.dayTimeLimit)
        writer.name("isCanRead")
        nullableIntAdapter.toJson(writer, value_.isCanRead)
        writer.name("daySeconds")
        nullableIntAdapter.toJson(writer, value_.daySeconds)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
