/*
 * Mutable holder of one window panel's state, read and written directly through public fields;
 * panels are looked up by their menu and reopened using featureId.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class PanelState {
    public int featureId;
    public int background;
    public int gravity;
    public int width;
    public PanelDecorView decorView;
    public View shownView;
    public View createdView;
    public MenuBuilder menu;
    public PanelMenuPresenter presenter;
    public ThemedContext context;
    public boolean isHandled;
    public boolean isPrepared;
    public boolean qwertyMode;
    public boolean refreshDecorView;
    public boolean refreshMenuContent;
    public Bundle frozenState;
}
