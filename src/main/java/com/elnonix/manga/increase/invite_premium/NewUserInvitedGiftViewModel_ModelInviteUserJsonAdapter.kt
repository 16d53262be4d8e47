/*
 * Maps a JSON object with userId and country to NewUserInvitedGiftViewModel.ModelInviteUser and
 * back, reading both values through one string adapter. Reading records in a bit mask which keys
 * appeared, then chooses either the direct constructor or a reflected defaults constructor that is
 * cached in cachedConstructor. Writing emits both keys on every call.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtil

class NewUserInvitedGiftViewModel_ModelInviteUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserInvitedGiftViewModel.ModelInviteUser>() {
    /**
     * The order fixes the selectName indices: userId is 0 and country is 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("userId", "country")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile
    private var cachedConstructor: Constructor<NewUserInvitedGiftViewModel.ModelInviteUser>? =
        null

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(")
        append("NewUserInvitedGiftViewModel.ModelInviteUser")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NewUserInvitedGiftViewModel.ModelInviteUser {
        reader.beginObject()

        var userId: String? = null
        var country: String? = null
        // Bits are userId 1 and country 2, so reading both gives -1 & ~3 = -4.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                // There is no null check, so a JSON null is stored as is and passed on to the
                // constructor, unlike the ModelFeatured adapter's fields.
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    country = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
            }
        }
        reader.endObject()
        // All fields present: primary constructor; otherwise the synthetic defaults constructor
        val localResult = if (mask == -4) {
             NewUserInvitedGiftViewModel.ModelInviteUser(
                userId = userId,
                country = country
            )
        } else {
            // If only userId was read, mask is -1 & ~1 = -2, so bit 2 stays set and country takes
            // its default; the lookup runs once and is then reused from cachedConstructor.
            val localConstructor: Constructor<NewUserInvitedGiftViewModel.ModelInviteUser> =
                cachedConstructor ?: NewUserInvitedGiftViewModel.ModelInviteUser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            localConstructor.newInstance(
                userId,
                country,
                mask,
                null
            )
        }
        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: NewUserInvitedGiftViewModel.ModelInviteUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written, including a value that was filled from a constructor default.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)

        writer.name("country")
        stringAdapter.toJson(writer, value_.country)

        writer.endObject()
    }
}
