/*
 * Converts ModelRankingInfo objects to and from JSON objects with eight named keys. fromJson walks
 * the keys once, storing each recognised value and clearing that key's bit in a mask. It then
 * builds the object through the plain constructor when every key was seen. Otherwise it uses a
 * constructor found by reflection, which takes the mask so that missing parameters get their
 * defaults. That constructor is looked up on first need and kept in a field shared by later calls,
 * and toJson writes the same keys in a fixed order.
 */
package com.elnonix.manga.explore.ranking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.explore.ranking.RankingViewModel.ModelRankingInfo

import ec.b_2

import java.lang.reflect.Constructor

public class RankingViewModel_ModelRankingInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelRankingInfo>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson; for example, tags is index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "name", "cover",
      "categoryStr", "tag", "tags", "traitInfoStr", "pic")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookId")

  /**
   * Unlike the string fields, its result is kept even when null, because fromJson has no null
   * check for tags.
   */
  private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "tags")

  /**
   * Volatile so a constructor cached by one thread is visible to others; it stays null until the
   * first parse that misses a key.
   */
  @Volatile
  private var constructorRef: Constructor<ModelRankingInfo>? = null

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RankingViewModel.ModelRankingInfo").append(')')
    }

  public override fun fromJson(reader: JsonReader): ModelRankingInfo {
    var bookId: String? = null
    var name: String? = null
    var cover: String? = null
    var categoryStr: String? = null
    var tag: String? = null
    var tags: List<String>? = null
    var traitInfoStr: String? = null
    var pic: String? = null
    // Starts with all 32 bits set, and bit i is cleared when the key at options index i is read.
    // For {"bookId":"1","name":"x"} it ends as 0xfffffffc, with bits 2 to 7 still set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here stops parsing through the elvis throw instead of being stored; the
          // same holds for every string key.
          bookId = stringAdapter.fromJson(reader)
              ?: throw b_2.l("bookId", "bookId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw b_2.l("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cover = stringAdapter.fromJson(reader)
              ?: throw b_2.l("cover", "cover", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          categoryStr = stringAdapter.fromJson(reader)
              ?: throw b_2.l("categoryStr", "categoryStr", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tag = stringAdapter.fromJson(reader)
              ?: throw b_2.l("tag", "tag", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit null still clears bit 5, so tags stays null instead of taking the
          // parameter's default.
          tags = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          traitInfoStr = stringAdapter.fromJson(reader)
              ?: throw b_2.l("traitInfoStr", "traitInfoStr", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          pic = stringAdapter.fromJson(reader)
              ?: throw b_2.l("pic", "pic", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()
    // Equal only when all eight low bits are cleared, meaning every key appeared, so each cast
    // below is on a value that was read and null-checked.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are aligned, we can use Kotlin's incredible default mechanism.
      return ModelRankingInfo(
        bookId = bookId as String,
        name = name as String,
        cover = cover as String,
        categoryStr = categoryStr as String,
        tag = tag as String,
        tags = tags,
        traitInfoStr = traitInfoStr as String,
        pic = pic as String,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelRankingInfo> = this.constructorRef ?:
          ModelRankingInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          b_2.c).also { this.constructorRef = it }
      // Each bit still set in mask0 makes the constructor use that parameter's default in place of
      // the null passed, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          bookId,
          name,
          cover,
          categoryStr,
          tag,
          tags,
          traitInfoStr,
          pic,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ModelRankingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is named unconditionally, in the same order as options.
    writer.beginObject()
    writer.name("bookId")
    stringAdapter.toJson(writer, value_.bookId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("categoryStr")
    stringAdapter.toJson(writer, value_.categoryStr)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("tags")
    listAdapter.toJson(writer, value_.tags)
    writer.name("traitInfoStr")
    stringAdapter.toJson(writer, value_.traitInfoStr)
    writer.name("pic")
    stringAdapter.toJson(writer, value_.pic)
    writer.endObject()
  }
}
