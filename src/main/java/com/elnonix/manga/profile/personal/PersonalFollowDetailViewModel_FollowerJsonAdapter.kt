/*
 * Reads and writes the paged follower response with Moshi, mapping the keys list, nextPage,
 * timestamp, count, msg and code onto PersonalFollowDetailViewModel.Follower. fromJson takes keys
 * in any order and rejects a null for every key except msg. It records in a bit mask which of the
 * four constructor parameters appeared. When any are missing, it builds the result through the
 * Kotlin defaults constructor, which is looked up once by reflection and cached. msg and code are
 * assigned after construction, and toJson writes the keys in a fixed order.
 */
package com.elnonix.manga.profile.personal

import com.elnonix.manga.model.personal.ModelFollower
import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonAdapter
import unnamed.JsonWriter2
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ErrorLogger
import unnamed.StringOptions

class PersonalFollowDetailViewModel_FollowerJsonAdapter(moshi: Moshi) : JsonAdapter<PersonalFollowDetailViewModel.Follower>() {
    /**
     * Filled lazily on the first incomplete object. Two threads racing here may both look it up,
     * but they get equal constructors.
     */
    @Volatile
    private var constructorRef: Constructor<PersonalFollowDetailViewModel.Follower>? = null

    /**
     * selectName returns the index of a key in this order, or -1 for any other key.
     */
    private val options: StringOptions =
        StringOptions.of("list", "nextPage", "timestamp", "count", "msg", "code")

    private val listAdapter: JsonAdapter<List<ModelFollower>> =
        moshi.adapter(ActivityNavigator.newParameterizedType(List::class.java, ModelFollower::class.java), emptySet(), "list")

    private val nextPageAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "nextPage")

    private val timestampAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * Used for both count and code.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader2): PersonalFollowDetailViewModel.Follower {
        // These starting values only fill arguments whose mask bit is still set, and the defaults
        // constructor replaces them with the declared defaults.
        var nextPage: Boolean? = false
        var timestamp: Long? = 0L
        var count: Int? = 0
        reader.beginObject()
        // One bit per constructor parameter that has a default value; cleared when read
        var mask = -1
        var msgSet = false
        var list: List<ModelFollower>? = null
        var msg: String? = null
        var code: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("list", "list", reader)
                    // Each -(2^n + 1) clears bit n: list is bit 0, nextPage bit 1, timestamp bit 2
                    // and count bit 3.
                    mask = mask and -2
                }
                1 -> {
                    nextPage = nextPageAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("nextPage", "nextPage", reader)
                    mask = mask and -3
                }
                2 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and -5
                }
                3 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("count", "count", reader)
                    mask = mask and -9
                }
                4 -> {
                    msg = stringAdapter.fromJson(reader)
                    // The flag separates an explicit null msg, which is assigned, from an absent
                    // key, which leaves the constructor's value.
                    msgSet = true
                }
                5 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        val result: PersonalFollowDetailViewModel.Follower
        // -16 means bits 0 to 3 are all cleared. For example, an object with only list and count
        // gives -1 and -2 and -9 = -10, so it takes the defaults path, which fills nextPage and
        // timestamp.
        if (mask == -16) {
            // Every defaulted parameter was present, so the plain constructor can be used
            result = PersonalFollowDetailViewModel.Follower(list!!, nextPage!!, timestamp!!, count!!)
        } else {
            // Let the synthetic defaults constructor fill in the missing values
            val localConstructor = constructorRef
                ?: PersonalFollowDetailViewModel.Follower::class.java.getDeclaredConstructor(
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The defaults constructor takes the mask and then a null marker after the declared
            // parameters.
            result = localConstructor.newInstance(list, nextPage, timestamp, count, mask, null)
        }
        if (msgSet) {
            result.msg = msg
        }
        // A missing code keeps whatever value the constructed object already holds.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter2, value: PersonalFollowDetailViewModel.Follower?) {
        if (value == null) {
            // A null value is logged and nothing is written, so the caller's output has no value
            // at this point.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("list")
        this.listAdapter.toJson(writer, value.list)
        writer.name("nextPage")
        // The names timestamp, count and msg are passed to these ReaderUtils helpers instead of
        // being written with writer.name here.
        ReaderUtils.writeBoolean(value.nextPage, this.nextPageAdapter, writer, "timestamp")
        ReaderUtils.writeLong(value.timestamp, this.timestampAdapter, writer, "count")
        ReaderUtils.writeInt(value.count, this.intAdapter, writer, "msg")
        this.stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.toStringWithCapacity(60, "GeneratedJsonAdapter(PersonalFollowDetailViewModel.Follower)")
    }
}
