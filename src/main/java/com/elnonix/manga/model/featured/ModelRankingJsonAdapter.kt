/*
 * Converts ModelRanking responses to and from JSON with Moshi, covering its own five properties
 * and the msg and code fields it inherits from APIModel. fromJson collects the values in local
 * variables. It then builds the object with either the plain constructor or the cached synthetic
 * defaults constructor, depending on a presence mask. After that it assigns msg and code onto the
 * built object, because they are not constructor parameters. toJson writes all seven keys, with
 * the inherited ones last.
 */
package com.elnonix.manga.model.featured

import com.elnonix.manga.libbase.model.APIModel
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelRankingJsonAdapter(moshi: Moshi) : JsonAdapter<ModelRanking>() {
   @Volatile
   private var constructorRef: Constructor<ModelRanking>? = null
   /**
    * Indices 5 and 6, msg and code, are APIModel properties that are set after construction rather
    * than passed to the constructor.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("list", "rankType", "nextPage", "timestamp", "pic", "msg", "code")
   private val listOfModelRankNullableAdapter: JsonAdapter<List<ModelRank>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelRank::class.java), emptySet(), "list")
   private val listOfModelRankTypeNullableAdapter: JsonAdapter<List<ModelRankType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelRankType::class.java), emptySet(), "rankType")
   private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "nextPage")
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")
   private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pic")
   /**
    * Non-null int adapter for code, so a JSON null for code throws.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
   override fun fromJson(reader: JsonReader): ModelRanking {
      // These are placeholders. Each is either overwritten by a value read below or, with its mask
      // bit still set, replaced by the constructor default.
      var local_nextPage: Boolean? = false
      var local_timestamp: Long? = 0L

      reader.beginObject()
      // Only nextPage (the 4 bit) and timestamp (the 8 bit) have defaults, so only their branches
      // clear bits; list, rankType and pic have no default and stay null when absent.
      var local_mask: Int = -1
      // Records whether the msg key appeared, so an explicit JSON null still overwrites msg while
      // an absent key leaves it as it was.
      var local_msgSet = false
      var local_rankList: List<ModelRank>? = null
      var local_rankType: List<ModelRankType>? = null
      var local_pic: String? = null
      var local_msg: String? = null
      // Null here means code was absent. A code that is present is never null, because its adapter
      // rejects null.
      var local_code: Int? = null

      cond@while(reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }

            0 -> {
               local_rankList = listOfModelRankNullableAdapter.fromJson(reader)
            }

            1 -> {
               local_rankType = listOfModelRankTypeNullableAdapter.fromJson(reader)
            }

            2 -> {
               local_nextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
               local_mask = local_mask and 4.inv()
            }

            3 -> {
               local_timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
               local_mask = local_mask and 8.inv()
            }

            4 -> {
               local_pic = stringNullableAdapter.fromJson(reader)
            }

            5 -> {
               local_msg = stringNullableAdapter.fromJson(reader)
               local_msgSet = true
            }

            6 -> {
               local_code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }

            else -> {}
         }
      }

      reader.endObject()
      val local_apiModel: APIModel
      // Every defaulted parameter was read, so the primary constructor can be used directly
      if (local_mask == -13) {
         // -13 is -1 with the 4 and 8 bits cleared.
         local_apiModel = ModelRanking(local_rankList, local_rankType, local_nextPage!!, local_timestamp!!, local_pic)
      } else {
         var local_constructorRef = this.constructorRef
         if (local_constructorRef == null) {
            local_constructorRef = ModelRanking::class.java.getDeclaredConstructor(java.util.List::class.java, java.util.List::class.java, java.lang.Boolean.TYPE, java.lang.Long.TYPE, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = local_constructorRef
         }

         // Example: a response without "timestamp" keeps the 8 bit set, giving a mask of -1 & ~4 =
         // -5, so timestamp takes its default 0 while the nextPage value that was read is kept.
         local_apiModel = local_constructorRef.newInstance(local_rankList, local_rankType, local_nextPage, local_timestamp, local_pic, local_mask, null)
      }

      if (local_msgSet) {
         local_apiModel.msg = local_msg
      }

      // When code is absent, the object's existing code is assigned back, so it keeps whatever
      // value APIModel gave it.
      local_apiModel.code = local_code ?: local_apiModel.code

      // The cast holds because both branches built a ModelRanking.
      return local_apiModel as ModelRanking
   }

   override fun toJson(writer: JsonWriter, value: ModelRanking?) {
      if (value != null) {
         writer.beginObject()
         writer.name("list")
         listOfModelRankNullableAdapter.toJson(writer, value.list)
         writer.name("rankType")
         listOfModelRankTypeNullableAdapter.toJson(writer, value.rankType)
         writer.name("nextPage")
         // The helper is given the next key name, so timestamp and pic need no separate
         // writer.name call.
         ReaderUtils.writeBooleanNamed(value.nextPage, booleanAdapter, writer, "timestamp")
         ReaderUtils.writeLongNamed(value.timestamp, longAdapter, writer, "pic")
         stringNullableAdapter.toJson(writer, value.pic)
         writer.name("msg")
         stringNullableAdapter.toJson(writer, value.msg)
         writer.name("code")
         intAdapter.toJson(writer, value.code)
         writer.endObject()
      } else ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
   }

   override fun toString(): String {
      // 34 is the length of the literal.
      return ReaderUtils.buildWithCapacity(34, "GeneratedJsonAdapter(ModelRanking)")
   }
}
