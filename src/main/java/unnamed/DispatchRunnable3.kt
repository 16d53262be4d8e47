/*
 * Runs one of many actions on a stored target object, with the action chosen by the integer kind
 * given at construction. Each kind from 0 to 28 casts the target to its own type, and any other
 * kind is handled as a LimitBoxGetSuccessDialogAct. Most branches make a single call or adjust one
 * view's padding. Two branches carry real logic: kind 0 steps spring animations one frame and
 * posts the next frame, and kind 25 loads a font, builds emoji metadata from it and reports the
 * result to a callback under a lock. The instance holds no state besides its two fields, so it can
 * be run any number of times.
 */
package unnamed

import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Choreographer
import android.widget.LinearLayout

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.material.carousel.CarouselLayoutManager
import com.elnonix.manga.category.CategoryFragment
import com.elnonix.manga.explore.free.FreeAct
import com.elnonix.manga.view.ExpandableTextView
import com.elnonix.manga.libbase.view.shimmer.FlashLightingView
import com.elnonix.manga.task.LimitBoxGetSuccessDialogAct
import com.elnonix.manga.task.mealsubsidy.EatMealSuccessDialogAct
import com.dalvano.api.mall.benefits.BenefitsActivity

import kotlin.jvm.internal.Ref

import okhttp3.internal.connection.RealCall
import com.elnonix.manga.libbase.util.ScreenUtil

/**
 * Posted task that runs one of several actions on [target], chosen by [kind].
 */
