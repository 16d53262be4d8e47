/*
 * Opens the task screen from the given activity with a plain intent.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import android.content.Intent
import com.elnonix.manga.task.TaskAct

fun openTaskTask(activity: BaseRewardAdActivity<*>) {
    activity.startActivity(Intent(activity, TaskAct::class.java))
}
