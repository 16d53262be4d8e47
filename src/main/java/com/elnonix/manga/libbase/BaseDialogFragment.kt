/*
 * Provides an abstract full-theme dialog fragment with a bottom popup animation. Its view binding
 * is built by the constructor's factory in onCreateView and dropped in onDestroyView, and once the
 * view exists, init, setListener and afterInit run in that order. It also offers a lazily created
 * progress dialog, lifecycle-bound coroutines, pause and destroyed-state checks, and one dismiss
 * listener that is called after the framework's own dismiss handling.
 */
package com.elnonix.manga.libbase

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.ProgressDialog
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.UiUtils

abstract class BaseDialogFragment<T : ViewBinding>(open val block: (LayoutInflater, ViewGroup?, Boolean) -> T) :
    AppCompatDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Non-null only between onCreateView and onDestroyView; callers of getBinding must handle null
     * outside that span.
     */
    private var binding: T? = null

    fun getBinding(): T? = binding

    abstract fun init()

    abstract fun destroy()

    private var progressDialog: Dialog? = null

    var isOnPause = true
        private set

    private var isDestroyView = false

    private var isDestroy = false

    open fun setListener() {}

    private var listener: DialogInterface.OnDismissListener? = null

    /** Told when the dialog is dismissed. */
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        // Holds a single listener, so a later call replaces the earlier one.
        this.listener = listener
    }

    open fun afterInit() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super.onDismiss, so the fragment's own dismissal runs first.
        listener?.onDismiss(dialog)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the binding's own layout visible.
        context?.let { ctx ->
            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(ctx.getColor(R.color.transparent))
            )
        }
        dialog?.window?.setWindowAnimations(R.style.popup_window_bottom_anim)
        dialog?.setOnKeyListener(this)
        binding = block(inflater, container, false)
        return binding?.root
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false passes every key, back included, on to the dialog's default handling.
        return false
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
        setListener()
        afterInit()
        // Cleared after the hooks, so when a view is rebuilt after onDestroyView, isDestroy()
        // still reads true during init.
        isDestroyView = false
    }

    fun isDestroy(): Boolean {
        // True if the view is gone, the fragment is detached or being removed, or the host
        // BaseActivity is finishing; a host that isn't a BaseActivity, or no host, also counts as
        // destroyed.
        return isDestroyView || this.isDetached || this.isRemoving || (activity as? BaseActivity<*>)?.isDestroy ?: true
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return lifecycle.coroutineScope.launch(context) { block() }
    }

    open fun showProgress() {
        // Without a context nothing is created or shown.
        context?.let {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(it)
            }
            progressDialog?.let { UiUtils.showDialog(it) }
        }
    }

    open fun hideProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    public override fun onResume() {
        super.onResume()
        isOnPause = false
    }

    public override fun onPause() {
        isOnPause = true
        super.onPause()
    }

    public override fun onDestroyView() {
        // Subclass cleanup runs first, while binding is still set.
        destroy()
        dialog?.setOnKeyListener(null)
        isDestroyView = true
        binding = null
        // All child fragments are removed in one transaction, committed allowing state loss as in
        // BaseActivity.onDestroy.
        val transaction = childFragmentManager.beginTransaction()
        val fragments = ArrayList(childFragmentManager.fragments)
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
        fragments.clear()
        super.onDestroyView()
    }
}
