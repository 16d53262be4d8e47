package com.elnonix.manga.main

import android.content.ClipboardManager
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import unnamed.AppContext
import unnamed.AppUtils2
import unnamed.StringResources
import kotlin.text.isBlank

class MainViewModel {

    var clipboardManager: ClipboardManager? = null

    suspend fun primaryClipChanged() {
        val clipData = try {
            clipboardManager?.primaryClip
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. Other read failures are
            // logged and treated as no clip.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        clipData ?: return
        if (clipData.itemCount > 0) {
            // 先判断是否是自己写入的
            val text = try {
                clipData.getItemAt(0)?.text ?: ""
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: ""
            // The lookarounds keep the carets out of the match, so "xx^Ab12Cd^yy" yields "Ab12Cd".
            // Only the first six-character run between carets is used.
            val matcher = Pattern.compile("(?<=\\^)([a-zA-Z0-9]{6})(?=\\^)").matcher(text)
            if (matcher.find()) {
                val inviteCode = matcher.group()
                // The clipboard is cleared only when the clip's label equals the app name, so text
                // copied from elsewhere stays.
                if ((clipboardManager?.primaryClipDescription?.label ?: "") ==
                    AppContext.get().getString(StringResources.app_name)) {
                    AppUtils2.copyToClipboard("")

                }
                if (!StringUtils2.isBlank(inviteCode)) {
                    verifyInviteCode(inviteCode)
                }
            }
        }
    }

    // 读取剪切板数据
    suspend fun readFromClipData() {
        val clipData = try {
            clipboardManager?.primaryClip
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        clipData ?: return
        if (clipData.itemCount > 0) {
            val text = try {
                clipData.getItemAt(0)?.text ?: ""
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: ""
            val matcher = Pattern.compile("(?<=\\^)([a-zA-Z0-9]{6})(?=\\^)").matcher(text)
            if (matcher.find()) {
                val inviteCode = matcher.group()

                // This clears the clipboard whatever the label, so a later read won't find the
                // same code.
                AppUtils2.copyToClipboard("")

                verifyInviteCode(inviteCode)
            }
        }
    }

    private suspend fun verifyInviteCode(inviteCode: String) {
    }

}
