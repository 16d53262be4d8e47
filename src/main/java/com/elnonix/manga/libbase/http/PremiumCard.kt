/*
 * Parses the premiumCard field of a JSON response with Moshi on the IO dispatcher. If the parsed
 * model reports premium, it opens the expired-trial screen on the main thread. A timestamp kept in
 * AppPrefs limits that screen to one showing per calendar day.
 */
package com.elnonix.manga.libbase.http

import android.content.Intent
import android.text.format.DateUtils
import unnamed.AppContext
import unnamed.AppPrefs
import com.elnonix.manga.libbase.PremiumTrialExpiredActivity
import unnamed.ViewUtils
import com.elnonix.manga.libbase.model.ModelShow
import com.elnonix.manga.libbase.model.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun onPremiumCard(dataJsonString: String) {
    val json = JSONObject(dataJsonString)
    val premiumCard = json.optString("premiumCard")
    // optString gives an empty string when the key is missing, so responses without a card stop
    // here.
    if (premiumCard.isEmpty()) {
        return
    }

    val show = withContext(Dispatchers.IO) {
        // The !! throws if the card text parses to null.
        MoshiProvider.get().adapter(ModelShow::class.java).fromJson(premiumCard)!!
    }

    if (show.isPremium()) {
        withContext(Dispatchers.Main) {
            val context = AppContext.context
            // Show the expired-trial screen at most once per day
            if (!DateUtils.isToday(AppPrefs.lastPremiumTrialTime)) {
                AppPrefs.lastPremiumTrialTime = System.currentTimeMillis()
                val intent = Intent(context, PremiumTrialExpiredActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ViewUtils.startActivity(context, intent)
            }
        }
    }
}
