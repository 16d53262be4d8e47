/*
 * Every launch overload ends in the private inline launch. launch applies the double-tap check,
 * writes the source extras onto the intent and runs the start call the overload supplies, through
 * a context, a fragment or an activity for a result. The many same-shaped names, such as open,
 * navigate and launchActivity, forward their arguments unchanged and differ only in name. Besides
 * launches, the object forwards click binding and pager padding to ViewClickHelper, raises a
 * ViewPager2's touch slop by reflection, and wraps Fresco's hierarchy inflater and Moshi's
 * parameterized types. Its only state is lastClickTime.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.libbase.ViewClickHelper
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.CancellationException

/**
 * Screen launches as the older screens call them, with their pager and JSON-type helpers.
 *
 * A launch puts the source module and module id on the intent (`extras_mdl`, `extras_mdl_id`).
 * With `isCheckFast` (the default) a launch within 500 ms of the previous accepted one is
 * dropped, so a double tap opens one screen. A failure to start is printed and swallowed.
 */
object ActivityNavigator {

    /** Last time a screen's own double-tap guard accepted a tap (the screen reads and sets it). */
    @JvmField
    var lastClickTime: Long = 0L

    // ---- launches -------------------------------------------------------------------------------

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        launch(intent, isCheckFast, mdl, mdlID) { context.startActivity(it) }

