package unnamed;


import com.elnonix.manga.payment.ExtraOrderOffDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.login.EmailVerifyActivity;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.main.WebViewActivity;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.elnonix.manga.view.DialogFactory;

/**
 * The target type is fixed by kind. Kind 0 is AccountEditActivity, 1 is ViewBindingHolder2, 2 is
 * EmailLoginActivity, 3 is EmailVerifyActivity, and 4 is ExtraOrderOffDialog. Any other kind is
 * LoginActivity. A target of the wrong type throws ClassCastException on click or on draw.
 */
public final class LinkSpan extends ClickableSpan {
    public final int kind;
    public final Object target;

    public LinkSpan(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        int i = this.kind;
        Object obj = this.target;
        // Null check on the clicked widget. A null widget throws before any navigation.
        widget.getClass();
        switch (i) {
            case 0:
                int i2 = WebViewActivity.defaultStatus;
                AccountEditActivity accountEditActivity = (AccountEditActivity) obj;
                String string = accountEditActivity.getString(StringResourceIds.account_service);
                // Fails fast if the title string resource resolves to null.
                string.getClass();
                PreferencesSerializer.startWebViewActivity(24, accountEditActivity, "https://h5.reader.example/public/app/disclaimer/privacy.html", string, null, null);
                break;
            case 1:
                ViewBindingHolder2 viewBindingHolder2 = (ViewBindingHolder2) obj;
                Context context = viewBindingHolder2.itemView.getContext();
                context.getClass();
                UiUtils.startContextWithDefaults(context, new Intent(viewBindingHolder2.itemView.getContext(), FeedbackImActivity.class), null, null, 14);
                break;
            case 2:
                // When AppUtils3.appSettings is null the click does nothing, with no message to
                // the user.
                if (AppUtils3.appSettings != null) {
                    ViewUtils.openLink(AppUtils3.appSettings, (EmailLoginActivity) obj, 2, "https://h5.reader.example/public/app/disclaimer/privacy.html", null, null, 248);
                    break;
                }
                break;
            case 3:
                if (AppUtils3.appSettings != null) {
                    ViewUtils.openLink(AppUtils3.appSettings, (EmailVerifyActivity) obj, 2, "https://h5.reader.example/public/app/disclaimer/privacy.html", null, null, 248);
                    break;
                }
                break;
            case 4:
                ExtraOrderOffDialog extraOrderOffDialog = (ExtraOrderOffDialog) obj;
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                // The event is logged before the rules dialog is built, so it is recorded even if
                // showing the dialog fails.
                EventLog eventLog = new EventLog(1, "2.15.6", extraOrderOffDialog.placement, extraOrderOffDialog.source, null, 0L, 0L, null, 240, null);
                sideWalkLog.logEvent(eventLog);
                Context context2 = extraOrderOffDialog.getContext();
                context2.getClass();
                UiUtils.showDialog(DialogFactory.createEventRulesDialog(context2));
                break;
            default:
                if (AppUtils3.appSettings != null) {
                    ViewUtils.openLink(AppUtils3.appSettings, (LoginActivity) obj, 2, "https://h5.reader.example/public/app/disclaimer/privacy.html", null, null, 248);
                    break;
                }
                break;
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint ds) {
        int i = this.kind;
        Object obj = this.target;
        ds.getClass();
        int colorId = ColorResources.text_color_aeae;
        switch (i) {
            case 0:
                // super runs first because ClickableSpan sets the link colour and underline. The
                // colour set afterwards overrides that default.
                super.updateDrawState(ds);
                ds.setColor(((AccountEditActivity) obj).getColor(ColorIds.text_color_aeae));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 1:
                super.updateDrawState(ds);
                // Kind 1 resolves the colour from the application context, not from the target.
                ds.setColor(AppContext.get().getColor(ColorIds.text_color_aeae));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 2:
                super.updateDrawState(ds);
                // Kinds 2, 3 and the default use ColorResources.text_color_aeae. Kinds 0 and 1 use
                // ColorIds.text_color_aeae instead.
                ds.setColor(((EmailLoginActivity) obj).getColor(colorId));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 3:
                super.updateDrawState(ds);
                ds.setColor(((EmailVerifyActivity) obj).getColor(colorId));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 4:
                super.updateDrawState(ds);
                // Only the dialog link uses the translucent white colour.
                ds.setColor(((ExtraOrderOffDialog) obj).getContext().getColor(ColorIds.white_a60_color));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            default:
                super.updateDrawState(ds);
                ds.setColor(((LoginActivity) obj).getColor(colorId));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
        }
    }
}
