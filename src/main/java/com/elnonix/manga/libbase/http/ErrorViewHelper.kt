package com.elnonix.manga.libbase.http

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.constant.AppConfig

/**
 * Fills the error layout of a list or page (layout_data_empty: LayoutDataEmptyBinding and its
 * twins) after a failed load.
 *
 * The message shows in tv_error; with no network (code -101) tv_no_network shows above it.
 * shouldCheckNetwork offers tv_check, which opens the network check; when the check passes the
 * screen reloads (request code [REQUEST_CHECK_NETWORK], handled by BaseActivity and BaseFragment).
 * tv_refresh retries at once. failedBefore is true when the same screen already failed and its
 * error layout is being shown again: only then the contact-by-email actions appear.
 */
object ErrorViewHelper {

    const val REQUEST_CHECK_NETWORK = 1638
    const val CODE_NO_NETWORK = -101

    /** The network check screen, named so that this helper builds without it. */
    const val CHECK_NETWORK_ACTIVITY = "com.elnonix.manga.libbase.http.CheckNetworkActivity"

    /** Core form: [onRetry] runs on tv_refresh, [onCheckNetwork] on tv_check. */
    @JvmStatic
    @JvmOverloads
    fun showError(
        binding: ViewBinding?,
        code: Int,
        msg: String?,
        shouldCheckNetwork: Boolean,
        failedBefore: Boolean,
        onCheckNetwork: (() -> Unit)? = null,
        onRetry: () -> Unit,
    ) {
        val root = binding?.root ?: return
        root.visibility = View.VISIBLE
        val noNetwork = code == CODE_NO_NETWORK
        root.findViewById<View>(R.id.tv_no_network)?.let { note ->
            note.visibility = if (noNetwork) View.VISIBLE else View.GONE
            // The no-network note opens the no-connection screen, as the list error views do.
            note.setOnClickListener(if (noNetwork) View.OnClickListener { NoNetworkActivity.start(it.context) } else null)
        }
        // empty_state (EmptyStateBinding) names the message empty_tv_status and the retry empty_btn_retry.
        (root.findViewById<TextView>(R.id.tv_error) ?: root.findViewById(R.id.empty_tv_status))?.let { tv ->
            tv.text = if (msg.isNullOrBlank()) root.context.getString(R.string.error_load_data_network) else msg
        }
        (root.findViewById<View>(R.id.tv_refresh) ?: root.findViewById(R.id.empty_btn_retry))?.let { refresh ->
            refresh.visibility = View.VISIBLE
            refresh.setOnClickListener { onRetry() }
        }
        root.findViewById<View>(R.id.tv_check)?.let { check ->
            val offer = shouldCheckNetwork && onCheckNetwork != null
            check.visibility = if (offer) View.VISIBLE else View.GONE
            check.setOnClickListener(if (offer) View.OnClickListener { onCheckNetwork.invoke() } else null)
        }
        for (id in intArrayOf(R.id.tv_email, R.id.tv_email_bottom)) {
            root.findViewById<View>(id)?.let { email ->
                email.visibility = if (failedBefore) View.VISIBLE else View.GONE
                email.setOnClickListener { sendFeedbackEmail(it.context as? Activity, code, msg) }
            }
        }
    }

    /** A screen built on BaseActivity: retry reloads it, the network check returns to it. */
    @JvmStatic
    fun showError(
        activity: BaseActivity<*>,
        binding: ViewBinding?,
        code: Int,
        msg: String?,
        shouldCheckNetwork: Boolean,
        failedBefore: Boolean,
    ) = showError(binding, code, msg, shouldCheckNetwork, failedBefore,
        onCheckNetwork = {
            activity.startActivityForResult(Intent().setClassName(activity, CHECK_NETWORK_ACTIVITY), REQUEST_CHECK_NETWORK)
        },
        onRetry = { activity.refreshAfterNetworkRestore() })

    /**
     * A fragment screen: retry and a passed network check both reach the fragment as the check's
     * OK result, which BaseFragment turns into its reload.
     */
    @JvmStatic
    fun showError(
        fragment: Fragment,
        binding: ViewBinding?,
        code: Int,
        msg: String?,
        shouldCheckNetwork: Boolean,
        failedBefore: Boolean,
    ) = showError(binding, code, msg, shouldCheckNetwork, failedBefore,
        onCheckNetwork = {
            fragment.context?.let {
                @Suppress("DEPRECATION")
                fragment.startActivityForResult(Intent().setClassName(it, CHECK_NETWORK_ACTIVITY), REQUEST_CHECK_NETWORK)
            }
        },
        onRetry = {
            @Suppress("DEPRECATION")
            fragment.onActivityResult(REQUEST_CHECK_NETWORK, Activity.RESULT_OK, null)
        })

    @JvmStatic
    fun show(activity: BaseActivity<*>, binding: ViewBinding?, code: Int, msg: String?, checkNetwork: Boolean, failedBefore: Boolean) =
        showError(activity, binding, code, msg, checkNetwork, failedBefore)

    @JvmStatic
    fun show(fragment: Fragment, binding: ViewBinding?, code: Int, msg: String?, checkNetwork: Boolean, failedBefore: Boolean) =
        showError(fragment, binding, code, msg, checkNetwork, failedBefore)

    @JvmStatic
    fun showErrorView(activity: BaseActivity<*>, binding: ViewBinding?, code: Int, msg: String?, checkNetwork: Boolean, failedBefore: Boolean) =
        showError(activity, binding, code, msg, checkNetwork, failedBefore)

    @JvmStatic
    fun showErrorView(fragment: Fragment, binding: ViewBinding?, code: Int, msg: String?, checkNetwork: Boolean, failedBefore: Boolean) =
        showError(fragment, binding, code, msg, checkNetwork, failedBefore)

    /** Opens the mail app addressed to the feedback address with the failure in the subject. */
    private fun sendFeedbackEmail(activity: Activity?, code: Int, msg: String?) {
        activity ?: return
        val address = AppConfig.feedbackEmail
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, "Load failed ($code)")
            .putExtra(Intent.EXTRA_TEXT, msg.orEmpty())
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
