/*
 * Formats comic analytics parameter strings and opens the Premium screen. Each string is a run of
 * key=value pairs joined by "|||", and null or blank text is written as "0". buildBasicParams,
 * buildAnalyticsParams and idParams build the shared p14/p16 head. The source* methods append a
 * fixed p172 label chosen by a numeric source type. Apart from the constant class name the methods
 * keep no state, so they can be called in any order.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.payment.PaymentRoutes

/**
 * The app's helpers of this name: the app-wide view-model factory, the event-log params of a comic
 * and the Premium center's start. (The file also held copies of library internals, which no served
 * artifact compiles and nothing calls; they are left out.)
 */
abstract class ComicUtils {

    companion object {
        /** The Premium center, started by class name (its screen is built by the payment part). */
        private val PREMIUM_ACTIVITY: String = com.elnonix.manga.payment.premium.PremiumActivity::class.java.name

        @JvmStatic
        fun getInstance(application: Application): ViewModelProvider.AndroidViewModelFactory {
            // The instance is created once and stored by the factory. Later calls reuse it
            // and ignore their application argument.
            return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }

        /**
         * Builds the intent from the class name through PaymentRoutes and stores sourceType under
         * the "source_type" extra before the intent is handed on, so the started screen receives
         * it. The two plan strings and the false flag are passed unchanged to
         * UiUtils.startContextWithExtras.
         */
        @JvmStatic
        fun openPremiumActivity(launchContext: Context, requestPlan: String, requestPlan2: String, sourceType: Int) {
            val intent = PaymentRoutes.intent(launchContext, PREMIUM_ACTIVITY)
            intent.putExtra("source_type", sourceType)
            UiUtils.startContextWithExtras(launchContext, intent, false, requestPlan, requestPlan2)
        }

        // Bits of "defaults" mark the optional arguments that fall back to their default values
        @JvmStatic
        fun buildAnalyticsParams(
            p14: String?, p16: String?, p20: Boolean?, p22: String?, p58: Long,
            p56: String?, p100: Boolean?, p395: Boolean?, defaults: Int,
        ): String {
            // Only bits 4 to 128 are tested, so p14 and p16 are always used as passed. Every
            // caller in this file passes 252 (4+8+16+32+64+128), which forces all six optional
            // values to their defaults.
            val p20Value = if ((defaults and 4) != 0) null else p20
            val p22Value = if ((defaults and 8) != 0) null else p22
            val p58Value = if ((defaults and 0x10) != 0) 0L else p58
            val p56Value = if ((defaults and 0x20) != 0) null else p56
            val p100Value = if ((defaults and 0x40) != 0) null else p100
            val p395Value = if ((defaults and 0x80) != 0) null else p395
            // Null and blank (whitespace-only) text both become "0", so no key is ever left with
            // an empty value.
            val p14Text = if (p14 == null || p14.isBlank()) "0" else p14
            val p16Text = if (p16 == null || p16.isBlank()) "0" else p16
            // Booleans print as "true" or "false", and a null Boolean prints as "0". The same
            // holds for p395 below.
            val p20Text: Any = p20Value ?: "0"
            val p22Text = if (p22Value == null || p22Value.isBlank()) "0" else p22Value
            val p56Text = if (p56Value == null || p56Value.isBlank()) "0" else p56Value
            // p100 has three outcomes: null gives "0", true gives "Completed" and false gives
            // "Ongoing".
            val p100Text = if (p100Value == null) "0" else if (p100Value) "Completed" else "Ongoing"
            val p395Text: Any = p395Value ?: "0"
            // For example, p14 "12" with defaults 252 yields
            // "p14=12|||p16=0|||p18=comics|||p20=0|||p22=0|||p58=0|||p56=0|||p100=0|||p395=0". The
            // key order is fixed here.
            return StringBuilder().append(arrayOf<Any?>("p14=", p14Text, "|||p16=", p16Text, "|||p18=comics|||p20=").joinToString("")).append(p20Text)
                .append("|||p22=").append(p22Text)
                .append("|||p58=").append(p58Value).append("|||p56=").append(p56Text).append("|||p100=").append(p100Text)
                .append("|||p395=").append(p395Text).toString()
        }

        @JvmStatic
        fun sourceParams(sourceType: Int, sourceContent: String?): String {
            // Types 1, 2, 3 and 45 each have their own p172 label. Any other value, including 0 or
            // negative ones, falls to the last branch.
            when (sourceType) {
                1 -> {
                    // Only the first comma-separated item is kept, so "34,7" gives "34". A null
                    // content gives an empty list and thus "0". An empty string splits into one
                    // empty item, which buildBasicParams also turns into "0".
                    val parts: List<*> = if (sourceContent != null) {
                        sourceContent.split(",")
                    } else {
                        emptyList<String>()
                    }
                    return buildBasicParams(if (parts.isNotEmpty()) parts[0] as String else "0", "0") +
                        "|||p172=\u9605\u8bfb\u5668"
                }
                // This type ignores sourceContent and always writes "0" for p14.
                2 -> return buildBasicParams("0", "0") + "|||p172=H5\u94fe\u63a5"
                // Type 3 uses the whole content without splitting, so "34,7" becomes p14=34,7.
                3 -> return buildBasicParams(sourceContent ?: "0", "0") + "|||p172=\u4e66\u7c4d\u8be6\u60c5\u9875"
                45 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        sourceContent.split(",")
                    } else {
                        emptyList<String>()
                    }
                    return buildBasicParams(if (parts.isNotEmpty()) parts[0] as String else "0", "0") +
                        "|||p172=\u5feb\u901f\u9605\u8bfb"
                }
                else -> return buildBasicParams("0", "0") + "|||p172=\u5176\u4ed6"
            }
        }

        @JvmStatic
        fun sourceComicParams(sourceType: Int, p16: String?, sourceContent: String?): String {
            // The branches match sourceParams but use the full analytics head and add p24=1 and
            // p26=comic. Type 2 and the fallback write "0" for p16 and ignore the p16 argument.
            when (sourceType) {
                1 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        sourceContent.split(",")
                    } else {
                        emptyList<String>()
                    }
                    // 252 blanks every optional field, so only p14 and p16 carry real values.
                    return buildAnalyticsParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252) +
                        "|||p24=1|||p26=comic|||p172=\u9605\u8bfb\u5668"
                }
                2 -> return buildAnalyticsParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=H5\u94fe\u63a5"
                3 -> return buildAnalyticsParams(sourceContent ?: "0", p16, null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=\u4e66\u7c4d\u8be6\u60c5\u9875"
                45 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        sourceContent.split(",")
                    } else {
                        emptyList<String>()
                    }
                    return buildAnalyticsParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252) +
                        "|||p24=1|||p26=comic|||p172=\u5feb\u901f\u9605\u8bfb"
                }
                else -> return buildAnalyticsParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=\u5176\u4ed6"
            }
        }

        @JvmStatic
        fun sourceTypedParams(sourceType: Int, p16: String?, sourceContent: String?, contentType: String): String {
            // In types 1, 2, 3 and 45, contentType becomes the p26 value. The fallback branch
            // writes p26=comic and ignores contentType, p16 and sourceContent.
            when (sourceType) {
                1 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        sourceContent.split(",")
                    } else {
                        emptyList<String>()
                    }
                    // joinToString("") concatenates the pieces without separators, so each literal
                    // must already start with "|||".
                    return arrayOf<Any?>(
                        buildAnalyticsParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252),
                        "|||p24=1|||p26=", contentType, "|||p172=\u9605\u8bfb\u5668"
                    ).joinToString("")
                }
                2 -> return arrayOf<Any?>(
                    buildAnalyticsParams("0", "0", null, null, 0L, null, null, null, 252), "|||p24=1|||p26=", contentType,
                    "|||p172=H5\u94fe\u63a5"
                ).joinToString("")
                3 -> return arrayOf<Any?>(
                    buildAnalyticsParams(sourceContent ?: "0", p16, null, null, 0L, null, null, null, 252), "|||p24=1|||p26=", contentType,
                    "|||p172=\u4e66\u7c4d\u8be6\u60c5\u9875"
                ).joinToString("")
                45 -> {
                    val parts: List<*> = if (sourceContent != null) {
                        sourceContent.split(",")
                    } else {
                        emptyList<String>()
                    }
                    return arrayOf<Any?>(
                        buildAnalyticsParams(if (parts.isNotEmpty()) parts[0] as String else "0", p16, null, null, 0L, null, null, null, 252),
                        "|||p24=1|||p26=", contentType, "|||p172=\u5feb\u901f\u9605\u8bfb"
                    ).joinToString("")
                }
                else -> return buildAnalyticsParams("0", "0", null, null, 0L, null, null, null, 252) +
                    "|||p24=1|||p26=comic|||p172=\u5176\u4ed6"
            }
        }

        /**
         * Produces the short head "p14=…|||p16=…|||p18=comics", with blank or null ids written as
         * "0". sourceParams appends its p172 label to this head.
         */
        @JvmStatic
        fun buildBasicParams(p14: String?, p16: String?): String {
            return arrayOf<Any?>(
                "p14=", if (p14 == null || p14.isBlank()) "0" else p14,
                "|||p16=", if (p16 == null || p16.isBlank()) "0" else p16,
                "|||p18=comics"
            ).joinToString("")
        }

        /**
         * Gives "p14=…|||p16=…|||p395=0". The p395 value is always "0", and p18 is left out.
         */
        @JvmStatic
        fun p395Params(p14: String?, p16: String?): String {
            return StringBuilder().append(arrayOf<Any?>(
                "p14=", if (p14 == null || p14.isBlank()) "0" else p14,
                "|||p16=", if (p16 == null || p16.isBlank()) "0" else p16,
                "|||p395="
            ).joinToString("")).append("0" as Any).toString()
        }

        /**
         * A reduced form of buildAnalyticsParams. Only bit 8 of defaults is read, and it blanks
         * p22. p20, p58 and p56 are always 0, and p100 and p395 are left out. For example, (8,
         * "5", "9", "x") gives "p14=5|||p16=9|||p18=comics|||p20=0|||p22=0|||p58=0|||p56=0".
         */
        @JvmStatic
        fun shortComicParams(defaults: Int, p14: String?, p16: String?, p22: String?): String {
            val p22Value = if ((defaults and 8) != 0) null else p22
            val p14Text = if (p14 == null || p14.isBlank()) "0" else p14
            val p16Text = if (p16 == null || p16.isBlank()) "0" else p16
            val p22Text = if (p22Value == null || p22Value.isBlank()) "0" else p22Value
            return StringBuilder().append(arrayOf<Any?>("p14=", p14Text, "|||p16=", p16Text, "|||p18=comics|||p20=").joinToString("")).append("0" as Any)
                .append("|||p22=").append(p22Text).append("|||p58=").append(0L).append("|||p56=").append("0").toString()
        }

        /**
         * Gives only the two ids, "p14=…|||p16=…", with no trailing separator and no p18.
         */
        @JvmStatic
        fun idParams(p14: String?, p16: String?): String {
            return arrayOf<Any?>(
                "p14=", if (p14 == null || p14.isBlank()) "0" else p14,
                "|||p16=", if (p16 == null || p16.isBlank()) "0" else p16
            ).joinToString("")
        }
    }
}
