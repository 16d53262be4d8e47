/*
 * Converts a ModelFollowing, made of a type code, re-follower users, a list of
 * ModelFollowingDetail, a timestamp string and a nextPage flag, to and from JSON with Moshi.
 * fromJson tracks in mask0 which defaulted fields appeared. It then builds the object through the
 * primary constructor, or through the cached Kotlin defaults constructor so missing fields take
 * their declared defaults. toJson writes all five keys in order.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelUser
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ModelFollowingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFollowing>() {
    /**
     * The index of each name must match its branch in the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "reFollowerUsers", "list", "timestamp", "nextPage")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val userListAdapter: JsonAdapter<List<ModelUser>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelUser::class.java),
        emptySet(), "reFollowerUsers")

    /**
     * Each element goes through the adapter Moshi supplies for ModelFollowingDetail, so nested
     * items follow that class's own null and missing-key rules.
     */
    private val followingDetailListAdapter: JsonAdapter<List<ModelFollowingDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelFollowingDetail::class.java),
        emptySet(), "list")

    /**
     * timestamp is a String here, unlike the Long timestamp inside each detail.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "timestamp")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "nextPage")

    @Volatile
    private var constructorCache: Constructor<ModelFollowing>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelFollowing)"

    override fun fromJson(reader: JsonReader): ModelFollowing {
        var type: Int? = 0
        var reFollowerUsers: List<ModelUser>? = null
        var list: List<ModelFollowingDetail>? = null
        var timestamp: String? = null
        var nextPage: Boolean? = false
        // Bits 0, 3 and 4 track type, timestamp and nextPage; the two lists have no default and
        // clear no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                    mask0 = mask0 and 1.inv()
                }
                // A JSON null or an absent key leaves reFollowerUsers null.
                1 -> reFollowerUsers = userListAdapter.fromJson(reader)
                2 -> list = followingDetailListAdapter.fromJson(reader)
                3 -> {
                    // An explicit null still clears bit 3, so null replaces the declared default.
                    timestamp = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    nextPage = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("nextPage",
                        "nextPage", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -26 is -1 with bits worth 1+8+16 = 25 removed, meaning all three defaulted fields were
        // read; JSON without nextPage leaves mask0 at -10 and takes the reflective path.
        if (mask0 == -26) {
            // Every parameter with a default was read, so call the constructor directly
            return ModelFollowing (
                type = type!!,
                reFollowerUsers = reFollowerUsers,
                list = list,
                timestamp = timestamp,
                nextPage = nextPage!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then return the instance
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: ModelFollowing::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // mask0 marks which parameters get defaults, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                type,
                reFollowerUsers,
                list,
                timestamp,
                nextPage,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ModelFollowing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.name("reFollowerUsers")
        userListAdapter.toJson(writer, value.reFollowerUsers)

        writer.name("list")
        followingDetailListAdapter.toJson(writer, value.list)

        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)

        writer.name("nextPage")
        booleanAdapter.toJson(writer, value.nextPage)

        writer.endObject()
    }
}
