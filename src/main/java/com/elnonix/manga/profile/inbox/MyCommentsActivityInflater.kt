/*
 * Builds the activity's view binding from activity_my_comments, inflated without a parent, by
 * looking up each required child id in a fixed order. When every lookup succeeds it wraps the root
 * and three of the children; otherwise it reports the first absent id.
 */
package com.elnonix.manga.profile.inbox

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityMyCommentsBinding
import unnamed.ErrorLogger
import androidx.viewbinding.ViewBindings

internal object MyCommentsActivityInflater {
  fun inflate(layoutInflater: LayoutInflater): ActivityMyCommentsBinding? {
    val view = layoutInflater.inflate(R.layout.activity_my_comments, null, false)
    // i always holds the id being looked up, so the report after the run block names the first
    // child that came back null, for example iv_close when only that view is absent.
    var i = R.id.cl_notification
    run {
      val clNotification = ViewBindings.findChildViewById<ConstraintLayout>(view, i) as ConstraintLayout? ?: return@run
      i = R.id.fm_comments
      // fm_comments, tv_tips and v_line are only checked for presence; the binding does not
      // receive them.
      if (ViewBindings.findChildViewById<FragmentContainerView>(view, i) as FragmentContainerView? == null) return@run
      i = R.id.iv_close
      val ivClose = ViewBindings.findChildViewById<ImageView>(view, i) as ImageView? ?: return@run
      i = R.id.tv_tips
      if (ViewBindings.findChildViewById<CustomTextView>(view, i) as CustomTextView? == null) return@run
      i = R.id.tv_turn_on
      val tvTurnOn = ViewBindings.findChildViewById<CustomTextView>(view, i) as CustomTextView? ?: return@run
      i = R.id.v_line
      if (ViewBindings.findChildViewById<View>(view, i) == null) return@run
      return ActivityMyCommentsBinding(view as ConstraintLayout, clNotification, ivClose, tvTurnOn)
    }
    // Reached only when a lookup gave null and the run block was left early; if throwNpe returns,
    // the caller gets null instead of a binding.
    ErrorLogger.throwNpe("Missing required view with ID: " + view.resources.getResourceName(i))
    return null
  }
}
