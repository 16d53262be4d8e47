/*
 * Converts ModelCategoryResult to and from JSON with Moshi. The four constructor properties use a
 * default-bit mask. If all four are present, the constructor is called directly. Otherwise
 * Kotlin's synthetic defaults constructor is found by reflection and cached. msg and code are not
 * constructor parameters, so they are read into locals and assigned to the built object
 * afterwards. List elements are decoded by the adapters Moshi supplies for ModelCategory and
 * ModelPopular.
 */
package com.elnonix.manga.model.category

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ClassName : ModelCategoryResultJsonAdapter
 *
 */
class ModelCategoryResultJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCategoryResult>() {

    /**
     * Indices 4 and 5 (msg and code) have no mask bit, because they are applied after
     * construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nextPage", "timestamp", "list", "popularityList",
            "msg", "code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "nextPage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "timestamp")

    private val listOfModelCategoryAdapter: JsonAdapter<List<ModelCategory>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ModelCategory::class.java),
            emptySet(), "list")

    private val listOfModelPopularAdapter: JsonAdapter<List<ModelPopular>> = moshi.adapter(
            Types.newParameterizedType(List::class.java,
                    ModelPopular::class.java), emptySet(), "popularityList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "code")

    /**
     * Lazily filled cache of the synthetic defaults constructor, shared by every fromJson call on
     * this adapter.
     */
    @Volatile private var constructorRef: Constructor<ModelCategoryResult>? = null

    override fun fromJson(reader: JsonReader): ModelCategoryResult {
        var nextPage: Boolean? = false
        var timestamp: Long? = 0L
        var list: List<ModelCategory>? = null
        var popularityList: List<ModelPopular>? = null
        var msg: String? = null
        // code starts as null, so an absent key leaves the built object's existing code unchanged.
        var code: Int? = null

        // Records whether the msg key appeared at all. A null msg local cannot tell an absent key
        // apart from an explicit JSON null.
        var msgR = false

        reader.beginObject()
        // Bits 0 to 3 stand for nextPage, timestamp, list and popularityList. A bit that is still
        // set means the declared default is used.
        var mask = -1
        outer@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nextPage = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nextPage", "nextPage",
                                    reader)
                    // An explicit null nextPage is an error. Clearing bit 0 makes the value that
                    // was read take the place of the false default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "timestamp",
                                    reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    list = listOfModelCategoryAdapter.fromJson(reader)
                    // An explicit null list still clears bit 2, so the property ends up null.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    popularityList = listOfModelPopularAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    msg = stringAdapter.fromJson(reader)
                    // msg has no mask bit, because it is not a constructor parameter.
                    msgR = true
                }
                5 -> {
                    // Unlike msg, an explicit null code is an error rather than a stored value.
                    code = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code",
                                    reader)
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 means all four low bits were cleared. For example,
        // {"nextPage":true,"list":[]} clears bits 0 and 2 and gives 0xfffffffa. The reflective
        // constructor then fills timestamp with 0 and popularityList with null.
        val localObject: ModelCategoryResult = if (mask == 0xfffffff0.toInt()) {
            ModelCategoryResult(nextPage!!, timestamp!!, list, popularityList)
        } else {
            val localConstructor: Constructor<ModelCategoryResult>? = this.constructorRef
            (if (localConstructor == null) {
                // The parameters are the four properties plus the Int mask and
                // DefaultConstructorMarker that Kotlin adds for default arguments. This list must
                // follow the data class's constructor.
                val it = ModelCategoryResult::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        List::class.java, List::class.java, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java)
                this.constructorRef = it
                it
            } else localConstructor).newInstance(nextPage, timestamp, list, popularityList, mask, null)
        }
        // msg is assigned only when its key was seen. An absent key keeps the object's msg, while
        // an explicit null overwrites it.
        if (msgR) {
            localObject.msg = msg
        }
        // If code is absent, the constructed object's value stays. If it is present, it replaces
        // that value. An explicit null never reaches this line, because it throws above.
        localObject.code = code ?: localObject.code
        return localObject
    }

    override fun toJson(writer: JsonWriter, value_: ModelCategoryResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("nextPage")
            // The timestamp and list keys are passed as arguments to these ReaderUtils calls
            // rather than through writer.name. The call order therefore fixes where those keys
            // appear.
            ReaderUtils.writeBooleanNamed(value_.nextPage, booleanAdapter, writer, "timestamp")
            ReaderUtils.writeLongNamed(value_.timestamp, longAdapter, writer, "list")
            listOfModelCategoryAdapter.toJson(writer, value_.list)
            writer.name("popularityList")
            listOfModelPopularAdapter.toJson(writer, value_.popularityList)
            writer.name("msg")
            stringAdapter.toJson(writer, value_.msg)
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.endObject()
        }
    }

    /**
     * The capacity 41 equals the length of the label string.
     */
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(41, "GeneratedJsonAdapter(ModelCategoryResult)")
    }
}
