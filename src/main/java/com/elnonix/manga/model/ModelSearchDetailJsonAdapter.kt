/*
 * Converts ModelSearchDetail to and from JSON with Moshi. fromJson matches each key by its index
 * in options, parses values through adapters fetched once from Moshi, and clears a bit in mask0
 * for each defaulted property it reads. If all four such keys are read it calls the constructor
 * directly; otherwise it reflectively invokes Kotlin's synthetic defaults constructor with the
 * mask. toJson writes twelve keys in a fixed order.
 */
package com.elnonix.manga.model

import android.text.SpannableString
import com.elnonix.manga.model.featured.ModelSpecialTag
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelSearchDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelSearchDetail>() {
  /**
   * selectName returns the index into this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "name", "cover",
      "lastChapterName", "likeCount", "category", "categoryStr", "specialTag", "authorName",
      "commentCount", "hotCount", "tag")

  private val mangaIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "mangaId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "likeCount")

  private val categoryAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "category")

  private val specialTagAdapter: JsonAdapter<List<ModelSpecialTag>?> =
      moshi.adapter<List<ModelSpecialTag>?>(Types.newParameterizedType(List::class.java,
      ModelSpecialTag::class.java), emptySet(), "specialTag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "commentCount")

  /**
   * Caches the reflectively found defaults constructor, so only the first partial decode pays for
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ModelSearchDetail>? = null

  override fun fromJson(reader: JsonReader): ModelSearchDetail {
    var mangaId: String? = null
    var name: String? = null
    var cover: String? = null
    var lastChapterName: String? = null
    var likeCount: Long? = null
    var category: List<String>? = null
    var categoryStr: String? = ""
    var specialTag: List<ModelSpecialTag>? = null
    var authorName: String? = null
    var commentCount: Int? = 0
    var hotCount: Int? = 0
    var tag: String? = ""
    // Each bit stands for a constructor parameter position; starting at -1 marks every defaulted
    // parameter as absent, and reading its key clears the bit: categoryStr is bit 7, commentCount
    // 10, hotCount 11, tag 12.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys return -1; both name and value are skipped so the reader lands on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present but null mangaId fails here at once; a missing one is only caught after the
          // object is closed.
          mangaId = mangaIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId",
              "mangaId", reader)
        }
        1 -> name = stringAdapter.fromJson(reader)
        2 -> cover = stringAdapter.fromJson(reader)
        3 -> lastChapterName = stringAdapter.fromJson(reader)
        4 -> likeCount = longAdapter.fromJson(reader)
        5 -> category = categoryAdapter.fromJson(reader)
        6 -> {
          categoryStr = stringAdapter.fromJson(reader)
          // Any value read here, including null, clears the bit, so an explicit null categoryStr
          // replaces the empty-string default.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        7 -> specialTag = specialTagAdapter.fromJson(reader)
        8 -> authorName = stringAdapter.fromJson(reader)
        9 -> {
          commentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentCount",
              "commentCount", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        10 -> {
          hotCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotCount",
              "hotCount", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        11 -> {
          tag = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffe37f is -1 with bits 7, 10, 11 and 12 cleared, so all four defaulted keys were read.
    // Example: a body with only mangaId and tag gives 0xffffefff and takes the reflective path.
    if (mask0 == 0xffffe37f.toInt()) {
      // The !! on commentCount and hotCount cannot fail, since they start at 0 and their reads
      // throw instead of storing null; nameSS and authorNameSS are left out so their defaults
      // apply.
      return ModelSearchDetail(
          mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
          name = name,
          cover = cover,
          lastChapterName = lastChapterName,
          likeCount = likeCount,
          category = category,
          categoryStr = categoryStr,
          specialTag = specialTag,
          authorName = authorName,
          commentCount = commentCount!!,
          hotCount = hotCount!!,
          tag = tag)
    } else {
      // Parameter types follow the data class order, both SpannableString slots included, then the
      // Int mask and the marker type that pick the synthetic defaults constructor.
      val localConstructor = constructorRef ?:
          ModelSearchDetail::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          SpannableString::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaObjectType,
          List::class.java,
          String::class.java,
          List::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          SpannableString::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The nulls fill nameSS, authorNameSS and the marker slot; every parameter whose bit in
      // mask0 is still set takes its declared default, e.g. 0 for an absent hotCount.
      return localConstructor.newInstance(
          mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
          name,
          null,
          cover,
          lastChapterName,
          likeCount,
          category,
          categoryStr,
          specialTag,
          authorName,
          commentCount,
          hotCount,
          tag,
          null,
          mask0,
          null)
    }
  }

  /**
   * Null properties go to the writer, which emits or drops them per its serializeNulls setting;
   * nameSS and authorNameSS are never written.
   */
  override fun toJson(writer: JsonWriter, value_: ModelSearchDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mangaId")
    mangaIdAdapter.toJson(writer, value_.mangaId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("lastChapterName")
    stringAdapter.toJson(writer, value_.lastChapterName)
    writer.name("likeCount")
    longAdapter.toJson(writer, value_.likeCount)
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.name("categoryStr")
    stringAdapter.toJson(writer, value_.categoryStr)
    writer.name("specialTag")
    specialTagAdapter.toJson(writer, value_.specialTag)
    writer.name("authorName")
    stringAdapter.toJson(writer, value_.authorName)
    writer.name("commentCount")
    intAdapter.toJson(writer, value_.commentCount)
    writer.name("hotCount")
    intAdapter.toJson(writer, value_.hotCount)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length: 21 for GeneratedJsonAdapter(, 17 for ModelSearchDetail and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ModelSearchDetail").append(')')
  }
}
