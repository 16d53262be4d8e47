/*
 * Moshi adapter for ModelSearchHomeRank, a named list with an optional cover and a list of
 * ModelSearchHomeBookItem. Every field is nullable and nothing is checked as required. A missing
 * key and an explicit null both leave the field null, so an empty object yields three nulls.
 * Unknown keys are skipped. No default-argument constructor is involved.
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

class SearchViewModel_ModelSearchHomeRankJsonAdapter(moshi: Moshi) : JsonAdapter<SearchViewModel.ModelSearchHomeRank>() {
    /**
     * Index 0 is listName, 1 is cover and 2 is list, matching the when branches in fromJson.
     */
    val options: Options = Options.of("listName", "cover", "list");
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listName");
    val listAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeBookItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeBookItem::class.java), emptySet(), "list");

    override fun fromJson(reader: JsonReader): SearchViewModel.ModelSearchHomeRank? {
        reader.beginObject();
        var listName: String? = null;
        var cover: String? = null;
        var list: List<SearchViewModel.ModelSearchHomeBookItem>? = null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                0 -> listName = nullableStringAdapter.fromJson(reader)
                1 -> cover = nullableStringAdapter.fromJson(reader)
                // The elements are parsed by whatever adapter the Moshi instance supplies for
                // ModelSearchHomeBookItem.
                2 -> list = listAdapter.fromJson(reader)
            }
        }
        reader.endObject();
        // The constructor is called with the values as read, in declaration order.
        return SearchViewModel.ModelSearchHomeRank(listName, cover, list);
    }

    override fun toJson(writer: JsonWriter, value: SearchViewModel.ModelSearchHomeRank?) {
        if (value != null) {
            writer.beginObject();
            writer.name("listName");
            nullableStringAdapter.toJson(writer, value.listName);
            writer.name("cover");
            nullableStringAdapter.toJson(writer, value.cover);
            writer.name("list");
            listAdapter.toJson(writer, value.list);
            writer.endObject();
        } else {
            // A null value writes nothing to the writer; only an error is logged.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    override fun toString() = ReaderUtils.buildString(57, "GeneratedJsonAdapter(SearchViewModel.ModelSearchHomeRank)");
}
