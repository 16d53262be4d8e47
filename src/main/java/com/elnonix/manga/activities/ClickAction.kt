/*
 * Handles the two buttons of the login-invalid dialog. Type 0 opens LoginActivity with a
 * source_type extra of 6 and then finishes the dialog activity, while type 1 only finishes it.
 */
package com.elnonix.manga.activities

import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.login.LoginInvalidActivity
import com.elnonix.manga.libbase.view.CustomTextView
import unnamed.ActivityNavigator
import android.content.Intent

class ClickAction(private val type: Int, private val activity: LoginInvalidActivity) :
    Function1<CustomTextView, Unit> {
    override fun invoke(p1: CustomTextView) {
        // Any type other than 0 or 1 throws, so only those two values may be passed to the
        // constructor.
        when (type) {
            0 -> {
                ActivityNavigator.navigateFromActivity(
                    activity,
                    Intent(
                        activity,
                        LoginActivity::class.java
                    ).putExtra("source_type", 6),
                    true
                )
                activity.finish()
            }
            1 -> {
                activity.finish()
            }
            else -> throw NullPointerException()
        }
    }
}
