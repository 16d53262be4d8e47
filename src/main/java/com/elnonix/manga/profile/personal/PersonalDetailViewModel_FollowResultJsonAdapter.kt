/*
 * Converts FollowResult to and from JSON with Moshi. Reading matches names against a fixed options
 * list and skips unknown keys. A JSON null in any field throws, and a missing code or type throws.
 * A missing msg falls back to the class default through the synthetic constructor, which is looked
 * up by reflection once and cached. Writing always emits all three fields.
 */
package com.elnonix.manga.profile.personal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalDetailViewModel_FollowResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PersonalDetailViewModel.FollowResult>() {
    /**
     * The order here sets the indexes selectName returns: code 0, type 1, msg 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "type", "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "code"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msg"
    )
    /**
     * Volatile makes a constructor cached by one thread visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalDetailViewModel.FollowResult>? = null

    override fun fromJson(reader: JsonReader): PersonalDetailViewModel.FollowResult {
        var code: Int? = null
        var type: Int? = null
        var msg: String? = null
        // Each set bit marks a parameter that should take its default; -1 starts with every bit
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A key that is present with a null value fails here, while an absent key is
                    // only checked after the loop.
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code", "code", reader
                        )
                    }
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    if (msg == null) {
                        throw Util.unexpectedNull("msg", "msg", reader)
                    }
                    // Masking with -5 clears bit 2 (value 4), the bit for msg as the third
                    // parameter, so mask0 goes from -1 to -5.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // When msg was read, mask0 is exactly -5, so the normal constructor can be used. For
        // example, {"code":0,"type":1} leaves mask0 at -1 and goes the reflective way.
        if (mask0 == -5) {
            // All parameters with defaults are set, invoke the constructor directly
            return PersonalDetailViewModel.FollowResult(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                msg = msg!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<PersonalDetailViewModel.FollowResult> =
            this.constructorRef ?: PersonalDetailViewModel.FollowResult::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // When mask0 is still -1, the null msg passed here is replaced by the default "". The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            msg, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: PersonalDetailViewModel.FollowResult?) {
        // Null values are rejected; wrapping the adapter with nullSafe() lets null be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    /**
     * The capacity of 58 equals the length of the fixed text.
     */
    override fun toString(): String =
        buildString(58) { append("GeneratedJsonAdapter(PersonalDetailViewModel.FollowResult)") }
}
