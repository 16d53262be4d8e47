/*
 * Converts ModelSearch to and from JSON with Moshi. fromJson reads eighteen keys: the first
 * sixteen map to constructor parameters, and reading each clears its bit in mask0, while msg and
 * code are not constructor arguments and are assigned on the built object afterwards. If all
 * sixteen were present the constructor is called directly; otherwise Kotlin's synthetic defaults
 * constructor is found by reflection, cached, and invoked with the mask. toJson writes all
 * eighteen keys in a fixed order.
 */
package com.elnonix.manga.model

import java.lang.reflect.Constructor
import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelSearchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelSearch>() {
  /**
   * Indices here drive the when branches; for the first sixteen keys the index also equals the
   * constructor parameter position and the mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "timestamp", "nextPage",
      "count", "status", "tagName", "tagId", "tagBook", "inThesaurus", "inThesaurusType",
      "relatedBookContent", "relatedBooks", "categoryName", "categoryBooks", "listTitle",
      "recommendList", "msg", "code")

  /**
   * Serves list and recommendList; tagBookAdapter has the same element type and serves tagBook,
   * relatedBooks and categoryBooks.
   */
  private val listAdapter: JsonAdapter<List<ModelSearchDetail>?> =
      moshi.adapter<List<ModelSearchDetail>?>(Types.newParameterizedType(List::class.java,
      ModelSearchDetail::class.java), emptySet(), "list")

  /**
   * Non-null adapter used only for timestamp, so a null timestamp ends in an exception.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "timestamp")

  /**
   * Shared by nextPage, status and inThesaurus.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "nextPage")

  /**
   * Shared by count, inThesaurusType and code.
   */
  private val countAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "count")

  /**
   * Nullable adapter shared by tagName, relatedBookContent, categoryName, listTitle and msg.
   */
  private val tagNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "tagName")

  private val tagIdAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "tagId")

  private val tagBookAdapter: JsonAdapter<List<ModelSearchDetail>?> =
      moshi.adapter<List<ModelSearchDetail>?>(Types.newParameterizedType(List::class.java,
      ModelSearchDetail::class.java), emptySet(), "tagBook")

  /**
   * Holds the reflective defaults constructor once found, so later partial decodes skip the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ModelSearch>? = null

  /**
   * No key is required and unknown keys are skipped; null is refused only for timestamp, nextPage,
   * count, status, tagId, inThesaurus, inThesaurusType and code.
   */
  override fun fromJson(reader: JsonReader): ModelSearch {
    var list: List<ModelSearchDetail>? = null
    var timestamp: String? = null
    var nextPage: Boolean? = false
    var count: Int? = 0
    var status: Boolean? = false
    var tagName: String? = null
    var tagId: Long? = 0L
    var tagBook: List<ModelSearchDetail>? = null
    var inThesaurus: Boolean? = false
    var inThesaurusType: Int? = 0
    var relatedBookContent: String? = null
    var relatedBooks: List<ModelSearchDetail>? = null
    var categoryName: String? = null
    var categoryBooks: List<ModelSearchDetail>? = null
    var listTitle: String? = null
    var recommendList: List<ModelSearchDetail>? = null
    // msg_ may legitimately be null, so msgSet records separately whether the key appeared;
    // codeField can use null for absent because a read code is never null.
    var msg_: String? = null
    var msgSet = false
    var codeField: Int? = null
    // All bits set means every defaulted parameter is absent; each branch below clears bit n for
    // key index n, e.g. tagId at index 6 clears 0x40.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skip both name and value so the reader reaches the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage",
              "nextPage", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tagName = tagNameAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          tagId = tagIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "tagId",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          tagBook = tagBookAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          inThesaurus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inThesaurus",
              "inThesaurus", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          inThesaurusType = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "inThesaurusType", "inThesaurusType", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          relatedBookContent = tagNameAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          relatedBooks = tagBookAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          categoryName = tagNameAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          categoryBooks = tagBookAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          listTitle = tagNameAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          recommendList = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          msg_ = tagNameAdapter.fromJson(reader)
          msgSet = true
        }
        17 -> {
          // code has no mask bit because it is not a constructor parameter; it is applied after
          // construction.
          codeField = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
      }
    }
    reader.endObject()
    val result: ModelSearch
    // 0xffff0000 means bits 0 to 15 were all cleared, so every constructor key appeared. Example:
    // a body lacking only tagId leaves 0xffff0040 and takes the reflective path, where tagId gets
    // its declared default.
    if (mask0 == 0xffff0000.toInt()) {
      // The !! and requireNonNull calls hold because those locals start non-null or, for
      // timestamp, are set only by a read that throws on null, and on this path every key was
      // read.
      result = ModelSearch(
          list = list,
          timestamp = Objects.requireNonNull<String>(timestamp),
          nextPage = nextPage!!,
          count = count!!,
          status = status!!,
          tagName = tagName,
          tagId = tagId!!,
          tagBook = tagBook,
          inThesaurus = inThesaurus!!,
          inThesaurusType = inThesaurusType!!,
          relatedBookContent = relatedBookContent,
          relatedBooks = relatedBooks,
          categoryName = categoryName,
          categoryBooks = categoryBooks,
          listTitle = listTitle,
          recommendList = recommendList)
    } else {
      // Types follow the sixteen constructor parameters in order, with primitive classes for
      // Boolean, Int and Long, then the Int mask and the marker class; a mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor = constructorRef ?:
          ModelSearch::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Long::class.javaPrimitiveType,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          List::class.java,
          String::class.java,
          List::class.java,
          String::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Locals whose bit is still set are passed but replaced by their defaults; the final null
      // fills the marker slot.
      result = localConstructor.newInstance(
          list,
          timestamp,
          nextPage,
          count,
          status,
          tagName,
          tagId,
          tagBook,
          inThesaurus,
          inThesaurusType,
          relatedBookContent,
          relatedBooks,
          categoryName,
          categoryBooks,
          listTitle,
          recommendList,
          mask0,
          null)
    }
    // msg is overwritten only when the key appeared, so an explicit null clears it while an absent
    // key keeps the value construction gave it.
    if (msgSet) {
      result.msg = msg_
    }
    // An absent code leaves the constructed value; a present code always replaces it.
    result.code = codeField ?: result.code
    return result
  }

  /**
   * Writes every key including msg and code; null values are emitted or dropped per the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ModelSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("nextPage")
    booleanAdapter.toJson(writer, value_.nextPage)
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("tagName")
    tagNameAdapter.toJson(writer, value_.tagName)
    writer.name("tagId")
    tagIdAdapter.toJson(writer, value_.tagId)
    writer.name("tagBook")
    tagBookAdapter.toJson(writer, value_.tagBook)
    writer.name("inThesaurus")
    booleanAdapter.toJson(writer, value_.inThesaurus)
    writer.name("inThesaurusType")
    countAdapter.toJson(writer, value_.inThesaurusType)
    writer.name("relatedBookContent")
    tagNameAdapter.toJson(writer, value_.relatedBookContent)
    writer.name("relatedBooks")
    tagBookAdapter.toJson(writer, value_.relatedBooks)
    writer.name("categoryName")
    tagNameAdapter.toJson(writer, value_.categoryName)
    writer.name("categoryBooks")
    tagBookAdapter.toJson(writer, value_.categoryBooks)
    writer.name("listTitle")
    tagNameAdapter.toJson(writer, value_.listTitle)
    writer.name("recommendList")
    listAdapter.toJson(writer, value_.recommendList)
    writer.name("msg")
    tagNameAdapter.toJson(writer, value_.msg)
    writer.name("code")
    countAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * Capacity 33 is exact: 21 characters for GeneratedJsonAdapter(, 11 for ModelSearch and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ModelSearch").append(')')
  }
}
