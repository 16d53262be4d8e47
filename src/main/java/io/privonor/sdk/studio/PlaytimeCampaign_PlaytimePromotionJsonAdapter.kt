/*
 * Converts PlaytimeCampaign.PlaytimePromotion to and from a JSON object with five string
 * properties and one float, boostFactor, all optional. fromJson reads them in any order and skips
 * unknown names. toJson writes all six names back in a fixed order.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PlaytimeCampaign_PlaytimePromotionJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimePromotion>() {
  /**
   * The index order must match the branches in fromJson: 2 is boostFactor and 5 is targetingType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "promotionDescription",
      "boostFactor", "startTime", "endTime", "targetingType")

  /**
   * Shared by the five string properties; startTime and endTime stay as unparsed strings.
   */
  private val stringAdapter: JsonAdapter<String?> = joshi.adapter(String::class.java, "name")

  private val floatAdapter: JsonAdapter<Float?> = joshi.adapter(Float::class.javaObjectType,
      "boostFactor")

  /**
   * A repeated name keeps its last value, and nothing here rejects an absent or null property.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimePromotion {
    var name: String? = null
    var promotionDescription: String? = null
    var boostFactor: Float? = null
    var startTime: String? = null
    var endTime: String? = null
    var targetingType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> promotionDescription = stringAdapter.fromJson(reader)
        2 -> boostFactor = floatAdapter.fromJson(reader)
        3 -> startTime = stringAdapter.fromJson(reader)
        4 -> endTime = stringAdapter.fromJson(reader)
        5 -> targetingType = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that the reader rests just after this object.
    reader.endObject()
    return PlaytimeCampaign.PlaytimePromotion(
        name = name,
        promotionDescription = promotionDescription,
        boostFactor = boostFactor,
        startTime = startTime,
        endTime = endTime,
        targetingType = targetingType,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.PlaytimePromotion?) {
    // A null value throws, so wrap the adapter with nullSafe() wherever null must be written.
    value ?: error("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("promotionDescription")
    stringAdapter.toJson(writer, value.promotionDescription)
    writer.name("boostFactor")
    floatAdapter.toJson(writer, value.boostFactor)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value.endTime)
    writer.name("targetingType")
    stringAdapter.toJson(writer, value.targetingType)
    writer.endObject()
  }

  /**
   * 56 = 21 + 34 + 1 characters, the exact length of the text.
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimePromotion").append(')')
  }
}
