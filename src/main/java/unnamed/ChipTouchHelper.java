/*
 * Exposes a Chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. Hit testing, node contents, click actions and pressed state all branch on
 * that id. Clicks go back through the chip's own performClick, or through the listener stored in
 * chip.h for the close icon.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipTouchHelper extends VirtualViewHelper {

    public final Chip chip;

    public ChipTouchHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        // The body view is always reported, even when no close icon qualifies.
        arrayList.add(0);
        int i = Chip.x;
        Chip chip = this.chip;
        if (chip.d()) {
            ChipBackgroundDrawable drawable = chip.e;
            // The close icon is listed only when all three hold: a background drawable exists, its
            // closeIconVisible flag is set, and chip.h holds a listener.
            if (drawable != null && drawable.closeIconVisible && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        int i = Chip.x;
        Chip chip = this.chip;
        // Returns 1 only when chip.d() holds and the point lies inside the rectangle from Chip.a;
        // every other point, including one outside the chip, maps to the body.
        return (chip.d() && Chip.a(chip).contains(x, y)) ? 1 : 0;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        Chip chip = this.chip;
        boolean handled = false;
        // Only action 16, the standard click action id, is handled; any other action returns false
        // without touching the chip.
        if (action != 16) {
            return false;
        }
        if (virtualViewId == 0) {
            return chip.performClick();
        }
        if (virtualViewId == 1) {
            chip.playSoundEffect(0);
            View.OnClickListener onClickListener = chip.h;
            if (onClickListener != null) {
                onClickListener.onClick(chip);
                // The click counts as handled only when a listener ran; the click sound plays
                // either way.
                handled = true;
            }
            if (chip.t) {
                chip.s.sendEventForVirtualView(1, 1);
            }
        }
        return handled;
    }

    @Override
    public final void onPopulateNodeForHost(NodeInfoWrapper node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        Chip chip = this.chip;
        ChipBackgroundDrawable drawable = chip.e;
        accessibilityNodeInfo.setCheckable(drawable != null && drawable.checkable);
        accessibilityNodeInfo.setClickable(chip.isClickable());
        node.setClassName(chip.getAccessibilityClassName());
        node.setText(chip.getText());
    }

    @Override
    public final void populateNodeForVirtualView(int virtualViewId, NodeInfoWrapper node) {
        // Stays empty when the chip has no text, so the format string receives "" and trim drops
        // any whitespace left at the ends.
        CharSequence str = "";
        Chip chip = this.chip;
        // Any id other than 1 gets an empty description, the shared Chip.y bounds, and no actions.
        if (virtualViewId != 1) {
            node.setContentDescription("");
            node.setBoundsInParent(Chip.y);
            return;
        }
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            node.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int resId = MaterialStrings.mtrl_chip_close_icon_content_description;
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            node.setContentDescription(context.getString(resId, str).trim());
        }
        node.setBoundsInParent(Chip.b(chip));
        node.addAction(NodeAction.CLICK);
        boolean isEnabled = chip.isEnabled();
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        accessibilityNodeInfo.setEnabled(isEnabled);
        // Reporting the class as Button makes the close icon read as a separate button.
        node.setClassName(Button.class.getName());
    }

    @Override
    public final void setVirtualViewPressed(int virtualViewId, boolean pressed) {
        Chip chip = this.chip;
        // Only the close icon updates chip.n; for id 0 the stored value is reapplied unchanged.
        if (virtualViewId == 1) {
            chip.n = pressed;
        }
        ChipBackgroundDrawable drawable = chip.e;
        boolean closeIconPressed = chip.n;
        // The pressed set pairs state_pressed with state_enabled; the chip is refreshed only when
        // a close icon exists and setCloseIconState returns true.
        if (drawable.closeIcon != null
                ? drawable.setCloseIconState(closeIconPressed
                        ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}
                        : ChipBackgroundDrawable.DEFAULT_STATE)
                : false) {
            chip.refreshDrawableState();
        }
    }
}
