package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Base for menu presenters that holds public fields for contexts, menu, inflater, callback, layout
 * resources and an id, none of which the empty constructor sets. getId returns itemId.
 * expandItemActionView and collapseItemActionView both return false without acting on the item.
 */
public abstract class MenuPresenterBase implements MenuPresenter {
    public Context appContext;
    public Context context;
    public MenuBuilder menu;
    public LayoutInflater inflater;
    public SelectionListener callback;
    public EventListener2 itemView;
    public int menuLayoutRes;
    public int itemLayoutRes;
    public int itemId;

    public MenuPresenterBase() {
    }

    @Override
    public final boolean expandItemActionView(MenuItemData item) {
        return false;
    }

    @Override
    public final int getId() {
        return itemId;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemData item) {
        return false;
    }
}
