/*
 * Moshi adapter for ModelSearchHomeHot. fromJson collects type, tagName, tagId, mangaId and
 * mangaName, and tracks in a Kotlin default-argument mask whether tagId was supplied. If tagId was
 * present it calls the plain constructor. Otherwise it calls the reflected default-argument
 * constructor, so the class's own default for tagId applies. type is required on both paths.
 * toJson writes the five keys in declaration order.
 */
package com.elnonix.manga.search

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelSearchHomeHotJsonAdapter(moshi: Moshi) : JsonAdapter<SearchViewModel.ModelSearchHomeHot>() {
    @Volatile
    var constructorRef: Constructor<SearchViewModel.ModelSearchHomeHot>? = null
    val options: Options = Options.of("type", "tagName", "tagId", "mangaId", "mangaName");
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type");
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tagName");
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "tagId");

    override fun fromJson(reader: JsonReader): SearchViewModel.ModelSearchHomeHot? {
        var tagId: Long = ReaderUtils.beginObject(reader, 0L);
        // In Kotlin's default-argument mask, a set bit asks for that parameter's default. The
        // value -1 marks every parameter as defaulted. Bit 2, value 4, belongs to tagId, the third
        // parameter.
        var i: Int = -1;
        var type: Int? = null;
        var tagName: String? = null;
        var mangaId: String? = null;
        var mangaName: String? = null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> tagName = nullableStringAdapter.fromJson(reader)
                2 -> {
                    tagId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "tagId", reader);
                    // Clears the tagId bit, so a read tagId turns -1 into -5.
                    i = i and 4.inv();
                }
                3 -> mangaId = nullableStringAdapter.fromJson(reader)
                4 -> mangaName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject();
        // Only the tagId bit is ever cleared, so -5 means tagId came from the JSON and no default
        // is needed.
        if (i == -5) {
            return SearchViewModel.ModelSearchHomeHot(type ?: throw Util.missingProperty("type", "type", reader), tagName, tagId, mangaId, mangaName)
        }
        // Fields left out of the JSON are filled by the synthetic constructor that applies the defaults
        val constructor = constructorRef ?: SearchViewModel.ModelSearchHomeHot::class.java.getDeclaredConstructor(
            Int::class.java, String::class.java, Long::class.java, String::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it };
        // The mask i makes the constructor ignore the placeholder tagId and apply its default. The
        // trailing null fills the marker parameter.
        return constructor.newInstance(type ?: throw Util.missingProperty("type", "type", reader), tagName, tagId, mangaId, mangaName, i, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchViewModel.ModelSearchHomeHot?) {
        if (value != null) {
            writer.beginObject();
            writer.name("type");
            // The key tagName is not written with writer.name here. It is passed to
            // ReaderUtils.writeInt along with the type value, and mangaId is handled the same way
            // by writeLong below.
            ReaderUtils.writeInt(value.type, intAdapter, writer, "tagName");
            nullableStringAdapter.toJson(writer, value.tagName);
            writer.name("tagId");
            ReaderUtils.writeLong(value.tagId, longAdapter, writer, "mangaId");
            nullableStringAdapter.toJson(writer, value.mangaId);
            writer.name("mangaName");
            nullableStringAdapter.toJson(writer, value.mangaName);
            writer.endObject();
        } else {
            // A null value produces no JSON, only a logged error.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    override fun toString() = ReaderUtils.buildString(56, "GeneratedJsonAdapter(SearchViewModel.ModelSearchHomeHot)");
}
