package com.renvetro.shopeeteaching.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.renvetro.shopeeteaching.util.SharedPreferencesUtil;

/**
 * 状态栏工具. Screens draw under the status bar and pad their own top bar (my_topbar) by its
 * height. Every method accepts a null activity (a fragment's getActivity() after detach).
 */
public class StatusBarUtil {

    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * 透明状态栏: content is laid out behind a transparent status bar.
     */
    public static void transparencyBar(Activity activity) {
        Window window = windowOf(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_FLAGS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 黑色虚拟导航键: black navigation bar.
     */
    public static void setNavbarColor(Activity activity) {
        Window window = windowOf(activity);
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.BLACK);
    }

    /**
     * Status bar in the given colour (R.color.*) with dark text, for light top bars.
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        setStatusBar(activity, colorRes, true);
    }

    /**
     * Status bar in the given colour (R.color.*); darkText picks dark icons/text (API 23+) for
     * light backgrounds, otherwise light ones.
     */
    public static void setStatusBar(Activity activity, int colorRes, boolean darkText) {
        Window window = windowOf(activity);
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | LAYOUT_FLAGS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Sets the view's top padding to the status bar height that MainActivity stored under
     * "height" (the system value when nothing is stored yet).
     */
    public static void setMyBarHeight(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        int height = 0;
        try {
            height = Integer.parseInt(SharedPreferencesUtil.getString(context, "height", ""));
        } catch (NumberFormatException e) {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = context.getResources().getDimensionPixelSize(resId);
            }
        }
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static Window windowOf(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }
}
