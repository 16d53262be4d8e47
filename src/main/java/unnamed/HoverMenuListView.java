/*
 * A menu list that reports hover enter and exit for each item to a listener, and maps arrow keys
 * to opening a submenu or closing the menu. Hover handling maps the pointer to an adapter item,
 * subtracting header rows when the adapter is a HeaderViewListAdapter. It remembers the last
 * hovered item, so each change fires exit for the old item before enter for the new one. Which
 * arrow opens and which closes is fixed at construction from the layout direction.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverMenuListView extends MenuListViewBase {

    public final int openSubMenuKeyCode;
    public final int closeSubMenuKeyCode;
    public OnMenuActionListener hoverListener;
    public MenuItemData hoveredItem;

    public HoverMenuListView(Context context, boolean hijackFocus) {
        super(context, hijackFocus);

        // Layout direction 1 is right-to-left, where the left arrow points into a submenu and the
        // right arrow points back out.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            openSubMenuKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            closeSubMenuKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else {
            openSubMenuKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            closeSubMenuKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }

    @Override
    public final boolean onHoverEvent(android.view.MotionEvent event) {
        if (hoverListener != null) {
            MenuAdapter menuAdapter;
            int headersCount;
            ListAdapter listAdapter = getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) listAdapter;
                headersCount = headerListAdapter.getHeadersCount();
                menuAdapter = (MenuAdapter) headerListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuAdapter) listAdapter;
                headersCount = 0;
            }

            MenuItemData hoveredItem = null;
            // A hover exit leaves hoveredItem null, so leaving the list fires exit for the last
            // item and clears it.
            if (event.getAction() != android.view.MotionEvent.ACTION_HOVER_EXIT) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != AdapterView.INVALID_POSITION) {
                    // List positions count header rows first: with one header, position 3 is
                    // adapter item 2. The range check drops headers and footer rows.
                    int listPosition = position - headersCount;
                    if (listPosition >= 0 && listPosition < menuAdapter.getCount()) {
                        hoveredItem = menuAdapter.getItem(listPosition);
                    }
                }
            }
            // Compared by reference, so moving within the same item fires nothing.
            if (this.hoveredItem != hoveredItem) {
                MenuBuilder menuBuilder = menuAdapter.menuBuilder;
                if (this.hoveredItem != null) {
                    hoverListener.onItemHoverExit(menuBuilder, this.hoveredItem);
                }
                this.hoveredItem = hoveredItem;
                if (hoveredItem != null) {
                    hoverListener.onItemHoverEnter(menuBuilder, hoveredItem);
                }
            }
        }
        // The event always goes on to the superclass, whether or not a listener is set.
        return super.onHoverEvent(event);
    }

    public void setHoverListener(OnMenuActionListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ListMenuItemView selectedItemView = (ListMenuItemView) getSelectedView();
        if (selectedItemView != null && keyCode == openSubMenuKeyCode) {
            if (selectedItemView.isEnabled() && selectedItemView.getItemData().hasSubMenu()) {
                performItemClick(selectedItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            // The key is consumed whenever an item is selected, even when that item is disabled or
            // has no submenu.
            return true;
        }
        if (selectedItemView != null && keyCode == closeSubMenuKeyCode) {
            // Clears the selection before closing the menu through the adapter's builder.
            setSelection(-1);
            ListAdapter listAdapter = getAdapter();
            MenuAdapter adapter = (listAdapter instanceof HeaderViewListAdapter)
                    ? (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter()
                    : (MenuAdapter) listAdapter;
            adapter.menuBuilder.close(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
