/*
 * Click handler for a numeric keypad that edits the gift quantity text of a RewardGiftFragment;
 * the action code selects the key. Codes 3 to 10 append digits 1 to 8, and any code above 10 or
 * below 0 appends 9. Code 0 appends 0 only after non-blank text, code 1 deletes the last
 * character, and code 2 commits the number and closes the popup.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnonix.manga.reward_gift.RewardGiftFragment;

public final class RewardGiftKeyListener implements View.OnClickListener {
    public final int action;
    public final RewardGiftFragment fragment;

    public RewardGiftKeyListener(RewardGiftFragment rewardGiftFragment, int i) {
        this.action = i;
        this.fragment = rewardGiftFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CharSequence charSequence = "";
        RewardGiftFragment rewardGiftFragment = this.fragment;
        switch (action) {
            case 0:
                TextView textView = rewardGiftFragment.getNumberText();
                if (textView != null) {
                    CharSequence text = textView.getText();
                    // A zero is added only when the text is non-blank, so this key cannot make 0
                    // the first character.
                    if (text != null && !kotlin.text.StringsKt.isBlank(text)) {
                        rewardGiftFragment.appendDigit(0);
                    }
                }
                return;
            case 1:
                TextView textView2 = rewardGiftFragment.getNumberText();
                if (textView2 != null) {
                    CharSequence text2 = textView2.getText();
                    // Null text counts as empty, so nothing is deleted.
                    if (text2 != null) {
                        charSequence = text2;
                    }
                }
                if (charSequence.length() > 0) {
                    TextView textView3 = rewardGiftFragment.getNumberText();
                    if (textView3 != null) {
                        Editable editable = textView3.getEditableText();
                        if (editable != null) {
                            // Deletes the range from length - 1 to length, which is just the final
                            // character: "125" becomes "12".
                            int length = charSequence.length() - 1;
                            int length2 = charSequence.length();
                            editable.delete(length, length2);
                        }
                    }
                }
                return;
            case 2:
                TextView textView4 = rewardGiftFragment.getNumberText();
                if (textView4 != null) {
                    CharSequence text4 = textView4.getText();
                    if (text4 != null) {
                        charSequence = text4;
                    }
                }
                if (charSequence.length() > 0) {
                    // parseInt throws NumberFormatException on text that is not an int, such as
                    // "3000000000", which overflows int.
                    rewardGiftFragment.updateGiftNum(Integer.parseInt(charSequence.toString()));
                    // The popup closes only after the quantity has been updated; empty text leaves
                    // both unchanged.
                    PopupWindow popupWindow = rewardGiftFragment.getSendPopup();
                    if (popupWindow != null) {
                        UiUtils.dismissPopup(popupWindow);
                    }
                }
                return;
            case 3:
                rewardGiftFragment.appendDigit(1);
                return;
            case 4:
                rewardGiftFragment.appendDigit(2);
                return;
            case 5:
                rewardGiftFragment.appendDigit(3);
                return;
            case 6:
                rewardGiftFragment.appendDigit(4);
                return;
            case 7:
                rewardGiftFragment.appendDigit(5);
                return;
            case 8:
                rewardGiftFragment.appendDigit(6);
                return;
            case 9:
                rewardGiftFragment.appendDigit(7);
                return;
            case 10:
                rewardGiftFragment.appendDigit(8);
                return;
            // Covers codes 11 and above as well as negative codes; all of them append 9.
            default:
                rewardGiftFragment.appendDigit(9);
                return;
        }
    }
}
