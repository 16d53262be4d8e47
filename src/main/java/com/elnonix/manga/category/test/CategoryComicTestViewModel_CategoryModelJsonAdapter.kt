/*
 * Reads and writes CategoryModel as a JSON object with keys name and tags, and throws when either
 * key holds an explicit null. fromJson records in a bit mask which keys appeared. It then builds
 * the object through the primary constructor when both appeared. Otherwise it uses a reflectively
 * found constructor that takes the mask and fills in defaults, cached in constructorRef so the
 * lookup happens once.
 */
package com.elnonix.manga.category.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import jsonutil.JsonUtil

public class CategoryComicTestViewModel_CategoryModelJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryComicTestViewModel.CategoryModel>() {

    /**
     * Indexes 0 and 1 returned by selectName match the when branches below, so the key order here
     * must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val tagsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<CategoryComicTestViewModel.CategoryModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CategoryComicTestViewModel.CategoryModel)"

    override fun fromJson(reader: JsonReader): CategoryComicTestViewModel.CategoryModel {
        reader.beginObject()
        // Starts with all bits set; bit 0 is cleared when name is read and bit 1 when tags is
        // read, so a set bit means that parameter takes its default.
        var mask0 = -1
        var name: String? = null
        var tags: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tags = tagsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tags",
                            "tags", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was read: the primary constructor can be used
        return if (mask0 == -4) {
            CategoryComicTestViewModel.CategoryModel(
                name as String,
                tags as MutableList<String>
            )
        } else {
            // Looked up by signature: the two field types, then the Int mask and the marker type.
            val localConstructor = constructorRef ?:
            CategoryComicTestViewModel.CategoryModel::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java,
                    Integer.TYPE, JsonUtil.CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                name,
                tags,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CategoryComicTestViewModel.CategoryModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
