/*
 * Builds JSON strings of device, app and user attributes for requests and logs. Values that are
 * costly to read are cached in static fields, and each one is filled the first time it is found
 * blank. The static initializer settles a persistent device id: the stored id if there is one,
 * otherwise ANDROID_ID, otherwise a random 64-bit hex number, and the result is written back to
 * settings. getDeviceInfoJson starts a background task while the advertising id is blank and asks
 * Adjust for its id once. Each JSON carries whatever the fields hold at that moment.
 * getTotalMemory also sets memoryTotalMb, which isLowMemoryDevice reads.
 */
package com.elnonix.manga.libbase.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.lifecycle.ViewModelProvider;

import com.adjust.sdk.Adjust;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

import org.json.JSONObject;

import unnamed.AdjustAdidListener;
import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.AppUtils3;
import unnamed.ComicUtils;
import unnamed.CoroutineAndStringHelpers;
import kotlin.reflect.KProperty;
import unnamed.NetworkStateMonitor;
import unnamed.ObjectUtils;
import unnamed.StringPreference;
import kotlin.text.StringsKt;
import unnamed.UserProfile;

public abstract class DeviceInfoUtils {

    /**
     * Stays null until isLowMemoryDevice can compute it. While it is null, the device is reported
     * as low memory.
     */
    public static Boolean lowMemory;
    /**
     * It is -1 until getTotalMemory runs, which sets it to the total in MB, or to 4096 if reading
     * fails.
     */
    public static long memoryTotalMb = -1L;

    public static String udid;

    public static String screenSize = "";

    public static String resolution = "";

    public static String memoryTotal = "";

    public static String imsi = "";

    public static String simCountryCode = "";

    public static String adId = "";

    public static String appsFlyerId = "";
    /**
     * Set before Adjust.getAdid is called, so the request is made at most once per process, even
     * if the id stays blank afterwards.
     */
    public static boolean adjustInitialized = false;

    public static String channel = "";

    static {
        StringPreference stringPreference = AppSettings.udid;
        KProperty[] kPropertyArr = AppSettings.properties;
        String szValue = stringPreference.getValue(kPropertyArr[19]);
        udid = szValue;
        // Only a blank stored id leads to a new one. A stored id is kept as it is across launches.
        if (StringUtils2.isBlank(szValue)) {
            String string = Settings.Secure.getString(AppContext.getContext().getContentResolver(), "android_id");
            if (string == null) {
                string = "";
            }
            // Fall back to a random id when ANDROID_ID is missing or a known placeholder value
            if (StringUtils2.isBlank(string) || string.equals("9774d56d682e549c") || string.equals("0000000000000000") || string.length() < 15) {
                // This is a uniformly random value in [0, 2^64) printed in hex without leading
                // zeros, so it can be shorter than 16 characters (255 prints as "ff").
                string = new BigInteger(64, new SecureRandom()).toString(16);
            }
            StringPreference stringPreference2 = AppSettings.udid;
            KProperty[] kPropertyArr2 = AppSettings.properties;
            // The id is saved, so later launches take the stored-id path above.
            stringPreference2.setValue(kPropertyArr2[19], string);
            udid = string;
        }
    }

