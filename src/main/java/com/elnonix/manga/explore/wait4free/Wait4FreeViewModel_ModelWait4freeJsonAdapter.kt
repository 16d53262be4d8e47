/*
 * Converts between JSON objects and Wait4FreeViewModel.ModelWait4free with Moshi, using one
 * adapter per list or primitive type, each obtained once from the Moshi instance. Reading matches
 * each name against a fixed option table and keeps the value in a local. It also clears one bit in
 * a mask for each of the six constructor fields that appears. The object is then built with the
 * ordinary constructor, or with a cached constructor that fills in defaults. The code and msg
 * fields are not constructor parameters and are assigned on the finished object, while writing
 * always emits all eight keys in a fixed order.
 */
package com.elnonix.manga.explore.wait4free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.WaitFreeInfo
import java.lang.reflect.Constructor

class Wait4FreeViewModel_ModelWait4freeJsonAdapter(moshi: Moshi) : JsonAdapter<Wait4FreeViewModel.ModelWait4free>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for
     * popularClassification through 7 for msg, and -1 for any other name.
     */
    private val options =
            JsonReader.Options.of("popularClassification", "selected", "allWait", "nextPage", "timestamp",
                    "selectedUpdateTime", "code", "msg")

    private val popularClassificationAdapter =
            moshi.adapter<List<Wait4FreeViewModel.ModelRank>>(Types.newParameterizedType(List::class.java,
                    Wait4FreeViewModel.ModelRank::class.java), emptySet(), "popularClassification")

    private val selectedAdapter =
            moshi.adapter<List<WaitFreeInfo>>(Types.newParameterizedType(List::class.java,
                    WaitFreeInfo::class.java), emptySet(), "selected")

    private val allWaitAdapter =
            moshi.adapter<List<Wait4FreeViewModel.ModelWait4freeItem>>(Types.newParameterizedType(List::class.java,
                    Wait4FreeViewModel.ModelWait4freeItem::class.java), emptySet(), "allWait")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "nextPage")

    /**
     * Serves both timestamp and selectedUpdateTime, even though it is labelled for timestamp.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
            "timestamp")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "code")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "msg")

    /**
     * Default-filling constructor, looked up by reflection the first time it is needed and cached;
     * the volatile write makes it visible to other threads, and a race between threads only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Wait4FreeViewModel.ModelWait4free>? = null

    override fun fromJson(reader: JsonReader): Wait4FreeViewModel.ModelWait4free? {
        reader.beginObject()
        var popularClassification: List<Wait4FreeViewModel.ModelRank>? = null
        var selected: List<WaitFreeInfo>? = null
        var allWait: List<Wait4FreeViewModel.ModelWait4freeItem>? = null
        var nextPage = false
        var timestamp = 0L
        var selectedUpdateTime = 0L
        // code stays null when its key is absent, so the value the constructed object already
        // holds is kept later.
        var code: Int? = null
        var msg: String? = null
        // msgSet records whether the msg key appeared, so an explicit JSON null can be told apart
        // from an absent key.
        var msgSet = false
        // Each cleared bit marks a constructor parameter that was read from the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    popularClassification = popularClassificationAdapter.fromJson(reader)
                    // Bit 0 corresponds to the first constructor parameter; the following branches
                    // clear bits 1 to 5 in parameter order.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    selected = selectedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    allWait = allWaitAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    nextPage = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    timestamp = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    selectedUpdateTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selectedUpdateTime", "selectedUpdateTime", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // code and msg clear no bit because they are assigned on the object after
                    // construction, not passed to the constructor.
                    code = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                }
                7 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()

        val result: Wait4FreeViewModel.ModelWait4free
        // Having all six constructor keys clears bits 0 to 5 and leaves 0xffffffc0; any other
        // value means at least one parameter must take its declared default. For example, JSON
        // holding only nextPage and code leaves mask0 at 0xfffffff7, so the else branch runs.
        if (mask0 == 0xffffffc0.toInt()) {
            result = Wait4FreeViewModel.ModelWait4free(
                    popularClassification = popularClassification,
                    selected = selected,
                    allWait = allWait,
                    nextPage = nextPage,
                    timestamp = timestamp,
                    selectedUpdateTime = selectedUpdateTime
            )
        } else {
            // Missing fields fall back to the class defaults through the synthetic constructor.
            val localConstructor = this.constructorRef
                    ?: Wait4FreeViewModel.ModelWait4free::class.java.getDeclaredConstructor(
                            List::class.java, List::class.java, List::class.java,
                            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, so
            // the zero or null locals for absent keys are not used; the trailing null fills the
            // marker parameter.
            result = localConstructor.newInstance(popularClassification, selected, allWait, nextPage, timestamp,
                    selectedUpdateTime, mask0, null)
        }
        // An absent code leaves whatever value the new object was built with.
        result.code = code ?: result.code
        // A present msg key is stored even when its value is null; an absent one leaves msg
        // untouched.
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Wait4FreeViewModel.ModelWait4free?) {
        // Nullable values must be handled by a nullSafe wrapper; this adapter itself rejects null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eight keys are written every time, in the same order as the option table, including
        // code and msg, which fromJson sets separately.
        writer.beginObject()
        writer.name("popularClassification")
        popularClassificationAdapter.toJson(writer, value.popularClassification)
        writer.name("selected")
        selectedAdapter.toJson(writer, value.selected)
        writer.name("allWait")
        allWaitAdapter.toJson(writer, value.allWait)
        writer.name("nextPage")
        booleanAdapter.toJson(writer, value.nextPage)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("selectedUpdateTime")
        longAdapter.toJson(writer, value.selectedUpdateTime)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelWait4free)"
    }
}
