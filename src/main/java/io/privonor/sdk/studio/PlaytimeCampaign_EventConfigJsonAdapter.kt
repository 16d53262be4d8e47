/*
 * Converts PlaytimeCampaign.EventConfig to and from a JSON object with fourteen named properties,
 * using child adapters from joshi for the nested lists, integers and cashback object. fromJson
 * reads the properties in any order into local nullable variables and then builds the object. The
 * four action lists and multipliersActions are required and must not be null, while the integers
 * and cashbackReward may be absent or null. toJson writes all fourteen names in one fixed order
 * and hands each value to the matching child adapter.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaytimeCampaign_EventConfigJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.EventConfig>() {
  /**
   * The index order here is what the when branches in fromJson rely on: "sequentialActions" is 0
   * and "totalOriginalBonusCoins" is 13, so inserting or reordering a name shifts every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sequentialActions", "bonusActions",
      "timeBasedActions", "cpaActions", "totalCoinsCollected", "totalCoinsPossible",
      "secondsToNextLevel", "totalOriginalCoinsPossible", "cashbackReward",
      "multipliersActions", "totalSequentialCoins", "totalOriginalSequentialCoins",
      "totalBonusCoins", "totalOriginalBonusCoins")

  /**
   * One list adapter serves all four action-list properties because they share the element type
   * PlaytimeRewardAction.
   */
  private val actionListAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeRewardAction>?> =
      joshi.adapter(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeRewardAction::class.java), "sequentialActions")

  /**
   * Shared by all eight integer properties; the boxed Int type lets a result be null.
   */
  private val integerAdapter: JsonAdapter<Int?> =
      joshi.adapter(Int::class.javaObjectType, "totalCoinsCollected")

  private val cashbackConfigAdapter: JsonAdapter<PlaytimeCampaign.PlaytimeCashbackConfig?> =
      joshi.adapter(PlaytimeCampaign.PlaytimeCashbackConfig::class.java, "cashbackReward")

  private val multiplierListAdapter: JsonAdapter<List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>?> =
      joshi.adapter(Types.newParameterizedType(List::class.java,
      PlaytimeCampaign.PlaytimeRewardActionMultiplier::class.java), "multipliersActions")

  /**
   * A property repeated in the input overwrites the earlier value, since each branch just assigns:
   * "totalCoinsCollected": 5 followed by "totalCoinsCollected": 7 yields 7.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCampaign.EventConfig {
    var sequentialActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var bonusActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var timeBasedActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var cpaActions: List<PlaytimeCampaign.PlaytimeRewardAction>? = null
    var totalCoinsCollected: Int? = null
    var totalCoinsPossible: Int? = null
    var secondsToNextLevel: Int? = null
    var totalOriginalCoinsPossible: Int? = null
    var cashbackReward: PlaytimeCampaign.PlaytimeCashbackConfig? = null
    var multipliersActions: List<PlaytimeCampaign.PlaytimeRewardActionMultiplier>? = null
    var totalSequentialCoins: Int? = null
    var totalOriginalSequentialCoins: Int? = null
    var totalBonusCoins: Int? = null
    var totalOriginalBonusCoins: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required list fails here at once, before the
        // missing-property check after the loop.
        0 -> sequentialActions = actionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequentialActions", "sequentialActions", reader)
        1 -> bonusActions = actionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusActions", "bonusActions", reader)
        2 -> timeBasedActions = actionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeBasedActions", "timeBasedActions", reader)
        3 -> cpaActions = actionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cpaActions", "cpaActions", reader)
        // The integer is stored as returned, so an explicit null and an absent key both end up as
        // null.
        4 -> totalCoinsCollected = integerAdapter.fromJson(reader)
        5 -> totalCoinsPossible = integerAdapter.fromJson(reader)
        6 -> secondsToNextLevel = integerAdapter.fromJson(reader)
        7 -> totalOriginalCoinsPossible = integerAdapter.fromJson(reader)
        8 -> cashbackReward = cashbackConfigAdapter.fromJson(reader)
        9 -> multipliersActions = multiplierListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipliersActions", "multipliersActions", reader)
        10 -> totalSequentialCoins = integerAdapter.fromJson(reader)
        11 -> totalOriginalSequentialCoins = integerAdapter.fromJson(reader)
        12 -> totalBonusCoins = integerAdapter.fromJson(reader)
        13 -> totalOriginalBonusCoins = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName above is needed; skipValue
          // then discards the whole value, including any nested object or array, so the loop can
          // advance.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that the reader sits just past this object for any enclosing
    // adapter.
    reader.endObject()
    // A required property that never appeared throws here through missingProperty, after the whole
    // object has been read; the nine optional ones pass through as null.
    return PlaytimeCampaign.EventConfig(
        sequentialActions = sequentialActions ?: throw Util.missingProperty("sequentialActions", "sequentialActions", reader),
        bonusActions = bonusActions ?: throw Util.missingProperty("bonusActions", "bonusActions", reader),
        timeBasedActions = timeBasedActions ?: throw Util.missingProperty("timeBasedActions", "timeBasedActions", reader),
        cpaActions = cpaActions ?: throw Util.missingProperty("cpaActions", "cpaActions", reader),
        totalCoinsCollected = totalCoinsCollected,
        totalCoinsPossible = totalCoinsPossible,
        secondsToNextLevel = secondsToNextLevel,
        totalOriginalCoinsPossible = totalOriginalCoinsPossible,
        cashbackReward = cashbackReward,
        multipliersActions = multipliersActions ?: throw Util.missingProperty("multipliersActions", "multipliersActions", reader),
        totalSequentialCoins = totalSequentialCoins,
        totalOriginalSequentialCoins = totalOriginalSequentialCoins,
        totalBonusCoins = totalBonusCoins,
        totalOriginalBonusCoins = totalOriginalBonusCoins,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.EventConfig?) {
    // error() throws IllegalStateException for a null value, so a nullable position needs this
    // adapter wrapped with nullSafe().
    value ?: error("value was null! Wrap in .nullSafe() to write nullable values.")
    // Every name is written, including those of nullable properties; what appears for a null value
    // is left to the child adapter and the writer.
    writer.beginObject()
    writer.name("sequentialActions")
    actionListAdapter.toJson(writer, value.sequentialActions)
    writer.name("bonusActions")
    actionListAdapter.toJson(writer, value.bonusActions)
    writer.name("timeBasedActions")
    actionListAdapter.toJson(writer, value.timeBasedActions)
    writer.name("cpaActions")
    actionListAdapter.toJson(writer, value.cpaActions)
    writer.name("totalCoinsCollected")
    integerAdapter.toJson(writer, value.totalCoinsCollected)
    writer.name("totalCoinsPossible")
    integerAdapter.toJson(writer, value.totalCoinsPossible)
    writer.name("secondsToNextLevel")
    integerAdapter.toJson(writer, value.secondsToNextLevel)
    writer.name("totalOriginalCoinsPossible")
    integerAdapter.toJson(writer, value.totalOriginalCoinsPossible)
    writer.name("cashbackReward")
    cashbackConfigAdapter.toJson(writer, value.cashbackReward)
    writer.name("multipliersActions")
    multiplierListAdapter.toJson(writer, value.multipliersActions)
    writer.name("totalSequentialCoins")
    integerAdapter.toJson(writer, value.totalSequentialCoins)
    writer.name("totalOriginalSequentialCoins")
    integerAdapter.toJson(writer, value.totalOriginalSequentialCoins)
    writer.name("totalBonusCoins")
    integerAdapter.toJson(writer, value.totalBonusCoins)
    writer.name("totalOriginalBonusCoins")
    integerAdapter.toJson(writer, value.totalOriginalBonusCoins)
    writer.endObject()
  }

  /**
   * The capacity of 50 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 28 for "PlaytimeCampaign.EventConfig" and 1 for ")".
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("PlaytimeCampaign.EventConfig").append(')')
  }
}
