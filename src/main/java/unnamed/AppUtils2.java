/*
 * Static helpers for the app's UI layer. They copy trimmed text to the clipboard, turn byte sizes
 * and counts into short display strings with DecimalFormat, and show or hide the soft keyboard.
 * They also check the shape of an email address, compose a feedback email and open a URI. Both
 * keyboard helpers go through getInputMethodManager, and on API 30 and up they fall back to the
 * window insets controller when it returns null. Methods that touch system services or launch
 * activities catch every Throwable, print it and carry on, but rethrow CancellationException so
 * coroutine cancellation still propagates.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.AppCompanion;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.AppViewModelStore;

public abstract class AppUtils2 {
    /**
     * A null str fails at the getClass check, which is outside the try, so it throws instead of
     * being swallowed. The clip is labelled with the app name string.
     */
    public static final void copyToClipboard(String str) {
        str.getClass();
        try {
            Object systemService = AppContext.getContext().getSystemService("clipboard");
            ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
            if (clipboardManager != null) {
                String string = AppContext.getContext().getString(StringResources.app_name);
                // Strip leading and trailing characters up to and including ' '
                int length = str.length() - 1;
                // z turns true once the front scan meets a visible character; from then on the
                // loop walks length back from the end. Example: for "  ab " i stops at 2, length
                // drops to 3, and the clip gets "ab". An all-whitespace string ends with i past
                // length, so an empty string is copied.
                boolean z = false;
                int i = 0;
                while (i <= length) {
                    boolean z2 = str.charAt(!z ? i : length) <= ' ';
                    if (z) {
                        if (!z2) {
                            break;
                        } else {
                            length--;
                        }
                    } else if (z2) {
                        i++;
                    } else {
                        z = true;
                    }
                }
                clipboardManager.setPrimaryClip(ClipData.newPlainText(string, str.subSequence(i, length + 1).toString()));
            }
        } catch (Throwable e) {
            if (e instanceof CancellationException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a two-slot array: a number string and a two-letter unit. Each pass of the loop
     * divides by 1024 and moves up one unit, stopping at GB, so larger sizes stay in GB. Example:
     * 5,242,880 bytes gives "5120KB" and then "5MB"; 2×1024⁴ bytes ends as "2048GB".
     */
    public static final String[] formatFileSize(long j) {
        String[] strArr = {"", ""};
        String str = "";
        double d = (double) j;
        if (d >= 1024.0d) {
            while (d >= 1024.0d) {
                d /= 1024.0d;
                if (str.equals("")) {
                    // Locale.US symbols make the decimal separator a dot in every locale, and the
                    // dot checks below depend on that.
                    str = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(d), "KB");
                } else if (StringUtils2.contains(str, "KB", false)) {
                    str = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(d), "MB");
                } else if (StringUtils2.contains(str, "MB", false)) {
                    str = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(d), "GB");
                    break;
                }
            }
            strArr[0] = CoroutineAndStringHelpers.trimEdges(2, 0, str);
            if (StringUtils2.contains(strArr[0], ".", false)) {
                // When the dot is at index 3, one decimal is kept ("123.45" becomes "123.4"); when
                // it is past index 3, the decimals are dropped ("1000.25" becomes "1000").
                int G0 = StringUtils2.indexOf(strArr[0], ".", 0, false, 6);
                if (G0 >= 3) {
                    if (G0 == 3) {
                        strArr[0] = strArr[0].substring(0, G0 + 2);
                    } else {
                        strArr[0] = strArr[0].substring(0, G0);
                    }
                }
            }
            // The unit is the last two characters of the built string, e.g. "MB".
            strArr[1] = str.substring(str.length() - 2, str.length());
        } else {
            // Below 1024 bytes the size is still shown in KB: 512 bytes gives 0.5 with unit "KB",
            // and zero gives "0KB".
            String concatStrings = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(d / 1024.0d), "KB");
            strArr[0] = CoroutineAndStringHelpers.trimEdges(2, 0, concatStrings);
            if (StringUtils2.contains(strArr[0], ".", false)) {
                int G02 = StringUtils2.indexOf(strArr[0], ".", 0, false, 6);
                if (G02 >= 3) {
                    if (G02 == 3) {
                        strArr[0] = strArr[0].substring(0, G02 + 2);
                    } else {
                        strArr[0] = strArr[0].substring(0, G02);
                    }
                }
            }
            strArr[1] = concatStrings.substring(concatStrings.length() - 2, concatStrings.length());
        }
        return strArr;
    }

    /**
     * With z set, the value is rounded up to a whole number, so 1234.2 becomes "1,235"; otherwise
     * up to two decimals remain. No locale is passed, so grouping and decimal marks follow the
     * device default.
     */
    public static final String formatCount(float f, boolean z) {
        if (z) {
            String format = new DecimalFormat("#,###,###,###").format(Float.valueOf((float) Math.ceil((double) f)));
            format.getClass();
            return format;
        }
        String format2 = new DecimalFormat("#,###,###,###.##").format((double) f);
        format2.getClass();
        return format2;
    }

    /**
     * Gives up to two decimals with a dot separator and no grouping, and drops trailing zeros, so
     * 2.50 gives "2.5".
     */
    public static final String formatDecimal(float f) {
        String format = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(f);
        format.getClass();
        return format;
    }

    /**
     * Groups thousands using the default locale, e.g. 1234567 gives "1,234,567" where the locale
     * groups with commas.
     */
    public static final String formatInt(int i) {
        String format = new DecimalFormat("#,###,###,###").format(Integer.valueOf(i));
        format.getClass();
        return format;
    }

    /**
     * Negative input yields "0". Below 10,000 the full value is shown. Below 10,000,000 the value
     * is shown in thousands with no decimals, using the format's default half-even rounding, so
     * 12,500 gives "12k" and 13,500 gives "14k".
     */
    public static final String formatLargeNumber(long j) {
        if (j < 0) {
            return "0";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###.#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (j < 10000) {
            String format = decimalFormat.format(j);
            format.getClass();
            return format;
        } else if (j < 10000000) {
            return CoroutineAndStringHelpers.concatStrings(new DecimalFormat("#,###,###,###").format(((float) j) / 1000.0f), "k");
        } else {
            // From ten million up, the value is shown in millions with one decimal, cut down
            // rather than rounded: 12,345,678 gives "12.3M".
            return CoroutineAndStringHelpers.concatStrings(decimalFormat.format(((double) j) / 1000000.0d), "M");
        }
    }

    /**
     * Below 1000 the value is shown whole when z is set, otherwise with up to two decimals. From
     * 1000 up, the fraction is dropped first and the scaled value is cut down to one decimal:
     * 1999.9 becomes 1999 and then "1.9k", and 2,500,000 gives "2.5M".
     */
    public static final String formatCompactNumber(float f, boolean z) {
        if (f < 1000.0f) {
            if (z) {
                String format = new DecimalFormat("#,###,###,###").format(Float.valueOf(f));
                format.getClass();
                return format;
            }
            String format2 = new DecimalFormat("#,###,###,###.##").format((double) f);
            format2.getClass();
            return format2;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###.#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (f < 1000000.0f) {
            return CoroutineAndStringHelpers.concatStrings(decimalFormat.format(((double) ((int) f)) / 1000.0d), "k");
        }
        return CoroutineAndStringHelpers.concatStrings(decimalFormat.format(((double) ((int) f)) / 1000000.0d), "M");
    }

    /**
     * Below a million the value prints in full with grouping. From a million up it is shown in
     * millions cut down to two decimals, so 1,234,567 gives "1.23M".
     */
    public static final String formatShortNumber(long j) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###.##");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (j < 1000000) {
            String format = decimalFormat.format(j);
            format.getClass();
            return format;
        }
        return CoroutineAndStringHelpers.concatStrings(decimalFormat.format(((double) j) / 1000000.0d), "M");
    }

    /**
     * A null view is ignored. Focus is cleared even when neither the input method manager nor the
     * insets controller was available.
     */
    public static final void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            context.getClass();
            InputMethodManager inputMethodManager = getInputMethodManager(context);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsController windowInsetsController = view.getWindowInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.ime());
                }
            }
            view.clearFocus();
        }
    }

    public static final boolean isValidEmail(String str) {
        if (str != null && !StringUtils2.isBlank(str)) {
            int length = str.length();
            String replaceAll = Pattern.compile("[\t\r\n]").matcher(str).replaceAll(" ");
            replaceAll.getClass();
            if (length == replaceAll.length()) {
                return Pattern.compile("^[a-zA-Z0-9._%+\\-]+@[a-zA-Z0-9.\\-]+\\.[a-zA-Z]{2,}$").matcher(str).matches();
            }
        }
        return false;
    }

    /**
     * The service is looked up on the application context, and any service that isn't an
     * InputMethodManager gives null. A Resources.NotFoundException is sent to the crash reporter
     * and also gives null; a failure while reporting is printed.
     */
    public static final InputMethodManager getInputMethodManager(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            Object systemService = applicationContext.getSystemService("input_method");
            if (systemService instanceof InputMethodManager) {
                return (InputMethodManager) systemService;
            }
            return null;
        } catch (Resources.NotFoundException e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } catch (Throwable e2) {
                if (e2 instanceof CancellationException) {
                    throw e2;
                } else {
                    e2.printStackTrace();
                }
            }
            e.getMessage();
            return null;
        }
    }

    /**
     * Builds a SENDTO intent addressed to the feedback address, with a subject that carries the
     * device model and the fixed app version string. A null context or text throws before anything
     * is built.
     */
    public static final void sendFeedbackEmail(Context context, String str) {
        context.getClass();
        str.getClass();
        Intent intent = new Intent("android.intent.action.SENDTO");
        String[] strArr = {context.getString(StringResources.sidewalk_email)};
        strArr[0].getClass();
        String str2 = Build.MODEL;
        String string = context.getString(StringResources.mail_title, str2, "3.9.70");
        string.getClass();
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", strArr);
        intent.putExtra("android.intent.extra.SUBJECT", string);
        // The body starts with the caller's text, followed by one line per diagnostic field,
        // placed between two separator strings.
        StringBuilder sb = new StringBuilder(str);
        sb.append(context.getString(StringResources.mail_feedback));
        sb.append(context.getString(StringResources.mail_split));
        sb.append(context.getString(StringResources.mail_phone_model, str2));
        sb.append(context.getString(StringResources.mail_system_version, Build.VERSION.RELEASE));
        sb.append(context.getString(StringResources.mail_udid, DeviceInfoUtils.udid));
        int i = StringResources.mail_user_id;
        AppViewModelStore appViewModelStore = AppContext.viewModelStore;
        AppCompanion companion = BaseApp.companion;
        ViewModelFactory factory = ViewModelFactoryHelper.createFactory(AppCompanion.getApplication());
        // The user id comes from the UserViewModel in the app-wide view model store, obtained
        // through a factory built for the application.
        sb.append(context.getString(i, ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore, factory, 0).get(UserViewModel.class)).getUserId()));
        AppSettings.INSTANCE.getClass();
        String country2 = AppSettings.getCountry2();
        // A blank stored country is reported as "Unknown".
        sb.append(context.getString(StringResources.mail_country, StringUtils2.isBlank(country2) ? "Unknown" : country2));
        sb.append(context.getString(StringResources.mail_language, DeviceInfoUtils.getLanguage()));
        sb.append(context.getString(StringResources.mail_app_version, "3.9.70"));
        sb.append(context.getString(StringResources.mail_network, NetworkStateMonitor.networkType));
        sb.append(context.getString(StringResources.mail_split));
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        // SENDTO resolves from the mailto data, so the subject and body are also put into the URI;
        // newlines become "<br/>" before the body is encoded.
        StringBuilder r = EventCodeKt.concatToBuilder("mailto:", strArr[0], "?subject=", Uri.encode(string), "&body=");
        String encode = Uri.encode(new Regex("\n").replace(sb.toString(), "<br/>"));
        r.append(encode);
        intent.setData(Uri.parse(r.toString()));
        try {
            // Launch failures are printed and dropped.
            UiUtils.startContextWithDefaults(context, intent, null, null, 14);
        } catch (Throwable e) {
            if (e instanceof CancellationException) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the field focusable and focuses it before asking for the keyboard, because
     * showSoftInput acts on the focused view. Flag 1 is InputMethodManager.SHOW_IMPLICIT. A null
     * field is ignored.
     */
    public static final void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            Context context = editText.getContext();
            context.getClass();
            InputMethodManager inputMethodManager = getInputMethodManager(context);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, 1);
            } else if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsController windowInsetsController = editText.getWindowInsetsController();
                if (windowInsetsController != null) {
                    windowInsetsController.show(WindowInsets.Type.ime());
                }
            }
        }
    }

    /**
     * URIs with the android-app and intent schemes are parsed into their own intents; flags 2 and
     * 1 are Intent.URI_ANDROID_APP_SCHEME and URI_INTENT_SCHEME. Other schemes, or no scheme, go
     * into a plain VIEW intent. A null uri throws before the try.
     */
    public static final void openUri(Context context, Uri uri) {
        uri.getClass();
        String uri2 = uri.toString();
        Intent intent = new Intent("android.intent.action.VIEW");
        try {
            String scheme = uri.getScheme();
            if (scheme == null || !StringPrefixUtils.startsWith(scheme, "android-app", false)) {
                String scheme2 = uri.getScheme();
                if (scheme2 == null || !StringPrefixUtils.startsWith(scheme2, "intent", false)) {
                    intent.setData(uri);
                } else {
                    Intent parseUri = Intent.parseUri(uri2, 1);
                    parseUri.getClass();
                    // The parsed intent is limited to browsable targets and has its component and
                    // selector cleared, so the link cannot name the exact component that opens it.
                    parseUri.addCategory("android.intent.category.BROWSABLE");
                    parseUri.setComponent(null);
                    parseUri.setSelector(null);
                    intent = parseUri;
                }
            } else {
                Intent parseUri2 = Intent.parseUri(uri2, 2);
                parseUri2.getClass();
                parseUri2.addCategory("android.intent.category.BROWSABLE");
                parseUri2.setComponent(null);
                parseUri2.setSelector(null);
                intent = parseUri2;
            }
            UiUtils.startContextWithDefaults(context, intent, null, null, 14);
        } catch (Throwable e) {
            if (e instanceof CancellationException) {
                throw e;
            } else {
                e.printStackTrace();
                // Fall back to a plain view intent
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(uri);
                    UiUtils.startContextWithDefaults(context, intent2, null, null, 14);
                } catch (Throwable e2) {
                    if (e2 instanceof CancellationException) {
                        throw e2;
                    } else {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
