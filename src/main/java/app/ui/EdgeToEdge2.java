/*
 * Sets up a window's system bars, either drawn edge to edge behind transparent bars or fitted
 * inside theme-colored bars. It also picks light or dark bar icons. applyEdgeToEdge resolves the
 * caller's colors, toggles decor fitting, then writes bar colors and icon appearance through the
 * small setters below. On API 35 and above the color setters do nothing, so only decor fitting and
 * icon appearance take effect there.
 */
package app.ui;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.color.MaterialColors;

public final class EdgeToEdge2 {

    public static void applyEdgeToEdge(Window window, boolean edgeToEdge, Integer statusBarColor, Integer navigationBarColor) {
        // 如果传递的状态栏颜色或导航栏颜色没有值（为 null 或为0），则判断为需要使用 colorBackground 属性的颜色
        boolean applyStatusBarColor = statusBarColor == null || statusBarColor == 0;
        // A value of 0, which is Color.TRANSPARENT, counts as unset just like null, so these
        // colors always fall back to the theme background.
        boolean applyNavigationBarColor = navigationBarColor == null || navigationBarColor == 0;
        if (applyStatusBarColor || applyNavigationBarColor) {
            // Black is the fallback if the theme does not resolve colorBackground.
            int colorBackground = MaterialColors.getColor(window.getContext(), android.R.attr.colorBackground, Color.BLACK);
            if (applyStatusBarColor) {
                statusBarColor = colorBackground;
            }
            if (applyNavigationBarColor) {
                navigationBarColor = colorBackground;
            }
        }

        // When not edge to edge, decor fitting is restored so content is laid out inside the bars
        // again.
        WindowCompat.setDecorFitsSystemWindows(window, !edgeToEdge);

        // The caller's colors are never painted onto the bars. Edge to edge uses transparent bars,
        // and otherwise the theme's statusBarColor and navigationBarColor are used.
        int windowStatusColor = edgeToEdge ? Color.TRANSPARENT : MaterialColors.getColor(window.getContext(), android.R.attr.statusBarColor, Color.BLACK);
        int windowNavigationColor = edgeToEdge ? Color.TRANSPARENT : MaterialColors.getColor(window.getContext(), android.R.attr.navigationBarColor, Color.BLACK);

        setStatusBarColor(window, windowStatusColor);
        setNavigationBarColor(window, windowNavigationColor);

        // Icons turn light-background style when the painted bar color is light. For a transparent
        // bar, the resolved caller or background color behind it decides instead. Example: edge to
        // edge with a white colorBackground gives a transparent bar and light-style icons.
        setLightStatusBar(window,
                MaterialColors.isColorLight(windowStatusColor) || (windowStatusColor == Color.TRANSPARENT && MaterialColors.isColorLight(statusBarColor)));
        setLightNavigationBar(window,
                MaterialColors.isColorLight(windowNavigationColor) || (windowNavigationColor == Color.TRANSPARENT && MaterialColors.isColorLight(navigationBarColor)));
    }


    public static int getNavigationBarColor(Window window) {
        // From API 35 the window's bar color is not read; transparent is reported instead.
        if (Build.VERSION.SDK_INT < 35) {
            //noinspection deprecation
            return window.getNavigationBarColor();
        }
        return Color.TRANSPARENT;
    }

    public static void setNavigationBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT < 35) {
            //noinspection deprecation
            window.setNavigationBarColor(color);
        }
    }

    public static void setLightNavigationBar(Window window, boolean isLightNavigationBar) {
        // The insets controller is tied to the decor view, so the appearance flag applies to the
        // whole window.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightNavigationBars(isLightNavigationBar);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT < 35) {
            //noinspection deprecation
            window.setStatusBarColor(color);
        }
    }

    public static void setLightStatusBar(Window window, boolean isLightStatusBar) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(isLightStatusBar);
    }


}
