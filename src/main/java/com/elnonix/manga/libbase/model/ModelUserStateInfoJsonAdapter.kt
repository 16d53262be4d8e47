/*
 * Reads and writes ModelUserStateInfo JSON objects with Moshi, using a single Int adapter for all
 * three counters. fromJson clears one mask bit for each counter it finds. With all three present
 * it calls the plain constructor; otherwise it uses a cached reflective constructor that fills in
 * defaults for the absent counters. toJson always writes all three keys.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelUserStateInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelUserStateInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bbsCommentCount",
        "bbsLikeCount", "bbsReplyCount")

    /**
     * Shared by all three counters, even though it is labelled for bbsCommentCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "bbsCommentCount")

    /**
     * Looked up once on the default-filling path and then reused; a race between threads only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelUserStateInfo>? = null

    override fun fromJson(reader: JsonReader): ModelUserStateInfo? {
        reader.beginObject()
        var bbsCommentCount: Int = 0
        var bbsLikeCount: Int = 0
        var bbsReplyCount: Int = 0
        // Each cleared bit marks a constructor parameter that was read from the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any counter throws instead of falling back to zero.
                    bbsCommentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bbsCommentCount",
                        "bbsCommentCount", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bbsLikeCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bbsLikeCount",
                        "bbsLikeCount", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bbsReplyCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bbsReplyCount",
                        "bbsReplyCount", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Having all three keys clears bits 0 to 2 and leaves 0xfffffff8. With only bbsLikeCount
        // set to 3, mask0 becomes 0xfffffffd and the else branch yields counts 0, 3 and 0; an
        // empty object keeps mask0 at -1 and gets all three defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return ModelUserStateInfo(bbsCommentCount, bbsLikeCount, bbsReplyCount)
        } else {
            // Missing fields fall back to the class defaults through the synthetic constructor.
            val localConstructor = this.constructorRef ?: ModelUserStateInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The locals for absent counters already hold 0, the same as the defaults, but the
            // mask still decides which arguments the constructor replaces; the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(bbsCommentCount, bbsLikeCount, bbsReplyCount, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelUserStateInfo?) {
        // Null must be handled by a nullSafe wrapper; this adapter rejects it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bbsCommentCount")
        intAdapter.toJson(writer, value.bbsCommentCount)
        writer.name("bbsLikeCount")
        intAdapter.toJson(writer, value.bbsLikeCount)
        writer.name("bbsReplyCount")
        intAdapter.toJson(writer, value.bbsReplyCount)
        writer.endObject()

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelUserStateInfo)"
    }

}
