/*
 * Reads and writes ModelInit as a JSON object with keys ip, imgHost and hotSub through Moshi.
 * fromJson fills local variables from matched keys and clears a mask bit whenever ip or imgHost
 * appears. It then builds the object directly, or, if either key was absent, through a defaults
 * constructor found by reflection and cached in constructorRef. hotSub is decoded as a list of
 * HotTopic and never affects the mask.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.community.HotTopic
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelInitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelInit>() {
    /**
     * The indexes 0, 1 and 2 from this table match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "imgHost", "hotSub")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ip",
    )

    /**
     * The parameterized type List<HotTopic> asks Moshi for a list adapter whose elements are
     * handled by the HotTopic adapter.
     */
    private val hotSubAdapter: JsonAdapter<List<HotTopic>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            HotTopic::class.java,
        ),
        emptySet(),
        "hotSub",
    )

    @Volatile
    private var constructorRef: Constructor<ModelInit>? = null

    override fun fromJson(reader: JsonReader): ModelInit {
        var ip: String? = null
        var imgHost: String? = null
        var hotSub: List<HotTopic>? = null

        reader.beginObject()
        // Bit 0 tracks ip and bit 1 tracks imgHost, and both start set.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so the model receives null
                    // rather than the empty-string default.
                    ip = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    imgHost = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    hotSub = hotSubAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Example: when both keys are present, bits 0 and 1 are cleared from -1, which gives
        // 0xfffffffc. If imgHost is missing, the mask is 0xfffffffe, so the reflective constructor
        // supplies imgHost's default and keeps the decoded ip.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelInit(
                ip = ip,
                imgHost = imgHost,
                hotSub = hotSub,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes default-constructor marker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelInit> =
                constructorRef ?: ModelInit::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The mask follows the three fields, and null fills the marker slot, matching the
            // parameter order of the lookup.
            return localConstructor.newInstance(
                ip,
                imgHost,
                hotSub,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelInit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("imgHost")
        stringAdapter.toJson(writer, value_.imgHost)
        writer.name("hotSub")
        hotSubAdapter.toJson(writer, value_.hotSub)
        writer.endObject()
    }

    /**
     * The capacity of 31 is the exact length of the result: a 21-character prefix, a 9-character
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ModelInit").append(')')
    }
}
