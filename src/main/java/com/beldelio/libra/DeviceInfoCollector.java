/*
 * Collects device, app and user attributes into one JSON report string and caches the values that
 * are slow to read in its own fields. buildReportJson is the entry point. On each call it fills
 * any blank cached field (advertising id, resolution, screen size, total memory, SIM country code
 * and SIM operator) through the readers, then writes those values together with build, locale,
 * package and UserInfo values. The context is held only through a weak reference to the
 * application context. Once that context is collected, each context-based reader yields an empty
 * or null value instead of failing.
 */
package com.beldelio.libra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.beldelio.libra.net.LibraConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCollector {
    /**
     * Starts as "". It is looked up again on every report until a lookup succeeds, because a
     * failed lookup leaves it blank.
     */
    public String adid;
    public long startTime;
    /**
     * isReady treats 2 as ready, and nothing in this class assigns this field.
     */
    public int state;
    /**
     * Sent in the report exactly as held; this class only initialises it to "".
     */
    public String udid;
    /**
     * Weak, so holding this collector does not keep the application context alive; every use
     * null-checks get().
     */
    public final WeakReference<Context> contextRef;
    /**
     * Holds the value of TelephonyManager.getSimOperator, fetched once it is needed and the field
     * is blank.
     */
    public String imsi;
    /**
     * Formatted size text from readMemoryTotal, for example "3.63GB".
     */
    public String memoryTotal;
    /**
     * Text in the form height*width, from getResolution.
     */
    public String resolution;
    /**
     * Diagonal in inches as decimal text, from getScreenSize.
     */
    public String screenSize;
    public String simCountryCode;
    public Libra.HttpBuilderHeader httpHeader;
    // Root of every request when set (Libra.Builder.setBaseUrl); null leaves the host to state.
    public String baseUrl;

    public final boolean isReady() {
        return this.state == 2;
    }

    /**
     * Returns "" when the context has been collected or no WindowManager is available.
     */
    public final String getScreenSize() {
        Context context = contextRef.get();
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService(Context.WINDOW_SERVICE);
        } else {
            systemService = null;
        }
        WindowManager windowManager = null;
        if (systemService instanceof WindowManager) {
            windowManager = (WindowManager) systemService;
        }
        if (windowManager == null) {
            return "";
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Point point = new Point();
        // Real size and metrics cover the whole display, including areas taken by system bars.
        windowManager.getDefaultDisplay().getRealSize(point);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Each axis uses its own dpi. Example: 1080x2340 px at 400 dpi gives 2.7 and 5.85 inches.
        double widthInches = point.x / displayMetrics.xdpi;
        double heightInches = point.y / displayMetrics.ydpi;
        // Pythagoras on the two sides. From the example above, sqrt(2.7² + 5.85²) is about 6.44
        // inches, returned as text.
        return String.valueOf(Math.sqrt(Math.pow(widthInches, 2.0d) + Math.pow(heightInches, 2.0d)));
    }

    public final String getResolution() {
        Context context = contextRef.get();
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService(Context.WINDOW_SERVICE);
        } else {
            systemService = null;
        }
        WindowManager windowManager = null;
        if (systemService instanceof WindowManager) {
            windowManager = (WindowManager) systemService;
        }
        if (windowManager == null) {
            return "";
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // Height comes first. A portrait 1080x2340 display gives "2340*1080", and the values
        // follow the current rotation.
        return point.y + "*" + point.x;
    }

    /**
     * Reads the first line of /proc/meminfo, takes its second token as kB, converts it to bytes
     * and formats it with a KB, MB or GB unit. An IOException leaves the total at 0, which comes
     * out as "0KB".
     */
    public static String readMemoryTotal() {
        long totalBytes = 0L;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String firstLine = bufferedReader.readLine();
            // A limit of 0 means no limit, so trailing empty strings can remain; the loop below
            // removes them.
            List<String> tokens = new Regex("\\s+").split(firstLine, 0);
            // drop trailing empty tokens
            Collection trimmed = EmptyList.INSTANCE;
            ListIterator<String> iterator = tokens.listIterator(tokens.size());
            while (iterator.hasPrevious()) {
                if (iterator.previous().length() != 0) {
                    // After previous(), nextIndex() is the index of that non-empty token, so
                    // adding one keeps everything up to and including it.
                    trimmed = CollectionsKt.take(tokens, iterator.nextIndex() + 1);
                    break;
                }
            }
            String[] fields = (String[]) trimmed.toArray(new String[0]);
            // With fewer than two tokens the total stays 0.
            if (fields.length >= 2) {
                // the value is given in kB
                totalBytes = Long.parseLong(fields[1]) * 1024L;
            }
            bufferedReader.close();
        } catch (IOException e) {
        }
        String[] parts = {"", ""};
        double size = totalBytes;
        String sizeText;
        if (size >= 1024.0) {
            sizeText = "";
            // Each division moves up one unit. Example: 3809400 kB is 3900825600 bytes, which
            // becomes "3809400KB", then "3720.12MB", then "3.63GB", and the loop stops.
            while (size >= 1024.0) {
                size /= 1024.0;
                if (sizeText.equals("")) {
                    sizeText = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(size) + "KB";
                    continue;
                }
                if (StringsKt.contains(sizeText, "KB", false)) {
                    sizeText = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(size) + "MB";
                    continue;
                }
                if (StringsKt.contains(sizeText, "MB", false)) {
                    sizeText = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(size) + "GB";
                    // GB is the last unit; the loop stops here even if the value is still 1024 or
                    // more.
                    break;
                }
            }
        } else {
            // Totals below 1024 bytes are shown as a fraction of a KB.
            sizeText = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(size / 1024.0) + "KB";
        }
        // number without its two-letter unit
        parts[0] = StringsKt.dropLast(sizeText, 2);
        // Truncates instead of rounding. Three integer digits keep one decimal ("512.37" becomes
        // "512.3"); four or more keep none ("1023.75" becomes "1023").
        if (StringsKt.contains(parts[0], ".", false)) {
            int dot = parts[0].indexOf(".");
            if (dot >= 3) {
                if (dot == 3) {
                    parts[0] = parts[0].substring(0, dot + 2);
                } else {
                    parts[0] = parts[0].substring(0, dot);
                }
            }
        }
        // The last two characters are always the unit that was appended above.
        parts[1] = sizeText.substring(sizeText.length() - 2, sizeText.length());
        return parts[0] + parts[1];
    }

    /**
     * userInfo may be null. In that case the user fields get defaults: channel "gp", sex 3,
     * birthday 0, app_type 0, is_login 0, and "" for the other strings. A JSONException stops
     * filling, and the partly built object is still returned as text.
     */
    public final String buildReportJson(final UserInfo userInfo) {
        String adId = "";
        String packageName;
        String simCountryIso;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("os_type", "android");
            // AdvertisingIdClient throws if it is called on the main thread. That exception, and
            // any other failure, is swallowed here and leaves adid blank for the next call.
            if (StringsKt.isBlank(this.adid)) {
                try {
                    Context adContext = this.contextRef.get();
                    if (adContext != null) {
                        AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(adContext);
                        String id = advertisingInfo.getId();
                        if (id == null) {
                            id = "";
                        }
                        this.adid = id;
                    }
                } catch (Exception e) {
                }
            }
            jSONObject.put("adid", this.adid);
            Context packageContext = this.contextRef.get();
            jSONObject.put("pkg_name", packageContext != null ? packageContext.getPackageName() : null);
            jSONObject.put("udid", this.udid);
            jSONObject.put("brand", Build.BRAND);
            jSONObject.put("model", Build.MODEL);
            jSONObject.put("country", "");
            jSONObject.put("city", "");
            int osVersion = Build.VERSION.SDK_INT;
            String language = "";
            // Configuration.getLocales exists from API 24; older releases expose only the single
            // locale field.
            if (osVersion >= 24) {
                Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                if (locale != null) {
                    String localeLanguage = locale.getLanguage();
                    if (localeLanguage != null) {
                        language = localeLanguage;
                    }
                }
            } else {
                Locale locale = Resources.getSystem().getConfiguration().locale;
                if (locale != null) {
                    String localeLanguage = locale.getLanguage();
                    if (localeLanguage != null) {
                        language = localeLanguage;
                    }
                }
            }
            jSONObject.put("language", language);
            jSONObject.put("os_version", osVersion);
            Context context = this.contextRef.get();
            PackageInfo packageInfo = null;
            PackageManager packageManager;
            if (context != null && (packageManager = context.getPackageManager()) != null) {
                Context ownContext = this.contextRef.get();
                // Falls back to "" if the context was collected between the two get() calls.
                if (ownContext == null || (packageName = ownContext.getPackageName()) == null) {
                    packageName = "";
                }
                try {
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // NameNotFoundException escapes as an unchecked throw. The catch for
                    // JSONException below does not stop it, so buildReportJson then fails instead
                    // of returning a string.
                    throw sneakyThrow(e);
                }
            }
            jSONObject.put("app_version", packageInfo != null ? packageInfo.versionName : null);
            // getLongVersionCode exists from API 28; earlier releases report the int versionCode.
            if (osVersion >= 28) {
                jSONObject.put("app_version_code", packageInfo != null ? Long.valueOf(packageInfo.getLongVersionCode()) : null);
            } else {
                jSONObject.put("app_version_code", packageInfo != null ? Integer.valueOf(packageInfo.versionCode) : null);
            }
            int sdkVersion = LibraConstants.VERSION;
            jSONObject.put("network", "Unknown");
            // The reader returns "" when no display is reachable, so the field stays blank and the
            // lookup is tried again on the next report.
            if (StringsKt.isBlank(this.resolution)) {
                this.resolution = getResolution();
            }
            jSONObject.put("resolution", this.resolution);
            if (StringsKt.isBlank(this.screenSize)) {
                this.screenSize = getScreenSize();
            }
            jSONObject.put("screen_size", this.screenSize);
            // A failed read caches a non-blank value such as "0KB", so the meminfo read is not
            // tried again.
            if (StringsKt.isBlank(this.memoryTotal)) {
                this.memoryTotal = readMemoryTotal();
            }
            jSONObject.put("memory_total", this.memoryTotal);
            String channel = userInfo != null ? userInfo.getChannel() : null;
            if (channel == null) {
                channel = "gp";
            }
            jSONObject.put("channel", channel);
            float rawOffset = (float) TimeZone.getDefault().getRawOffset();
            // Raw offset in hours, without daylight saving. For example, 19800000 ms gives 5.5,
            // and -18000000 gives -5.0.
            jSONObject.put("GMT", Float.valueOf((1.0f * rawOffset) / ((float) 3600000)));
            jSONObject.put("sex", userInfo != null ? userInfo.getSex() : 3);
            String gpRefer = userInfo != null ? userInfo.getGpReferrer() : null;
            if (gpRefer == null) {
                gpRefer = "";
            }
            jSONObject.put("gp_refer", gpRefer);
            String fcmToken = userInfo != null ? userInfo.getFcmToken() : null;
            if (fcmToken == null) {
                fcmToken = "";
            }
            jSONObject.put("fcm_token", fcmToken);
            // A failure caches "", which is still blank, so the lookup runs again on the next
            // report.
            if (StringsKt.isBlank(this.simCountryCode)) {
                simCountryIso = null;
                try {
                    Context telephonyContext = this.contextRef.get();
                    Object systemService = telephonyContext != null ? telephonyContext.getSystemService(Context.TELEPHONY_SERVICE) : null;
                    TelephonyManager telephonyManager = (TelephonyManager) (systemService instanceof TelephonyManager ? systemService : null);
                    simCountryIso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
                } catch (Exception e) {
                }
                if (simCountryIso == null) {
                    simCountryIso = "";
                }
                this.simCountryCode = simCountryIso;
            }
            jSONObject.put("sim_country_code", (CharSequence) this.simCountryCode);
            // Same caching as the SIM country code: an empty result leaves the field blank, so the
            // lookup repeats.
            if (StringsKt.isBlank(this.imsi)) {
                String simOperator = null;
                try {
                    Context telephonyContext = this.contextRef.get();
                    Object systemService = telephonyContext != null ? telephonyContext.getSystemService(Context.TELEPHONY_SERVICE) : null;
                    TelephonyManager telephonyManager = (TelephonyManager) (systemService instanceof TelephonyManager ? systemService : null);
                    simOperator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
                } catch (Exception e) {
                }
                if (simOperator == null) {
                    simOperator = "";
                }
                this.imsi = simOperator;
            }
            jSONObject.put("imsi", (CharSequence) this.imsi);
            long birthday = userInfo != null ? userInfo.getBirthday() : 0L;
            // implausibly early birthdays are sent as 0
            jSONObject.put("birthday", birthday > -2209104343000L ? birthday : 0L);
            jSONObject.put("app_type", userInfo != null ? userInfo.getLanguage() : 0);
            String channelRefer = userInfo != null ? userInfo.getChannelReferrer() : null;
            if (channelRefer == null) {
                channelRefer = "";
            }
            jSONObject.put("channel_refer", (CharSequence) channelRefer);
            String channelReferByAf = userInfo != null ? userInfo.getChannelReferrerByAf() : null;
            if (channelReferByAf == null) {
                channelReferByAf = "";
            }
            jSONObject.put("channel_refer_byaf", (CharSequence) channelReferByAf);
            String campaignId = userInfo != null ? userInfo.getCampaignId() : null;
            if (campaignId == null) {
                campaignId = "";
            }
            jSONObject.put("campaign_id", (CharSequence) campaignId);
            String adSetId = userInfo != null ? userInfo.getAdSetId() : null;
            if (adSetId == null) {
                adSetId = "";
            }
            jSONObject.put("ad_set_id", (CharSequence) adSetId);
            // ad_id comes only from UserInfo and is separate from the device advertising id sent
            // as adid.
            String userAdId = userInfo != null ? userInfo.getAdId() : null;
            if (userAdId != null) {
                adId = userAdId;
            }
            jSONObject.put("ad_id", (CharSequence) adId);
            jSONObject.put("is_root", false);
            jSONObject.put("is_emulator", false);
            jSONObject.put("is_virtual_apk", false);
            jSONObject.put("is_login", userInfo != null && userInfo.isLogin() ? 1 : 0);
        } catch (JSONException e) {
            // Only logged. The fields put before the failure are still returned.
            e.printStackTrace();
        }
        String jSONObject2 = jSONObject.toString();
        return jSONObject2;
    }

    /**
     * Keeps only the application context. The cache fields start as "" so the first report fills
     * them.
     */
    public DeviceInfoCollector(Context context) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.udid = "";
        this.memoryTotal = "";
        this.screenSize = "";
        this.resolution = "";
        this.imsi = "";
        this.simCountryCode = "";
        this.adid = "";
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
