/*
 * Moshi adapter that reads and writes ModelSearchHomeCategory as a JSON object with a required
 * name and an optional cover. fromJson walks the keys once and matches each against options by
 * index. It builds the object after endObject. toJson writes both keys in a fixed order.
 */
package com.elnonix.manga.search

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelSearchHomeCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<SearchViewModel.ModelSearchHomeCategory>() {
    /**
     * The indexes here match the when branches in fromJson: 0 is name and 1 is cover. selectName
     * returns -1 for any other key.
     */
    val options: Options = Options.of("name", "cover");
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name");
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover");

    override fun fromJson(reader: JsonReader): SearchViewModel.ModelSearchHomeCategory? {
        reader.beginObject();
        var name: String? = null;
        var cover: String? = null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                // An explicit JSON null for name fails here with unexpectedNull. If the name key
                // never appears, construction fails later with missingProperty.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> cover = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject();
        // A cover that is absent or null is passed as null, so an object holding only a name is
        // valid.
        return SearchViewModel.ModelSearchHomeCategory(name ?: throw Util.missingProperty("name", "name", reader), cover)
    }

    override fun toJson(writer: JsonWriter, value: SearchViewModel.ModelSearchHomeCategory?) {
        if (value != null) {
            writer.beginObject();
            writer.name("name");
            stringAdapter.toJson(writer, value.name);
            writer.name("cover");
            nullableStringAdapter.toJson(writer, value.cover);
            writer.endObject();
        } else {
            // A null value writes nothing to the writer; only an error is logged.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    override fun toString() = ReaderUtils.buildString(61, "GeneratedJsonAdapter(SearchViewModel.ModelSearchHomeCategory)");
}
