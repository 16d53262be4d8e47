package com.elnonix.manga.main

import android.content.Intent

/**
 * Replaces activity.targetIntent and returns that same intent, tagged skip_type 20 with id_string.
 */
internal class IdIntentBuilder(private val activity: SplashActivity, private val id: String) {

    internal operator fun invoke(): Intent? {
        //跳转主页并且触发code事件
        activity.targetIntent = Intent(activity, MainActivity::class.java)
        activity.targetIntent?.putExtra("skip_type", 20)
        return activity.targetIntent?.putExtra("id_string", this@IdIntentBuilder.id)

    }
}
