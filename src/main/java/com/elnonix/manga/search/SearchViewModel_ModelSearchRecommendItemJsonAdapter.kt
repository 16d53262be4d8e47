/*
 * Moshi adapter for ModelSearchRecommendItem, whose name can also arrive as a SpannableString.
 * fromJson reads type, name, nameSS, tagId and mangaId, and records in a bit mask which of them
 * the JSON supplied. When type, name, tagId and mangaId all appeared, it calls the constructor
 * directly. Otherwise it goes through the cached default-argument constructor, so the class's
 * defaults fill the gaps.
 */
package com.elnonix.manga.search

import android.text.SpannableString
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelSearchRecommendItemJsonAdapter(moshi: Moshi) : JsonAdapter<SearchViewModel.ModelSearchRecommendItem>() {
    @Volatile
    var constructorRef: Constructor<SearchViewModel.ModelSearchRecommendItem>? = null
    val options: Options = Options.of("type", "name", "nameSS", "tagId", "mangaId");
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type");
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name");
    /**
     * nameSS is parsed by whatever adapter the Moshi instance provides for SpannableString.
     */
    val nameSSAdapter: JsonAdapter<SpannableString?> = moshi.adapter(SpannableString::class.java, emptySet(), "nameSS");
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "tagId");

    override fun fromJson(reader: JsonReader): SearchViewModel.ModelSearchRecommendItem? {
        // These zeros are placeholders: while a key is missing its mask bit stays set, and the
        // constructor applies the default instead.
        var type: Int = 0;
        var tagId: Long = 0L;
        reader.beginObject();
        // The mask bits follow parameter positions: 1 is type, 2 name, 4 nameSS, 8 tagId and 16
        // mangaId. A set bit asks for the default.
        var i: Int = -1;
        var name: String? = null;
        var nameSS: SpannableString? = null;
        var mangaId: String? = null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader);
                    i = i and 1.inv();
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader);
                    i = i and 2.inv();
                }
                // nameSS never clears bit 4, so its presence does not affect which constructor is
                // chosen.
                2 -> nameSS = nameSSAdapter.fromJson(reader)
                3 -> {
                    tagId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "tagId", reader);
                    i = i and 8.inv();
                }
                4 -> {
                    mangaId = nullableStringAdapter.fromJson(reader);
                    i = i and 0x10.inv();
                }
            }
        }
        reader.endObject();
        // With bits 1, 2, 8 and 16 cleared, -1 becomes -1 - 1 - 2 - 8 - 16 = -28, meaning all four
        // tracked keys were read.
        if (i == -28) {
            return SearchViewModel.ModelSearchRecommendItem(type, name, nameSS, tagId, mangaId);
        }
        // Fields left out of the JSON are filled by the synthetic constructor that applies the defaults
        val constructor = constructorRef ?: SearchViewModel.ModelSearchRecommendItem::class.java.getDeclaredConstructor(
            Int::class.java, String::class.java, SpannableString::class.java, Long::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it };
        // The mask i goes with the arguments, and the trailing null fills the marker parameter.
        return constructor.newInstance(type, name, nameSS, tagId, mangaId, i, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchViewModel.ModelSearchRecommendItem?) {
        if (value != null) {
            writer.beginObject();
            writer.name("type");
            // The key name is passed to ReaderUtils.writeInt instead of being written with
            // writer.name. The writeLong call below does the same for mangaId.
            ReaderUtils.writeInt(value.type, intAdapter, writer, "name");
            nullableStringAdapter.toJson(writer, value.name);
            writer.name("nameSS");
            nameSSAdapter.toJson(writer, value.nameSS);
            writer.name("tagId");
            ReaderUtils.writeLong(value.tagId, longAdapter, writer, "mangaId");
            nullableStringAdapter.toJson(writer, value.mangaId);
            writer.endObject();
        } else {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    override fun toString() = ReaderUtils.buildString(62, "GeneratedJsonAdapter(SearchViewModel.ModelSearchRecommendItem)");
}
