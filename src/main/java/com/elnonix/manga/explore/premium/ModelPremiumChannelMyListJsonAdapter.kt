/*
 * Converts ModelPremiumChannelMyList to and from a JSON object with Moshi. fromJson reads six
 * keys, checks each for null and records in mask0 which constructor arguments were supplied. It
 * uses the plain constructor when all six are present. Otherwise it uses a cached default-filling
 * constructor, so missing keys get the data class defaults. toJson writes the same six keys;
 * progress is neither read nor written, so after fromJson it keeps its own initial value.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelPremiumChannelMyListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumChannelMyList>() {

    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumChannelMyList)"

    /**
     * The index selectName returns comes from this order, so the branch numbers in fromJson and
     * the mask bits 1 to 32 follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "name", "id",
            "expireTime", "readChapterSchedule", "lastPlusChapterCount")

    /**
     * The same String adapter is shared by cover, name, id and readChapterSchedule.
     */
    private val coverAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cover")

    private val expireTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "expireTime")

    private val lastPlusChapterCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "lastPlusChapterCount")

    /**
     * Filled on first use by the default-filling path; a race may look it up twice, with an
     * equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumChannelMyList>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumChannelMyList {
        var cover: String? = null
        var name: String? = null
        var id: String? = null
        var expireTime: Long? = 0L
        var readChapterSchedule: String? = null
        var lastPlusChapterCount: Int? = 0
        // Bit n stays set while the n-th constructor parameter is missing, meaning "use its
        // default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the six keys throws rather than being treated as
                    // missing; a repeated key keeps the last value.
                    cover = coverAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
                            "cover", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name = coverAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    id = coverAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    expireTime = expireTimeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    readChapterSchedule = coverAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("readChapterSchedule", "readChapterSchedule", reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    lastPlusChapterCount = lastPlusChapterCountAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lastPlusChapterCount", "lastPlusChapterCount", reader)
                    mask0 = mask0 and 32.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the low six bits cleared is -64, so this branch runs only when every key was
        // present. With only id and expireTime, mask0 is -1 & ~4 & ~8 = -13, and the other branch
        // runs.
        return if (mask0 == -64) {
            ModelPremiumChannelMyList(
                    lastPlusChapterCount = lastPlusChapterCount as Int,
                    expireTime = expireTime as Long,
                    cover = cover as String,
                    name = name as String,
                    id = id as String,
                    readChapterSchedule = readChapterSchedule as String
            )
        } else {
            val localConstructor: Constructor<ModelPremiumChannelMyList>? =
                constructorRef
            val constructor = if (localConstructor == null) {
                // Parameter types are the six properties, then the int mask and the
                // default-constructor marker.
                val newConstructor = ModelPremiumChannelMyList::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            // With mask0 = -13, the null cover, name and readChapterSchedule and the 0
            // lastPlusChapterCount are ignored. They are replaced by "", "", "" and 0, while id
            // and expireTime are used as read.
            constructor.newInstance(
                    cover,
                    name,
                    id,
                    expireTime,
                    readChapterSchedule,
                    lastPlusChapterCount,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumChannelMyList?) {
        if (value == null) {
            // A null value is rejected here; a nullable result needs the nullSafe wrapper instead.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time, in the same order as options.
        writer.beginObject()
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.name("name")
        coverAdapter.toJson(writer, value.name)
        writer.name("id")
        coverAdapter.toJson(writer, value.id)
        writer.name("expireTime")
        expireTimeAdapter.toJson(writer, value.expireTime)
        writer.name("readChapterSchedule")
        coverAdapter.toJson(writer, value.readChapterSchedule)
        writer.name("lastPlusChapterCount")
        lastPlusChapterCountAdapter.toJson(writer, value.lastPlusChapterCount)
        writer.endObject()
    }
}
