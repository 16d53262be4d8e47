/*
 * Converts PlaytimeCampaign.PlaytimeCashbackReward to and from a JSON object of totalCoins and
 * events. totalCoins is optional, but events is required. fromJson throws at once on an explicit
 * null for events and throws on an absent key after the object has been read. The elements of
 * events go through a list adapter built from joshi for PlaytimeCashbackRewardEvent.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaytimeCampaign_PlaytimeCashbackRewardJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimeCashbackReward>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalCoins", "events")

  private val integerAdapter: JsonAdapter<Int?> = joshi.adapter(Int::class.javaObjectType,
      "totalCoins")

  /**
   * The List<PlaytimeCashbackRewardEvent> type is built explicitly so that the element type
   * survives erasure.
   */
  private val eventListAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeCashbackRewardEvent>?> =
      joshi.adapter(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeCashbackRewardEvent::class.java), "events")

  override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeCashbackReward {
    var totalCoins: Int? = null
    var events: List<PlaytimeCampaign.PlaytimeCashbackRewardEvent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalCoins = integerAdapter.fromJson(reader)
        // For example, {"totalCoins": 3, "events": null} throws here through unexpectedNull.
        1 -> events = eventListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"totalCoins": 3} fails here with missingProperty because events was never seen, while
    // {"events": []} succeeds with totalCoins null.
    return PlaytimeCampaign.PlaytimeCashbackReward(
        totalCoins = totalCoins,
        events = events ?: throw Util.missingProperty("events", "events", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.PlaytimeCashbackReward?) {
    value ?: error("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("totalCoins")
    integerAdapter.toJson(writer, value.totalCoins)
    writer.name("events")
    eventListAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackReward").append(')')
  }
}
