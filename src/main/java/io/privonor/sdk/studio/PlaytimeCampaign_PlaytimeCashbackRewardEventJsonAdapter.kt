/*
 * Converts PlaytimeCampaign.PlaytimeCashbackRewardEvent to and from a JSON object of coins,
 * processAt and receivedAt, all optional and nullable. Unknown names are skipped on read, and all
 * three names are always written.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PlaytimeCampaign_PlaytimeCashbackRewardEventJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimeCashbackRewardEvent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coins", "processAt",
      "receivedAt")

  /**
   * The boxed Int type lets a null coins value through.
   */
  private val integerAdapter: JsonAdapter<Int?> = joshi.adapter(Int::class.javaObjectType, "coins")

  /**
   * Serves both processAt and receivedAt, which are kept as raw strings and not parsed here.
   */
  private val stringAdapter: JsonAdapter<String?> = joshi.adapter(String::class.java, "processAt")

  /**
   * A repeated name keeps its last value, and an empty object gives all three fields null.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeCashbackRewardEvent {
    var coins: Int? = null
    var processAt: String? = null
    var receivedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> coins = integerAdapter.fromJson(reader)
        1 -> processAt = stringAdapter.fromJson(reader)
        2 -> receivedAt = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeCashbackRewardEvent(
        coins = coins,
        processAt = processAt,
        receivedAt = receivedAt,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.PlaytimeCashbackRewardEvent?) {
    value ?: error("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("coins")
    integerAdapter.toJson(writer, value.coins)
    writer.name("processAt")
    stringAdapter.toJson(writer, value.processAt)
    writer.name("receivedAt")
    stringAdapter.toJson(writer, value.receivedAt)
    writer.endObject()
  }

  /**
   * 66 matches the output length: 21 + 44 + 1 characters.
   */
  override fun toString(): String = buildString(66) {
    append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackRewardEvent").append(')')
  }
}
