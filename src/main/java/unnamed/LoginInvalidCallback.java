/*
 * Handles a tap on a text view of the login-invalid screen: kind 0 opens the login screen and
 * closes this one, and any other kind only closes it.
 */
package unnamed;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.login.LoginInvalidActivity;
import java.util.Objects;

public final class LoginInvalidCallback implements ValueTransform {
    public LoginInvalidCallback(LoginInvalidActivity loginInvalidActivity, int kind) {
        this.kind = kind;
        this.activity = loginInvalidActivity;
    }

    public final LoginInvalidActivity activity;
    public final int kind;

    @Override
    public final Object invoke(Object view) {
        UnitValue unit = UnitValue.INSTANCE;
        CustomTextView customTextView = (CustomTextView) view;
        switch (this.kind) {
            case 0:
                // A null view throws before anything else, and the result is always
                // UnitValue.INSTANCE.
                Objects.requireNonNull(customTextView);
                LoginActivity.start(this.activity);
                this.activity.finish();
                return unit;
            default:
                Objects.requireNonNull(customTextView);
                this.activity.finish();
                return unit;
        }
    }
}
