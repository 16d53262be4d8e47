/*
 * Converts ModelFNURank to and from a JSON object with keys "name" and "list", passing each value
 * to a Moshi adapter that is created once in the constructor. Reading records whether "name" was
 * seen and then uses either the direct constructor or a reflective defaults constructor. Writing
 * emits both keys in a fixed order.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelFNURankJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFNURank>() {
    /**
     * Cached defaults constructor, found by reflection on the first read that lacks "name".
     */
    @Volatile
    private var constructorRef: Constructor<ModelFNURank>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("name", "list")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
	"name")
    private val listAdapter: JsonAdapter<List<ModelFNUDetail>> =
	moshi.adapter(Types.newParameterizedType(List::class.java, ModelFNUDetail::class.java)
	, emptySet(),
	"list")
    override fun fromJson(reader: JsonReader): ModelFNURank {
	reader.beginObject()
	var name: String? = null
	var list: List<ModelFNUDetail>? = null
	// Bit 0 is cleared once "name" has been read; a set bit means the default is used.
	var mask0 = -1
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    // An explicit JSON null for name is an error, unlike a missing key, which falls back
		    // to the default.
		    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
		    reader)
		    mask0 = mask0 and 1.inv()
		}
		1 -> list = listAdapter.fromJson(reader)
		-1 -> {
		    // Unknown name, skip it.
		    reader.skipName()
		    reader.skipValue()
		}
	    }
	}
	reader.endObject()
	// -2 means only bit 0 was cleared, so name was present and no defaults are needed.
	if (mask0 == -2) {
	    return ModelFNURank(
		name = name as String,
		list = list
		)
	}
	val localConstructor: Constructor<ModelFNURank> = this.constructorRef
	    ?: ModelFNURank::class.java.getDeclaredConstructor(String::class.java, List::class.java,
	    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
	// mask0 is still -1 here, so the constructor uses the default name; the trailing null fills
	// the marker parameter.
	return localConstructor.newInstance(
		name,
		list,
		mask0,
		null
		)
    }
    override fun toJson(writer: JsonWriter, value_: ModelFNURank?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("name")
	stringAdapter.toJson(writer, value_.name)
	writer.name("list")
	listAdapter.toJson(writer, value_.list)
	writer.endObject()
    }
    override fun toString(): String = ("GeneratedJsonAdapter(" + "ModelFNURank" + ")")
}
