/*
 * Converts ModelRank objects to and from JSON with Moshi. fromJson walks the object's keys and
 * matches each one against the options table by index. It reads each value with the delegate
 * adapter for its type, and for every key whose constructor parameter has a default it clears one
 * bit of a mask. After the object ends, the mask decides between the plain constructor and
 * Kotlin's synthetic defaults constructor, which is found by reflection once and then cached.
 * toJson writes the fields back in a fixed key order.
 */
package com.elnonix.manga.model.featured

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelRankJsonAdapter(moshi: Moshi) : JsonAdapter<ModelRank>() {
   @Volatile
   private var constructorRef: Constructor<ModelRank>? = null
   /**
    * The key order here fixes the indices used in fromJson's when, for example "category" is 4 and
    * "score" is 11, so reordering or inserting a name shifts every branch after it.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "cover", "name", "lastChapterName", "category", "bookTags", "hotCount", "allCommentCount", "likeCount", "updateDetail", "specialTag", "score")
   /**
    * Non-null String adapter, used only for mangaId, which has no default and must be present.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")
   private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover")
   private val listOfStringAdapter: JsonAdapter<MutableList<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")
   /**
    * Primitive long adapter shared by hotCount, allCommentCount, likeCount and score; a JSON null
    * for any of them throws unexpectedNull instead of falling back to a default.
    */
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "hotCount")
   private val listOfModelSpecialTagNullableAdapter: JsonAdapter<MutableList<ModelSpecialTag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelSpecialTag::class.java), emptySet(), "specialTag")
   override fun fromJson(reader: JsonReader): ModelRank {
      var local_mangaId: String? = null
      var local_category: MutableList<String>? = null
      var local_bookTags: MutableList<String>? = null
      // The four Long counters start from this helper's result, but that placeholder never reaches
      // the model: it is either overwritten by a value read below or, with its mask bit still set,
      // replaced by the parameter's declared default.
      var local_hotCount: Long? = ReaderUtils.touchAndReturnLong(reader, 0L)
      var local_allCommentCount: Long? = local_hotCount
      var local_likeCount: Long? = local_hotCount
      var local_updateDetail: String? = null
      var local_specialTag: MutableList<ModelSpecialTag>? = null
      var local_score: Long? = local_hotCount

      var local_cover: String? = null
      var local_name: String? = null
      var local_lastChapterName: String? = null

      // Bit n stands for constructor parameter n, and starting at -1 sets every bit. Only
      // parameters with defaults (positions 1, 2, 3, 6, 7, 8, 9 and 11) have their bit cleared
      // when their key is read.
      var local_mask: Int = -1
      cond@while(reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }

            0 -> {
               // A JSON null here throws at once, while a missing key is only caught after the
               // loop.
               local_mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
            }

            1 -> {
               local_cover = stringNullableAdapter.fromJson(reader)
               // 2.inv() clears the bit for parameter 1, cover, so the constructor keeps the value
               // read here instead of the default.
               local_mask = local_mask and 2.inv()
            }

            2 -> {
               local_name = stringNullableAdapter.fromJson(reader)
               local_mask = local_mask and 4.inv()
            }

            3 -> {
               local_lastChapterName = stringNullableAdapter.fromJson(reader)
               local_mask = local_mask and 8.inv()
            }

            4 -> {
               // category and bookTags have no default, so they clear no mask bit and stay null
               // when absent.
               local_category = listOfStringAdapter.fromJson(reader)
            }

            5 -> {
               local_bookTags = listOfStringAdapter.fromJson(reader)
            }

            6 -> {
               local_hotCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)
               local_mask = local_mask and 64.inv()
            }

            7 -> {
               local_allCommentCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allCommentCount", "allCommentCount", reader)
               local_mask = local_mask and 128.inv()
            }

            8 -> {
               local_likeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount", "likeCount", reader)
               local_mask = local_mask and 256.inv()
            }

            9 -> {
               local_updateDetail = stringNullableAdapter.fromJson(reader)
               local_mask = local_mask and 512.inv()
            }

            10 -> {
               local_specialTag = listOfModelSpecialTagNullableAdapter.fromJson(reader)
            }

            11 -> {
               local_score = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
               local_mask = local_mask and 2048.inv()
            }

            else -> {}
         }
      }

      reader.endObject()
      // Every defaulted parameter was read, so the primary constructor can be used directly
      if (local_mask == -3023) {
         // -3023 equals -1 minus 2+4+8+64+128+256+512+2048, so this branch runs only when all
         // eight defaulted keys appeared. mangaId is still checked because it has no mask bit and
         // may be absent.
         if (local_mangaId == null) throw Util.missingProperty("mangaId", "mangaId", reader)
         return ModelRank(local_mangaId, local_cover, local_name, local_lastChapterName, local_category, local_bookTags, local_hotCount!!, local_allCommentCount!!, local_likeCount!!, local_updateDetail, local_specialTag, local_score!!)
      } else {
         // Example: a document without "score" leaves the 2048 bit set, giving a mask of -3023 +
         // 2048 = -975, so this path runs and score takes its declared default.
         var local_constructorRef = this.constructorRef
         if (local_constructorRef == null) {
            // The signature is the twelve model parameter types plus an Int mask and the marker
            // type, matching the constructor Kotlin emits for parameters with defaults.
            local_constructorRef = ModelRank::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, java.util.List::class.java, java.util.List::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, String::class.java, java.util.List::class.java, java.lang.Long.TYPE, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = local_constructorRef
         }

         if (local_mangaId == null) throw Util.missingProperty("mangaId", "mangaId", reader)
         // The trailing null fills the marker parameter. The mask tells the constructor which of
         // the passed values to replace with defaults.
         return local_constructorRef.newInstance(local_mangaId, local_cover, local_name, local_lastChapterName, local_category, local_bookTags, local_hotCount, local_allCommentCount, local_likeCount, local_updateDetail, local_specialTag, local_score, local_mask, null)
      }
   }

   override fun toJson(writer: JsonWriter, value: ModelRank?) {
      // A null value is not written; it goes to ErrorLogger.fail with a message pointing to
      // nullSafe().
      if (value != null) {
         writer.beginObject()
         writer.name("mangaId")
         stringAdapter.toJson(writer, value.mangaId)
         writer.name("cover")
         stringNullableAdapter.toJson(writer, value.cover)
         writer.name("name")
         stringNullableAdapter.toJson(writer, value.name)
         writer.name("lastChapterName")
         stringNullableAdapter.toJson(writer, value.lastChapterName)
         writer.name("category")
         listOfStringAdapter.toJson(writer, value.category)
         writer.name("bookTags")
         listOfStringAdapter.toJson(writer, value.bookTags)
         writer.name("hotCount")
         // From here on the helper receives the counter, the long adapter, the writer and the next
         // key name, so no separate writer.name call appears for allCommentCount, likeCount or
         // updateDetail.
         ReaderUtils.writeLongNamed(value.hotCount, longAdapter, writer, "allCommentCount")
         ReaderUtils.writeLongNamed(value.allCommentCount, longAdapter, writer, "likeCount")
         ReaderUtils.writeLongNamed(value.likeCount, longAdapter, writer, "updateDetail")
         stringNullableAdapter.toJson(writer, value.updateDetail)
         writer.name("specialTag")
         listOfModelSpecialTagNullableAdapter.toJson(writer, value.specialTag)
         writer.name("score")
         ReaderUtils.writeLong(value.score, longAdapter, writer)
      } else ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
   }

   override fun toString(): String {
      // 31 is the length of "GeneratedJsonAdapter(ModelRank)".
      return ReaderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(ModelRank)")
   }
}