    public static final String getChannel() {
        if (StringUtils2.isBlank(channel)) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, and "gp" is used when the CHANNEL key
                // is absent. If metaData is null, the exception is caught, channel stays blank,
                // and the lookup is retried on the next call.
                String string = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), 128).metaData.getString("CHANNEL", "gp");
                channel = string;
            } catch (Throwable th) {
                // CancellationException is rethrown so that coroutine cancellation still
                // propagates. Every other error is only printed. The other catch blocks in this
                // class follow the same rule.
                if (th instanceof CancellationException) {
                    throw (CancellationException) th;
                }
                th.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * userInfo adds the user id and gender. Apart from CancellationException, any failure stops
     * filling the object, and the keys put so far are still returned.
     */
    public static final String getDeviceInfoJson(final Context context, boolean userInfo) {
        String simCountryIso;
        String simOperator;
        String str = "";
        JSONObject jSONObject = new JSONObject();
        try {
            simCountryIso = "";
            jSONObject.put("os_type", "android");
            if (StringUtils2.isBlank(adId)) {
                // The launch is fire-and-forget. This call still puts the current adId, which may
                // be empty.
                BaseAppCompanion.getInstance().launch(AppDispatchers.io, new DeviceInfoUtils$getDeviceInfoJson$1$1(context, null));
            }
            jSONObject.put("adid", adId);
            jSONObject.put("pkg_name", context.getPackageName());
            jSONObject.put("udid", udid);
            jSONObject.put("brand", Build.BRAND);
            jSONObject.put("model", Build.MODEL);
            jSONObject.put("country", AppSettings.getCountry2());
            StringPreference stringPreference = AppSettings.city;
            KProperty[] kPropertyArr = AppSettings.properties;
            jSONObject.put("city", stringPreference.getValue(kPropertyArr[62]));
            jSONObject.put("language", getLanguage());
            jSONObject.put("os_version", Build.VERSION.SDK_INT);
            jSONObject.put("app_version", "3.9.70");
            jSONObject.put("app_version_code", 3970);
            jSONObject.put("network", NetworkStateMonitor.networkType);
            if (StringUtils2.isBlank(resolution)) {
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                // Uses the system display metrics, for example "1080*2400".
                resolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
            }
            jSONObject.put("resolution", resolution);
            if (StringUtils2.isBlank(screenSize)) {
                // Diagonal in inches
                DisplayMetrics displayMetrics2 = Resources.getSystem().getDisplayMetrics();
                // Example: 1080x2400 px at 400 dpi on both axes gives a height of 6.0 in and a
                // width of 2.7 in, and sqrt(36 + 7.29) ≈ 6.58. The full double text is stored.
                screenSize = String.valueOf(Math.sqrt(Math.pow(displayMetrics2.heightPixels / displayMetrics2.ydpi, 2.0d) + Math.pow(displayMetrics2.widthPixels / displayMetrics2.xdpi, 2.0d)));
            }
            jSONObject.put("screen_size", screenSize);
            if (StringUtils2.isBlank(memoryTotal)) {
                // Besides the string, this call sets memoryTotalMb as a side effect.
                memoryTotal = getTotalMemory();
            }
            jSONObject.put("memory_total", memoryTotal);
            jSONObject.put("channel", getChannel());
            // The raw offset leaves out daylight saving. Example: +05:30 is 19800000 ms, and
            // 19800000 / 3600000 = 5.5.
            jSONObject.put("GMT", Float.valueOf((TimeZone.getDefault().getRawOffset() * 1.0f) / 3600000.0f));
            jSONObject.put("sex", AppSettings.getGender2());
            jSONObject.put("gp_refer", "");
            jSONObject.put("fcm_token", FcmUtilsKt.getFcmToken());
            if (StringUtils2.isBlank(simCountryCode)) {
                try {
                    // "phone" is Context.TELEPHONY_SERVICE.
                    Object systemService = context.getApplicationContext().getSystemService("phone");
                    TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
                    if (telephonyManager != null) {
                        simCountryIso = telephonyManager.getSimCountryIso();
                        if (simCountryIso == null) {
                            simCountryIso = "";
                        }
                    }
                    // With no TelephonyManager the field is set to an empty string, which is still
                    // blank, so the lookup runs again on the next call.
                    simCountryCode = simCountryIso;
                } catch (Throwable th2) {
                    if (th2 instanceof CancellationException) {
                        throw (CancellationException) th2;
                    }
                    th2.printStackTrace();
                }
            }
            jSONObject.put("sim_country_code", simCountryCode);
            if (StringUtils2.isBlank(imsi)) {
                try {
                    Object systemService2 = context.getApplicationContext().getSystemService("phone");
                    TelephonyManager telephonyManager2 = systemService2 instanceof TelephonyManager ? (TelephonyManager) systemService2 : null;
                    // getSimOperator returns the operator's MCC+MNC digits. Any failure or null
                    // leaves the value empty.
                    if (telephonyManager2 != null && (simOperator = telephonyManager2.getSimOperator()) != null) {
                        str = simOperator;
                    }
                } catch (Throwable th3) {
                    if (th3 instanceof CancellationException) {
                        throw (CancellationException) th3;
                    }
                    th3.printStackTrace();
                }
                imsi = str;
            }
            jSONObject.put("imsi", imsi);
            // A birth timestamp at or below this cutoff is sent as 0.
            if (AppSettings.getUserBirth2() <= -2209104343000L) {
                jSONObject.put("birthday", 0L);
            } else {
                jSONObject.put("birthday", AppSettings.getUserBirth2());
            }
            if (userInfo) {
                // Each ViewModelProvider is built over the shared app ViewModelStore, so get
                // returns the same UserViewModel instance each time.
                jSONObject.put("user-id", ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0).get(UserViewModel.class)).getUserId());
                UserProfile userProfile = (UserProfile) ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0).get(UserViewModel.class)).userInfo.d();
                // The profile's gender is used when a profile is present. Otherwise the stored
                // gender setting is used.
                if (userProfile != null) {
                    str = userProfile.gender;
                } else {
                    StringPreference stringPreference2 = AppSettings.userGender;
                    KProperty[] kPropertyArr2 = AppSettings.properties;
                    str = (String) stringPreference2.getValue(kPropertyArr2[50]);
                }
                jSONObject.put("gender", str);
            }
            // A negative language setting is sent as 0.
            jSONObject.put("app_type", AppSettings.getLanguage2() < 0 ? 0 : AppSettings.getLanguage2());
            jSONObject.put("is_root", AppUtils3.isRoot);
            jSONObject.put("is_emulator", AppUtils3.isEmulator);
            jSONObject.put("is_virtual_apk", AppUtils3.isVirtualApk);
            jSONObject.put("is_login", ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0).get(UserViewModel.class)).isLoggedIn() ? 1 : 0);
            // Checking the flag here keeps repeated calls from issuing more Adjust requests while
            // the id is still blank.
            if (StringUtils2.isBlank(appsFlyerId) && !adjustInitialized) {
                adjustInitialized = true;
                Adjust.getAdid(new AdjustAdidListener());
            }
            jSONObject.put("appsflyer_id", appsFlyerId);
        } catch (Throwable th4) {
            if (th4 instanceof CancellationException) {
                throw (CancellationException) th4;
            }
            th4.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Gives a smaller subset for logging, with the same background fetch of the advertising id and
     * the same error handling.
     */
    public static final String getDeviceInfoJsonForLog(final Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("app_version_code", 3970);
            jSONObject.put("app_version", "3.9.70");
            if (StringUtils2.isBlank(adId)) {
                BaseAppCompanion.getInstance().launch(AppDispatchers.io, new DeviceInfoUtils$getDeviceInfoJsonForLog$1$1(context, null));
            }
            jSONObject.put("adid", adId);
            jSONObject.put("GMT", Float.valueOf((TimeZone.getDefault().getRawOffset() * 1.0f) / 3600000.0f));
            jSONObject.put("sex", AppSettings.getGender2());
            jSONObject.put("os_type", "android");
            jSONObject.put("os_version", Build.VERSION.SDK_INT);
            jSONObject.put("language", getLanguage());
            jSONObject.put("country", AppSettings.getCountry2());
            jSONObject.put("channel", getChannel());
            jSONObject.put("is_login", ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseAppCompanion.getInstance()), 0).get(UserViewModel.class)).isLoggedIn() ? 1 : 0);
        } catch (Throwable th) {
            if (th instanceof CancellationException) {
                throw (CancellationException) th;
            }
            th.printStackTrace();
        }
        return jSONObject.toString();
    }

    public static final String getLanguage() {
        String string;
        String str;
        // On API 24 and above, the first entry of the locale list is used. Locale.toString gives
        // values such as "en_US".
        if (Build.VERSION.SDK_INT >= 24) {
            str = Resources.getSystem().getConfiguration().getLocales().get(0).toString();
        } else {
            Locale locale = Resources.getSystem().getConfiguration().locale;
            return (locale == null || (string = locale.toString()) == null) ? "" : string;
        }
        return str;
    }

    /**
     * Reads only the first line of /proc/meminfo, usually "MemTotal: <n> kB". Example: "MemTotal:
     * 3842048 kB" splits into ["MemTotal:", "3842048", "kB"], which gives 3842048 * 1024 bytes and
     * memoryTotalMb = 3752.
     */
    public static final String getTotalMemory() throws IOException {
        long parseLong;
        long parseLong2 = 0;
        String data2 = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line = bufferedReader.readLine();
            Regex regex = new Regex("\\s+");
            List listM0 = regex.split(line, 0);
            // Drop trailing empty parts
            List trimmed = EmptyList.INSTANCE;
            if (!listM0.isEmpty()) {
                ListIterator listIteratorListIterator = listM0.listIterator(listM0.size());
                while (true) {
                    if (!listIteratorListIterator.hasPrevious()) {
                        break;
                    }
                    if (((String) listIteratorListIterator.previous()).length() != 0) {
                        // Right after previous(), nextIndex() is the index of the last non-empty
                        // part, so nextIndex() + 1 is the number of parts to keep.
                        trimmed = CollectionsKt.take(listM0, listIteratorListIterator.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] strArr = (String[]) trimmed.toArray(new String[0]);
            if (strArr.length >= 2) {
                parseLong = Long.parseLong(strArr[1]);
            } else {
                // A line with fewer than two parts counts as 0 bytes.
                parseLong = 0;
            }
            parseLong2 = parseLong * 1024;
            bufferedReader.close();
            memoryTotalMb = (parseLong2 / 1024) / 1024;
        } catch (Throwable th) {
            if (th instanceof CancellationException) {
                throw (CancellationException) th;
            }
            th.printStackTrace();
            // On failure the byte total stays 0, and the MB figure is set to 4096 so that memory
            // alone does not mark the device as low memory.
            memoryTotalMb = 4096L;
        }
        String[] strArr2 = {"", ""};
        double d = parseLong2;
        if (d >= 1024.0d) {
            String strY = "";
            String data3 = strY;
            // Each division by 1024 moves the label one step: the first gives KB, the second MB
            // and the third GB. Example: 3934257152 gives 3842048KB, then 3752MB, then 3.66GB.
            // After GB the label no longer changes.
            while (d >= 1024.0d) {
                d /= 1024.0d;
                if (data3.equals("")) {
                    strY = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(d), "KB");
                } else if (StringUtils2.contains(data3, "KB", false)) {
                    strY = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(d), "MB");
                } else if (StringUtils2.contains(data3, "MB", false)) {
                    strY = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(d), "GB");
                }
                data3 = strY;
            }
            strArr2[0] = CoroutineAndStringHelpers.trimEdges(2, 0, data3);
            if (StringUtils2.contains(strArr2[0], ".", false)) {
                int iG0 = StringUtils2.indexOf(strArr2[0], ".", 0, false, 6);
                // If the dot is at index 3 or later (three or more whole digits), index 3 keeps
                // one decimal digit and larger indexes drop the fraction. For example "123.45"
                // becomes "123.4" and "1234.5" becomes "1234".
                if (iG0 >= 3) {
                    if (iG0 == 3) {
                        String str = strArr2[0];
                        strArr2[0] = str.substring(0, iG0 + 2);
                    } else {
                        String str2 = strArr2[0];
                        strArr2[0] = str2.substring(0, iG0);
                    }
                }
            }
            // The last two characters are the unit, such as "GB".
            strArr2[1] = data3.substring(data3.length() - 2, data3.length());
        } else {
            // Totals under 1024 bytes, including 0 after a failed read, end up here and are always
            // labelled KB after one division.
            double d2 = d / 1024.0d;
            if (StringUtils2.isBlank("")) {
                data2 = CoroutineAndStringHelpers.concatStrings(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(d2), "KB");
            }
            strArr2[0] = CoroutineAndStringHelpers.trimEdges(2, 0, data2);
            if (StringUtils2.contains(strArr2[0], ".", false)) {
                int iG02 = StringUtils2.indexOf(strArr2[0], ".", 0, false, 6);
                if (iG02 >= 3) {
                    if (iG02 == 3) {
                        String str3 = strArr2[0];
                        strArr2[0] = str3.substring(0, iG02 + 2);
                    } else {
                        String str4 = strArr2[0];
                        strArr2[0] = str4.substring(0, iG02);
                    }
                }
            }
            strArr2[1] = data2.substring(data2.length() - 2, data2.length());
        }
        // Joins the number part and the unit into the returned string.
        return CoroutineAndStringHelpers.concatStrings(strArr2[0], strArr2[1]);
    }

    public static final boolean isLowMemoryDevice() {
        // The result is computed only once, and only after memoryTotalMb is positive. A total of 0
        // or -1 leaves lowMemory null.
        if (memoryTotalMb > 0 && lowMemory == null) {
            // Low memory means fewer than 4 cores, under 4096 MB, or an API level below 28.
            // Example: 8 cores, 3752 MB and API 33 count as low because of the memory.
            boolean z = Runtime.getRuntime().availableProcessors() < 4 || memoryTotalMb < 4096 || Build.VERSION.SDK_INT < 28;
            lowMemory = z;
        }
        // Only an explicit FALSE returns false, so a null result counts as low memory.
        return !ObjectUtils.areEqual(lowMemory, Boolean.FALSE);
    }
}
