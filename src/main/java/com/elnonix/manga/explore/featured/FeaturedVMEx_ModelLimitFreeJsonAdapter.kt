/*
 * Builds a FeaturedVMEx.ModelLimitFree from a JSON object keyed by "currentList", "previewList",
 * "code" and "msg", and writes one back. Both list keys go through one ModelLimitFreeList adapter.
 * Their presence is tracked as cleared mask bits, so an absent list can take the constructor
 * default. "code" and "msg" are not constructor arguments and are assigned as properties after
 * construction. The reflective defaults constructor is looked up once and cached in
 * constructorRef.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturedVMEx_ModelLimitFreeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturedVMEx.ModelLimitFree>() {

    /**
     * Indexes match the branches in fromJson: 0 currentList, 1 previewList, 2 code, 3 msg.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("currentList", "previewList", "code", "msg")

    val currentListAdapter: JsonAdapter<FeaturedVMEx.ModelLimitFreeList> =
        moshi.adapter(FeaturedVMEx.ModelLimitFreeList::class.java, emptySet(), "currentList")

    val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    val msgAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    var constructorRef: Constructor<FeaturedVMEx.ModelLimitFree>? = null

    override fun fromJson(reader: JsonReader): FeaturedVMEx.ModelLimitFree {
        var currentList: FeaturedVMEx.ModelLimitFreeList? = null
        var previewList: FeaturedVMEx.ModelLimitFreeList? = null
        var code: Int? = null
        var msg: String? = null
        // Separates an explicit JSON null for "msg" from a missing key, so that only a present key
        // overwrites the model's msg.
        var msgSet = false
        reader.beginObject()
        // Starts with all bits set; bit 0 is cleared for currentList and bit 1 for previewList,
        // and each bit left set marks a parameter to default.
        var localMask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentList = currentListAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    previewList = currentListAdapter.fromJson(reader)
                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    code = codeAdapter.fromJson(reader)
                    // A null decoded for "code" throws, while a missing key just leaves code null.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                3 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                -1 -> {
                    // Names outside the options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All constructor parameters present: call it directly, otherwise let the defaults constructor fill the rest
        val result = if (localMask == 0xfffffffc.toInt()) {
            FeaturedVMEx.ModelLimitFree(currentList, previewList)
        } else {
            val constructor = constructorRef ?: FeaturedVMEx.ModelLimitFree::class.java.getDeclaredConstructor(
                FeaturedVMEx.ModelLimitFreeList::class.java,
                FeaturedVMEx.ModelLimitFreeList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Example: reading only "currentList" gives mask 0xfffffffe, whose set bit 1 makes the
            // constructor use the default for previewList.
            constructor.newInstance(currentList, previewList, localMask, null)
        }
        // A missing "code" keeps whatever code the constructed object already holds.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: FeaturedVMEx.ModelLimitFree?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentList")
        currentListAdapter.toJson(writer, value.currentList)
        writer.name("previewList")
        currentListAdapter.toJson(writer, value.previewList)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedVMEx.ModelLimitFree)"
}
