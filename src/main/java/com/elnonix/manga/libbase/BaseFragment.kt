package com.elnonix.manga.libbase

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.ProgressDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.UiUtils

/**
 * Fragment base. The view comes from bindingInflater, init runs once on the first start, and
 * afterInit and setListener run once on the first resume.
 */
abstract class BaseFragment<T : ViewBinding>(
    private val bindingInflater: (layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attach: Boolean) -> T
) : Fragment() {

    var binding: T? = null
    var progressDialog: Dialog? = null

    /** True once the first resume has run afterInit and setListener. */
    var isInitDone = false

    /** True before the first resume and after every pause. */
    var isPaused = true
    var isViewDestroyed = false
    private var isInitStarted = false

    /** Releases the views; called first in onDestroyView, while [binding] is still set. */
    abstract fun destroy()

    /** Runs once, on the first start. */
    abstract fun init()

    open fun onActivityResultOk() {}

    /** Loads what the fragment shows when it becomes visible; see [safeAfterInit]. */
    open fun onVisibleLoad() {}

    open fun afterInit() {}

    open fun setListener() {}

    fun showProgress() {
        val context = context ?: return
        // Created lazily on first use and then reused. Without a context nothing is shown.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context)
        }
        progressDialog?.let { UiUtils.showDialog(it) }
    }

    fun hideProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    /**
     * True once the view is gone, the fragment is detached or being removed, or the host is
     * missing, is not a BaseActivity or is itself destroyed.
     */
    fun isDestroy(): Boolean {
        if (isViewDestroyed || isDetached || isRemoving) {
            return true
        }
        val baseActivity = activity as? BaseActivity<*>
        return baseActivity == null || baseActivity.isDestroy
    }

    /**
     * Coroutines started here end with the view; call it only between onCreateView and
     * onDestroyView.
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewLifecycleOwner.lifecycleScope.launch(context) { block() }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 1638 reaches onActivityResultOk.
        if (resultCode == Activity.RESULT_OK && requestCode == 1638) {
            onActivityResultOk()
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // False keeps the inflated root detached; the fragment manager adds it to the container.
        binding = bindingInflater(inflater, container, false)
        // Reset so isDestroy reports the view as live again when it is recreated.
        isViewDestroyed = false
        return binding?.root
    }

    final override fun onDestroyView() {
        // Called first, while binding is still set, so subclasses can release their views.
        destroy()
        (binding?.root as? ViewGroup)?.removeAllViews()
        binding = null
        isViewDestroyed = true
        // Iterates over a copy of the child list, not the manager's own list.
        val fragments = ArrayList(childFragmentManager.fragments)
        if (fragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
            transaction.commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onStart always precedes onResume, so init has already run when afterInit runs.
        if (!isInitDone) {
            isInitDone = true
            afterInit()
            setListener()
        }
        isPaused = false
    }

    final override fun onStart() {
        super.onStart()
        if (!isInitStarted) {
            isInitStarted = true
            init()
        }
    }

    /**
     * No-op until the first resume has finished. Failures in onVisibleLoad are printed, but
     * cancellation is rethrown.
     */
    fun safeAfterInit() {
        if (!isInitDone) {
            return
        }
        try {
            onVisibleLoad()
        } catch (th: Throwable) {
            if (th is CancellationException) {
                throw th
            }
            th.printStackTrace()
        }
    }
}
