/*
 * Converts PlaytimeCampaign.PlaytimeCashbackConfig to and from a JSON object with six properties,
 * all optional and nullable. fromJson gathers values by name in any order, skips unknown names and
 * passes whatever it saw to the constructor. toJson writes the six names back in a fixed order
 * through three child adapters taken from joshi.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PlaytimeCampaign_PlaytimeCashbackConfigJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimeCashbackConfig>() {
  /**
   * Positions 0 to 5 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exchangeRate",
      "cashbackDescription", "maxLimitPerCampaignUSD", "maxLimitPerCampaignCoins",
      "completedRewards", "pendingRewards")

  /**
   * Used for exchangeRate and for both maxLimitPerCampaign properties; the boxed Float type keeps
   * null possible.
   */
  private val floatAdapter: JsonAdapter<Float?> = joshi.adapter(Float::class.javaObjectType,
      "exchangeRate")

  private val stringAdapter: JsonAdapter<String?> = joshi.adapter(String::class.java,
      "cashbackDescription")

  /**
   * completedRewards and pendingRewards have the same type, so they share this one adapter.
   */
  private val rewardAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCashbackReward?> =
      joshi.adapter(PlaytimeCampaign.PlaytimeCashbackReward::class.java, "completedRewards")

  /**
   * Nothing here throws for a missing or null property, so an empty object {} yields a config with
   * all six fields null.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeCashbackConfig {
    var exchangeRate: Float? = null
    var cashbackDescription: String? = null
    var maxLimitPerCampaignUSD: Float? = null
    var maxLimitPerCampaignCoins: Float? = null
    var completedRewards: PlaytimeCampaign.PlaytimeCashbackReward? = null
    var pendingRewards: PlaytimeCampaign.PlaytimeCashbackReward? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> exchangeRate = floatAdapter.fromJson(reader)
        1 -> cashbackDescription = stringAdapter.fromJson(reader)
        2 -> maxLimitPerCampaignUSD = floatAdapter.fromJson(reader)
        3 -> maxLimitPerCampaignCoins = floatAdapter.fromJson(reader)
        4 -> completedRewards = rewardAdapter.fromJson(reader)
        5 -> pendingRewards = rewardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come first because selectName does not consume a name it fails to match.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeCashbackConfig(
        exchangeRate = exchangeRate,
        cashbackDescription = cashbackDescription,
        maxLimitPerCampaignUSD = maxLimitPerCampaignUSD,
        maxLimitPerCampaignCoins = maxLimitPerCampaignCoins,
        completedRewards = completedRewards,
        pendingRewards = pendingRewards,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.PlaytimeCashbackConfig?) {
    // A null value throws IllegalStateException; wrap the adapter in nullSafe() wherever null must
    // be written.
    value ?: error("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("exchangeRate")
    floatAdapter.toJson(writer, value.exchangeRate)
    writer.name("cashbackDescription")
    stringAdapter.toJson(writer, value.cashbackDescription)
    writer.name("maxLimitPerCampaignUSD")
    floatAdapter.toJson(writer, value.maxLimitPerCampaignUSD)
    writer.name("maxLimitPerCampaignCoins")
    floatAdapter.toJson(writer, value.maxLimitPerCampaignCoins)
    writer.name("completedRewards")
    rewardAdapter.toJson(writer, value.completedRewards)
    writer.name("pendingRewards")
    rewardAdapter.toJson(writer, value.pendingRewards)
    writer.endObject()
  }

  /**
   * 61 is the exact output length: 21 + 39 + 1 characters.
   */
  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeCashbackConfig").append(')')
  }
}
