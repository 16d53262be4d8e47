package com.elnonix.manga.main

import android.content.Intent

internal class InviteCodeIntentBuilder(
    private val activity: SplashActivity,
    private val inviteCode: String
) {

    /**
     * Replaces activity.targetIntent and returns that same intent, tagged skip_type 23 with
     * invite_code.
     */
    internal operator fun invoke(): Intent? {
        //跳转主页并且触发code事件
        activity.targetIntent = Intent(activity, MainActivity::class.java)
        activity.targetIntent?.putExtra("skip_type", 23)
        return activity.targetIntent?.putExtra("invite_code", inviteCode)
    }
}
