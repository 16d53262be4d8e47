/*
 * Converts ModelFNURankList to and from a JSON object with keys "pageId" and "list", where the
 * list is handled by a Moshi adapter for List<ModelFNURank>. A missing pageId leaves bit 0 of
 * mask0 set, which sends construction through a reflective constructor that applies the default of
 * 0. Otherwise the primary constructor is called directly.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelFNURankListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFNURankList>() {
    /**
     * Cached after the first lookup, so reflection runs only on the first read without "pageId".
     */
    @Volatile
    private var constructorRef: Constructor<ModelFNURankList>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("pageId", "list")
    private val pageIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
	"pageId")
    private val listAdapter: JsonAdapter<List<ModelFNURank>> =
	moshi.adapter(Types.newParameterizedType(List::class.java, ModelFNURank::class.java)
	, emptySet(),
	"list")
    override fun fromJson(reader: JsonReader): ModelFNURankList {
	reader.beginObject()
	// Starts at 0L rather than null, but on the defaults path the constructor applies its own
	// default anyway.
	var pageId: Long? = 0L
	var list: List<ModelFNURank>? = null
	// Bit 0 is cleared once "pageId" has been read; a set bit means the default is used.
	var mask0 = -1
	while (reader.hasNext()) {
	    when (reader.selectName(options)) {
		0 -> {
		    // A JSON null pageId throws instead of becoming 0.
		    pageId = pageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId","pageId"
		    , reader)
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
	// Example: {"pageId":5} clears bit 0, so mask0 is -2 and the fast path runs with list left
	// null.
	if (mask0 == -2) {
	    return ModelFNURankList(
		pageId = pageId as Long,
		list = list
		)
	}
	val localConstructor: Constructor<ModelFNURankList> = this.constructorRef
	    ?: ModelFNURankList::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, List::class.java,
	    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
	return localConstructor.newInstance(
		pageId,
		list,
		mask0,
		null
		)
    }
    override fun toJson(writer: JsonWriter, value_: ModelFNURankList?) {
	if (value_ == null) {
	    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	}
	writer.beginObject()
	writer.name("pageId")
	pageIdAdapter.toJson(writer, value_.pageId)
	writer.name("list")
	listAdapter.toJson(writer, value_.list)
	writer.endObject()
    }
    override fun toString(): String = ("GeneratedJsonAdapter(" + "ModelFNURankList" + ")")
}
