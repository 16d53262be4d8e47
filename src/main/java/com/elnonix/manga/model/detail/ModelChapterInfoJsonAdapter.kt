/*
 * Moshi adapter that reads and writes ModelChapterInfo JSON. fromJson matches each key against
 * options and decodes its value with the adapter for that type. For each constructor parameter
 * that has a default and is read, it clears one bit in mask_; the final mask picks either the
 * direct constructor or a cached reflective one that fills in defaults. msg and code are not
 * constructor parameters, so they are set on the built object afterwards. toJson writes the same
 * seven keys in a fixed order.
 */
package com.elnonix.manga.model.detail

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelChapterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterInfo>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order; keys not listed give -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "chapters", "waitFree", "borrowTicketBarInfo", "speedUpCard", "msg", "code")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "mangaId")
    private val nullableListOfModelChapterAdapter: JsonAdapter<List<ModelChapter>?> = moshi.adapter<List<ModelChapter>>(Types.newParameterizedType(List::class.java, ModelChapter::class.java), emptySet<Annotation>(), "chapters")
    private val nullableModelWaitFreeAdapter: JsonAdapter<ModelWaitFree?> = moshi.adapter<ModelWaitFree>(ModelWaitFree::class.java, emptySet<Annotation>(), "waitFree")
    private val nullableModelBorrowTicketInfoAdapter: JsonAdapter<ModelBorrowTicketInfo?> = moshi.adapter<ModelBorrowTicketInfo>(ModelBorrowTicketInfo::class.java, emptySet<Annotation>(), "borrowTicketBarInfo")
    private val nullableModelWait4FreeAccelerateCardAdapter: JsonAdapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard?> = moshi.adapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard>(ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java, emptySet<Annotation>(), "speedUpCard")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "code")
    override fun toString(): String = "GeneratedJsonAdapter(ModelChapterInfo)"
    /**
     * Filled by the first decode that misses a defaulted key and reused after that; concurrent
     * first calls may each look it up, and either result works.
     */
    @Volatile
    private var constructorCache_: Constructor<ModelChapterInfo>? = null
    override fun fromJson(reader: JsonReader): ModelChapterInfo {
        // Starts with every bit set. Bits 1 to 4 (values 2, 4, 8, 16) stand for chapters,
        // waitFree, borrowTicketBarInfo and speedUpCard and are cleared when that key is read.
        // mangaId at bit 0 has no default and is never cleared.
        var mask_ = -1
        var mangaId: String? = null
        var chapters: List<ModelChapter>? = null
        var waitFree: ModelWaitFree? = null
        var borrowTicketBarInfo: ModelBorrowTicketInfo? = null
        var speedUpCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null
        var msg_: String? = null
                // Records whether msg appeared at all, so an explicit JSON null can be told apart
                // from an absent key.
                var msg_hasValue_ = 0
                var code: Int? = null
        reader.beginObject()
while(reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> { reader.skipName()
            reader.skipValue()
            }
            0 -> mangaId = stringAdapter.fromJson(reader)
            1 -> { chapters = nullableListOfModelChapterAdapter.fromJson(reader)
            mask_ = mask_ and 2.inv()
            }
            2 -> { waitFree = nullableModelWaitFreeAdapter.fromJson(reader)
            mask_ = mask_ and 4.inv()
            }
            3 -> { borrowTicketBarInfo = nullableModelBorrowTicketInfoAdapter.fromJson(reader)
            mask_ = mask_ and 8.inv()
            }
            4 -> { speedUpCard = nullableModelWait4FreeAccelerateCardAdapter.fromJson(reader)
            mask_ = mask_ and 16.inv()
            }
            5 -> { msg_ = stringAdapter.fromJson(reader)
                      msg_hasValue_ = 1
            }
                      6 -> { code = intAdapter.fromJson(reader)
            // code ends up in a non-null Int slot, so a JSON null fails decoding here instead of
            // reaching the object.
            if (code == null) {
              throw Util.unexpectedNull("code", "code", reader)
            }
            }
          }
        }
        reader.endObject()

        // -31 is -1 with the four default bits cleared (-1 - 30), so it holds only when all four
        // defaulted keys were present; if only chapters was read, mask_ is -3 and the reflective
        // path runs.
        val result_ = if (mask_ == -31) {
      // All parameters with defaults were read, so the constructor is called directly.
       ModelChapterInfo(mangaId, chapters, waitFree, borrowTicketBarInfo, speedUpCard)
    } else {
      // Looks up the Kotlin synthetic constructor that takes the five fields plus an int mask and
      // a marker; each set mask bit makes it use that parameter's declared default instead of the
      // null passed in.
      val localConstructor: Constructor<ModelChapterInfo> = this.constructorCache_ ?: ModelChapterInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java, ModelWaitFree::class.java, ModelBorrowTicketInfo::class.java, ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache_ = it }
      localConstructor.newInstance(mangaId, chapters, waitFree, borrowTicketBarInfo, speedUpCard, mask_, null)
    }
    // msg is set only when its key was seen, and code keeps the value the new object already holds
    // when its key was absent.
    return result_.apply{
      if (msg_hasValue_ != 0) { this.msg = msg_}
      this.code = code ?: result_.code    }
  }

  override fun toJson(writer: JsonWriter, value_: ModelChapterInfo?) {
    // A null value is only logged; nothing is written for it.
    if (value_ == null) {
      ErrorLogger.log("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("mangaId")
    stringAdapter.toJson(writer, value_.mangaId)
    writer.name("chapters")
    nullableListOfModelChapterAdapter.toJson(writer, value_.chapters)
    writer.name("waitFree")
    nullableModelWaitFreeAdapter.toJson(writer, value_.waitFree)
    writer.name("borrowTicketBarInfo")
    nullableModelBorrowTicketInfoAdapter.toJson(writer, value_.borrowTicketBarInfo)
    writer.name("speedUpCard")
    nullableModelWait4FreeAccelerateCardAdapter.toJson(writer, value_.speedUpCard)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
