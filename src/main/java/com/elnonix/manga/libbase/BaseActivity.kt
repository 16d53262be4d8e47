/*
 * Provides an abstract activity base that lazily inflates a view binding from the constructor's
 * factory, sets it as content and calls subclass hooks during creation in a fixed order:
 * initCustom, restoreInstanceSate, initData, then setListener. Two caller strings, preMdl and
 * preMdlID, come from the "extras_mdl" and "extras_mdl_id" extras, are replaced on a new intent
 * and are saved across recreation. System back and the toolbar home button both route to back().
 * Subclasses share a reusable progress dialog, lifecycle-bound coroutine launching and pause and
 * destroy flags. onDestroy tears down the dialog, views, fragments and input method references
 * before the framework's own teardown.
 */
package com.elnonix.manga.libbase

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.jalralin.libstyle.ProgressDialog
import unnamed.AndroidViewUtils
import unnamed.LocaleUtils
import unnamed.UiUtils

/**
 * block turns a LayoutInflater into the binding and is called at most once, on the first read of
 * binding.
 */
abstract class BaseActivity<T : ViewBinding>(open val block: (LayoutInflater) -> T) : AppCompatActivity() {

    var toolbar: Toolbar? = null
        private set

    /**
     * Lazy, so the first read (setContentView in onCreate) calls block once and every later read
     * returns that same binding.
     */
    val binding: T by lazy { block(layoutInflater) }
    var progressDialog: Dialog? = null
    /**
     * Starts true and only becomes false in onResume, so it reads true before the first resume and
     * after every onPause.
     */
    var isOnPause = true
        private set
    var preMdl = ""
        internal set
    var preMdlID = ""
        internal set
    /**
     * Starts true, becomes false once onCreate has set up the content and returns to true as soon
     * as finish() is called, before onDestroy.
     */
    var isDestroy = true
        private set

    abstract fun back()

    abstract fun initData()

    abstract fun initCustom()

    open fun setListener() {}

    abstract fun supportToolBar(): Boolean

    abstract override fun destroy()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.attachLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        
        // Registered with this activity as lifecycle owner, so system back goes to back() instead
        // of the default finish; a subclass must close itself in back() if it wants to.
        onBackPressedDispatcher.addCallback(this) { back() }
        AndroidViewUtils.setStatusBarAppearance(this, true)
        setContentView(binding.root)
        // When supportToolBar() is true, the layout is expected to contain a Toolbar with id
        // R.id.toolbar, which becomes the action bar with its title hidden and an up arrow shown.
        if (supportToolBar()) {
            toolbar = binding.root.findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        isDestroy = false
        // A missing extra becomes an empty string; restoreInstanceSate reads these extras again
        // and may replace them with saved values.
        preMdl = intent.getStringExtra("extras_mdl") ?: ""
        preMdlID = intent.getStringExtra("extras_mdl_id") ?: ""
        initCustom()
        // Runs after initCustom and before initData, so initData already sees the restored preMdl
        // and preMdlID.
        restoreInstanceSate(savedInstanceState)
        initData()
        setListener()
        // The app-wide AppViewModel's uiSignal (true shows the progress dialog, false or null
        // dismisses it) is observed here once AppViewModel joins the build; nothing in the build
        // posts it yet.
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Plays the right-in animation for the opened screen while this one uses anim_null;
        // finish() uses the matching right-out animation.
        UiUtils.applyActivityTransition(this, R.anim.anim_activity_right_in, R.anim.anim_null, false)
    }

    override fun finish() {
        // Set before super.finish, so isDestroy reads true from the moment of finishing;
        // BaseDialogFragment.isDestroy reads this flag.
        isDestroy = true
        super.finish()
        UiUtils.applyActivityTransition(this, R.anim.anim_null, R.anim.anim_activity_right_out, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled: request code 1638 calls refreshAfterNetworkRestore,
        // and every other code is ignored.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 1638) {
            refreshAfterNetworkRestore()
        }
    }

    open fun refreshAfterNetworkRestore() {}

    /**
     * Saved state wins over intent extras, which win over an empty string. For example, "a" in the
     * intent and "b" in the bundle gives preMdl "b"; with no bundle it gives "a".
     */
    open fun restoreInstanceSate(savedInstanceState: Bundle?) {
        val intent = intent
        preMdl = intent.getStringExtra("extras_mdl") ?: ""
        preMdl = savedInstanceState?.getString("extras_mdl", preMdl) ?: preMdl
        preMdlID = intent.getStringExtra("extras_mdl_id") ?: ""
        preMdlID = savedInstanceState?.getString("extras_mdl_id", preMdlID) ?: preMdlID
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Both values are replaced from the new intent, and a missing extra resets to an empty
        // string rather than keeping the old value.
        preMdl = intent.getStringExtra("extras_mdl") ?: ""
        preMdlID = intent.getStringExtra("extras_mdl_id") ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These are the keys restoreInstanceSate reads, so values changed by onNewIntent survive
        // recreation.
        outState.putString("extras_mdl", preMdl)
        outState.putString("extras_mdl_id", preMdlID)
        super.onSaveInstanceState(outState)
    }

    open fun showProgress() {
        // The dialog is created on first use and reused until onDestroy cancels it and clears the
        // field.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.let { UiUtils.showDialog(it) }
    }

    open fun hideProgress() {
        // Does nothing when no dialog exists or it isn't showing. Hiding keeps the dialog object
        // for the next showProgress.
        if (progressDialog?.isShowing == true) {
            progressDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    open fun dismissProgress() {
        hideProgress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // back() runs for the home arrow, but the item still goes to super, whose result is
            // returned.
            back()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        isOnPause = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isOnPause = false
    }

    fun getHttpTag(): String {
        // Unless a subclass overrides toString, this is the class name plus identity hash, which
        // differs between instances.
        return toString()
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Uses the lifecycle's coroutineScope, which is cancelled when the lifecycle is destroyed,
        // so jobs started here end with the activity.
        return lifecycle.coroutineScope.launch(context) { block() }
    }

    override fun onDestroy() {
        // The cancel listener is removed first so that cancel() here triggers no cancel handling.
        progressDialog?.setOnCancelListener(null)
        progressDialog?.cancel()
        progressDialog = null
        // Subclass cleanup runs while binding, toolbar and fragments are still in place.
        destroy()
        if (binding.root is ViewGroup) {
            (binding.root as? ViewGroup)?.removeAllViews()
        }
        // Every attached fragment is removed in one transaction; commitAllowingStateLoss avoids
        // the exception a normal commit throws once state has been saved.
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = ArrayList(supportFragmentManager.fragments)
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
        fragments.clear()
        toolbar = null
        try {
            val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (imm is InputMethodManager) {
                // Clears views of this activity still held by the input method manager;
                // stops at the first field holding a view of another context
                val fieldNames = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")
                for (name in fieldNames) {
                    // true ends the loop, false moves to the next field, and null (reflection
                    // failed and was logged) also moves to the next field.
                    val stop: Boolean? = try {
                        val field = imm.javaClass.getDeclaredField(name)
                        if (!field.isAccessible) {
                            field.isAccessible = true
                        }
                        val value = field[imm]
                        if (value is View) {
                            if (value.context == this) {
                                field[imm] = null
                                false
                            } else {
                                true
                            }
                        } else {
                            false
                        }
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        null
                    }
                    if (stop == true) break
                }
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            t.printStackTrace()
        }
        // The framework's teardown runs last, after all cleanup above.
        super.onDestroy()
    }
}
