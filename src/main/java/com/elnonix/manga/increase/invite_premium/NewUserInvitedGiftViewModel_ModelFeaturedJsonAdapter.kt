/*
 * Turns a JSON object with the keys bookId, cover, name and detail into a
 * NewUserInvitedGiftViewModel.ModelFeatured, and writes one back, reading all four values through
 * one shared string adapter. fromJson accepts the keys in any order and records in a bit mask
 * which ones arrived. It then calls the plain constructor when all four are present, or a
 * reflected defaults constructor when any is absent. That constructor is looked up once and kept
 * in cachedConstructor for later calls, and toJson writes the same four keys in a fixed order.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtil

class NewUserInvitedGiftViewModel_ModelFeaturedJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserInvitedGiftViewModel.ModelFeatured>() {
    /**
     * The index of each name here is the value selectName returns, so the when branches 0 to 3 in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bookId", "cover", "name", "detail")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookId")

    /**
     * Volatile, so a constructor found by one thread is visible to the others; two racing threads
     * may both look it up, and either result is stored.
     */
    @Volatile
    private var cachedConstructor: Constructor<NewUserInvitedGiftViewModel.ModelFeatured>? =
        null

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(")
        append("NewUserInvitedGiftViewModel.ModelFeatured")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NewUserInvitedGiftViewModel.ModelFeatured {
        reader.beginObject()

        var bookId: String? = null
        var cover: String? = null
        var name: String? = null
        var detail: String? = null
        // Starts with every bit set, and each field read clears its own bit (bookId 1, cover 2,
        // name 4, detail 8), so a bit still set marks a key absent from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value; a repeated key
            // overwrites the earlier value and clears a bit that is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    bookId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is left to the
                    // constructor defaults.
                    if (bookId == null) {
                        throw AdapterUtil.unexpectedNull("bookId", "bookId", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader)
                    if (cover == null) {
                        throw AdapterUtil.unexpectedNull("cover", "cover", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw AdapterUtil.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    detail = stringAdapter.fromJson(reader)
                    if (detail == null) {
                        throw AdapterUtil.unexpectedNull("detail", "detail", reader)
                    }
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // All fields present: primary constructor; otherwise the synthetic defaults constructor
        val localResult = if (mask == -16) {
             // -16 is -1 with its low four bits cleared (-1 & ~15), which is reached only when all
             // four keys were read.
             NewUserInvitedGiftViewModel.ModelFeatured(
                bookId = bookId!!,
                cover = cover!!,
                name = name!!,
                detail = detail!!
            )
        } else {
            // The parameter list of four Strings, the int mask and the marker type matches the
            // Kotlin synthetic constructor that applies default values.
            val localConstructor: Constructor<NewUserInvitedGiftViewModel.ModelFeatured> =
                cachedConstructor ?: NewUserInvitedGiftViewModel.ModelFeatured::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // If only bookId and name were read, mask is -1 & ~1 & ~4 = -6, so bits 2 and 8 stay
            // set and cover and detail take their defaults; the trailing null fills the marker
            // slot.
            localConstructor.newInstance(
                bookId,
                cover,
                name,
                detail,
                mask,
                null
            )
        }
        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: NewUserInvitedGiftViewModel.ModelFeatured?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key on each call, including values that came from constructor defaults.
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)

        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("detail")
        stringAdapter.toJson(writer, value_.detail)

        writer.endObject()
    }
}
