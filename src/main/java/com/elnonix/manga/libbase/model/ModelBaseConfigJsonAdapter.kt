/*
 * Converts a config JSON object to a ModelBaseConfig and back with Moshi. fromJson reads each
 * known name into a local and skips unknown names. A bitmask records which of the eleven
 * constructor parameters were present. When all eleven arrived it calls the ordinary constructor;
 * otherwise it looks up, caches and calls the default-filling constructor, so missing values take
 * the class's declared defaults. msg and code are not constructor parameters and are assigned on
 * the built object afterwards. toJson writes all thirteen names in a fixed order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelBaseConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBaseConfig>() {

    /**
     * selectName returns the index in this list, so the case numbers in fromJson must follow this
     * order. A new name needs a new case and, if it is a constructor parameter, a new mask bit.
     */
    private val options = JsonReader.Options.of("adPayCount", "isSEA", "isPay", "isLCC", "isPlaylet",
        "isFirstSubscription", "isNewDevice", "isChannelUser", "country", "hasUnlockRecord", "resetTime", "msg", "code")

    /**
     * There is one adapter per value type, shared by every property of that type: intAdapter
     * serves both adPayCount and code, and booleanAdapter serves all eight flags.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "adPayCount")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isSEA")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "country")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "resetTime")

    /**
     * msg is the only value read through a nullable adapter, so a JSON null is accepted and stored
     * instead of rejected.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "msg")

    // Cached synthetic constructor that fills in the defaults of properties missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ModelBaseConfig>? = null

    /**
     * The starting values below are placeholders. When a name is absent, its mask bit stays set
     * and the constructor replaces the placeholder with the declared default.
     */
    override fun fromJson(reader: JsonReader): ModelBaseConfig {
        var adPayCount: Int? = 0
        var isSEA: Boolean? = false
        var isPay: Boolean? = false
        var isLCC: Boolean? = false
        var isPlaylet: Boolean? = false
        var isFirstSubscription: Boolean? = false
        var isNewDevice: Boolean? = false
        var isChannelUser: Boolean? = false
        var country: String? = null
        var hasUnlockRecord: Boolean? = false
        var resetTime: Long? = 0L
        var msg: String? = null
        // msgSet tells "msg absent" apart from "msg present as null". An explicit null overwrites
        // the object's msg, while absence leaves it untouched.
        var msgSet = false
        // code starts as null so that, when it is absent, the object keeps its own value at the
        // end.
        var code: Int? = null
        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws through unexpectedNull instead of
                    // keeping the placeholder. A repeated name overwrites the earlier value and
                    // clears the same bit again.
                    adPayCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adPayCount", "adPayCount", reader)
                    // The first parameter uses bit 0x1, and each later case uses the next power of
                    // two, up to 0x400 for resetTime, the eleventh parameter.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    isSEA = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSEA", "isSEA", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    isPay = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPay", "isPay", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    isLCC = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLCC", "isLCC", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    isPlaylet = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPlaylet", "isPlaylet", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isFirstSubscription = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFirstSubscription", "isFirstSubscription", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isNewDevice = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNewDevice", "isNewDevice", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isChannelUser = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isChannelUser", "isChannelUser", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    country = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("country", "country", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    hasUnlockRecord = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasUnlockRecord", "hasUnlockRecord", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    resetTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resetTime", "resetTime", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    // There is no mask bit here, because msg is set after construction rather than
                    // passed in.
                    msgSet = true
                }
                // code has no mask bit either, and unlike msg it rejects a JSON null.
                12 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        val result: ModelBaseConfig
        // -2048 is -1 with the low eleven bits cleared, so this branch runs only when every
        // constructor parameter was read. For example, if only resetTime is missing, mask0 is
        // -2048 | 0x400 = -1024 and the reflective path runs. The casts here cannot fail, because
        // each local then holds a non-null value.
        if (mask0 == -2048) {
            result = ModelBaseConfig(
                adPayCount = adPayCount as Int,
                isSEA = isSEA as Boolean,
                isPay = isPay as Boolean,
                isLCC = isLCC as Boolean,
                isPlaylet = isPlaylet as Boolean,
                isFirstSubscription = isFirstSubscription as Boolean,
                isNewDevice = isNewDevice as Boolean,
                isChannelUser = isChannelUser as Boolean,
                country = country as String,
                hasUnlockRecord = hasUnlockRecord as Boolean,
                resetTime = resetTime as Long
            )
        } else {
            // The cached reference is read once into a local. If two threads race, both look the
            // constructor up and store the same one. The type list mirrors the eleven properties,
            // followed by an Int mask and the marker, and must change whenever the class's primary
            // constructor does.
            val localConstructor: Constructor<ModelBaseConfig> = this.constructorRef
                ?: ModelBaseConfig::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The constructor uses the declared default at every position whose bit is still set
            // in mask0, and the trailing null fills the marker slot. A null country placeholder
            // reaches the constructor only when its bit is set.
            result = localConstructor.newInstance(
                adPayCount,
                isSEA,
                isPay,
                isLCC,
                isPlaylet,
                isFirstSubscription,
                isNewDevice,
                isChannelUser,
                country,
                hasUnlockRecord,
                resetTime,
                mask0,
                null
            )
        }
        // This runs after either branch, so both construction paths get the same msg and code
        // handling.
        if (msgSet) {
            result.msg = msg
        }
        // If code was absent, the object keeps the value it already holds.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelBaseConfig?) {
        // This adapter refuses null values; callers that need nulls wrap it with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written each time, even when its value equals the default. A null msg is
        // passed to the nullable adapter as is.
        writer.beginObject()
        writer.name("adPayCount")
        intAdapter.toJson(writer, value.adPayCount)
        writer.name("isSEA")
        booleanAdapter.toJson(writer, value.isSEA)
        writer.name("isPay")
        booleanAdapter.toJson(writer, value.isPay)
        writer.name("isLCC")
        booleanAdapter.toJson(writer, value.isLCC)
        writer.name("isPlaylet")
        booleanAdapter.toJson(writer, value.isPlaylet)
        writer.name("isFirstSubscription")
        booleanAdapter.toJson(writer, value.isFirstSubscription)
        writer.name("isNewDevice")
        booleanAdapter.toJson(writer, value.isNewDevice)
        writer.name("isChannelUser")
        booleanAdapter.toJson(writer, value.isChannelUser)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("hasUnlockRecord")
        booleanAdapter.toJson(writer, value.hasUnlockRecord)
        writer.name("resetTime")
        longAdapter.toJson(writer, value.resetTime)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ModelBaseConfig").append(')')
    }
}
