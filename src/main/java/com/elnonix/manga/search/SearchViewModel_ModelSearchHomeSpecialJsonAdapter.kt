/*
 * Moshi adapter for ModelSearchHomeSpecial, a named list of ModelSearchHomeBookItem. fromJson
 * reads specialName and list in any order and skips unknown keys. It passes both values to the
 * constructor after endObject, and either one may be null when its key is absent or holds null.
 * toJson writes specialName first, then list.
 */
package com.elnonix.manga.search

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.Types

class SearchViewModel_ModelSearchHomeSpecialJsonAdapter(moshi: Moshi) : JsonAdapter<SearchViewModel.ModelSearchHomeSpecial>() {
    /**
     * The order here fixes the selectName indexes: 0 for specialName and 1 for list.
     */
    val options: Options = Options.of("specialName", "list");
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "specialName");
    val listAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeBookItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeBookItem::class.java), emptySet(), "list");

    override fun fromJson(reader: JsonReader): SearchViewModel.ModelSearchHomeSpecial? {
        // beginObject fails on input that is not a JSON object, before any field is read.
        reader.beginObject();
        var specialName: String? = null;
        var list: List<SearchViewModel.ModelSearchHomeBookItem>? = null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                0 -> specialName = nullableStringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                1 -> list = listAdapter.fromJson(reader)
            }
        }
        reader.endObject();
        return SearchViewModel.ModelSearchHomeSpecial(specialName, list);
    }

    override fun toJson(writer: JsonWriter, value: SearchViewModel.ModelSearchHomeSpecial?) {
        if (value != null) {
            writer.beginObject();
            writer.name("specialName");
            nullableStringAdapter.toJson(writer, value.specialName);
            writer.name("list");
            listAdapter.toJson(writer, value.list);
            writer.endObject();
        } else {
            // A null value writes nothing to the writer; it is only logged.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    override fun toString() = ReaderUtils.buildString(60, "GeneratedJsonAdapter(SearchViewModel.ModelSearchHomeSpecial)");
}
