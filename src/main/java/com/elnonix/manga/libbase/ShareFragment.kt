/*
 * Shows a dialog with a horizontal list of share targets, built from the content, shareUrl and
 * callback passed in the fragment arguments. init builds a send intent for each candidate app,
 * resolves it with the PackageManager, and passes each resolvable one to addShareTarget, which
 * gives it a label and appends it to shareItems. The collected list is then copied into the
 * adapter. Some targets carry shareUrl and others carry content. On dismiss, a fixed result JSON
 * goes to the callback, which is then cleared so that a later dismiss does not report again.
 */
package com.elnonix.manga.libbase

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.CancellationException
import org.json.JSONObject
import com.elnonix.manga.libbase.databinding.FragmentShareBinding
import unnamed.DrawableResourceIds as DrawableResources
import unnamed.ShareActionListener
import unnamed.ShareItem
import unnamed.StringResources
import unnamed.UiUtils
import unnamed.isInstalled

class ShareFragment : BaseDialogFragment<FragmentShareBinding>(FragmentShareBinding::inflate) {

    var content: String? = null
    var shareUrl: String? = null
    var callback: OnShareCallback? = null

    var adapter: ShareAdapter? = null
    val shareItems = ArrayList<ShareItem>()

    override fun show(manager: FragmentManager, tag: String?) {
        // Shows only when the dialog is not already attached, visible or being removed, and the
        // manager has not saved its state, because committing a show after state save throws
        // IllegalStateException.
        if (!isAdded && !isVisible && !isRemoving && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    override fun init() {
        content = arguments?.getString("content")
        shareUrl = arguments?.getString("shareUrl")
        // Reading this works because OnShareCallback extends Parcelable and can be stored in the
        // arguments Bundle.
        callback = arguments?.getParcelable("callback")

        // With no context, the adapter stays null, so targets are still collected below but never
        // reach a list.
        context?.let { context ->
            getBinding()?.rvShare?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ShareAdapter(context)
            getBinding()?.rvShare?.adapter = adapter
        }

        // Because of the else-if, at most one of these two variants is added, and the first
        // package wins when both are installed.
        if ("com.facebook.orca".isInstalled()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.facebook.orca")
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            // These link targets clear all intent flags, while the text targets below use
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = 0
            context?.packageManager?.resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                addShareTarget("Messenger", "com.facebook.orca", it, DrawableResources.ic_messenger_share_circular, intent)
            }
        } else if ("com.facebook.mlite".isInstalled()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.facebook.mlite")
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            intent.flags = 0
            context?.packageManager?.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                addShareTarget("Messenger Lite", "com.facebook.mlite", it, DrawableResources.ic_messenger_share_circular, intent)
            }
        }
        if ("com.whatsapp".isInstalled()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.packageManager?.resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                addShareTarget("whatsapp", "com.whatsapp", it, DrawableResources.ic_whatsapp_share_circular, intent)
            }
        }
        if ("com.instagram.android".isInstalled()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.instagram.android")
            // The explicit component pins one activity, and if that activity does not exist,
            // resolveActivity returns null and no target is added.
            intent.component = ComponentName(
                "com.instagram.android",
                "com.instagram.direct.share.handler.DirectShareHandlerActivity"
            )
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.packageManager?.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                addShareTarget("Instagram", "com.instagram.android", it, DrawableResources.ic_instagram_share_circular, intent)
            }
        }
        // SMS has no install check and is added whenever any activity handles the smsto: scheme,
        // with the text in the sms_body extra.
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).let { intent ->
            intent.putExtra("sms_body", content)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.packageManager?.resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                // "sms" is not a real package, so getApplicationInfo in addShareTarget throws, and
                // the label comes from the resolved activity through loadLabel.
                addShareTarget("sms", "sms", it, DrawableResources.ic_sms, intent)
            }
        }
        if ("com.facebook.katana".isInstalled()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.facebook.katana")
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            intent.flags = 0
            context?.packageManager?.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                addShareTarget("Facebook", "com.facebook.katana", it, DrawableResources.ic_faecbook_share, intent)
            }
        } else if ("com.facebook.lite".isInstalled()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.setPackage("com.facebook.lite")
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            intent.flags = 0
            context?.packageManager?.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )?.let {
                addShareTarget("Facebook Lite", "com.facebook.lite", it, DrawableResources.ic_faecbook_share, intent)
            }
        }
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).let { intent ->
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Email is added only if a mailto: handler resolves, and its label comes from a string
            // resource rather than any app.
            val r = context?.packageManager?.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            if (r != null) {
                "email".let {
                    addShareTarget("Email", "email", r, DrawableResources.ic_email, intent)
                }
            }
        }

        // Clear then addAll replaces the adapter's items, and the display order follows the order
        // in which init added targets.
        adapter?.apply {
            items.clear()
            items.addAll(shareItems)
        }
        adapter?.resultHandler = ShareResultHandler(this)
    }

    override fun setListener() {
        getBinding()?.let { UiUtils.setClickCallback(it.ivClose, ShareActionListener(this, 0)) }
        getBinding()?.let { UiUtils.setClickCallback(it.llCopy, ShareActionListener(this, 1)) }
        getBinding()?.let { UiUtils.setClickCallback(it.llMore, ShareActionListener(this, 2)) }
    }

    override fun dismiss() {
        // The result is reported before dismissing, so the callback fires even though the dialog
        // closes.
        notifyShareResult()
        // Dismissal is allowed after state save, unlike show, which refuses in that case.
        super.dismissAllowingStateLoss()
    }

    fun notifyShareResult() {
        val result = JSONObject()
        result.put("channel", 14)
        result.put("status", 2)
        callback?.onShareResult(result.toString())
        // Clearing the reference after the call means a repeated dismiss finds the callback null
        // and reports nothing.
        callback = null
    }

    override fun destroy() {
        callback = null
    }

    /**
     * Resolves a label and appends a ShareItem. For "email", the label is a string resource.
     * Otherwise the application label is tried first, and on failure ResolveInfo.loadLabel is
     * tried. For example, "com.whatsapp" installed gives its app label, and "sms" throws
     * NameNotFoundException and falls through to loadLabel. Cancellation is rethrown instead of
     * being swallowed.
     */
    fun addShareTarget(
        fallbackLabel: String,
        packageName: String,
        info: ResolveInfo,
        iconRes: Int,
        intent: Intent?,
    ) {
        val context = context
        val pm = context?.packageManager
        val label = if (packageName == "email") {
            getString(StringResources.account_login_mail)
        } else {
            runCatching {
                val applicationInfo = pm?.getApplicationInfo(
                    packageName,
                    0 or PackageManager.GET_META_DATA
                )
                applicationInfo?.let {
                    pm.getApplicationLabel(it).toString()
                }
            }.getOrElse { e ->
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: pm?.let { packageManager ->
                // Without a resolvable label the target is skipped
                runCatching {
                    info.loadLabel(packageManager).toString()
                }.getOrElse { e ->
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    null
                } ?: return
            }
        }
        shareItems.add(ShareItem().apply {
            // fallbackLabel is reached only when no PackageManager was available, since both
            // lookups then produce null instead of throwing.
            this.label = label ?: fallbackLabel
            this.intent = intent
            this.packageName = packageName
            this.iconRes = iconRes
        })
    }

    /**
     * Parcelable lets implementations travel in the fragment arguments and be read back in init.
     */
    interface OnShareCallback : Parcelable {
        fun onShareResult(result: String)
    }

}
