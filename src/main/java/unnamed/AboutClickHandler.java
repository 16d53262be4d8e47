/*
 * Turns a click on the About screen into an action, with the branch chosen by the kind fixed at
 * construction. Kinds 0 and 1 open a disclaimer page in the in-app web navigator. Kind 2 hands off
 * to the activity's Facebook helper. Kinds 3 to 5 open a social profile in its native app when the
 * package lookup succeeds, and otherwise in the browser. Any other kind checks the typed code and
 * may open developer options. Every branch returns the shared UnitValue.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatButton;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.profile.setting.AboutActivity;
import com.elnonix.manga.databinding.ActivityAboutBinding;

import java.util.Locale;
import java.util.concurrent.CancellationException;

/**
 * Each instance is bound to one view and one activity, so a single class can serve all the About
 * screen's click targets.
 */
public final class AboutClickHandler implements ValueTransform {
    /** The developer options screen, opened by class name until it is in the build. */
    public static final String DEVELOPER_OPTIONS = "com.elnonix.manga.profile.setting.DeveloperOptionsActivity";

    /**
     * 0 to 5 select the fixed actions in invoke, and any other value falls through to the code
     * check.
     */
    public final int kind;
    public final AboutActivity activity;

    public AboutClickHandler(AboutActivity aboutActivity, int kind) {
        this.kind = kind;
        this.activity = aboutActivity;
    }

    @Override
    public final Object invoke(Object view) {
        int kind = this.kind;
        AboutActivity aboutActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                CustomTextView customTextView = (CustomTextView) view;
                int defaultFlag0 = AboutActivity.defaultFlag;
                // The page title comes from the term_service string resource of the same activity.
                DailyFreeNavigator.open(24, aboutActivity, "https://h5.storyhub.example/public/app/disclaimer/server.html", aboutActivity.getString(StringResourceIds.term_service), null, null);
                return unitValue;
            case 1:
                CustomTextView customTextView2 = (CustomTextView) view;
                int defaultFlag1 = AboutActivity.defaultFlag;
                // The privacy page is titled with the account_service string rather than a
                // privacy-specific one.
                DailyFreeNavigator.open(24, aboutActivity, "https://h5.storyhub.example/public/app/disclaimer/privacy.html", aboutActivity.getString(StringResourceIds.account_service), null, null);
                return unitValue;
            case 2:
                // Facebook is the only target whose logic lives on the activity itself.
                AboutActivity.openFacebook(aboutActivity, (CustomTextView) view);
                return unitValue;
            case 3:
                CustomTextView customTextView3 = (CustomTextView) view;
                int defaultFlag3 = AboutActivity.defaultFlag;
                // The same user name builds both the app deep link and the web fallback, so it
                // must be set before the click.
                String twitterUserName = aboutActivity.twitterUserName;
                try {
                    // For a package that is not installed, PackageManager.getPackageInfo throws
                    // NameNotFoundException. The catch below handles that case and opens the web
                    // profile.
                    if (aboutActivity.getPackageManager().getPackageInfo("com.twitter.android", PackageManager.GET_CONFIGURATIONS) != null) {
                        UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?screen_name=" + twitterUserName)), null, null, 14);
                    } else {
                        UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/" + twitterUserName)), null, null, 14);
                    }
                } catch (Throwable e) {
                    // A cancellation is rethrown rather than treated as a failed lookup, so it
                    // still propagates to the caller.
                    if (e instanceof CancellationException) {
                        throw (CancellationException) e;
                    }
                    e.printStackTrace();
                    // This fallback covers every other failure, including the app not being
                    // installed.
                    UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/" + twitterUserName)), null, null, 14);
                }
                return unitValue;
            case 4:
                CustomTextView customTextView4 = (CustomTextView) view;
                int defaultFlag4 = AboutActivity.defaultFlag;
                String instagramUserName = aboutActivity.instagramUserName;
                try {
                    // This uses the same install check and fallback as the Twitter branch.
                    if (aboutActivity.getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_CONFIGURATIONS) != null) {
                        // With the app present, the profile URI uses the _u/ path form; the
                        // fallbacks use the plain profile path.
                        UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/" + instagramUserName)), null, null, 14);
                    } else {
                        UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/" + instagramUserName)), null, null, 14);
                    }
                } catch (Throwable e) {
                    if (e instanceof CancellationException) {
                        throw (CancellationException) e;
                    }
                    e.printStackTrace();
                    UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/" + instagramUserName)), null, null, 14);
                }
                return unitValue;
            case 5:
                CustomTextView customTextView5 = (CustomTextView) view;
                int defaultFlag5 = AboutActivity.defaultFlag;
                try {
                    // The channel id is fixed in code here, unlike the Twitter and Instagram
                    // names, which come from the activity.
                    if (aboutActivity.getPackageManager().getPackageInfo("com.google.android.youtube", PackageManager.GET_CONFIGURATIONS) != null) {
                        UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube://user/channel/UCexamplechannel00000000")), null, null, 14);
                    } else {
                        UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/UCexamplechannel00000000")), null, null, 14);
                    }
                } catch (Throwable e) {
                    if (e instanceof CancellationException) {
                        throw (CancellationException) e;
                    }
                    e.printStackTrace();
                    UiUtils.startActivityWithDefaults(aboutActivity, new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/UCexamplechannel00000000")), null, null, 14);
                }
                return unitValue;
            default:
                // Any kind other than 0 to 5 lands here and expects the view to be the submit
                // button.
                AppCompatButton appCompatButton = (AppCompatButton) view;
                int defaultFlag6 = AboutActivity.defaultFlag;
                // String.valueOf turns a null text into the string "null", so the comparison fails
                // instead of throwing.
                String text = String.valueOf(aboutActivity.getBinding().codeInput.getText());
                // Lowercasing with Locale.ROOT does not depend on the device language, so a code
                // typed with capital letters still matches.
                Locale locale = Locale.ROOT;
                String lowerCase = text.toLowerCase(locale);
                if (lowerCase.equals("123uio789")) {
                    UiUtils.startActivityWithDefaults(aboutActivity, new Intent().setClassName(aboutActivity, DEVELOPER_OPTIONS), null, null, 14);
                    // Finishing removes the About screen, so going back from developer options
                    // skips it.
                    aboutActivity.finish();
                }
                // A non-matching code does nothing and gives no feedback.
                return unitValue;
        }
    }
}
