/*
 * Base for view-binding fragments: onCreateView inflates the binding, and onDestroyView runs the
 * teardown hook, drops the binding and cancels ApiClient requests keyed by debugName. The first
 * onStart calls init, and the first onResume calls afterInit and then setListener. Later loads go
 * through tryLoadData, which reaches onVisibleLoad only after that first resume. A progress dialog
 * is created lazily and reused, and its show and dismiss errors are ignored.
 */
package com.elnonix.manga.libbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.ProgressDialog
import com.elnonix.manga.libbase.http.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * bindingInflater is called with attach=false, so the framework adds the returned root to the
 * container itself.
 */
abstract class BaseFragment<T : ViewBinding>(private val bindingInflater: (layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attach: Boolean) -> T) :
    Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: T? = null
    /**
     * Set on the first onResume and never cleared, so the initial hooks run once per instance,
     * even when the view is recreated.
     */
    var hasResumed = false
    var viewDestroyed = false
    private var started = false
    private var progressDialog: ProgressDialog? = null

    /**
     * Reads the resumed flag, which is true before the first onResume and after each onPause, so
     * true means the fragment is not currently resumed.
     */
    val isPaused: Boolean get() {
        return resumed
    }

    // 首次onResume之前及每次onPause之后为true
    private var resumed = true

    /**
     * Does nothing while the fragment has no context; otherwise the first call builds the dialog
     * and later calls reuse it.
     */
    fun showProgressDialog () {
        context?.run {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            this@BaseFragment.progressDialog?.run {
                try {
                    if (!isShowing) {
                        show()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    fun dismissProgressDialog () {
        progressDialog?.takeIf { it.isShowing }?.run {
            progressDialog?.run {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * @return true 视图已销毁、Fragment已分离或正在移除，或所依附的Activity不是BaseActivity或已销毁
     */
    fun isAlive(): Boolean {
        // Also true when the activity is null or not a BaseActivity, because the safe cast then
        // gives null, and null != false holds.
        if (viewDestroyed || isDetached || isRemoving || (activity as? BaseActivity<*>)?.isDestroy != false) {
            return true
        }
        return false
    }

    protected open fun clearViews() = destroy()

    protected open fun afterInitData() = setListener()

    // Private: the built fragments load in afterInit and onVisibleLoad (the Java copy's names),
    // and many have a loadData or initData of their own.
    private fun initData() = afterInit()

    open fun onActivityResultOk() {}

    protected open fun onFirstStart() = init()

    // The hooks under the names the built fragments override and call (the Java copy
    // BaseFragment.java): the ones above run them.
    abstract fun destroy()

    abstract fun init()

    open fun afterInit() {}

    open fun setListener() {}

    open fun onVisibleLoad() {}

    fun showProgress() = showProgressDialog()

    fun hideProgress() = dismissProgressDialog()

    fun isDestroy(): Boolean = isAlive()

    fun safeAfterInit() = tryLoadData()

    val isInitDone: Boolean get() = hasResumed

    val isViewDestroyed: Boolean get() = viewDestroyed

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for request code 1638 reaches onActivityResultOk.
        if (resultCode != Activity.RESULT_OK || requestCode != 1638) {
            return
        }

        onActivityResultOk()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = bindingInflater.invoke(inflater, container, false)
        viewDestroyed = false
        return binding?.root
    }

    final override fun onDestroyView() {
        // destroy runs while binding is still set, so subclasses can still reach their views.
        clearViews()
        if (binding?.root is ViewGroup) {
            (binding?.root as? ViewGroup)?.removeAllViews()
        }
        binding = null
        viewDestroyed = true
        // Requests are matched by debugName, the fragment's toString, so only requests issued
        // under that same string are cancelled.
        ApiClient.instance.cancel(debugName)
        super.onDestroyView()
    }

    override fun onPause() {
        resumed = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
            // Order on first resume: afterInit, then setListener.
            initData()
            afterInitData()
        }
        // Cleared after the hooks, so isPaused is false only from the end of onResume until the
        // next onPause.
        resumed = false
    }

    final override fun onStart() {
        super.onStart()
        if (!started) {
            started = true
            onFirstStart()
        }
    }

    /**
     * 由tryLoadData在Fragment首次onResume之后调用
     * 重写此方法加载数据
     */
    private fun loadData() = onVisibleLoad()

    fun tryLoadData() {
        // Calls made before the first resume are dropped, not queued.
        if (!hasResumed) return
        try {
            loadData()
        } catch (e: NullPointerException) {
            Log.w(debugName, "onVisibleLoad failed", e)
        }

    }

    val debugName: String
        get() = toString()

    /**
     * Runs on the fragment's lifecycleScope, so the job is cancelled when the fragment is
     * destroyed, not when only its view is.
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = lifecycleScope.launch(context) { block() }
}
