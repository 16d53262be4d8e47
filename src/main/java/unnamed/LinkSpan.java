/*
 * A clickable span of text whose click action and link style both depend on kind. The target
 * object is cast to a different screen type per kind. The kinds open the privacy page in the web
 * screen, the feedback screen or an account page, or log an event and show a rules dialog. Every
 * kind draws the link underlined and anti-aliased, and only the color and where it is taken from
 * differ.
 */
package unnamed;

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
import com.elnonix.manga.payment.ExtraOrderOffDialog;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.elnonix.manga.view.CustomProgressDialog;
import java.util.Objects;

public final class LinkSpan extends ClickableSpan {
    /**
     * Picks the branch in both onClick and updateDrawState. The target must be of the type that
     * kind casts to, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public LinkSpan(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View widget) {
        int kind = this.kind;
        Object target = this.target;
        // A null widget throws NullPointerException before any branch runs.
        Objects.requireNonNull(widget);
        switch (kind) {
            case 0:
                AccountEditActivity accountEditActivity = (AccountEditActivity) target;
                String string = accountEditActivity.getString(StringResourceIds.account_service);
                Objects.requireNonNull(string);
                // The page title comes from the account_service string resource, and the address
                // is the fixed privacy page.
                UiUtils.startContextWithDefaults(accountEditActivity, new Intent(accountEditActivity, WebViewActivity.class).putExtra("title", string).putExtra("url", "https://h5.reader.example/public/app/disclaimer/privacy.html"), null, null, 14);
                break;
            case 1:
                ViewBindingHolder2 viewBindingHolder2 = (ViewBindingHolder2) target;
                // The holder is not itself a Context, so the item view's context starts the
                // feedback screen.
                Context context = viewBindingHolder2.itemView.getContext();
                Objects.requireNonNull(context);
                UiUtils.startContextWithDefaults(context, new Intent(viewBindingHolder2.itemView.getContext(), FeedbackImActivity.class), null, null, 14);
                break;
            case 2:
                // Link type 2 of the app's link table (util/CommUtil): the page in the web screen.
                WebViewActivity.Companion.startWebViewActivity((EmailLoginActivity) target, "https://h5.reader.example/public/app/disclaimer/privacy.html", "", "");
                break;
            case 3:
                WebViewActivity.Companion.startWebViewActivity((EmailVerifyActivity) target, "https://h5.reader.example/public/app/disclaimer/privacy.html", "", "");
                break;
            case 4:
                ExtraOrderOffDialog extraOrderOffDialog = (ExtraOrderOffDialog) target;
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                // The event is logged before the dialog shows. It uses the dialog's source page
                // and block.
                EventLog eventLog = new EventLog(1, "2.15.6", extraOrderOffDialog.getSourcePage(), extraOrderOffDialog.getSourceBlock(), null, 0L, 0L, null, 240, null);
                sideWalkLog.logEvent(eventLog);
                Context dialogContext = extraOrderOffDialog.getContext();
                Objects.requireNonNull(dialogContext);
                // The dialog's context must be non-null to build the rules dialog.
                UiUtils.showDialog(CustomProgressDialog.INSTANCE.showEventRulesDialog(dialogContext));
                break;
            default:
                // Every kind other than 0 to 4 comes here, so its target must be a LoginActivity.
                WebViewActivity.Companion.startWebViewActivity((LoginActivity) target, "https://h5.reader.example/public/app/disclaimer/privacy.html", "", "");
                break;
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint ds) {
        int kind = this.kind;
        Object target = this.target;
        Objects.requireNonNull(ds);
        // Used by kinds 2, 3 and the default. Kinds 0 and 1 use ColorIds.text_color_aeae, and kind
        // 4 uses white_a60_color.
        int colorId = ColorResources.text_color_aeae;
        switch (kind) {
            case 0:
                // The base link style is applied first, and its color is then overridden.
                super.updateDrawState(ds);
                ds.setColor(((AccountEditActivity) target).getColor(ColorIds.text_color_aeae));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 1:
                super.updateDrawState(ds);
                // Kind 1's target is a view holder, so the color is read through the application
                // context.
                ds.setColor(AppContext.get().getColor(ColorIds.text_color_aeae));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 2:
                super.updateDrawState(ds);
                ds.setColor(((EmailLoginActivity) target).getColor(colorId));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 3:
                super.updateDrawState(ds);
                ds.setColor(((EmailVerifyActivity) target).getColor(colorId));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            case 4:
                super.updateDrawState(ds);
                ds.setColor(((ExtraOrderOffDialog) target).getContext().getColor(ColorIds.white_a60_color));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
            default:
                super.updateDrawState(ds);
                ds.setColor(((LoginActivity) target).getColor(colorId));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true);
                break;
        }
    }
}
