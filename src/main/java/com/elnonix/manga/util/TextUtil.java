/*
 * Helpers for search-result titles, card navigation and user feedback. highlightKeyword and
 * highlightWords both return a SpannableString of the title with matched text colored by the
 * shared keyword color. The first uses whole-word matching with a per-word fallback, and the
 * second uses plain substring matching of each space-separated word. launchWithParams resolves
 * defaulted arguments from a bit mask and starts an asynchronous request on the activity.
 * sendFeedbackEmail assembles device and account details into an email intent and falls back to a
 * dialog when that intent cannot be started.
 */
package com.elnonix.manga.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.view.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;

import kotlin.collections.CollectionsKt;
import unnamed.NetworkStateMonitor;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComicUtils;
import unnamed.AppSettings;
import unnamed.ColorIds;
import unnamed.EventCodeKt;
import unnamed.UiUtils;
import unnamed.StringResourceIds;
import unnamed.AppContext;

public final class TextUtil {

    /**
     * Maps a numeric tag id to its string resource. Only ids 1 through 12 are known, and any other
     * id returns null, so callers must handle a missing label. The map is rebuilt on each call.
     */
    public static Integer getTagResource(int tagId) {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, StringResourceIds.tags_action_fantasy);
        map.put(2, StringResourceIds.tags_romance);
        map.put(3, StringResourceIds.tags_drama);
        map.put(4, StringResourceIds.tags_action);
        map.put(5, StringResourceIds.tags_bl);
        map.put(6, StringResourceIds.tags_eastern_fantasy);
        map.put(7, StringResourceIds.tags_litrpg);
        map.put(8, StringResourceIds.tags_ceo);
        map.put(9, StringResourceIds.tags_isekai);
        map.put(10, StringResourceIds.tags_cute_kids);
        map.put(11, StringResourceIds.tags_revenge);
        map.put(12, StringResourceIds.tags_heartwarming);
        return map.get(tagId);
    }

    /**
     * Whole-keyword matches take priority, and word-level highlighting runs only if the full
     * trimmed keyword matched nowhere. A blank keyword or title returns the title uncolored.
     */
    public static SpannableString highlightKeyword(String fullTitle, String keyword) {
        int keywordColor = ColorIds.orange_fa8c;
        SpannableString spannableTitle = new SpannableString(fullTitle);
        if (StringUtils2.isBlank(keyword) || StringUtils2.isBlank(fullTitle)) {
            return spannableTitle;
        }

        int color = AppContext.getContext().getColor(keywordColor);
        String target = StringUtils2.trim(keyword).toString();
        // The lookarounds reject a match touching a letter or digit, so the keyword must stand as
        // a whole word. For keyword war, the title War Lord gets War colored while Warlord gets
        // nothing, because the next character l is a letter. Pattern.quote keeps dots or brackets
        // in the keyword literal.
        String regex = "(?<![\\p{L}\\p{N}])" + java.util.regex.Pattern.quote(target) + "(?![\\p{L}\\p{N}])";
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(fullTitle);
        boolean matched = false;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Matches come from the same string the span covers, so the bound holds, and end >
            // start keeps empty matches from getting a span.
            if (end > start && end <= spannableTitle.length()) {
                spannableTitle.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                matched = true;
            }
        }

        // No whole-keyword match: highlight the keyword's separate words instead
        if (!matched) {
            // Splitting on runs of non-letter, non-digit characters can yield empty parts, for
            // example when the keyword starts with punctuation, and the loop drops them. A keyword
            // made only of punctuation leaves no words, so the title stays uncolored.
            List<String> parts = new Regex("[^\\p{L}\\p{N}]+").split(target, 0);
            ArrayList<String> words = new ArrayList<>();
            for (String part : parts) {
                if (part.length() > 0) {
                    words.add(part);
                }
            }
            if (!words.isEmpty()) {
                ArrayList<String> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(words, 10));
                for (String it : words) {
                    arrayList.add(java.util.regex.Pattern.quote(it));
                }
                String orRegex = kotlin.collections.a.g1(arrayList, "|", null, null, null, 62);
                // This applies the same whole-word rule to any one of the words. For keyword dark
                // knight and title Knight of the Dark Sky, the phrase never appears, so Knight and
                // Dark are colored separately.
                regex = "(?<![\\p{L}\\p{N}])(?:" + orRegex + ")(?![\\p{L}\\p{N}])";
                java.util.regex.Matcher wordMatcher = java.util.regex.Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(fullTitle);
                while (wordMatcher.find()) {
                    int start = wordMatcher.start();
                    int end = wordMatcher.end();
                    if (end > start && end <= spannableTitle.length()) {
                        spannableTitle.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spannableTitle;
    }

    /**
     * Unlike highlightKeyword, each space-separated word is matched anywhere in the title,
     * including inside longer words, and every occurrence is colored. For example, keyword art
     * colors the art in Martial.
     */
    public static SpannableString highlightWords(String fullTitle, String keyword) {
        int keywordColor = ColorIds.orange_fa8c;
        List words = StringUtils2.split(keyword, new String[]{" "}, 0, 6);
        SpannableString spannableTitle = new SpannableString(fullTitle);
        Iterator it = words.iterator();
        while (it.hasNext()) {
            String s = (String) it.next();
            Locale locale = Locale.ROOT;
            // The word is matched case-insensitively against the original title, so the offsets
            // line up with the title's own characters.
            String lowerCase = s.toLowerCase(locale);
            Pattern compile = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            String lowerCase2 = fullTitle.toLowerCase(locale);
            Matcher matcher = compile.matcher(Objects.requireNonNull(fullTitle));
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Offsets are clamped to the original title's length before a span is set on it.
                if (end > fullTitle.length()) {
                    end = fullTitle.length();
                }
                // An empty word, such as one from two spaces in a row, quotes to a pattern
                // matching zero characters at every position, and this check skips those matches.
                if (end > start) {
                    int color = AppContext.getContext().getColor(keywordColor);
                    spannableTitle.setSpan(new ForegroundColorSpan(color), start,
                            end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableTitle;
    }

    /**
     * Arguments whose mask bit is set are replaced with defaults before the request is launched,
     * so callers can pass placeholders for them.
     */
    public static void launchWithParams(
        BaseActivity activity,
        int intentCase,
        String card_name,
        int href_type,
        String href_target,
        String group,
        String note,
        boolean refresh,
        int pageIndex,
        int pageSize,
        String sourcePageName,
        long groupId,
        boolean showAllSubscribe,
        int mask
    ) {
        // Each set bit in mask replaces the matching argument with its default value
        String card_name2 = (mask & 4) != 0 ? "" : card_name;
        // For example, mask 12 sets bits 4 and 8, so card_name becomes empty and href_type becomes
        // 9, while every other argument passes through unchanged.
        int href_type2 = (mask & 8) != 0 ? 9 : href_type;
        String href_target2 = (mask & 16) != 0 ? "" : href_target;
        String group2 = (mask & 32) != 0 ? "" : group;
        String note2 = (mask & 64) != 0 ? "" : note;
        boolean refresh2 = (mask & 128) == 0 ? refresh : false;
        int pageIndex2 = (mask & 256) != 0 ? 0 : pageIndex;
        int pageSize2 = (mask & 512) != 0 ? 1 : pageSize;
        String sourcePageName2 = (mask & 1024) != 0 ? "comic" : sourcePageName;
        long groupId2 = (mask & 2048) != 0 ? 0 : groupId;
        boolean showAllSubscribe2 = (mask & 4096) != 0 ? false : showAllSubscribe;

        // The resolved values go to a coroutine body launched from the activity on
        // IoDispatcher.instance, so this method returns without waiting for the request.
        activity.launch(IoDispatcher.instance, new CommUtil$requestIntent$1(intentCase, card_name2, activity,
                href_type2, href_target2, showAllSubscribe2, group2, note2, refresh2,
                pageIndex2, groupId2, pageSize2, sourcePageName2, null));
    }

    /**
     * Addresses an email to mEmail with the given subject. The body starts with
     * lastEmailFeedbackType, followed by device, account, locale, app and network details between
     * two separator strings.
     */
    public static void sendFeedbackEmail(Context context, String mEmail, String subject, String lastEmailFeedbackType) {
        Intent data = new Intent("android.intent.action.SENDTO");
        data.setType("text/plain");
        data.putExtra("android.intent.extra.SUBJECT", subject);
        data.putExtra("android.intent.extra.EMAIL", new String[]{mEmail});
        StringBuilder mailBuilder = new StringBuilder(lastEmailFeedbackType);
        mailBuilder.append(context.getString(StringResourceIds.mail_feedback));
        mailBuilder.append(context.getString(StringResourceIds.mail_split));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_phone_model, Build.MODEL));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_system_version, Build.VERSION.RELEASE));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_udid, DeviceInfoUtils.udid));
        Context appContext = AppContext.getContext();
        int userIdRes = StringResourceIds.mail_user_id;
        // The user id is read from the UserViewModel held in the app-wide ViewModelStore, so every
        // caller sees the same account.
        mailBuilder.append(appContext.getString(userIdRes, ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore,
                ComicUtils.createViewModelFactory(BaseAppCompanion.getInstance()), 0).get(UserViewModel.class)).getUserId()));
        String country = AppSettings.getLocale();
        if (StringUtils2.isBlank(country)) {
            country = "Unknown";
        }
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_country, country));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_language, DeviceInfoUtils.getLanguage()));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_app_version, "3.9.70"));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_network, NetworkStateMonitor.networkType));
        mailBuilder.append(AppContext.getContext().getString(StringResourceIds.mail_split));
        data.putExtra("android.intent.extra.TEXT", mailBuilder.toString());
        // The mailto URI carries the same body with newlines turned into <br/>. Subject and body
        // are URI-encoded so that spaces, ampersands and question marks do not break the query
        // string.
        String str2 = EventCodeKt.builderOf("mailto:", mEmail, "?subject=", Uri.encode(subject), "&body=")
                .append(Uri.encode(new Regex("\n").replace(mailBuilder.toString(), "<br/>")))
                .toString();
        data.setData(Uri.parse(str2));
        try {
            UiUtils.startActivity(context, data, null, null, 14);
        } catch (Throwable th) {
            // Cancellation is rethrown so a cancelled coroutine stays cancelled. Any other failure
            // to start the activity shows a dialog with the address so the user can write to it by
            // hand.
            if (th instanceof CancellationException) {
                throw (CancellationException) th;
            }
            th.printStackTrace();
            DialogFactory.showEmailDialog(context, mEmail);
        }
    }
}