    /**
     * Two-string overload for callers that pass only the source; it always applies the double-tap
     * check.
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent, preMdl: String, preMdlID: String) =
        startActivity(context, intent, true, preMdl, preMdlID)

    /**
     * Starts through Fragment.startActivity. That call throws when the fragment has no host, and
     * launch catches and prints the exception.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivity(fragment: Fragment, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        launch(intent, isCheckFast, mdl, mdlID) { fragment.startActivity(it) }

    /**
     * From here through launch, each name passes all five arguments unchanged to startActivity. A
     * renamed parameter such as mdlId or preMdl changes nothing.
     */
    @JvmStatic @JvmOverloads
    fun start(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun navigate(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun navigateTo(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun navigateFromActivity(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun navigateFromContext(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun navigateRequireLogin(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun startWithSource(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun startActivityWithSource(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun startWithContext(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun startActivityWithContext(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun openPage(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun openIntent(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun launch(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlID)

    @JvmStatic @JvmOverloads
    fun openIntentWithExtras(context: Context, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlId: String = "") =
        startActivity(context, intent, isCheckFast, mdl, mdlId)

    @JvmStatic @JvmOverloads
    fun launchActivity(context: Context, intent: Intent, isCheckFast: Boolean = true, preMdl: String = "", preMdlID: String = "") =
        startActivity(context, intent, isCheckFast, preMdl, preMdlID)

    @JvmStatic @JvmOverloads
    fun open(context: Context, intent: Intent, isCheckFast: Boolean = true, preMdl: String = "", preMdlID: String = "") =
        startActivity(context, intent, isCheckFast, preMdl, preMdlID)

    /**
     * The one alias that takes a Fragment; it goes to the fragment overload.
     */
    @JvmStatic @JvmOverloads
    fun applyCommand(fragment: Fragment, intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(fragment, intent, isCheckFast, mdl, mdlID)

    /** The fragment's own launch, for `ActivityNavigator.run { fragment.launchActivity(intent) }`. */
    fun Fragment.launchActivity(intent: Intent, isCheckFast: Boolean = true, mdl: String = "", mdlID: String = "") =
        startActivity(this, intent, isCheckFast, mdl, mdlID)

    /**
     * Starts for a result ([requestCode] -1: a plain start). Without [withAnim] the window
     * animation is left out.
     */
    @JvmStatic
    @JvmOverloads
    fun startForResult(
        activity: Activity,
        intent: Intent,
        requestCode: Int = -1,
        isCheckFast: Boolean = true,
        pre_mdl: String = "",
        pre_md_id: String = "",
        withAnim: Boolean = true,
    ) = launch(intent, isCheckFast, pre_mdl, pre_md_id) {
        activity.startActivityForResult(it, requestCode)
        // overridePendingTransition applies to the start call just made, so it must come right
        // after it; 0, 0 means no animation in either direction.
        if (!withAnim) {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * This method and the next two always apply the double-tap check and never change the window
     * animation, unlike startForResult.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, mdl: String = "", mdlId: String = "") =
        launch(intent, true, mdl, mdlId) { activity.startActivityForResult(it, requestCode) }

    /**
     * The result is delivered to the fragment's own onActivityResult, not to its activity's.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int, mdl: String = "", mdlId: String = "") =
        launch(intent, true, mdl, mdlId) { fragment.startActivityForResult(it, requestCode) }

    /**
     * Same as the activity overload of startActivityForResult, under another name.
     */
    @JvmStatic
    @JvmOverloads
    fun navigateForResult(activity: Activity, intent: Intent, requestCode: Int, mdl: String = "", mdlId: String = "") =
        startActivityForResult(activity, intent, requestCode, mdl, mdlId)

    /**
     * Inline, so the start lambda runs in the caller's frame without a function object being
     * created. The steps run in order: the double-tap check, then the extras, then the start. A
     * dropped launch therefore leaves the intent untouched.
     */
    private inline fun launch(intent: Intent, isCheckFast: Boolean, mdl: String, mdlID: String, start: (Intent) -> Unit) {
        // With isCheckFast false the launch runs however recent the previous one was.
        if (isCheckFast && ViewClickHelper.isFastClick()) return
        try {
            // Both extras are written even when they are empty strings. A value the caller already
            // put under extras_mdl, say "home", is replaced by "" when mdl keeps its default, and
            // the caller's intent object itself is changed.
            intent.putExtra("extras_mdl", mdl)
            intent.putExtra("extras_mdl_id", mdlID)
            start(intent)
        } catch (e: Throwable) {
            // A CancellationException is rethrown so a calling coroutine still stops when
            // cancelled. Any other failure, such as ActivityNotFoundException for an intent no
            // activity handles, is only printed, and the method returns normally.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    // ---- clicks ---------------------------------------------------------------------------------

    @JvmStatic fun <T : View> click(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    /**
     * Alias of click.
     */
    @JvmStatic fun <T : View> bind(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    /**
     * Also an alias of click, with the same view and block.
     */
    @JvmStatic fun <T : View> setViewListener(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)

    /** The activity's content view. */
    @JvmStatic
    fun getRootView(activity: Activity): View = activity.findViewById<View>(android.R.id.content)!!

    // ---- pagers ---------------------------------------------------------------------------------

    @JvmStatic
    fun setPagerPadding(pager: ViewPager2, startPadding: Int, endPadding: Int, offsetPx: Int): Boolean =
        ViewClickHelper.setPagerPadding(pager, startPadding, endPadding, offsetPx)

    /**
     * Alias of setPagerPadding; it returns the same result.
     */
    @JvmStatic
    fun setPadding(pager: ViewPager2, startPadding: Int, endPadding: Int, offsetPx: Int): Boolean =
        ViewClickHelper.setPagerPadding(pager, startPadding, endPadding, offsetPx)

    /**
     * Makes a horizontal swipe on the pager need four times the usual travel before the page
     * moves, so vertical scrolls inside a page do not flip it.
     */
    @JvmStatic
    fun reduceDragSensitivity(pager: ViewPager2) {
        // Reads ViewPager2's private inner RecyclerView and that list's private mTouchSlop field.
        // If either field is not found, getDeclaredField throws, the exception is printed, and the
        // pager keeps its default slop.
        try {
            val listField = ViewPager2::class.java.getDeclaredField("mRecyclerView").apply { isAccessible = true }
            val list = listField.get(pager) as RecyclerView
            val slopField = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
            // Multiplies the current value, so a slop of 24 px becomes 96 px. A second call on the
            // same pager multiplies again, giving 16 times the first value.
            slopField.set(list, (slopField.get(list) as Int) * 4)
        } catch (e: ReflectiveOperationException) {
            e.printStackTrace()
        }
    }

    /**
     * Same as reduceDragSensitivity. Calling this and setNestedScrollableHost on one pager
     * compounds the factor.
     */
    @JvmStatic fun initViewPager(pager: ViewPager2) = reduceDragSensitivity(pager)
    /**
     * Same as reduceDragSensitivity.
     */
    @JvmStatic fun setNestedScrollableHost(pager: ViewPager2) = reduceDragSensitivity(pager)

    // ---- images and JSON types ---------------------------------------------------------------

    /** Applies the drawee attributes of a layout to [builder]. */
    @JvmStatic
    fun applyAttributes(builder: GenericDraweeHierarchyBuilder, context: Context, attrs: AttributeSet?): GenericDraweeHierarchyBuilder =
        GenericDraweeHierarchyInflater.updateBuilder(builder, context, attrs)

    /** `raw<args…>` for Moshi adapters. */
    @JvmStatic
    fun newParameterizedType(raw: Type, vararg args: Type): ParameterizedType = Types.newParameterizedType(raw, *args)

    /**
     * Same as newParameterizedType with the same arguments.
     */
    @JvmStatic fun parameterizedType(raw: Type, vararg args: Type): ParameterizedType = newParameterizedType(raw, *args)
    /**
     * Same as newParameterizedType with the same arguments.
     */
    @JvmStatic fun z(raw: Type, vararg args: Type): ParameterizedType = newParameterizedType(raw, *args)
}
