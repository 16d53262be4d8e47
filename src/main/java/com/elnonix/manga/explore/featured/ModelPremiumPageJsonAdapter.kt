/*
 * Converts ModelPremiumPage to and from a JSON object keyed isShow and id. fromJson reads each
 * known key through a primitive adapter and records its presence in mask0. It calls the plain
 * constructor when both keys were present, and otherwise a cached reflective constructor that
 * fills the missing value with its declared default. toJson writes both keys in order.
 */
package com.elnonix.manga.explore.featured

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.unexpectedNull

class ModelPremiumPageJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumPage>() {
    /**
     * Index 0 is isShow and index 1 is id, matching the branches and mask bits below.
     */
    private val options: Options = Options.of("isShow", "id")

    private val isShowAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Filled on the first object that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumPage>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumPage {
        var isShow = false
        var id = 0L
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected rather than defaulted, since isShow is a primitive
                    // boolean.
                    isShow = isShowAdapter.fromJson(reader) ?: throw unexpectedNull("isShow", "isShow", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared. For {"id":5}, mask0 ends at 0xfffffffd,
        // so the reflective constructor runs and isShow takes its default of false.
        return if (mask0 == 0xfffffffc.toInt()) {
            ModelPremiumPage(isShow, id)
        } else {
            // The parameters are boolean, long, the int mask and the marker; the also block stores
            // the lookup for later calls.
            val localConstructor = this.constructorRef ?: ModelPremiumPage::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                .also { this.constructorRef = it }
            localConstructor.newInstance(isShow, id, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, obj: ModelPremiumPage?) {
        if (obj == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("isShow")
            isShowAdapter.toJson(writer, obj.isShow)
            writer.name("id")
            idAdapter.toJson(writer, obj.id)
            writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPremiumPage)"
    }
}
