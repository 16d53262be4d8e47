/*
 * Converts ModelFansUser to and from a JSON object with Moshi, using a primitive long adapter for
 * the three long fields and a String adapter for the three string fields. Reading records in an
 * int mask which of sortIndex, score, diffScore and userId appeared. It then calls the primary
 * constructor when all four were read, and otherwise the Kotlin default-argument constructor,
 * which is looked up once and cached. Writing emits the keys in a fixed order.
 */
package com.elnonix.manga.reward_gift

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.ErrorLogger
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options

class ModelFansUserJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFansUser>() {
    /**
     * The indices here are the selectName results handled in fromJson, so reordering these names
     * changes which branch reads each field.
     */
    private val options: Options = Options.of("sortIndex", "cover", "nickName", "score", "diffScore", "userId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "sortIndex")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cover")
    /**
     * Filled on the first use of the default-argument path; volatile so that other threads see the
     * stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelFansUser>? = null

    override fun fromJson(reader: JsonReader): ModelFansUser {
        // selector, score and expData start from this returned value and later hold sortIndex,
        // score and diffScore. When a key is absent its mask bit stays set, so the
        // default-argument constructor ignores the seeded value.
        var selector: Long? = ReaderUtils.beginObject(reader, 0L)
        var score = selector
        // Bitmask of parameters that were read; a cleared bit means the value was present
        var fullName = -1
        var nickName: String? = null
        var avatarPath: String? = null
        var displayName: String? = null
        var expData = score
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    selector = longAdapter.fromJson(reader)
                    if (selector == null) {
                        throw Util.unexpectedNull("sortIndex", "sortIndex", reader)
                    }
                    fullName = fullName and 1.inv()
                }
                // cover and nickName accept null and clear no mask bit, so when they are missing
                // they are simply passed on as null.
                1 -> avatarPath = stringAdapter.fromJson(reader)
                2 -> nickName = stringAdapter.fromJson(reader)
                3 -> {
                    score = longAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "score", reader)
                    }
                    fullName = fullName and 8.inv()
                }
                4 -> {
                    expData = longAdapter.fromJson(reader)
                    if (expData == null) {
                        throw Util.unexpectedNull("diffScore", "diffScore", reader)
                    }
                    fullName = fullName and 0x00000010.inv()
                }
                5 -> {
                    displayName = stringAdapter.fromJson(reader)
                    fullName = fullName and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 3, 4 and 5 cleared is -58, which means every defaulted parameter was
        // read. If only userId were missing, the mask would be -26 and the other branch would run.
        return if (fullName == -58) {
            ModelFansUser(selector!!, avatarPath, nickName, score!!, expData!!, displayName)
        } else {
            // Some values are missing: use the synthetic constructor that fills in defaults
            val constructorRef = this.constructorRef ?: ModelFansUser::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE,
                String::class.java,
                String::class.java,
                java.lang.Long.TYPE,
                java.lang.Long.TYPE,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The mask tells the generated constructor which arguments to replace with their
            // declared defaults; the trailing null fills the marker parameter.
            constructorRef.newInstance(selector, avatarPath, nickName, score, expData, displayName, fullName, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelFansUser?) {
        if (value != null) {
            writer.beginObject()
            writer.name("sortIndex")
            // The last argument is the key for the value that follows, since no separate name call
            // precedes the cover write.
            ReaderUtils.writeLongNamed(value.sortIndex, longAdapter, writer, "cover")
            stringAdapter.toJson(writer, value.cover)
            writer.name("nickName")
            stringAdapter.toJson(writer, value.nickName)
            writer.name("score")
            ReaderUtils.writeLongNamed(value.score, longAdapter, writer, "diffScore")
            ReaderUtils.writeLongNamed(value.diffScore, longAdapter, writer, "userId")
            stringAdapter.toJson(writer, value.userId)
            writer.endObject()
        } else {
            // A null value writes nothing here; the message points callers to nullSafe().
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelFansUser)")
}
