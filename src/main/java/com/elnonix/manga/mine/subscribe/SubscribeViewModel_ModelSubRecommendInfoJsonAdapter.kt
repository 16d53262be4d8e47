/*
 * Converts SubscribeViewModel.ModelSubRecommendInfo to and from a JSON object with eight keys, one
 * per constructor parameter. fromJson reads each known key through a Moshi adapter for its type,
 * skips unknown keys, and clears one mask bit per key read. When all eight are read it calls the
 * constructor directly. Otherwise it uses Kotlin's defaults constructor, found by reflection and
 * cached in constructorRef, so absent keys take their declared defaults. toJson writes every key
 * in the same fixed order.
 */
package com.elnonix.manga.mine.subscribe

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class SubscribeViewModel_ModelSubRecommendInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscribeViewModel.ModelSubRecommendInfo>() {
  @Volatile
  private var constructorRef: Constructor<SubscribeViewModel.ModelSubRecommendInfo>? = null

  /**
   * Index order here fixes the when branches in fromJson: bookId is 0 and label is 7, matching
   * mask bits 0 to 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "name", "cover",
      "tagNames", "authorName", "likeCount", "tag", "label")

  /**
   * Serves every non-null String property: bookId, name, cover, tag and label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookId")

  /**
   * Reads and writes tagNames as a JSON array of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tagNames")

  /**
   * Kept separate from stringAdapter so that authorName can hold null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "authorName")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "likeCount")

  public override fun fromJson(reader: JsonReader): SubscribeViewModel.ModelSubRecommendInfo {
    // String placeholders start as null. When a key is absent the null is still passed on, but its
    // set mask bit tells the defaults constructor to use the declared default instead.
    var bookId: String? = null
    var name: String? = null
    var cover: String? = null
    var tagNames: List<String>? = null
    var authorName: String? = null
    var likeCount: Long? = 0L
    var tag: String? = null
    var label: String? = null
    // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
              "bookId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
              "cover", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike the string fields, tagNames and authorName keep an explicit JSON null rather
          // than throwing.
          tagNames = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          authorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          likeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount",
              "likeCount", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
              "label", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all eight bits gives 0xffffff00. Input lacking only label leaves bit 7 set, so
    // mask0 is 0xffffff80 and the reflective path runs.
    if (mask0 == 0xffffff00.toInt()) {
      return SubscribeViewModel.ModelSubRecommendInfo(
          bookId = bookId as String,
          name = name as String,
          cover = cover as String,
          tagNames = tagNames,
          authorName = authorName,
          likeCount = likeCount as Long,
          tag = tag as String,
          label = label as String
      )
    } else {
      // Some properties are missing, so go through the synthetic defaults constructor.
      val localConstructor: Constructor<SubscribeViewModel.ModelSubRecommendInfo> =
          this.constructorRef ?: SubscribeViewModel.ModelSubRecommendInfo::class.java
              .getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
              List::class.java, String::class.java, Long::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // mask0 goes in the Int slot after the eight values, and null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(bookId, name, cover, tagNames, authorName, likeCount, tag,
          label, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: SubscribeViewModel.ModelSubRecommendInfo?) {
    // A null top-level value is rejected here; the adapter must be wrapped with nullSafe() to
    // accept one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    stringAdapter.toJson(writer, value_.bookId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("tagNames")
    // A null tagNames or authorName is passed to the writer, which emits or drops the pair
    // depending on its serializeNulls setting.
    listOfStringAdapter.toJson(writer, value_.tagNames)
    writer.name("authorName")
    nullableStringAdapter.toJson(writer, value_.authorName)
    writer.name("likeCount")
    longAdapter.toJson(writer, value_.likeCount)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }

  public override fun toString(): String =
      "GeneratedJsonAdapter(SubscribeViewModel.ModelSubRecommendInfo)"
}