class DispatchRunnable3(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        val target = this.target
        // Each branch casts the target without checking it. If a kind is paired with the wrong
        // type, run() throws ClassCastException.
        when (kind) {
            0 -> {
                // Advances every running spring animation by one frame and asks for the next frame while any remain.
                val handler = (target as FrameAnimationHandler).dispatcher.handler as FrameAnimationHandler
                // The clock is read twice. currentTime decides whether a start delay has passed,
                // and frameTime is the stamp stored on each stepped animation.
                val frameTime = SystemClock.uptimeMillis()
                val animations = handler.animations
                val currentTime = SystemClock.uptimeMillis()
                var index = 0
                while (index < animations.size) {
                    // Entries may be null. Null entries are skipped here and removed only in the
                    // compaction below, when listDirty is set.
                    val animation = animations[index] as SpringAnimator?
                    if (animation != null) {
                        val delayedStartTimes = handler.delayedStartTimes
                        val startTime = delayedStartTimes.get(animation) as Long?
                        // an animation whose start delay has not passed yet waits for a later frame
                        val delayed = startTime != null && startTime >= currentTime
                        if (!delayed) {
                            if (startTime != null) {
                                // Once the delay has passed, the start-time entry is dropped, so
                                // later frames skip the delay check for this animation.
                                delayedStartTimes.remove(animation)
                            }
                            val lastFrameTime = animation.lastFrameTime
                            // A zero lastFrameTime means the animation has not been stepped yet.
                            // With no elapsed time to use, this frame only records the time and
                            // pushes the current value to the property.
                            if (lastFrameTime == 0L) {
                                animation.lastFrameTime = frameTime
                                animation.setPropertyValue(animation.value)
                            } else {
                                animation.lastFrameTime = frameTime
                                val durationScale = SpringAnimator.handler().durationScale
                                // Elapsed time is divided by the duration scale. For example,
                                // frames 16 ms apart with a scale of 0.5 give 32 ms. A scale of
                                // zero is treated as Int.MAX_VALUE milliseconds instead of
                                // dividing by zero.
                                val deltaTime = if (durationScale == 0.0f) 2147483647L else ((frameTime - lastFrameTime) / durationScale).toLong()
                                val endRequested = animation.endRequested
                                val pendingPosition = animation.pendingPosition
                                var finished: Boolean
                                // When an end is requested, any pending target is applied first.
                                // The value then snaps to the final position, velocity becomes
                                // zero and the animation counts as finished.
                                if (endRequested) {
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        animation.spring.finalPosition = pendingPosition.toDouble()
                                        animation.pendingPosition = Float.MAX_VALUE
                                    }
                                    animation.value = animation.spring.finalPosition.toFloat()
                                    animation.velocity = 0.0f
                                    animation.endRequested = false
                                    finished = true
                                } else {
                                    val spring = animation.spring
                                    val value = animation.value
                                    val velocity = animation.velocity
                                    // A new target arrived mid-flight. The step is split into two
                                    // halves: the first runs toward the old final position, then
                                    // the target is switched and the second half starts from the
                                    // intermediate state. Integer division drops odd milliseconds,
                                    // so a delta of 33 gives two halves of 16.
                                    if (pendingPosition != Float.MAX_VALUE) {
                                        val halfDelta = deltaTime / 2L
                                        val massState = spring.updateValues(value, velocity, halfDelta)
                                        val pendingSpring = animation.spring
                                        pendingSpring.finalPosition = animation.pendingPosition.toDouble()
                                        animation.pendingPosition = Float.MAX_VALUE
                                        val finalState = pendingSpring.updateValues(massState.value, massState.velocity, halfDelta)
                                        animation.value = finalState.value
                                        animation.velocity = finalState.velocity
                                    } else {
                                        val massState = spring.updateValues(value, velocity, deltaTime)
                                        animation.value = massState.value
                                        animation.velocity = massState.velocity
                                    }
                                    // The value is clamped to [minValue, maxValue] before the rest
                                    // test, so an overshoot past a bound is judged at the bound.
                                    animation.value = Math.max(animation.value, animation.minValue)
                                    animation.value = Math.min(animation.value, animation.maxValue)
                                    val clampedValue = animation.value
                                    val currentVelocity = animation.velocity
                                    val currentSpring = animation.spring
                                    // The animation is at rest only when both its speed and its
                                    // distance to the final position are below the spring's
                                    // thresholds. It then snaps exactly onto the target.
                                    if (Math.abs(currentVelocity) < currentSpring.velocityThreshold &&
                                        Math.abs(clampedValue - currentSpring.finalPosition.toFloat()) < currentSpring.valueThreshold
                                    ) {
                                        animation.value = animation.spring.finalPosition.toFloat()
                                        animation.velocity = 0.0f
                                        finished = true
                                    } else {
                                        finished = false
                                    }
                                }
                                // The value is clamped again because the end-requested branch sets
                                // it to the final position without bounds checks.
                                animation.value = Math.min(animation.value, animation.maxValue)
                                animation.value = Math.max(animation.value, animation.minValue)
                                animation.setPropertyValue(animation.value)
                                if (finished) {
                                    animation.endAnimation(false)
                                }
                            }
                        }
                    }
                    index++
                }
                // Compaction runs only when listDirty is set. It walks backwards so each removal
                // does not shift indices that are still to be visited.
                if (handler.listDirty) {
                    for (position in animations.size - 1 downTo 0) {
                        if (animations[position] == null) {
                            animations.removeAt(position)
                        }
                    }
                    // On API 33 and above, scaleListener is unregistered once no animations
                    // remain.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        handler.scaleListener.unregister()
                    }
                    handler.listDirty = false
                }
                // The next frame callback is posted only while animations remain. Once the list is
                // empty, the frame loop stops by itself.
                if (animations.size > 0) {
                    val frameScheduler = handler.frameScheduler
                    val frameRunnable = handler.frameRunnable
                    (frameScheduler.choreographer as Choreographer).postFrameCallback(ChoreographerCallback(frameRunnable))
                }
            }
            1 -> AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity)
            2 -> AppLovinNativeAdImpl.t(target as AppLovinNativeAdImpl)
            3 -> {
                val activity = target as BenefitsActivity
                // The bottom padding of btnGroup is replaced by the navigation bar height, not
                // added to it. A height of zero or less leaves the padding unchanged.
                val navigationBarHeight = ScreenUtil.navigationBarHeight((activity.binding as BenefitsBinding).rootLayout)
                if (navigationBarHeight > 0) {
                    val btnGroup = (activity.binding as BenefitsBinding).btnGroup
                    btnGroup.setPaddingRelative(btnGroup.paddingStart, btnGroup.paddingTop, btnGroup.paddingEnd, navigationBarHeight)
                }
            }
            4 -> (target as CarouselLayoutManager).E()
            5 -> {
                val fragment = target as CategoryFragment
                // The pending category is consumed once. It is cleared after selection, so running
                // this again does nothing until a new value is set.
                if (fragment.pendingCategory.length > 0) {
                    fragment.selectCategory(fragment.pendingCategory)
                    fragment.pendingCategory = ""
                }
            }
            6 -> (target as ToggleTask).setActive(true)
            7 -> {
                val task = target as ShieldedTask
                // Nothing runs if CrashShield already lists ShieldedTask. Any throwable from
                // execute() goes to CrashShield instead of propagating.
                if (!CrashShield.crashingClasses.contains(ShieldedTask::class.java)) {
                    try {
                        task.execute()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ShieldedTask::class.java, e)
                    }
                }
            }
            8 -> CallbackRunner.runCallback(target as CallbackTarget)
            9 -> DeferredAction.perform(target as DeferredAction)
            10 -> {
                val holder = target as RunnableHolder
                val pending = holder.pending
                // pending is run at most once and then cleared. If run() throws, the field stays
                // set because the clearing line is never reached.
                if (pending != null) {
                    pending.run()
                    holder.pending = null
                }
            }
            11 -> QueuedAction.process(target as QueuedAction)
            12 -> ConstraintTrackingWorker.b(target as ConstraintTrackingWorker)
            13 -> ConstraintTrackingWorker.a(target as TrackedWork)
            14 -> CoroutineWorker.a(target as CoroutineWorker)
            15 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$5hlDM94MjJzc7w2nd16ozsS7vqI`(target as CredentialProviderCreatePublicKeyCredentialController)
            16 -> (target as RealCall).cancel()
            // The element is read when this runs, not when it was posted, so a later reassignment
            // or a null is respected.
            17 -> ((target as Ref.ObjectRef<*>).element as Callback?)?.invoke()
            18 -> ListDispatcher.dispatch(target as ArrayList<*>, 4)
            19 -> {
                val effect = target as androidx.fragment.app.g
                if (androidx.fragment.app.y.K(2)) {
                    Log.v("FragmentManager", "Transition for all operations has completed")
                }
                for (info in effect.c as ArrayList<*>) {
                    (info as TransitionInfo).operation.completeEffect(effect)
                }
            }
            20 -> {
                val delegate = target as DropdownIconDelegate
                // The popup state is read once and used for both the icon check and
                // wasPopupShowing, so the two cannot disagree.
                val popupShowing = delegate.autoCompleteTextView.isPopupShowing
                delegate.setEndIconChecked(popupShowing)
                delegate.wasPopupShowing = popupShowing
            }
            21 -> ((target as EatMealSuccessDialogAct).binding as EatMealSuccessBinding).animationView.playAnimation()
            22 -> {
                val view = target as ExpandableTextView
                val height = view.height
                // The offset is the outer height minus the content view's height. For example, 300
                // − 220 gives 80.
                view.contentOffset = height - view.mTvContent.height
            }
            23 -> {
                var manager: LinearLayoutManager? = null
                val layoutManager = (target as RecyclerHost).binding.recyclerView.layoutManager
                // Only a LinearLayoutManager, or a subclass of it, is scrolled to the top. Any
                // other manager is left alone.
                if (layoutManager is LinearLayoutManager) {
                    manager = layoutManager
                }
                manager?.scrollToPositionWithOffset(0, 0)
            }
            24 -> {
                val view = target as FlashLightingView
                // The animator starts only if autoStart is set and an animator exists.
                if (view.autoStart) {
                    view.animator?.start()
                }
            }
            25 -> {
                // Loads the emoji font and hands the parsed metadata to the waiting callback.
                val loader = target as FontRequestLoader
                // Work stops early if no callback is waiting. The callback is read again under the
                // lock before reporting, since it may change between these points.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // A non-zero result code becomes a RuntimeException. The catch below turns it
                    // into onFailed, followed by cleanUp.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadata = try {
                        // Three trace sections are nested here. Each is closed in its own finally
                        // block, so the sections stay balanced even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        val fontInfos = arrayOf(fontInfo)
                        TraceUtil.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(context, fontInfos, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FontFiles.mapFile(loader.context, fontInfo.uri)
                        // Both the mapped buffer and the typeface are required. If either one is
                        // missing, loading fails.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, MetadataParser.parse(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // cleanUp runs after both success and failure. Each callback is invoked while
                    // the lock is held.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            26 -> {
                val iterator = (target as androidx.fragment.app.y).o.iterator()
                // If the collection has at least one element, this throws the error from
                // IterationErrors.elementError. An empty collection does nothing.
                if (iterator.hasNext()) {
                    throw IterationErrors.elementError(iterator)
                }
            }
            27 -> {
                val act = target as FreeAct
                val adapter = act.adapter
                if (adapter != null) {
                    // The ad container's top padding is set to the top bar's measured height. A
                    // view that has not yet been measured reports 0.
                    val container = adapter.adContainer as LinearLayout?
                    if (container != null) {
                        val measuredHeight = (act.binding as FreeBinding).topBar.measuredHeight
                        container.setPaddingRelative(container.paddingStart, measuredHeight, container.paddingEnd, container.paddingBottom)
                    }
                }
            }
            28 -> {
                val padding = target as NavBarPadding
                val view = padding.paddedView
                val paddingBottom = view.paddingBottom
                // The navigation bar height is added to the existing bottom padding. For example,
                // 12 + 48 gives 60, and running this again adds the height again.
                val bottom = ScreenUtil.navigationBarHeight(padding.hostView) + paddingBottom
                view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd, bottom)
            }
            else -> ((target as LimitBoxGetSuccessDialogAct).binding as LimitBoxSuccessBinding).animationView.playAnimation()
        }
    }
}
