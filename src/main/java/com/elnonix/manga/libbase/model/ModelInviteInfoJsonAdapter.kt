/*
 * Reads a JSON object into ModelInviteInfo and writes it back, passing ModelInviteUrlInfo values
 * to the adapter Moshi supplies for that type. Reading any of the five names clears one bit of
 * mask0. If all five arrived, the plain constructor runs. Otherwise a cached default-filling
 * constructor uses the mask, so missing properties fall back to an empty string or null. toJson
 * writes all five names in the options order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelInviteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelInviteInfo>() {

    /**
     * The index order here matches the cases 0 to 4 and the bits 0x1 to 0x10.
     */
    private val options = JsonReader.Options.of("inviteCode", "mangaSharing", "chapterSharing", "postSharing", "subjectSharing")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "inviteCode")

    /**
     * One adapter handles all four sharing properties.
     */
    private val urlInfoAdapter = moshi.adapter<ModelInviteUrlInfo>(ModelInviteUrlInfo::class.java, emptySet(), "mangaSharing")

    // Cached synthetic constructor that fills in the defaults of properties missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ModelInviteInfo>? = null

    override fun fromJson(reader: JsonReader): ModelInviteInfo {
        reader.beginObject()
        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        // inviteCode starts as null. If it is absent, its bit stays set and the constructor
        // supplies the empty-string default.
        var inviteCode: String? = null
        var mangaSharing: ModelInviteUrlInfo? = null
        var chapterSharing: ModelInviteUrlInfo? = null
        var postSharing: ModelInviteUrlInfo? = null
        var subjectSharing: ModelInviteUrlInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // inviteCode rejects a JSON null with an exception that names the property.
                    inviteCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inviteCode", "inviteCode", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // The sharing properties accept a JSON null. It is stored with the bit
                    // cleared, which gives the same value as the default.
                    mangaSharing = urlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    chapterSharing = urlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    postSharing = urlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    subjectSharing = urlInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared. If only postSharing is missing, mask0 is -32 |
        // 0x8 = -24 and the reflective branch runs.
        if (mask0 == -32) {
            return ModelInviteInfo(
                inviteCode = inviteCode as String,
                mangaSharing = mangaSharing,
                chapterSharing = chapterSharing,
                postSharing = postSharing,
                subjectSharing = subjectSharing
            )
        }
        // The constructor is looked up on first need and cached in the volatile field; concurrent
        // first calls may each look it up and store the same one. Its types mirror the five
        // properties, followed by the Int mask and the marker.
        val localConstructor: Constructor<ModelInviteInfo> = this.constructorRef
            ?: ModelInviteInfo::class.java.getDeclaredConstructor(
                String::class.java,
                ModelInviteUrlInfo::class.java,
                ModelInviteUrlInfo::class.java,
                ModelInviteUrlInfo::class.java,
                ModelInviteUrlInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The constructor replaces with defaults every position whose bit is set in mask0, and the
        // null fills the marker slot.
        return localConstructor.newInstance(
            inviteCode,
            mangaSharing,
            chapterSharing,
            postSharing,
            subjectSharing,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelInviteInfo?) {
        // Null values are refused here; callers that need them wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inviteCode")
        stringAdapter.toJson(writer, value.inviteCode)
        writer.name("mangaSharing")
        // Null sharing values go to urlInfoAdapter, whose null handling decides what is written.
        urlInfoAdapter.toJson(writer, value.mangaSharing)
        writer.name("chapterSharing")
        urlInfoAdapter.toJson(writer, value.chapterSharing)
        writer.name("postSharing")
        urlInfoAdapter.toJson(writer, value.postSharing)
        writer.name("subjectSharing")
        urlInfoAdapter.toJson(writer, value.subjectSharing)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ModelInviteInfo").append(')')
    }
}
