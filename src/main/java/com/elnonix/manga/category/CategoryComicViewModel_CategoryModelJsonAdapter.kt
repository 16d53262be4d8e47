/*
 * Converts CategoryModel to and from JSON with Moshi, reading the keys name, type and tagId and
 * skipping any other key. fromJson records in a bit mask which of the defaulted fields were
 * present. It then builds the model directly, or through the Kotlin default-argument constructor
 * so that absent fields get their declared defaults. toJson writes all three keys, including a
 * null tagId.
 */
package com.elnonix.manga.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryComicViewModel_CategoryModelJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryComicViewModel.CategoryModel>() {
	private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "tagId")
	private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
	private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "tagId")
	@Volatile
	private var constructorRef: Constructor<CategoryComicViewModel.CategoryModel>? = null
	override fun toString(): String = StringBuilder(58)
			.append("GeneratedJsonAdapter(").append("CategoryComicViewModel.CategoryModel").append(')')
			.toString()
	override fun fromJson(reader: JsonReader): CategoryComicViewModel.CategoryModel {
		var name: String? = null
		var type: Int? = 0
		var tagId: Long? = null
		// All bits start set; reading type clears bit 1 and reading tagId clears bit 2, which
		// marks those arguments as given rather than defaulted.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				// A null or absent name throws because the model has no default for it; a null
				// type also throws, while a null tagId is kept.
				0 -> name = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
				1 -> {
					type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					tagId = nullableLongAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
			}
		}
		reader.endObject()
		// The value 0xfffffff9 means both type and tagId were read. For {"name":"A"} the mask
		// stays -1, so the else branch runs and yields type 1 and tagId 0. For
		// {"name":"A","tagId":null} only bit 1 stays set, which gives type 1 and tagId null.
		return if (mask0 == 0xfffffff9.toInt()) {
			CategoryComicViewModel.CategoryModel(
				name = name ?: throw Util.missingProperty("name", "name", reader),
				type = type!!,
				tagId = tagId
			)
		} else {
			// The default-argument constructor is looked up by reflection on first need and cached
			// in constructorRef for later calls.
			val localConstructor: Constructor<CategoryComicViewModel.CategoryModel> =
				constructorRef ?: CategoryComicViewModel.CategoryModel::class.java.getDeclaredConstructor(
						String::class.java,
						Int::class.javaPrimitiveType,
						Long::class.javaObjectType,
						Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER
					).also { constructorRef = it }
			localConstructor.newInstance(
					name ?: throw Util.missingProperty("name", "name", reader),
					type,
					tagId,
					mask0,
					null
				)
		}
	}
	override fun toJson(writer: JsonWriter, value: CategoryComicViewModel.CategoryModel?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		nullableStringAdapter.toJson(writer, value.name)
		writer.name("type")
		intAdapter.toJson(writer, value.type)
		writer.name("tagId")
		nullableLongAdapter.toJson(writer, value.tagId)
		writer.endObject()
	}
}
