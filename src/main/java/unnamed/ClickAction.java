/*
 * Handles clicks on the developer options screen, picking one of four actions by the kind fixed at
 * construction: open a channel page for a typed id, open the subscription screen, save a typed
 * number to coin preferences, or save a typed country code to server preferences. Each branch
 * casts the clicked argument to the view type it expects and reads its input from the activity's
 * binding, so the layout must be bound before a click arrives. Every branch returns the shared
 * unit value, including the early returns when parsing fails.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.channel.ChannelActivity;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.profile.setting.DeveloperOptionsActivity;

public final class ClickAction implements UnaryFunction {
    /**
     * Selects the branch in invoke; 0, 1 and 2 have their own cases and any other value falls to
     * the country-code branch.
     */
    public final int kind;
    public final DeveloperOptionsActivity activity;

    public ClickAction(DeveloperOptionsActivity developerOptionsActivity, int kind) {
        this.kind = kind;
        this.activity = developerOptionsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        DeveloperOptionsActivity developerOptionsActivity = this.activity;
        switch (kind) {
            case 0:
                // Open the channel page whose id was typed in
                AppCompatButton channelButton = (AppCompatButton) obj;
                int channelFlags = DeveloperOptionsActivity.classFlags;
                // Long.parseLong throws NumberFormatException on empty or non-numeric text; such
                // text leaves the screen as it is.
                long parseLong;
                try {
                    parseLong = Long.parseLong(String.valueOf(((DeveloperOptionsBinding) developerOptionsActivity.getBinding()).pageIdInput.getText()));
                } catch (NumberFormatException e) {
                    return unitValue;
                }
                Intent intent = new Intent(developerOptionsActivity, ChannelActivity.class);
                intent.putExtra("pageId", parseLong);
                // The parent page id and tab are fixed, so only the page id varies between channel
                // pages opened from here.
                intent.putExtra("parentPageId", 0L);
                intent.putExtra("tabChannel", "comic");
                UiUtils.startActivity(developerOptionsActivity, intent, "", "", 2);
                return unitValue;
            case 1:
                CustomTextView subscriptionView = (CustomTextView) obj;
                int subscriptionFlags = DeveloperOptionsActivity.classFlags;
                Intent subscriptionIntent = new Intent(developerOptionsActivity, SubscriptionActivity.class);
                subscriptionIntent.putExtra("source_type", 0);
                UiUtils.startActivity(developerOptionsActivity, subscriptionIntent, null, null, 12);
                return unitValue;
            case 2:
                // Store the typed number and close the screen
                AppCompatButton numberButton = (AppCompatButton) obj;
                int numberFlags = DeveloperOptionsActivity.classFlags;
                AppSettings appSettings = AppSettings.INSTANCE;
                int parseInt;
                // Integer.parseInt also rejects values outside the int range, so "3000000000"
                // returns here without saving anything or closing the screen.
                try {
                    parseInt = Integer.parseInt(String.valueOf(((DeveloperOptionsBinding) developerOptionsActivity.getBinding()).numberInput.getText()));
                } catch (NumberFormatException e) {
                    return unitValue;
                }
                appSettings.getClass();
                CoinPreferences.INSTANCE.getClass();
                // The value is written through the delegate bound to the fifteenth entry of the
                // properties array, and the screen closes only after that write.
                CoinPreferences.intDelegate.setInt(CoinPreferences.properties[14], parseInt);
                developerOptionsActivity.finish();
                return unitValue;
            // Any kind other than 0, 1 or 2 arrives here.
            default:
                // Store the typed country code and close the screen
                AppCompatButton countryButton = (AppCompatButton) obj;
                int countryFlags = DeveloperOptionsActivity.classFlags;
                // The text is stored without checks, so whatever is in the field, including an
                // empty field, becomes the saved country code.
                String countryCode = String.valueOf(((DeveloperOptionsBinding) developerOptionsActivity.getBinding()).countryCodeInput.getText());
                ServerPrefs.INSTANCE.getClass();
                ServerPrefs.country.setString(ServerPrefs.properties[24], countryCode);
                developerOptionsActivity.finish();
                return unitValue;
        }
    }
}
