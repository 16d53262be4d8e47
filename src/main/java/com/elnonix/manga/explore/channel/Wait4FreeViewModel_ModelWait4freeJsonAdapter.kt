/*
 * Turns a JSON object into a Wait4FreeViewModel.ModelWait4free and back, using Moshi. The init
 * block looks up one delegate adapter per property type. fromJson matches each name against the
 * fixed options table, hands the value to the matching delegate, and records in a bit mask which
 * constructor fields appeared. That mask decides between the plain constructor and a
 * default-argument constructor that is found by reflection and cached. code and msg are not
 * constructor arguments, so they are assigned on the built object afterwards, and toJson writes
 * all eight names back in the options order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.WaitFreeInfo
import java.lang.reflect.Constructor

/**
 * ClassName : Wait4FreeViewModel_ModelWait4freeJsonAdapter
 *
 */
@Suppress("NullableProblems")
class Wait4FreeViewModel_ModelWait4freeJsonAdapter(moshi: Moshi) : JsonAdapter<Wait4FreeViewModel.ModelWait4free>() {
    /**
     * The order of names matters: selectName returns an index into this list, and both the when
     * branches and the mask bits in fromJson are keyed to those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("popularClassification", "selected", "allWait", "nextPage", "timestamp", "selectedUpdateTime", "code", "msg")
    private val popularClassificationAdapter: JsonAdapter<List<Wait4FreeViewModel.ModelRank>>
    private val selectedAdapter: JsonAdapter<List<WaitFreeInfo>>
    private val allWaitAdapter: JsonAdapter<List<Wait4FreeViewModel.ModelWait4freeItem>>
    private val nextPageAdapter: JsonAdapter<Boolean>
    private val timestampAdapter: JsonAdapter<Long>
    private val codeAdapter: JsonAdapter<Int>
    private val msgAdapter: JsonAdapter<String>
    /**
     * Holds the default-argument constructor, looked up on the first read that lacks a constructor
     * field and reused afterwards; volatile so a value stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Wait4FreeViewModel.ModelWait4free>? = null
    init {
        val type = Types.newParameterizedType(List::class.java, Wait4FreeViewModel.ModelRank::class.java)
        val emptySet = emptySet<Annotation>()
        popularClassificationAdapter = moshi.adapter(type, emptySet, "popularClassification")
        val type2 = Types.newParameterizedType(List::class.java, WaitFreeInfo::class.java)
        val emptySet2 = emptySet<Annotation>()
        selectedAdapter = moshi.adapter(type2, emptySet2, "selected")
        val type3 = Types.newParameterizedType(List::class.java, Wait4FreeViewModel.ModelWait4freeItem::class.java)
        val emptySet3 = emptySet<Annotation>()
        allWaitAdapter = moshi.adapter(type3, emptySet3, "allWait")
        val emptySet4 = emptySet<Annotation>()
        nextPageAdapter = moshi.adapter(Boolean::class.java, emptySet4, "nextPage")
        val emptySet5 = emptySet<Annotation>()
        // This Long adapter also serves selectedUpdateTime for both reading and writing.
        timestampAdapter = moshi.adapter(Long::class.java, emptySet5, "timestamp")
        val emptySet6 = emptySet<Annotation>()
        codeAdapter = moshi.adapter(Int::class.java, emptySet6, "code")
        val emptySet7 = emptySet<Annotation>()
        msgAdapter = moshi.adapter(String::class.java, emptySet7, "msg")
    }
    override fun fromJson(reader: JsonReader): Wait4FreeViewModel.ModelWait4free {
        reader.beginObject()
        // Starts with every bit set. Each of the six constructor fields clears its own bit (bits 0
        // to 5, in options order) when its key is read, so a bit still set later means "use the
        // declared default".
        var mask0 = -1
        var popularClassification: List<Wait4FreeViewModel.ModelRank>? = null
        var selected: List<WaitFreeInfo>? = null
        var allWait: List<Wait4FreeViewModel.ModelWait4freeItem>? = null
        // nextPage, timestamp and selectedUpdateTime start non-null and are only ever replaced by
        // non-null values, which is what lets the !! assertions below hold.
        var nextPage: Boolean? = false
        var timestamp: Long? = 0L
        var selectedUpdateTime: Long? = 0L
        var code: Int? = null
        var msg: String? = null
        // Records whether the msg key appeared at all: an explicit JSON null still overwrites msg,
        // while an absent key leaves the object's own value.
        var msgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is skipped together with its value, so extra fields are
                    // ignored rather than causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The three list fields accept JSON null without error; null is stored and the
                    // bit is still cleared.
                    popularClassification = popularClassificationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    selected = selectedAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    allWait = allWaitAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // A JSON null for this non-null field is an error, reported with the reader's
                    // path.
                    nextPage = nextPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    selectedUpdateTime = timestampAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selectedUpdateTime",
                                    "selectedUpdateTime", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                // code takes no mask bit because it is not a constructor argument.
                6 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                7 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 means bits 0 to 5 are all cleared, so every constructor field was present and
        // the ordinary constructor can take them directly.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            val nextPageNotNull = nextPage!!
            val timestampNotNull = timestamp!!
            val selectedUpdateTimeNotNull = selectedUpdateTime!!
            val result = Wait4FreeViewModel.ModelWait4free(
                    popularClassification = popularClassification,
                    selected = selected,
                    allWait = allWait,
                    nextPage = nextPageNotNull,
                    timestamp = timestampNotNull,
                    selectedUpdateTime = selectedUpdateTimeNotNull)
            // If code was absent, the constructed object keeps whatever value it already holds.
            result.code = if (code != null) code else result.code
            if (msgSet) {
                result.msg = msg
            }
            return result
        } else {
            // Some field was missing. The Kotlin default-argument constructor takes the values,
            // the mask and a marker, and uses the default for each argument whose bit is still
            // set. Example: if only popularClassification and nextPage are present, the mask is
            // 0xFFFFFFF6, so selected, allWait, timestamp and selectedUpdateTime fall back to
            // their defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Wait4FreeViewModel.ModelWait4free::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The order and primitive types of these arguments must match the
            // getDeclaredConstructor signature above; the trailing null fills the marker
            // parameter.
            val result = localConstructor.newInstance(
                    popularClassification,
                    selected,
                    allWait,
                    nextPage,
                    timestamp,
                    selectedUpdateTime,
                    mask0,
                    null)
            result.code = if (code != null) code else result.code
            if (msgSet) {
                result.msg = msg
            }
            return result
        }
    }
    override fun toJson(writer: JsonWriter, value_: Wait4FreeViewModel.ModelWait4free?) {
        // This adapter refuses a null value; nullable use needs the adapter wrapped with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including code and msg, so the output always carries all
        // eight keys.
        writer.beginObject()
        writer.name("popularClassification")
        popularClassificationAdapter.toJson(writer, value_.popularClassification)
        writer.name("selected")
        selectedAdapter.toJson(writer, value_.selected)
        writer.name("allWait")
        allWaitAdapter.toJson(writer, value_.allWait)
        writer.name("nextPage")
        nextPageAdapter.toJson(writer, value_.nextPage)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("selectedUpdateTime")
        timestampAdapter.toJson(writer, value_.selectedUpdateTime)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
    /**
     * Names the adapter by the model it handles; the builder capacity is only an initial size.
     */
    override fun toString(): String {
        val sb = StringBuilder(56)
        sb.append("GeneratedJsonAdapter(").append("Wait4FreeViewModel.ModelWait4free").append(')')
        return sb.toString()
    }
}
