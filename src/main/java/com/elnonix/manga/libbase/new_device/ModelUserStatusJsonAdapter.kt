/*
 * Converts ModelUserStatus to and from JSON with Moshi, passing the three nested objects to
 * adapters obtained from the same Moshi instance. Besides the four constructor properties,
 * fromJson reads msg and code, which are not constructor parameters. These are held in locals and
 * assigned to the built object afterwards. The mask covers only the four constructor properties
 * and chooses between the primary constructor and the cached reflective defaults constructor.
 * toJson writes all six fields.
 */
package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class ModelUserStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ModelUserStatus>() {
    /**
     * Indices 0 to 3 are constructor properties and clear mask bits 1, 2, 4 and 8; indices 4 and 5
     * (msg and code) never touch the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "expireTime", "floatFrame", "popups",
        "bookFloatFrame", "msg", "code"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet<Annotation>(), "expireTime")
    private val floatFrameAdapter: JsonAdapter<ModelFloatFrame> = moshi.adapter(ModelFloatFrame::class.java, emptySet<Annotation>(), "floatFrame")
    private val popupsAdapter: JsonAdapter<ModelMainPopup> = moshi.adapter(ModelMainPopup::class.java, emptySet<Annotation>(), "popups")
    private val bookFloatFrameAdapter: JsonAdapter<ModelBookFloatFrame> = moshi.adapter(ModelBookFloatFrame::class.java, emptySet<Annotation>(), "bookFloatFrame")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "code")
    @Volatile private var constructor: Constructor<ModelUserStatus>? = null
    override fun fromJson(reader: JsonReader): ModelUserStatus {
        var expireTime = 0L

        var floatFrame: ModelFloatFrame? = null
        var popups: ModelMainPopup? = null

        var bookFloatFrame: ModelBookFloatFrame? = null

        var message: String? = null
        // This is nullable so that an absent code can be told apart from one read from the JSON.
        var code: Int? = null

        // A cleared bit marks a constructor property read from the JSON; the others keep their defaults.
        var mask: Int = -1
        // Tracks whether msg was present, separately from its value: "msg": null in the JSON still
        // overwrites msg, while an absent msg leaves it as constructed.
        var doneMessage = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    expireTime = longAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("expireTime", "expireTime", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    // A nested object may be JSON null, which leaves the property null but still
                    // clears its bit.
                    floatFrame = floatFrameAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    popups = popupsAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    bookFloatFrame = bookFloatFrameAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    message = stringAdapter.fromJson(reader)
                    doneMessage = true
                }
                5 -> {
                    // An explicit null code throws, unlike msg, which accepts null.
                    code = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()

        // -16 is -1 with its low four bits cleared, meaning all four constructor properties were
        // present.
        val result: ModelUserStatus = if (mask == -16) {
            ModelUserStatus(expireTime, floatFrame, popups, bookFloatFrame)
        } else {
            val localConstructor = constructor
            if (localConstructor == null) {
                // This defaults constructor takes the four properties, the Int mask, then the
                // marker; it is cached after the first lookup.
                val constructor = ModelUserStatus::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, ModelFloatFrame::class.java, ModelMainPopup::class.java,
                    ModelBookFloatFrame::class.java, Int::class.javaPrimitiveType,
                    MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructor = constructor
                // Example: {"code":200} leaves mask at -1, so all four properties take their
                // defaults (expireTime 0, the rest null); code is then set to 200 and msg is left
                // untouched.
                constructor.newInstance(expireTime, floatFrame, popups, bookFloatFrame, mask, null)
            } else {
                localConstructor.newInstance(expireTime, floatFrame, popups, bookFloatFrame, mask, null)
            }
        }
        return result.also { status ->
            if (doneMessage) status.msg = message
            // If code was absent, the constructed object keeps whatever code value it already has.
            status.code = code ?: status.code
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelUserStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)
        writer.name("floatFrame")
        floatFrameAdapter.toJson(writer, value_.floatFrame)
        writer.name("popups")
        popupsAdapter.toJson(writer, value_.popups)
        writer.name("bookFloatFrame")
        bookFloatFrameAdapter.toJson(writer, value_.bookFloatFrame)
        // msg and code are written from the inherited properties even though they are not
        // constructor parameters.
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ModelUserStatus" + ")")
    }
}
