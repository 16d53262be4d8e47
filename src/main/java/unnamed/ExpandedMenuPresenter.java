/*
 * Presents a menu as a list. A SelectableListAdapter supplies the rows, item clicks go back to the
 * menu as item actions, and the list view's hierarchy state can be saved to and restored from a
 * Bundle. showSubMenu opens a dialog for a submenu that has visible items; the dialog gets a fresh
 * presenter of this class with the dialog as its callback, and afterwards this presenter's own
 * callback is notified. onItemClick reads menu, so initForMenu has to run before any click.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ExpandedMenuPresenter
        implements MenuPresenter,
        AdapterView.OnItemClickListener {
    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    public Context context;
    public SelectionListener callback;
    public SelectableListAdapter adapter;
    public final int itemLayout;
    public LayoutInflater inflater;

    public ExpandedMenuPresenter(ContextWrapper context, int layoutId) {
        this.itemLayout = layoutId;
        this.context = context;
        this.inflater = LayoutInflater.from((Context)context);
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        // Stores the menu and refreshes any existing adapter; the context and inflater are
        // replaced only when a context is already set.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from((Context)this.context);
            }
        }
        this.menu = menu;
        SelectableListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean showSubMenu(SubMenuBuilder subMenu) {
        // A submenu with no visible items is not shown, and the call reports it as not handled.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        MenuDialogHelper dialog = new MenuDialogHelper();
        dialog.menu = subMenu;
        Context subMenuContext = subMenu.context;
        SkeletonScreen builder = new SkeletonScreen(subMenuContext);
        DialogParams params = (DialogParams)builder.params;
        ContextWrapper context = params.context;
        int layoutId = AbcLayoutIds.abc_list_menu_item_layout;
        // The child presenter uses the dialog builder's context and the list item layout, and it
        // reports to the dialog rather than to this presenter.
        ExpandedMenuPresenter presenter = new ExpandedMenuPresenter(context, layoutId);
        dialog.presenter = presenter;
        presenter.callback = dialog;
        subMenu.addMenuPresenter((MenuPresenter)presenter, subMenuContext);
        ExpandedMenuPresenter menuPresenter = dialog.presenter;
        // The adapter is created here if it is still missing, so the dialog's list always has a
        // data source.
        if (menuPresenter.adapter == null) {
            menuPresenter.adapter = new SelectableListAdapter(menuPresenter);
        }
        params.mData = menuPresenter.adapter;
        params.mItemListener = dialog;
        View headerView = subMenu.headerView;
        // A custom header view wins; otherwise the submenu's icon and title are used.
        if (headerView != null) {
            params.mCustomTitleView = headerView;
        } else {
            params.mIcon = subMenu.headerIcon;
            params.mTitle = (CharSequence)subMenu.headerTitle;
        }
        params.mOnKeyListener = dialog;
        // The dialog serves as its own dismiss, key and item listener, so closing it needs nothing
        // from this presenter.
        dialog.alertDialog = builder.create();
        dialog.alertDialog.setOnDismissListener(dialog);
        WindowManager.LayoutParams windowParams = dialog.alertDialog.getWindow().getAttributes();
        // The window type and flags are changed after create and before show so that they apply to
        // the shown window.
        windowParams.type = 1003;
        windowParams.flags |= 0x20000;
        dialog.alertDialog.show();
        // This presenter's callback hears of the opened submenu only after the dialog is showing.
        SelectionListener selectionListener = this.callback;
        if (selectionListener != null) {
            selectionListener.matches(subMenu);
        }
        return true;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        SelectableListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setCallback(SelectionListener callback) {
        throw null;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean expandItem(MenuItemData item) {
        return false;
    }

    @Override
    public final boolean collapseItem(MenuItemData item) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final Parcelable saveState() {
        // Returns null until a menu view exists; otherwise the view hierarchy is stored under
        // "android:menu:list", the key that restoreState reads back.
        if (this.menuView == null) {
            return null;
        }
        Bundle state = new Bundle();
        SparseArray hierarchyState = new SparseArray();
        View menuView = this.menuView;
        if (menuView != null) {
            menuView.saveHierarchyState(hierarchyState);
        }
        state.putSparseParcelableArray("android:menu:list", hierarchyState);
        return state;
    }

    @Override
    public final void restoreState(Parcelable state) {
        // The state must be a Bundle. A missing entry leaves the view untouched, while a present
        // one needs menuView to be set.
        SparseArray<Parcelable> sparseParcelableArray = ((Bundle)state).getSparseParcelableArray("android:menu:list");
        if (sparseParcelableArray != null) {
            this.menuView.restoreHierarchyState(sparseParcelableArray);
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Looks up the clicked row's item through the adapter by position and performs it with
        // flags 0, naming this presenter as the source.
        this.menu.performItemAction(this.adapter.getItem(position), (MenuPresenter)this, 0);
    }

    @Override
    public final void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        // Passes the close to the callback, if there is one, with the all-closing flag unchanged.
        SelectionListener listener = this.callback;
        if (listener != null) {
            listener.onSelectionChanged(menu, allMenusAreClosing);
        }
    }
}
