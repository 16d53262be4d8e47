package com.elnonix.manga.main

import android.content.Intent

/**
 * Replaces activity.mainIntent and returns that same intent, tagged skip_type 20 with id_string.
 */
internal class IdIntentBuilder(private val activity: SplashActivity, private val id: String) {

    internal operator fun invoke(): Intent? {
        //跳转主页并且触发code事件
        activity.mainIntent = Intent(activity, MainActivity::class.java)
        activity.mainIntent?.putExtra("skip_type", 20)
        return activity.mainIntent?.putExtra("id_string", this@IdIntentBuilder.id)

    }
}
