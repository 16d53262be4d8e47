/*
 * Converts FreeVm.ModelRecommendResult to and from a JSON object with the keys item,
 * receiveRecommendMdl and receiveRecommendP. item goes through an adapter for
 * FreeVm.ModelFreeRecommend, while both strings share one String adapter. fromJson collects the
 * values and clears a mask bit for each defaulted string it reads. It then calls the plain
 * constructor when both strings arrived, or a cached reflective constructor that lets Kotlin fill
 * in the missing defaults. item is required on both paths, and every key rejects JSON null.
 */
package com.elnonix.manga.explore.free

import java.lang.reflect.Constructor
import java.util.Objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeVm_ModelRecommendResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<FreeVm.ModelRecommendResult>() {
    private val options: StringOptions = StringOptions.of(
        "item", "receiveRecommendMdl", "receiveRecommendP"
    )

    private val itemAdapter: JsonAdapter<FreeVm.ModelFreeRecommend> =
        moshi.adapter<FreeVm.ModelFreeRecommend>(
            FreeVm.ModelFreeRecommend::class.java,
            emptySet(), "item"
        )

    /**
     * The same String adapter serves both string keys in fromJson and in toJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "receiveRecommendMdl")

    /**
     * The constructor is resolved once and reused; volatile publication means a race between
     * threads at most repeats the reflective lookup.
     */
    @Volatile
    private var constructorCache: Constructor<FreeVm.ModelRecommendResult>? = null

    override fun fromJson(reader: JsonReader2): FreeVm.ModelRecommendResult {
        var item: FreeVm.ModelFreeRecommend? = null
        var receiveRecommendMdl: String? = null
        var receiveRecommendP: String? = null
        // Each defaulted constructor parameter read from JSON clears its bit
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // item is not tracked in the mask because it has no default. Its absence is
                    // reported as missingProperty when the object is built.
                    item = itemAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "item",
                        "item", reader
                    )
                }
                1 -> {
                    receiveRecommendMdl =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull(
                                "receiveRecommendMdl", "receiveRecommendMdl", reader
                            )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    receiveRecommendP =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull(
                                "receiveRecommendP", "receiveRecommendP", reader
                            )
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 0x2 and 0x4 cleared, meaning both strings were read, so neither
        // requireNonNull call can fail here.
        if (mask == -7){
            return FreeVm.ModelRecommendResult(
                item ?: throw JsonDataExceptions.missingProperty("item", "item", reader),
                Objects.requireNonNull(receiveRecommendMdl)!!,
                Objects.requireNonNull(receiveRecommendP)!!
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            var localConstructor = constructorCache
            if (localConstructor == null) {
                // The parameter types must match the declared constructor exactly: the three
                // properties, then the int mask and the marker. Any mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                localConstructor = FreeVm.ModelRecommendResult::class.java.getDeclaredConstructor(
                    FreeVm.ModelFreeRecommend::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE, JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = localConstructor
            }
            // For example, if only item and receiveRecommendMdl are present, mask is -3. Bit 0x4
            // stays set, so the null passed for receiveRecommendP is replaced by its default.
            return localConstructor.newInstance(
                item ?: throw JsonDataExceptions.missingProperty("item", "item", reader),
                receiveRecommendMdl,
                receiveRecommendP,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FreeVm.ModelRecommendResult?) {
        // Nullable values must be written through nullSafe(); this adapter rejects null itself.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("item")
        itemAdapter.toJson(writer, value.item)

        writer.name("receiveRecommendMdl")
        stringAdapter.toJson(writer, value.receiveRecommendMdl)

        writer.name("receiveRecommendP")
        stringAdapter.toJson(writer, value.receiveRecommendP)
        writer.endObject()
    }

    /**
     * Capacity 49 is exactly the length of the text built.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("FreeVm.ModelRecommendResult").append(')')
    }
}
