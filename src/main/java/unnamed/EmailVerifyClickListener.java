/*
 * Handles taps on an on-screen keypad used to enter an email verification code. Each listener has
 * a fixed keyIndex that either appends one digit through the activity's appendDigit or, for index
 * 9, deletes the last digit. Deletion blanks the matching one of six digit views, trims the
 * activity's codeBuilder and recomputes whether the confirm button is enabled.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.libbase.login.EmailVerifyActivity;

public final class EmailVerifyClickListener
implements android.view.View.OnClickListener {
    public final EmailVerifyActivity activity;
    public final int keyIndex;

    public EmailVerifyClickListener(EmailVerifyActivity emailVerifyActivity, int n) {
        this.keyIndex = n;
        this.activity = emailVerifyActivity;
    }

    @Override
    public final void onClick(View view) {
        // keyIndex maps to digits offset by two: 0 gives 2, 1 gives 3, up to 7 giving 9, 8 gives
        // 0, 9 deletes, and any other value falls through to the final append of 1.
        int n = this.keyIndex;
        EmailVerifyActivity emailVerifyActivity = this.activity;
        switch (n) {
            case 1: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(3);
                return;
            }
            case 2: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(4);
                return;
            }
            case 3: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(5);
                return;
            }
            case 4: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(6);
                return;
            }
            case 5: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(7);
                return;
            }
            case 6: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(8);
                return;
            }
            case 7: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(9);
                return;
            }
            case 8: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(0);
                return;
            }
            case 9: {
                StringBuilder code = emailVerifyActivity.codeBuilder;
                // An empty code has nothing to delete, so return before touching any view or
                // codeBuilder.
                if (code.length() == 0) return;
                // Clear the view of the last entered digit.
                switch (code.length() - 1) {
                    // The index of the last character picks the view. For example, a code of
                    // length 3 has its last digit at index 2, so digitView3 is cleared.
                    case 4: {
                        ((ErrorReporter)emailVerifyActivity.getBinding()).digitView5.setText((CharSequence)"");
                        break;
                    }
                    case 3: {
                        ((ErrorReporter)emailVerifyActivity.getBinding()).digitView4.setText((CharSequence)"");
                        break;
                    }
                    case 2: {
                        ((ErrorReporter)emailVerifyActivity.getBinding()).digitView3.setText((CharSequence)"");
                        break;
                    }
                    case 1: {
                        ((ErrorReporter)emailVerifyActivity.getBinding()).digitView2.setText((CharSequence)"");
                        break;
                    }
                    case 0: {
                        ((ErrorReporter)emailVerifyActivity.getBinding()).digitView1.setText((CharSequence)"");
                        break;
                    }
                    case 5: {
                        ((ErrorReporter)emailVerifyActivity.getBinding()).digitView6.setText((CharSequence)"");
                        break;
                    }
                }
                // The character is removed only after the view is cleared, because the switch
                // above needs the length from before the deletion.
                code.deleteCharAt(code.length() - 1);
                // Confirm is enabled only for exactly six digits with limitTime at zero. For
                // example, deleting from a six-digit code leaves five, which disables it.
                boolean enabled = code.length() == 6 && emailVerifyActivity.limitTime == 0L;
                ((ErrorReporter)emailVerifyActivity.getBinding()).confirmButton.setEnabled(enabled);
                return;
            }
            case 0: {
                n = EmailVerifyActivity.counter;
                emailVerifyActivity.appendDigit(2);
                return;
            }
        }
        // Reached only for keyIndex values outside 0 to 9, and those append the digit 1.
        n = EmailVerifyActivity.counter;
        emailVerifyActivity.appendDigit(1);
    }
}
