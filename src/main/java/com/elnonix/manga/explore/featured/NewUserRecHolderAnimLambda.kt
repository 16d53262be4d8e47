/*
 * Click handler that first reports a refresh for mdl to the holder's listener, then stores a new
 * animator on the holder and starts it spinning ivRefresh 0 to 360° once per second, linearly and
 * without end.
 */
package com.elnonix.manga.explore.featured

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout

internal class NewUserRecHolderAnimLambda(
    private val holder: NewUserRecHolder,
    private val mdl: String
) : (ConstraintLayout) -> Unit {
    override fun invoke(it: ConstraintLayout) {
        holder.listener?.onRefreshClick(mdl)

        holder.animator = ObjectAnimator.ofFloat(holder.binding.ivRefresh, "rotation", 0f, 360f)
        holder.animator?.duration = 1000L
        holder.animator?.repeatCount = ObjectAnimator.INFINITE
        holder.animator?.interpolator = LinearInterpolator()
        holder.animator?.start()
    }
}
