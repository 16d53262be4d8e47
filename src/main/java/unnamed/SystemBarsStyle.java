/*
 * Applies system bar colors and icon styles to a window drawn edge to edge. It turns off decor
 * fitting, picks the dark or light color for each bar from the draw-under flags, and sets
 * light-bar appearance through a controller chosen by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public class SystemBarsStyle extends DailyFreeNavigator {
    @Override
    public void applySystemBarStyle(SystemBarColors statusBarColors,
                                    SystemBarColors navigationBarColors,
                                    Window window,
                                    View decorView,
                                    boolean drawUnderStatusBar,
                                    boolean drawUnderNavigationBar) {
        Intrinsics.checkNotNullParameter(statusBarColors, "");
        Intrinsics.checkNotNullParameter(navigationBarColors, "");
        Intrinsics.checkNotNullParameter(window, "");
        Intrinsics.checkNotNullParameter(decorView, "");

        WindowUtils.setDecorFitsSystemWindows(window, false);

        // Drawing under a bar selects that bar's dark color; otherwise its light color is used.
        Integer eColor = drawUnderStatusBar ?
                statusBarColors.dark :
                statusBarColors.light;
        window.setStatusBarColor(eColor);

        eColor = drawUnderNavigationBar ?
                navigationBarColors.dark :
                navigationBarColors.light;
        window.setNavigationBarColor(eColor);

        DecorViewWrapper wrapper = new DecorViewWrapper(decorView);
        // The controller depends on API level, with one choice each for 35 and up, 30 to 34, 26 to
        // 29, and below 26.
        StatusBarStrategy controller = Build.VERSION.SDK_INT >= 35 ?
                new InsetsControllerImpl30(window, wrapper) :
                (Build.VERSION.SDK_INT >= 30 ?
                        new StatusBarControllerApi30(window, wrapper) :
                        (Build.VERSION.SDK_INT >= 26 ?
                                new StatusBarControllerApi26(window, wrapper) :
                                new WindowInsetsHelper(window, wrapper)));
        // Light bar appearance is requested only where content is not drawn under that bar, the
        // inverse of each flag.
        controller.setLightStatusBars(!drawUnderStatusBar);
        controller.setLightNavigationBars(!drawUnderNavigationBar);
    }
}
