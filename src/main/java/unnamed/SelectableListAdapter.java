/*
 * Shows the owning presenter's menu items, with the index of the skipped item cached in
 * selectedIndex by updateSelection and used to shift positions in getCount and getItem. The cache
 * is refreshed at construction and on each notifyDataSetChanged, so callers must notify after the
 * menu's current item changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists the menu's items, leaving out the current item.
 */
public final class SelectableListAdapter extends BaseAdapter {

    public final ExpandedMenuPresenter owner;

    /**
     * -1 means no item is skipped; otherwise it is the index in menu.items of the hidden item.
     */
    public int selectedIndex = -1;

    public SelectableListAdapter(ExpandedMenuPresenter menuPresenter) {
        owner = menuPresenter;
        updateSelection();
    }

    @Override
    public int getCount() {
        MenuBuilder menu = owner.menu;
        menu.refreshItems();
        ArrayList<MenuItemData> items = menu.items;
        int count = items.size();
        if (selectedIndex < 0) {
            return count;
        }
        // One row fewer when an item is hidden, e.g. five items with one current give four rows.
        return count - 1;
    }

    @Override
    public MenuItemData getItem(int position) {
        MenuBuilder menu = owner.menu;
        menu.refreshItems();
        ArrayList<MenuItemData> items = menu.items;
        int index  = position;
        // Positions at or past the hidden index move up one, e.g. with index 2 hidden, positions
        // 0, 1, 2, 3 read items 0, 1, 3, 4.
        if (selectedIndex >= 0 && index >= selectedIndex) {
            index++;
        }
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item's id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; the inflated layout must be an ItemView or the cast
        // below fails.
        if (convertView == null) {
            ExpandedMenuPresenter menuPresenter = owner;
            convertView = menuPresenter.inflater
                    .inflate(menuPresenter.itemLayout, parent, false);
        }

        ItemView itemView = (ItemView) convertView;
        itemView.setItemData(getItem(position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The hidden index is recomputed before observers are told, so the counts they read next
        // match the menu.
        updateSelection();
        super.notifyDataSetChanged();
    }

    public final void updateSelection() {
        MenuItemData expandedItem = owner.menu.currentItem;
        if (expandedItem != null) {
            MenuBuilder menu = owner.menu;
            menu.refreshItems();
            ArrayList<MenuItemData> items = menu.items;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                MenuItemData item = items.get(i);
                // Matching is by identity, not equals; if the current item is not in the list,
                // nothing is hidden.
                if (item == expandedItem) {
                    selectedIndex = i;
                    return;
                }
            }
        }

        selectedIndex = -1;
    }
}
