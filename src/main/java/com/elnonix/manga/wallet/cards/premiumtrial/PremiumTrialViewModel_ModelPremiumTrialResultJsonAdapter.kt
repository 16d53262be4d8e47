/*
 * Reads and writes ModelPremiumTrialResult JSON for Moshi, the model that all three list callbacks
 * parse responses into. fromJson collects the four constructor fields plateId, list, nextPage and
 * timestamp, recording in mask0 which ones were seen. It then sets msg and code as properties on
 * the built object. Unknown keys are skipped, and a JSON null throws for every field except msg.
 * The Int adapter is shared by plateId and code.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import java.lang.reflect.Constructor
import unnamed.AppRuntime
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PremiumTrialViewModel_ModelPremiumTrialResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumTrialViewModel.ModelPremiumTrialResult>() {
    /**
     * Cached default-argument constructor, found by reflection only the first time a response
     * lacks one of the four constructor keys.
     */
    @Volatile
    private var constructorRef: Constructor<PremiumTrialViewModel.ModelPremiumTrialResult>? = null

    private val options: Options = Options.of("plateId", "list", "nextPage", "timestamp",
        "msg", "code")

    private val plateIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "plateId")

    /**
     * Parses the list element by element through whatever adapter the Moshi instance has for
     * ModelPremiumTrial.
     */
    private val listAdapter: JsonAdapter<List<ModelPremiumTrial>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelPremiumTrial::class.java), emptySet(), "list")

    private val nextPageAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "nextPage")

    private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(67, "GeneratedJsonAdapter(PremiumTrialViewModel.ModelPremiumTrialResult)")
    }

    override fun fromJson(reader: JsonReader): PremiumTrialViewModel.ModelPremiumTrialResult {
        reader.beginObject()

      // These starting values only fill argument slots: when the matching key is absent, its mask
      // bit stays set and the constructor substitutes the declared default.
      var plateId = 0
      var list: List<ModelPremiumTrial>? = null
      var nextPage = false
      var timestamp = 0L
      // One bit per constructor parameter; cleared once the parameter has been read
      var mask0 = -1
      var msg: String? = null
      // Tells an explicit msg null, which overwrites msg, apart from an absent key, which leaves
      // the constructed value alone.
      var msgIsSet = false
      var code: Int? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
                0 -> {
                    plateId = plateIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateId",
                      "plateId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                      "list", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nextPage = nextPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage",
                      "nextPage", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                      "timestamp", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    msg = msgAdapter.fromJson(reader)
              msgIsSet = true
            }
                5 -> code = plateIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                  "code", reader)
            }
        }
        reader.endObject()
        val result: PremiumTrialViewModel.ModelPremiumTrialResult
        // -16 is -1 with bits 0 to 3 cleared, so every constructor key was present. Example: a
        // body with only plateId and list leaves mask0 = -1 and 1.inv() and 2.inv() = -4, which
        // takes the reflective branch with defaults for nextPage and timestamp.
        if (mask0 == -16) {
            result = PremiumTrialViewModel.ModelPremiumTrialResult(
                plateId = plateId,
                list = list!!,
                nextPage = nextPage,
                timestamp = timestamp
            )
        } else {
            // The synthetic constructor applies the declared defaults for the parameters not read
            val localConstructor = constructorRef
                ?: PremiumTrialViewModel.ModelPremiumTrialResult::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // list may be null here; while bit 1 is still set, the constructor uses its default
            // list instead.
            result = localConstructor.newInstance(plateId, list, nextPage, timestamp, mask0, null)
        }
        if (msgIsSet) {
            result.msg = msg
        }
        // An absent code keeps the constructed code, so the callbacks comparing it with 1000 see
        // that value rather than a parse error.
        result.code = code ?: result.code
        return result
    }

    /**
     * Writes all six keys in the order of options and ends the object after code.
     */
    override fun toJson(writer: JsonWriter, value: PremiumTrialViewModel.ModelPremiumTrialResult?) {
      value?.run{
        writer.beginObject()
        writer.name("plateId")
    ReaderUtils.writeIntNamed(value.plateId, plateIdAdapter,
          writer, "list")
      listAdapter.toJson(writer, value.list)
        writer.name("nextPage")
      ReaderUtils.writeBooleanNamed(value.nextPage, nextPageAdapter, writer, "timestamp")
        ReaderUtils.writeLongNamed(value.timestamp, timestampAdapter, writer, "msg")
      msgAdapter.toJson(writer, value.msg)
        writer.name("code")
    plateIdAdapter.toJson(writer, value.code)
        writer.endObject()
      } ?: run {
        ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    }
}
