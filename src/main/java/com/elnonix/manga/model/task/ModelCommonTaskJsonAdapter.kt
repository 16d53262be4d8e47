/*
 * Converts ModelCommonTask objects to and from JSON objects with Moshi, using 29 keys. fromJson
 * reads the object once: each key goes through the options table to an adapter for its value type,
 * the value lands in a local, and the key's bit in a mask is cleared. If the mask shows that every
 * key except id was present, fromJson calls the constructor directly. Otherwise it calls a
 * constructor found by reflection and cached in cachedConstructor, which fills in declared
 * defaults for the missing keys. toJson writes the same 29 keys in the same order.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every adapter below is looked up when this class is built, so a Moshi instance that cannot
 * supply one of them fails here rather than on the first parse.
 */
class ModelCommonTaskJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCommonTask>() {
    /**
     * The position of each name is the index selectName returns, and the when cases in fromJson
     * and the mask bits follow that position. Adding or moving a key means renumbering both, and
     * also editing the constructor lookup and the fast-path constant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "state",
        "remainTime", "giftGoods", "name", "notes", "star", "received", "target", "current",
        "url", "userClass", "userType", "mangaId", "receivedError", "info", "index", "iconType",
        "content", "isUrl", "doubleNum", "rewardType", "giftType", "effectiveTime", "enable",
        "appType", "timeType", "interval")

    /**
     * There is one adapter per value type, shared by every field of that type. The name passed is
     * only the first field that uses it, and it serves as a label when Moshi reports a lookup
     * problem.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "state")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "remainTime")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "giftGoods")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "doubleNum")

    @Volatile
    private var cachedConstructor: Constructor<ModelCommonTask>? = null

    /**
     * Missing keys are allowed, and so is a null id or a null String field. A JSON null for any
     * other field, or a value its adapter cannot read, ends the parse with an exception.
     */
    override fun fromJson(reader: JsonReader): ModelCommonTask {
        // The zeros and falses below never reach the object for a missing key, because the mask
        // makes the constructor use its own default. They still matter: they are non-null, so
        // newInstance can unbox every primitive argument.
        var type: Int? = 0
        var id: String? = null
        var state: Boolean? = false
        var remainTime: Long? = 0L
        var giftGoods: Float? = 0f
        var name: String? = null
        var notes: String? = null
        var star: Boolean? = false
        var received: Boolean? = false
        var target: Int? = 0
        var current: Int? = 0
        var url: String? = null
        var userClass: Int? = 0
        var userType: Int? = 0
        var mangaId: String? = null
        var receivedError: Boolean? = false
        var info: String? = null
        var index: Float? = 0f
        var iconType: Int? = 0
        var content: String? = null
        var isUrl: Boolean? = false
        var doubleNum: Double? = 0.0
        var rewardType: Int? = 0
        var giftType: Int? = 0
        var effectiveTime: Int? = 0
        var enable: Boolean? = false
        var appType: Int? = 0
        var timeType: Int? = 0
        var interval: Int? = 0
        // Bit i stands for the key at index i in options. All bits start set, and reading a key
        // clears its bit. For example, type clears bit 0 with 0xfffffffe, state clears bit 2 with
        // 0xfffffffb, and interval clears bit 28 with 0xefffffff.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice in the object, it is read again. The later value overwrites
            // the local, and clearing its bit again changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        // A non-null field rejects a JSON null with an error naming the key and
                        // the reader's path. The String cases below skip this check and keep the
                        // null.
                        throw Util.unexpectedNull("type", "type", reader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // The id value is stored, but this case clears no bit, so bit 1 stays set whether
                // the key appears or not.
                1 -> id = stringAdapter.fromJson(reader)
                2 -> {
                    state = booleanAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    remainTime = longAdapter.fromJson(reader)
                    if (remainTime == null) {
                        throw Util.unexpectedNull("remainTime", "remainTime", reader)
                    }

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                    if (giftGoods == null) {
                        throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    }

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // name, notes, url, mangaId, info and content accept null and still clear
                    // their bit. An explicit null is therefore passed through rather than replaced
                    // by a default.
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    star = booleanAdapter.fromJson(reader)
                    if (star == null) {
                        throw Util.unexpectedNull("star", "star", reader)
                    }

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    received = booleanAdapter.fromJson(reader)
                    if (received == null) {
                        throw Util.unexpectedNull("received", "received", reader)
                    }

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    target = intAdapter.fromJson(reader)
                    if (target == null) {
                        throw Util.unexpectedNull("target", "target", reader)
                    }

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    current = intAdapter.fromJson(reader)
                    if (current == null) {
                        throw Util.unexpectedNull("current", "current", reader)
                    }

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    userClass = intAdapter.fromJson(reader)
                    if (userClass == null) {
                        throw Util.unexpectedNull("userClass", "userClass", reader)
                    }

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    userType = intAdapter.fromJson(reader)
                    if (userType == null) {
                        throw Util.unexpectedNull("userType", "userType", reader)
                    }

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    receivedError = booleanAdapter.fromJson(reader)
                    if (receivedError == null) {
                        throw Util.unexpectedNull("receivedError", "receivedError", reader)
                    }

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    info = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    index = floatAdapter.fromJson(reader)
                    if (index == null) {
                        throw Util.unexpectedNull("index", "index", reader)
                    }

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    iconType = intAdapter.fromJson(reader)
                    if (iconType == null) {
                        throw Util.unexpectedNull("iconType", "iconType", reader)
                    }

                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    content = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    isUrl = booleanAdapter.fromJson(reader)
                    if (isUrl == null) {
                        throw Util.unexpectedNull("isUrl", "isUrl", reader)
                    }

                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    doubleNum = doubleAdapter.fromJson(reader)
                    if (doubleNum == null) {
                        throw Util.unexpectedNull("doubleNum", "doubleNum", reader)
                    }

                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    rewardType = intAdapter.fromJson(reader)
                    if (rewardType == null) {
                        throw Util.unexpectedNull("rewardType", "rewardType", reader)
                    }

                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    giftType = intAdapter.fromJson(reader)
                    if (giftType == null) {
                        throw Util.unexpectedNull("giftType", "giftType", reader)
                    }

                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    effectiveTime = intAdapter.fromJson(reader)
                    if (effectiveTime == null) {
                        throw Util.unexpectedNull("effectiveTime", "effectiveTime", reader)
                    }

                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    enable = booleanAdapter.fromJson(reader)
                    if (enable == null) {
                        throw Util.unexpectedNull("enable", "enable", reader)
                    }

                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    appType = intAdapter.fromJson(reader)
                    if (appType == null) {
                        throw Util.unexpectedNull("appType", "appType", reader)
                    }

                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    timeType = intAdapter.fromJson(reader)
                    if (timeType == null) {
                        throw Util.unexpectedNull("timeType", "timeType", reader)
                    }

                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    interval = intAdapter.fromJson(reader)
                    if (interval == null) {
                        throw Util.unexpectedNull("interval", "interval", reader)
                    }

                    mask0 = mask0 and 0xefffffff.toInt()
                }
                -1 -> {
                    // An unknown key has both its name and its value skipped, so extra fields in
                    // the input are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace of the object. It must follow the loop, which ends only
        // when hasNext reports no more keys.
        reader.endObject()
        // The constant 0xe0000002 has only bits 1 and 29 to 31 set, and no key clears those bits.
        // Equality therefore means keys 0 and 2 to 28 were all present. A body holding just type
        // and name leaves mask0 at 0xffffffde, which fails this test and takes the reflective
        // path.
        if (mask0 == 0xe0000002.toInt()) {
            // Each !! here holds, because every non-null local starts non-null and a null read
            // throws before it is assigned.
            return ModelCommonTask(
                type = type!!,
                id = id,
                state = state!!,
                remainTime = remainTime!!,
                giftGoods = giftGoods!!,
                name = name,
                notes = notes,
                star = star!!,
                received = received!!,
                target = target!!,
                current = current!!,
                url = url,
                userClass = userClass!!,
                userType = userType!!,
                mangaId = mangaId,
                receivedError = receivedError!!,
                info = info,
                index = index!!,
                iconType = iconType!!,
                content = content,
                isUrl = isUrl!!,
                doubleNum = doubleNum!!,
                rewardType = rewardType!!,
                giftType = giftType!!,
                effectiveTime = effectiveTime!!,
                enable = enable!!,
                appType = appType!!,
                timeType = timeType!!,
                interval = interval!!
            )
        } else {
            // The volatile field is read once into a local, so the null check and the later use
            // see the same value.
            val localConstructor: Constructor<ModelCommonTask>? = cachedConstructor
            // This finds the constructor that takes all 29 parameters, then an int mask, then the
            // marker type. A set bit in the mask tells it to use that parameter's declared default
            // instead of the value passed.
            val constructor = localConstructor ?: ModelCommonTask::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                // Concurrent first calls may each do the lookup. Each stores a constructor with
                // the same signature, and the last write stays.
                cachedConstructor = constructor
            // The arguments must follow the exact order of the lookup above. mask0 fills the mask
            // slot, and null fills the marker slot. Primitive values are boxed here and unboxed by
            // reflection.
            return constructor.newInstance(type, id, state, remainTime,
                giftGoods, name, notes, star,
                received, target, current, url,
                userClass, userType, mangaId,
                receivedError, info, index,
                iconType, content, isUrl, doubleNum,
                rewardType, giftType, effectiveTime,
                enable, appType, timeType, interval, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelCommonTask?) {
        // A null object throws instead of writing JSON null. Callers that need null output must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written in options order, using the same literal names that fromJson
        // matches. Renaming a key on one side only would break round trips. When the writer emits
        // nulls, the output carries every key, and reading it back takes the direct-constructor
        // path.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("id")
        // A null id or other String field goes to stringAdapter like any other value. Whether the
        // key then appears in the output depends on the writer's null-serialization setting.
        stringAdapter.toJson(writer, value_.id)
        writer.name("state")
        booleanAdapter.toJson(writer, value_.state)
        writer.name("remainTime")
        longAdapter.toJson(writer, value_.remainTime)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value_.giftGoods)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("star")
        booleanAdapter.toJson(writer, value_.star)
        writer.name("received")
        booleanAdapter.toJson(writer, value_.received)
        writer.name("target")
        intAdapter.toJson(writer, value_.target)
        writer.name("current")
        intAdapter.toJson(writer, value_.current)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("userClass")
        intAdapter.toJson(writer, value_.userClass)
        writer.name("userType")
        intAdapter.toJson(writer, value_.userType)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("receivedError")
        booleanAdapter.toJson(writer, value_.receivedError)
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.name("index")
        floatAdapter.toJson(writer, value_.index)
        writer.name("iconType")
        intAdapter.toJson(writer, value_.iconType)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("isUrl")
        booleanAdapter.toJson(writer, value_.isUrl)
        writer.name("doubleNum")
        doubleAdapter.toJson(writer, value_.doubleNum)
        writer.name("rewardType")
        intAdapter.toJson(writer, value_.rewardType)
        writer.name("giftType")
        intAdapter.toJson(writer, value_.giftType)
        writer.name("effectiveTime")
        intAdapter.toJson(writer, value_.effectiveTime)
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("appType")
        intAdapter.toJson(writer, value_.appType)
        writer.name("timeType")
        intAdapter.toJson(writer, value_.timeType)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }

    /**
     * This only labels the adapter in debugging output and has no effect on reading or writing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelCommonTask)"
    }
}
