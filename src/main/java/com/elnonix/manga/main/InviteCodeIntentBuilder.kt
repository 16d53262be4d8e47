package com.elnonix.manga.main

import android.content.Intent

internal class InviteCodeIntentBuilder(
    private val activity: SplashActivity,
    private val inviteCode: String
) {

    /**
     * Replaces activity.mainIntent and returns that same intent, tagged skip_type 23 with
     * invite_code.
     */
    internal operator fun invoke(): Intent? {
        //跳转主页并且触发code事件
        activity.mainIntent = Intent(activity, MainActivity::class.java)
        activity.mainIntent?.putExtra("skip_type", 23)
        return activity.mainIntent?.putExtra("invite_code", inviteCode)
    }
}
