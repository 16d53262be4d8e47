/*
 * Moshi adapter for ModelSearchHome, which holds a request frequency, a title and five optional
 * lists. Each list field gets its own adapter built from a parameterized List type. Parsing of the
 * elements is left to whatever adapter the Moshi instance returns for each element class. fromJson
 * fills locals in one pass over the keys. It then uses the plain constructor when requestFrequency
 * was present and the cached default-argument constructor otherwise. toJson writes all seven keys
 * in a fixed order.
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
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelSearchHomeJsonAdapter(moshi: Moshi) : JsonAdapter<SearchViewModel.ModelSearchHome>() {
    @Volatile
    var constructorRef: Constructor<SearchViewModel.ModelSearchHome>? = null
    /**
     * The positions in this list are the indexes selectName returns in fromJson. Reordering the
     * list requires reordering the when branches to match.
     */
    val options: Options = Options.of("requestFrequency", "maybe", "hotSearch", "listTitle", "rankingList", "hotCategories", "special");
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "requestFrequency");
    val maybeAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeBookItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeBookItem::class.java), emptySet(), "maybe");
    val hotSearchAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeHot>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeHot::class.java), emptySet(), "hotSearch");
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listTitle");
    val rankingListAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeRank>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeRank::class.java), emptySet(), "rankingList");
    val hotCategoriesAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeCategory>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeCategory::class.java), emptySet(), "hotCategories");
    val specialAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeSpecial>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeSpecial::class.java), emptySet(), "special");

    override fun fromJson(reader: JsonReader): SearchViewModel.ModelSearchHome? {
        // The starting value comes from ReaderUtils.beginObject and is replaced only when the key
        // appears. If the key is missing, the mask tells the default-argument constructor to
        // ignore this value.
        var requestFrequency: Long = ReaderUtils.beginObject(reader, 0L);
        // The mask starts at -1, with every bit set. Reading requestFrequency sets it directly to
        // -2, which clears bit 0, the only bit this adapter touches.
        var i = -1;
        var maybe: List<SearchViewModel.ModelSearchHomeBookItem>? = null;
        var hotSearches: List<SearchViewModel.ModelSearchHomeHot>? = null;
        var listTitle: String? = null;
        var rankingList: List<SearchViewModel.ModelSearchHomeRank>? = null;
        var hotCategories: List<SearchViewModel.ModelSearchHomeCategory>? = null;
        var special: List<SearchViewModel.ModelSearchHomeSpecial>? = null;
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
                0 -> {
                    // An explicit null here throws unexpectedNull, because requestFrequency is a
                    // non-null Long.
                    requestFrequency = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestFrequency", "requestFrequency", reader);
                    i = -2;
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins. This
                // holds for every branch.
                1 -> maybe = maybeAdapter.fromJson(reader)
                2 -> hotSearches = hotSearchAdapter.fromJson(reader)
                3 -> listTitle = nullableStringAdapter.fromJson(reader)
                4 -> rankingList = rankingListAdapter.fromJson(reader)
                5 -> hotCategories = hotCategoriesAdapter.fromJson(reader)
                6 -> special = specialAdapter.fromJson(reader)
            }
        }
        reader.endObject();
        // A value of -2 means requestFrequency was read, so each argument is either a parsed value
        // or null and the direct call suffices.
        if (i == -2) {
            return SearchViewModel.ModelSearchHome(requestFrequency, maybe, hotSearches, listTitle, rankingList, hotCategories, special);
        }
        // Fields left out of the JSON are filled by the synthetic constructor that applies the defaults
        val constructor = constructorRef ?: SearchViewModel.ModelSearchHome::class.java.getDeclaredConstructor(
            Long::class.java, List::class.java, List::class.java, String::class.java, List::class.java,
            List::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it };
        // Here i is still -1, so the synthetic constructor receives every mask bit set. The
        // trailing null fills the marker parameter.
        return constructor.newInstance(requestFrequency, maybe, hotSearches, listTitle, rankingList, hotCategories, special, i, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchViewModel.ModelSearchHome?) {
        if (value != null) {
            writer.beginObject();
            writer.name("requestFrequency");
            // The key maybe is passed to ReaderUtils.writeLong instead of being written with
            // writer.name, and the maybe list value follows right after.
            ReaderUtils.writeLong(value.requestFrequency, longAdapter, writer, "maybe");
            maybeAdapter.toJson(writer, value.maybe);
            writer.name("hotSearch");
            hotSearchAdapter.toJson(writer, value.hotSearch);
            writer.name("listTitle");
            nullableStringAdapter.toJson(writer, value.listTitle);
            writer.name("rankingList");
            rankingListAdapter.toJson(writer, value.rankingList);
            writer.name("hotCategories");
            hotCategoriesAdapter.toJson(writer, value.hotCategories);
            writer.name("special");
            specialAdapter.toJson(writer, value.special);
            writer.endObject();
        } else {
            // A null value writes nothing to the writer; it is only logged.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    override fun toString() = ReaderUtils.buildString(53, "GeneratedJsonAdapter(SearchViewModel.ModelSearchHome)");
}
