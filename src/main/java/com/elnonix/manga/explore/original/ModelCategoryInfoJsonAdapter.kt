package com.elnonix.manga.explore.original

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import unnamed.OutlinedCalls
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelCategoryInfoJsonAdapter(moshi: w43) : pb2<ModelCategoryInfo>() {
    /**
     * Option order must match the when branches, since the index read from the options picks the
     * branch.
     */
    private val options = bd2.a("cover", "name", "likeCount", "isUp", "mangaId")

    private val stringAdapter: pb2<String?> = moshi.b(String::class.java, emptySet(), "cover")
    private val longAdapter: pb2<Long> =
        moshi.b(java.lang.Long.TYPE, emptySet(), "likeCount")
    private val booleanAdapter: pb2<Boolean> =
        moshi.b(java.lang.Boolean.TYPE, emptySet(), "isUp")

    @Volatile
    private var constructorRef: Constructor<ModelCategoryInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelCategoryInfo)"

    override fun fromJson(reader: cd2): ModelCategoryInfo {
        reader.e()
        var cover: String? = null
        var name: String? = null
        var likeCount: Long = 0L
        var isUp: Boolean = false
        var mangaId: String? = null
        // A set bit marks a field missing from the JSON, which then takes its default value
        var mask = -1
        while (reader.x()) {
            when (reader.J(options)) {
                0 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    likeCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("likeCount", "likeCount", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    isUp = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isUp", "isUp", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.M()
                    reader.O()
                }
            }
        }
        reader.o()
        // -32 is -1 with bits 0x1 through 0x10 cleared, meaning all five keys were present, so the
        // plain constructor needs no defaults.
        if (mask == -32) {
            return ModelCategoryInfo(
                cover,
                name,
                likeCount,
                isUp,
                mangaId
            )
        }
        // Otherwise the defaults constructor, which takes the mask and a trailing extra argument,
        // is looked up once and cached. A concurrent first call only repeats the lookup.
        val localConstructor = this.constructorRef
            ?: ModelCategoryInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                java.lang.Long.TYPE,
                java.lang.Boolean.TYPE,
                String::class.java,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(cover, name, likeCount, isUp, mangaId, mask, null)
    }

    override fun toJson(writer: qd2, value: ModelCategoryInfo?) {
        if (value == null) {
            // A null value is logged and nothing is written.
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.y("name")
        stringAdapter.toJson(writer, value.name)
        writer.y("likeCount")
        // Each helper writes its value and then the next key, so the following call writes only
        // the value for that key.
        OutlinedCalls.writeLongAndName(value.likeCount, longAdapter, writer, "isUp")
        OutlinedCalls.writeBooleanAndName(value.isUp, booleanAdapter, writer, "mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.v()
    }
}
