/*
 * Static Android helpers that read a Google ID credential from a Bundle, list processes sharing
 * the app's UID, pick language labels and locales, and wrap a Context in the chosen locale.
 * getLanguageIndex reads the stored setting and feeds getLocale, which applyLocaleContext uses.
 * getKolLabel and getSystemLanguageIndex use the same index scheme of 0 to 7.
 * getCurrentProcessInfo builds on getSameUidProcesses and falls back to platform process-name APIs
 * when the current pid is not listed. Several methods branch on Build.VERSION.SDK_INT to choose
 * API-level-specific calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.result.ActivityResult;

import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.collections.EmptyList;

public abstract class AppUtils {
    /**
     * Reads the credential fields under the library's bundle keys. Only id and idToken are
     * required; display name, family and given names, picture URI and phone number may be null.
     */
    public static GoogleIdCredentialData parseGoogleIdCredential(Bundle bundle) {
        try {
            try {
                String id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                String idToken = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                String displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                String familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                String givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                Uri profilePictureUri;
                // From API 33 the class-typed getParcelable overload is used; older levels use the
                // untyped call plus a cast.
                if (Build.VERSION.SDK_INT >= 33) {
                    profilePictureUri = bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
                } else {
                    profilePictureUri = (Uri) bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                }
                String phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
                // A missing id or idToken makes requireNonNull throw, and the inner catch wraps
                // that in GoogleIdTokenParsingException.
                return new GoogleIdCredentialData(Objects.requireNonNull(id), Objects.requireNonNull(idToken), displayName, familyName, givenName, profilePictureUri, phoneNumber);
            } catch (Exception e) {
                throw new GoogleIdTokenParsingException(e);
            }
        } catch (Throwable t) {
            // The outer catch rethrows through sneakyThrow, so the parsing exception leaves this
            // method without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns one AppProcessInfo for each running process whose uid equals this app's uid. Each
     * entry carries the pid, the importance, the process name and whether that name equals the
     * application's processName.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        // Throws NullPointerException at once when context is null.
        context.getClass();
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        List runningAppProcesses = null;
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        // With no ActivityManager or a null process list, an empty list stands in, so the result
        // is empty instead of the call failing.
        if (runningAppProcesses == null) {
            runningAppProcesses = EmptyList.INSTANCE;
        }
        List processes = kotlin.collections.a.W0(runningAppProcesses);
        ArrayList sameUid = new ArrayList();
        Iterator it = processes.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                sameUid.add(next);
            }
        }
        ArrayList result = new ArrayList(CollectionSizes.collectionSizeOrDefault(sameUid, 10));
        Iterator infoIterator = sameUid.iterator();
        while (infoIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) infoIterator.next();
            String infoProcessName = info.processName;
            infoProcessName.getClass();
            // The last argument is true only for the process named like the application's
            // processName; a separate process with another name gets false.
            result.add(new AppProcessInfo(info.pid, info.importance, infoProcessName, Objects2.areEqual(info.processName, processName)));
        }
        return result;
    }

    /**
     * Maps a language index to a kol string resource: 1 gives kol_in, 5 kol_fr, 6 kol_pt and 7
     * kol_es. Index 0, 2, 3, 4 or any other value gives kol_en.
     */
    public static String getKolLabel(int languageIndex) {
        if (languageIndex != 0) {
            if (languageIndex != 1) {
                if (languageIndex != 5) {
                    if (languageIndex != 6) {
                        if (languageIndex != 7) {
                            String label = AppContext.getContext().getString(StringResources.kol_en);
                            label.getClass();
                            return label;
                        }
                        String label = AppContext.getContext().getString(StringResources.kol_es);
                        label.getClass();
                        return label;
                    }
                    String label = AppContext.getContext().getString(StringResources.kol_pt);
                    label.getClass();
                    return label;
                }
                String label = AppContext.getContext().getString(StringResources.kol_fr);
                label.getClass();
                return label;
            }
            String label = AppContext.getContext().getString(StringResources.kol_in);
            label.getClass();
            return label;
        }
        String label = AppContext.getContext().getString(StringResources.kol_en);
        label.getClass();
        return label;
    }

    /**
     * A negative stored value counts as unset and maps to 0. Any non-negative value is returned as
     * stored, even one above 7.
     */
    public static int getLanguageIndex() {
        AppSettings.INSTANCE.getClass();
        if (AppSettings.getLanguage2() < 0) {
            return 0;
        }
        return AppSettings.getLanguage2();
    }

    /**
     * Index 1 gives Indonesian with country ID, 5 French, 6 Portuguese and 7 Spanish, the last two
     * with no country. Index 0, 2, 3, 4 and any other value give Locale.ENGLISH.
     */
    public static Locale getLocale() {
        Locale locale;
        switch (getLanguageIndex()) {
            case 1:
                // "in" is the legacy ISO code that Java uses for Indonesian.
                locale = new Locale("in", "ID");
                break;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.ENGLISH;
            case 4:
                return Locale.ENGLISH;
            case 5:
                locale = Locale.FRENCH;
                break;
            case 6:
                locale = new Locale("pt", "");
                break;
            case 7:
                locale = new Locale("es", "");
                break;
            default:
                return Locale.ENGLISH;
        }
        return locale;
    }

    /**
     * The system pick limit is used from API 33, or from API 30 when the extension level for API
     * 30 is at least 2. Otherwise the limit is Integer.MAX_VALUE.
     */
    public static int getMaxImagePickLimit() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33 || sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2) {
            return MediaStore.getPickImagesMaxLimit();
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the entry from getSameUidProcesses whose pid matches the current one. If the pid is
     * absent, it builds an entry with importance 0, the flag false and a name from the platform.
     */
    public static AppProcessInfo getCurrentProcessInfo(Context context) {
        context.getClass();
        int myPid = android.os.Process.myPid();
        Object obj = null;
        Iterator it = getSameUidProcesses(context).iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((AppProcessInfo) next).pid == myPid) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        AppProcessInfo processInfo = (AppProcessInfo) obj;
        if (processInfo != null) {
            return processInfo;
        }
        int sdk = Build.VERSION.SDK_INT;
        String name;
        // Above API 33, Process.myProcessName is used; from API 28 through 33,
        // Application.getProcessName is used. ProcessNames.getCurrentName covers a null result or
        // a level below 28, and "" is used when that is null too.
        if (sdk > 33) {
            name = android.os.Process.myProcessName();
        } else if (sdk < 28 || (name = Application.getProcessName()) == null) {
            name = ProcessNames.getCurrentName();
            if (name == null) {
                name = "";
            }
        }
        return new AppProcessInfo(myPid, 0, name, false);
    }

    /**
     * Uses the PackageInfoFlags overload, which the platform provides from API 33, with no flags
     * set.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, Context context) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
    }

    /**
     * Uses the class-typed getParcelable overload from API 33 and yields null when the key is
     * absent.
     */
    public static Object getActivityResult(Bundle bundle, String key) {
        return bundle.getParcelable(key, ActivityResult.class);
    }

    /**
     * Derives a language index from the first system locale, in the scheme getLocale reads. "in"
     * or "id" give 1, French gives 5, Portuguese gives 6 only with country BR, Spanish gives 7,
     * and anything else gives 0.
     */
    public static int getSystemLanguageIndex() {
        Locale localeList;
        // From API 33 the locale comes from LocaleManager, from API 24 from the system
        // configuration's locale list, and earlier from its single locale field.
        if (Build.VERSION.SDK_INT >= 33) {
            localeList = AppContext.getContext().getSystemService(LocaleManager.class).getSystemLocales().get(0);
        } else if (Build.VERSION.SDK_INT >= 24) {
            localeList = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            localeList = Resources.getSystem().getConfiguration().locale;
        }
        String language = localeList != null ? localeList.getLanguage() : null;
        if (!Objects2.areEqual(language, "in") && !Objects2.areEqual(language, "id")) {
            if (Objects2.areEqual(language, Locale.FRENCH.getLanguage())) {
                return 5;
            }
            if (Objects2.areEqual(language, "pt")) {
                // For example, pt-BR maps to 6 while pt-PT falls through to 0.
                if (Objects2.areEqual(localeList.getCountry(), "BR")) {
                    return 6;
                }
                return 0;
            } else if (Objects2.areEqual(language, "es")) {
                return 7;
            } else {
                return 0;
            }
        }
        return 1;
    }

    /**
     * AccessibilityNodeInfo provides getUniqueId and isTextSelectable from API 33.
     */
    public static String getNodeUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }

    /**
     * Returns a Context whose configuration uses the locale from getLocale and a font scale pinned
     * to 1.0, so the system font size setting is ignored.
     */
    public static Context applyLocaleContext(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Working on a copy leaves the caller's Resources configuration untouched on API 24 and
        // above.
        Configuration configuration2 = new Configuration(configuration);
        configuration2.fontScale = 1.0f;
        Locale locale = getLocale();
        if (Build.VERSION.SDK_INT >= 24) {
            Locale[] localeArr = {locale};
            LocaleList localeList = new LocaleList(localeArr);
            // Setting the default LocaleList also changes the process-wide default for code that
            // reads it outside this context.
            LocaleList.setDefault(localeList);
            configuration2.setLocales(localeList);
            Context createConfigurationContext = context.createConfigurationContext(configuration2);
            createConfigurationContext.getClass();
            return createConfigurationContext;
        }
        // Below API 24 the passed context's own resources are updated in place, and the same
        // context is returned.
        configuration2.locale = locale;
        resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
        return context;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
