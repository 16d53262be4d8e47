/*
 * Converts ModelMsgDetail to and from JSON, handing the nested title, content and action objects
 * to Moshi adapters for those types and the timestamp and flags to Long and Boolean adapters.
 * fromJson tracks in a mask only the three primitive properties, which declare defaults; the
 * nested parts have none and simply stay null when absent. When all three primitives are present
 * it calls the ordinary constructor, otherwise the cached reflected defaults constructor. toJson
 * writes all six keys in declaration order.
 */
package com.elnonix.manga.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelMsgDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMsgDetail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "content", "action", "timestamp", "isFeedBack", "isShowTime")

    private val titleAdapter: JsonAdapter<ModelMsgTitle?> = moshi.adapter(ModelMsgTitle::class.java,
                emptySet(), "title")

    private val contentAdapter: JsonAdapter<ModelMsgContent?> = moshi.adapter(ModelMsgContent::class.java,
                emptySet(), "content")

    private val actionAdapter: JsonAdapter<ModelMsgAction?> = moshi.adapter(ModelMsgAction::class.java,
                emptySet(), "action")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * One Boolean adapter serves both isFeedBack and isShowTime.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isFeedBack")

    @Volatile
    private var constructorRef: Constructor<ModelMsgDetail>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ModelMsgDetail"})"
    }

    override fun fromJson(reader: JsonReader): ModelMsgDetail {
        var title: ModelMsgTitle? = null
        var content: ModelMsgContent? = null
        var action: ModelMsgAction? = null
        // These are nullable boxes so that an explicit JSON null can be detected. Their initial
        // values are placeholders, which the defaults constructor replaces wherever the matching
        // bit is still set.
        var timestamp: Long? = 0L
        var isFeedBack: Boolean? = false
        var isShowTime: Boolean? = false
        // Bits 3, 4 and 5 match the parameter positions of timestamp, isFeedBack and isShowTime.
        // Bits 0–2, which belong to the nested parts, are never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Nested objects, or a JSON null, are taken as read.
                0 -> title = titleAdapter.fromJson(reader)
                1 -> content = contentAdapter.fromJson(reader)
                2 -> action = actionAdapter.fromJson(reader)
                3 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        // A null timestamp throws rather than defaulting to 0, as does a null flag
                        // below.
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    isFeedBack = booleanAdapter.fromJson(reader)
                    if (isFeedBack == null) {
                        throw Util.unexpectedNull("isFeedBack", "isFeedBack", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    isShowTime = booleanAdapter.fromJson(reader)
                    if (isShowTime == null) {
                        throw Util.unexpectedNull("isShowTime", "isShowTime", reader)
                    }
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 3–5 (0x38) cleared is -57. The bits 0–2 that are still set belong to
        // parameters without defaults, which the defaults constructor does not consult.
        return if (mask == -57) {
            ModelMsgDetail(
                title = title,
                content = content,
                action = action,
                timestamp = timestamp!!,
                isFeedBack = isFeedBack!!,
                isShowTime = isShowTime!!
            )
        } else {
            // Some properties were missing: let the defaults constructor fill them in from the mask
            val localConstructor: Constructor<ModelMsgDetail> = constructorRef ?:
            ModelMsgDetail::class.java.getDeclaredConstructor(ModelMsgTitle::class.java,
                ModelMsgContent::class.java, ModelMsgAction::class.java, Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Example: JSON with title and timestamp only gives mask -9, so isFeedBack and
            // isShowTime take false while title passes through and content and action stay null.
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                title,
                content,
                action,
                timestamp,
                isFeedBack,
                isShowTime,
                mask,
                null
            )
        }
    }

    /**
     * Each key's name is written before its value is passed to the adapter, even when title,
     * content or action is null.
     */
    override fun toJson(writer: JsonWriter, value: ModelMsgDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("isFeedBack")
        booleanAdapter.toJson(writer, value.isFeedBack)
        writer.name("isShowTime")
        booleanAdapter.toJson(writer, value.isShowTime)
        writer.endObject()
    }
}
