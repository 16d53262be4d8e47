/*
 * Routes a view click to one of three handlers, chosen by an integer kind fixed at construction.
 * Target, data and position are untyped arguments whose meaning depends on that kind. Kind 0
 * forwards to the episode adapter's item handler. Any kind other than 0 or 1 forwards to the
 * report option adapter's handler. Kind 1 rebuilds a popup menu with one item per view the
 * overflow layout holds, then shows the popup if it is not already showing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.overflow.OverflowLinearLayout;
import com.elnonix.manga.short_drama.player.EpisodeAdapter;
import com.elnonix.manga.short_drama.player.ReportVideoDlg;

import java.util.LinkedHashSet;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;
    public final int position;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object data = this.data;
        Object target = this.target;

        switch(kind) {
            case 0:
                // Kind 0 expects target to be a String and data the episode adapter; any other
                // types make the casts throw ClassCastException.
                EpisodeAdapter.onItemClicked((String)target, (EpisodeAdapter)data, position, view);
                break;
            case 1:
                SkeletonScreen popup = (SkeletonScreen)data;
                OverflowLinearLayout overflowLinearLayout = (OverflowLinearLayout)target;
                int ignored = OverflowLinearLayout.d;
                // The menu is cleared first so that repeated clicks do not pile up items from
                // earlier openings.
                MenuBuilder menu = (MenuBuilder)popup.menu;
                menu.clear();
                PopupMenuHelper helper = (PopupMenuHelper)popup.popupHelper;
                // The helper's pending flag is set before the open-changed callback fires, and the
                // callback is skipped when none is registered.
                helper.overflowPending = true;
                PopupCallback callback = helper.callback;
                if (callback != null) {
                    callback.onOpenChanged(true);
                }

                // one menu item per view that did not fit into the layout
                for (View child : (LinkedHashSet<View>)overflowLinearLayout.c) {
                    OverflowLinearLayout.LayoutParams params = (OverflowLinearLayout.LayoutParams)child.getLayoutParams();
                    MenuItemData item = menu.add(0, 0, 0, ToastUtils.resolveTitle(child, params.b));
                    Drawable icon = params.a;
                    if (icon != null) {
                        // In kind 1, position is reused as the horizontal inset in pixels on both
                        // sides of each icon; for example, position 8 pads an icon 8 px left and
                        // right.
                        item.setIcon(new InsetDrawable(icon, position, 0, position, 0));
                    }

                    // Checkable and checked state are copied only from MaterialButton children;
                    // other views leave the item's defaults.
                    if (child instanceof MaterialButton) {
                        MaterialButton button = (MaterialButton)child;
                        item.setCheckable(button.j());
                        item.setChecked(button.u);
                    }

                    item.setEnabled(child.isEnabled());
                    // Each item gets a click action built from its source view and the item
                    // itself.
                    item.clickAction = new ItemClickAction(child, item);
                }

                // The popup is shown only when it is not already showing, and without an anchor
                // view the helper reports an illegal-state error instead.
                if (!helper.isShowing()) {
                    if (helper.anchorView != null) {
                        helper.show(0, 0, false, false);
                    } else {
                        ThrowHelper2.throwIllegalState("MenuPopupHelper cannot be used without an anchor");
                    }
                }
                break;
            default:
                // Every kind other than 0 and 1 lands here with target as the dialog, including
                // kind 2 from the convenience constructor.
                ReportVideoDlg.ReportOptionAdapter.onItemClicked((ReportVideoDlg)target, position, (ReportVideoDlg.ReportOptionAdapter)data, view);
        }

    }

    public ClickDispatchListener(Object target, Object data, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    /**
     * Fixes kind to 2, so clicks from this constructor go to the report option handler.
     */
    public ClickDispatchListener(ReportVideoDlg dialog, int position, ReportVideoDlg.ReportOptionAdapter adapter) {
        this(dialog, adapter, position, 2);
    }
}
