/*
 * Reads and writes ModelShortDramaItem as JSON with Moshi. fromJson maps eight keys to locals and
 * rejects a JSON null for any of them. For each key found it clears one mask bit, whose number is
 * that constructor parameter's position. If every key appeared it calls the constructor directly;
 * otherwise it passes the mask to the default-argument constructor so absent fields take their
 * declared defaults. progress has no key, is never read or written here, and always gets its
 * default "".
 */
package com.elnonix.manga.short_drama

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class ModelShortDramaItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelShortDramaItem>() {

    /**
     * progress is not among these names, so its constructor slot, position 4, is never cleared in
     * the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("anime_id", "cover",
        "name", "category", "cp_count", "favorite_time", "hot_count", "sex")

    /**
     * This adapter is shared by anime_id, hot_count and sex. It and the string adapter are
     * non-null, which is why fromJson checks each value for null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "animeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cover")

    @Volatile
    private var constructorRef: Constructor<ModelShortDramaItem>? = null

    override fun toString(): String = ReaderUtils.buildWithCapacity(41,
        "GeneratedJsonAdapter(ModelShortDramaItem)")

    override fun fromJson(reader: JsonReader): ModelShortDramaItem {
        // The Ints start at 0 rather than null so the reflective call can pass them to int
        // parameters when a key is absent. The mask still makes the constructor use the default in
        // that case.
        var `animeId`: Int? = 0
        var `cover`: String? = null
        var `name`: String? = null
        var `category`: String? = null
        var `cpCount`: String? = null
        var `favoriteTime`: String? = null
        var `hotCount`: Int? = 0
        var `sex`: Int? = 0

        // One bit per constructor parameter; a cleared bit means the value was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    `animeId` = intAdapter.fromJson(reader)
                    // A JSON null here throws rather than falling back to the default 0.
                    if (`animeId` == null) {
                        throw Util.unexpectedNull("animeId", "anime_id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    `cover` = stringAdapter.fromJson(reader)
                    if (`cover` == null) {
                        throw Util.unexpectedNull("cover", "cover", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    `name` = stringAdapter.fromJson(reader)
                    if (`name` == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    `category` = stringAdapter.fromJson(reader)
                    if (`category` == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    `cpCount` = stringAdapter.fromJson(reader)
                    if (`cpCount` == null) {
                        throw Util.unexpectedNull("cpCount", "cp_count", reader)
                    }
                    // cpCount is parameter 5, not 4, because progress sits between category and
                    // cpCount, so its bit is 0x20.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                5 -> {
                    `favoriteTime` = stringAdapter.fromJson(reader)
                    if (`favoriteTime` == null) {
                        throw Util.unexpectedNull("favoriteTime", "favorite_time", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                6 -> {
                    `hotCount` = intAdapter.fromJson(reader)
                    if (`hotCount` == null) {
                        throw Util.unexpectedNull("hotCount", "hot_count", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                7 -> {
                    `sex` = intAdapter.fromJson(reader)
                    if (`sex` == null) {
                        throw Util.unexpectedNull("sex", "sex", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe10 has bits 0 to 3 and 5 to 8 cleared and only bit 4 (progress) set, so all
        // eight keys appeared. The !! calls cannot fail here because each present key was
        // null-checked.
        return if (mask0 == 0xfffffe10.toInt()) {
            ModelShortDramaItem(
                animeId = `animeId`!!,
                cover = `cover`!!,
                name = `name`!!,
                category = `category`!!,
                cpCount = `cpCount`!!,
                favoriteTime = `favoriteTime`!!,
                hotCount = `hotCount`!!,
                sex = `sex`!!
            )
        } else {
            // The parameter types follow constructor order: anime_id, six strings including
            // progress, hot_count, sex, then the int mask and the marker.
            val localConstructor = this.constructorRef ?: ModelShortDramaItem::class.java
                .getDeclaredConstructor(
                    Integer.TYPE, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Example: JSON with only anime_id 5 and name gives mask 0xfffffffa. cover, category,
            // progress, cpCount and favoriteTime then become "", and hotCount and sex become 0.
            // Passing null for progress works because bit 4 is always set.
            localConstructor.newInstance(
                `animeId`, `cover`, `name`, `category`, null, `cpCount`, `favoriteTime`, `hotCount`,
                `sex`, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelShortDramaItem?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Writes the eight keys in options order. progress is not written, so a round trip resets
        // it to "".
        writer.beginObject()
        writer.name("anime_id")
        intAdapter.toJson(writer, value_.`animeId`)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.`cover`)
        writer.name("name")
        stringAdapter.toJson(writer, value_.`name`)
        writer.name("category")
        stringAdapter.toJson(writer, value_.`category`)
        writer.name("cp_count")
        stringAdapter.toJson(writer, value_.`cpCount`)
        writer.name("favorite_time")
        stringAdapter.toJson(writer, value_.`favoriteTime`)
        writer.name("hot_count")
        intAdapter.toJson(writer, value_.`hotCount`)
        writer.name("sex")
        intAdapter.toJson(writer, value_.`sex`)
        writer.endObject()
    }
}
