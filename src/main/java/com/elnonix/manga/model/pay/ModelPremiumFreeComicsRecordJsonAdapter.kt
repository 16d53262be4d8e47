/*
 * Converts ModelPremiumFreeComicsRecord to and from JSON objects for Moshi, using child adapters
 * built once from the Moshi passed to the constructor. fromJson matches each key by index, reads
 * it with the adapter for its type, and records in a bit mask which defaultable properties
 * appeared. After the object ends, it checks the required id and timestamp. It then builds the
 * record directly, or through the Kotlin default-argument constructor, which it finds by
 * reflection and caches. toJson writes all five properties back in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelPremiumFreeComicsRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumFreeComicsRecord>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderClass", "id", "notes", "info", "timestamp")

    private val orderClassAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "orderClass")

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val notesAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "notes")

    private val infoAdapter: JsonAdapter<ModelPremiumFreeComicsGot?> =
        moshi.adapter(ModelPremiumFreeComicsGot::class.java, emptySet(), "info")

    private val timestampAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    @Volatile
    private var constructor: Constructor<ModelPremiumFreeComicsRecord>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeComicsRecord? {
        var orderClass: Int? = 0
        var id: String? = null
        var timestamp: Long? = null
        var notes: String? = null
        var info: ModelPremiumFreeComicsGot? = null

        // Bit n stands for constructor parameter n, and a set bit tells the synthetic constructor
        // to use that parameter's default. Only orderClass (bit 0), notes (bit 2) and info (bit 3)
        // are cleared, since id and timestamp have no default.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orderClass = orderClassAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails here; an absent key is
                    // caught only after the loop.
                    if (orderClass == null) {
                        throw Util.unexpectedNull(
                            "orderClass",
                            "orderClass",
                            reader
                        )
                    }

                    mask = mask and -2
                }
                1 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    notes = notesAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    info = infoAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull(
                            "timestamp", "timestamp", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        val result: ModelPremiumFreeComicsRecord
        // Every defaultable property was read, so the primary constructor can be used.
        if (mask == -14) {
            id ?: throw Util.missingProperty("id", "id", reader)
            timestamp ?: throw Util.missingProperty(
                "timestamp",
                "timestamp",
                reader
            )
            result = ModelPremiumFreeComicsRecord(
                orderClass!!,
                id!!,
                notes,
                info,
                timestamp!!

            )
        } else {
            // The five property types are followed by the Int mask and the marker that Kotlin adds
            // to default-argument constructors.
            val localConstructor: Constructor<ModelPremiumFreeComicsRecord> = constructor
                ?: ModelPremiumFreeComicsRecord::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    ModelPremiumFreeComicsGot::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructor = it }
            id ?: throw Util.missingProperty("id", "id", reader)
            timestamp ?: throw Util.missingProperty(
                "timestamp",
                "timestamp",
                reader
            )
            // Example: with "info" absent the mask ends as -6, bit 3 stays set, and the
            // constructor fills info from its default, ignoring the null passed; an absent
            // orderClass passes its local 0, which is replaced the same way.
            result =
                localConstructor.newInstance(
                    orderClass,
                    id,
                    notes,
                    info,
                    timestamp,
                    mask,
                    null
                )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelPremiumFreeComicsRecord?) {
        // Throws rather than writing null; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(
            "orderClass"
        )
        orderClassAdapter.toJson(writer, value_.orderClass)
        writer.name(
            "id"
        )
        idAdapter.toJson(writer, value_.id)
        writer.name(
            "notes"
        )
        notesAdapter.toJson(writer, value_.notes)
        writer.name(
            "info"
        )
        infoAdapter.toJson(writer, value_.info)
        writer.name(
            "timestamp"
        )
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ModelPremiumFreeComicsRecord").append(')')
    }
}
