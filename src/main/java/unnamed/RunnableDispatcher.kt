/*
 * Packs one deferred action into a Runnable that holds an integer kind and two untyped slots. When
 * run() is called, it casts the slots to the types that kind expects and performs that one action.
 * Each kind must be paired with exactly matching slot types, because a mismatch only fails, as a
 * cast error, when the runnable runs. Kind 4 chains into kind 5 by posting a new dispatcher to the
 * login button's activity UI thread. Kinds 5 and 11 skip their work for objects CrashShield
 * already lists and hand any throwables to it. Every kind outside 0 to 28 runs a Runnable and then
 * always releases a ResourceHandle.
 */
package unnamed

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.MaxAd
import com.facebook.imagepipeline.core.PriorityThreadFactory
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.button.MaterialButton
import com.tapjoy.TJCorePlacement
import com.tapjoy.TJCurrency
import com.tapjoy.TJGetCurrencyBalanceListener
import com.tapjoy.TJOfferwallDiscoverView
import com.tapjoy.TJPlacement
import com.tapjoy.TapjoyPluginAPI
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment
import com.elnonix.manga.short_drama.player.ShortDramaEpisodesDlg

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

/**
 * target and argument are stored as given and only cast inside run(). Only kind 5 casts its
 * argument to a nullable type, so a null slot anywhere else fails at run time.
 */
class RunnableDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The index arrives in a Ref.IntRef, so the page chosen is the element's value
                // when the runnable runs, not when it was posted.
                val pagerHolder = target as PagerHolder
                val index = argument as Ref.IntRef
                val handler = pagerHolder.viewPager
                handler.setCurrentItem(index.element)
            }
            1 -> {
                val task = target as TaskHolder
                // The source is completed with compute()'s value or with the Exception it throws.
                // Errors are not caught and leave the source incomplete.
                val source = argument as TaskCompletionSource<Any?>
                try {
                    val ok: Any? = task.compute()
                    source.setResult(ok)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            2 -> {
                ImageViewUtils.b(target as ImageView, argument as Bitmap)
            }
            3 -> {
                val jobService: JobService = target as JobInfoSchedulerService
                val params = argument as JobParameters
                // Passing false tells JobScheduler the job needs no reschedule.
                jobService.jobFinished(params, false)
            }
            4 -> {
                val token = target as String
                val loginButton = argument as LoginButton
                // This call runs on whichever thread executes this dispatcher. Its result is then
                // passed to kind 5 on the activity's UI thread, which is where the button is
                // touched.
                val me = com.facebook.internal.a0.k(token, false)
                loginButton.activity.runOnUiThread(RunnableDispatcher(5, loginButton, me))
            }
            5 -> {
                val loginButton = target as LoginButton
                val me = argument as com.facebook.internal.y?
                if (!CrashShield.crashingObjects.contains(loginButton)) {
                    try {
                        if (me != null && me.c && loginButton.visibility == View.VISIBLE) {
                            loginButton.h(me.b)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(loginButton, e)
                    }
                }
            }
            6 -> {
                val materialButton = target as MaterialButton
                val animationCallback = argument as Runnable
                // The callback runs first. If LayoutParams are held in C, they are applied once, C
                // is cleared and z is reset. A layout pass is requested in every case.
                animationCallback.run()
                val layoutParams: LinearLayout.LayoutParams? = materialButton.C
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams)
                    materialButton.C = null
                    materialButton.z = -2.14748365E9f
                }
                materialButton.requestLayout()
            }
            7 -> {
                // Kinds 7 to 10 only unpack their slots and forward them to static methods of the
                // ad classes.
                val ad = target as MaxFullscreenAdImpl
                val delayMillis = argument as Long
                MaxFullscreenAdImpl.o(ad, delayMillis)
            }
            8 -> {
                val adapterListener = target as MaxFullscreenAdImpl.b
                val ad2: MaxAd = argument as MaxAd
                MaxFullscreenAdImpl.b.c(adapterListener, ad2)
            }
            9 -> {
                val adapterListener = target as MaxFullscreenAdImpl.b
                val error = argument as com.applovin.impl.e3
                MaxFullscreenAdImpl.b.a(adapterListener, error)
            }
            10 -> {
                val adapterListener = target as MediationServiceImpl.b
                val ad = argument as MaxAd
                MediationServiceImpl.b.a(adapterListener, ad)
            }
            11 -> {
                val host = target as View
                val editTextHelper = argument as EditTextHelper
                // CrashShield is keyed on the EditTextHelper class rather than an instance, so one
                // recorded crash disables this step for every helper. Hosts that are not an
                // EditText are ignored.
                if (!CrashShield.crashingObjects.contains(EditTextHelper::class.java)) {
                    try {
                        if (host is EditText) {
                            editTextHelper.processView(host)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(EditTextHelper::class.java, e)
                    }
                }
            }
            12 -> {
                val builder = target as SelectBuilder<*>
                val clause = argument as SelectClause
                (builder as kotlinx.coroutines.selects.b<*>).j(clause, Unit)
            }
            13 -> {
                val factory = target as PriorityThreadFactory
                val r = argument as Runnable
                PriorityThreadFactory.a(factory, r)
            }
            14 -> {
                val listenerRegistry = target as ListenerRegistry
                val workGenerationalId = argument as WorkGenerationalId
                // Listeners are notified while the registry's lock is held, so code using the same
                // lock cannot change the list mid-iteration. Each listener receives the id with
                // false.
                synchronized(listenerRegistry.lock) {
                    for (listener in listenerRegistry.listeners as ArrayList<ExecutionListener>) { listener.onStateChanged(workGenerationalId, false) }
                }
            }
            15 -> {
                val transportRunner = target as TransportRunner
                val latch = argument as CountDownLatch
                // Exceptions from the upload are swallowed, and the latch is counted down after
                // the try, so a thread waiting on it is released whether or not the upload
                // succeeded.
                try {
                    val transportConfig = transportRunner.transportConfig
                    val priority = Priority.HIGHEST
                    val priorityTarget = (transportConfig.transportTarget as TransportTarget).withPriority(priority)
                    TransportRegistry.getInstance().uploader.upload(priorityTarget, 1)
                } catch (ignore: Exception) {
                }
                latch.countDown()
            }
            16 -> {
                val view = target as ScopedTaskBase
                val typeface = argument as Typeface
                view.setTypeface(typeface)
            }
            17 -> {
                val initializationListener = target as InitializationListener
                val message = argument as String
                SdkProperties.c(initializationListener, message)
            }
            18 -> {
                val iUnityAdsInitializationListener = target as IUnityAdsInitializationListener
                val message = argument as String
                SdkProperties.b(iUnityAdsInitializationListener, message)
            }
            19 -> {
                val recyclerView = target as RecyclerView
                val dlg = argument as ShortDramaEpisodesDlg
                ShortDramaEpisodesDlg.scrollToCurrentIndex(recyclerView, dlg)
            }
            20 -> {
                val favoriteHolder = target as FavoriteHolder
                val owner = argument as ShortDramaFavoriteFragment
                val tab = favoriteHolder.tabLayout
                // Calls g on the holder's tab layout with the fragment's current tabPosition and
                // false.
                tab.g(owner.tabPosition, false)
            }
            21 -> {
                val binding: SplashLayoutBinding = target as SplashLayoutBinding
                val activity = argument as SplashActivity
                // Kinds 21 and 22 set topMargin to the status-bar height plus dpToPx of 10 dp,
                // then reassign the params so the change is applied. Example: a 72 px status bar
                // and a dpToPx result of 20 give 92 px.
                val p = binding.views!!.layoutParams as ConstraintLayout.LayoutParams
                val statusBarHeight = AndroidViewUtils.getStatusBarHeight((binding.views as ImageView?)!!)
                p.topMargin = statusBarHeight + AndroidViewUtils.dpToPx(activity, 10.0f)
                binding.views!!.layoutParams = p
            }
            22 -> {
                val binding = target as WaitForFreeDetailBinding
                val activity = argument as SplashActivity
                // Same steps as kind 21 but for coverView. The view must be non-null and have
                // ConstraintLayout params, or the !! or the cast throws.
                val p = binding.coverView!!.layoutParams as ConstraintLayout.LayoutParams
                val statusBarHeight = AndroidViewUtils.getStatusBarHeight((binding.coverView as ImageView?)!!)
                p.topMargin = statusBarHeight + AndroidViewUtils.dpToPx(activity, 10.0f)
                binding.coverView!!.layoutParams = p
            }
            23 -> {
                // Kinds 23 to 27 pass their two slots unchanged to methods of the tapjoy classes.
                val tjCorePlacement = target as TJCorePlacement
                val tjPlacement = argument as TJPlacement
                tjCorePlacement.b(tjPlacement)
            }
            24 -> {
                val tjCorePlacement = target as TJCorePlacement
                val data = argument as Intent
                tjCorePlacement.a(data)
            }
            25 -> {
                val tjCurrency = target as TJCurrency
                val listener = argument as TJGetCurrencyBalanceListener
                tjCurrency.a(listener)
            }
            26 -> {
                val view = target as TJOfferwallDiscoverView
                val placementName = argument as String
                view.a(placementName)
            }
            27 -> {
                val activity = target as Activity
                val view = argument as DisplayMetrics
                TapjoyPluginAPI.a(activity, view)
            }
            28 -> {
                val x = target as BoolPref
                // The event is enqueued on the queue held by this BoolPref with a count of 3.
                val dispatchEvent = argument as DispatchEvent
                (x.queue as EventQueue).enqueueWithCount(dispatchEvent, 3)
            }
            else -> {
                // The ResourceHandle is released in finally, so it is freed even when the runnable
                // throws, and the throwable still propagates to the caller.
                val runnable = target as Runnable
                val lock = argument as ResourceHandle
                try {
                    runnable.run()
                } finally {
                    lock.release()
                }
            }
        }
    }
}
