/*
 * Lookup table from RefreshState ordinals to case numbers: Refreshing maps to 1, PullDownToRefresh
 * to 2 and every other state to 0. A constant missing at run time is skipped through the caught
 * NoSuchFieldError.
 */
package unnamed;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public abstract class RefreshStateSwitchMap {
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState;

    static {
        int[] is = new int[RefreshState.values().length];
        try {
            is[RefreshState.Refreshing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[RefreshState.PullDownToRefresh.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = is;
    }
}
