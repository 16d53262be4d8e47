/*
 * Moshi adapter for ModelSubscribeBook. fromJson reads the five known keys by index, skips unknown
 * ones and clears one mask bit per key seen. When all five are present it calls the primary
 * constructor directly. Otherwise it calls the Kotlin default-argument constructor, found once by
 * reflection and cached, and passes the mask so absent properties take their declared defaults.
 * toJson writes all five keys in a fixed order.
 */
package com.elnonix.manga.profile.setting

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationViewModel_ModelSubscribeBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<`NotificationViewModel`.`ModelSubscribeBook`>() {
    @Volatile
    private var constructorRef: Constructor<`NotificationViewModel`.`ModelSubscribeBook`>? = null

    /**
     * The key order here defines the indices selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "subType", "favoritesId", "msg", "code")

    /**
     * Shared by mangaId and msg, which are both nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mangaId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "subType")

    /**
     * A separate adapter for the non-null favoritesId; fromJson rejects a JSON null for it.
     */
    private val favoritesIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "favoritesId")

    override fun toString(): String = buildString(62) { append("GeneratedJsonAdapter(NotificationViewModel.ModelSubscribeBook)") }

    override fun fromJson(reader: JsonReader): `NotificationViewModel`.`ModelSubscribeBook` {
        // Locals start at null or 0; the mask, not these values, decides whether the declared
        // defaults replace them.
        var mangaId: String? = null
        var subType = 0
        var favoritesId: String? = null
        var msg: String? = null
        var code = 0
        // one bit per property, cleared once the property was read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    mangaId = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // A JSON null for an Int property throws instead of becoming 0.
                    subType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subType", "subType", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    favoritesId = this.favoritesIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favoritesId", "favoritesId", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Index -1 means an unknown key; the name and the value are both skipped so
                    // the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every key was read. Example: JSON without
        // code leaves bit 0x10 set, giving mask -16, and the fallback gives code its default 1000.
        if (mask == -32) {
            // favoritesId!! holds here because its key was read and a null value already threw.
            return NotificationViewModel.ModelSubscribeBook(mangaId, subType, favoritesId!!, msg, code)
        }
        // some properties are missing: let the synthetic constructor fill in the defaults
        val localConstructor = this.constructorRef
            ?: NotificationViewModel.ModelSubscribeBook::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask tell the synthetic constructor which arguments to replace with
        // defaults; for example, a missing favoritesId becomes an empty string instead of null.
        return localConstructor.newInstance(mangaId, subType, favoritesId, msg, code, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: `NotificationViewModel`.`ModelSubscribeBook`?) {
        if (value_ == null) {
            // A null value is logged and nothing is written.
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("mangaId")
        this.stringAdapter.toJson(writer, value_.mangaId)
        writer.name("subType")
        this.intAdapter.toJson(writer, value_.subType)
        writer.name("favoritesId")
        this.favoritesIdAdapter.toJson(writer, value_.favoritesId)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
