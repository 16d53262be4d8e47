package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.elnonix.manga.libbase.constant.AppConfig

/** Feedback by e-mail: opens the mail app on the feedback address with the given report as text. */
object FeedbackUtils {
    @JvmStatic
    fun sendEmail(activity: Activity, content: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${AppConfig.feedbackEmail}"))
            .putExtra(Intent.EXTRA_TEXT, content)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
