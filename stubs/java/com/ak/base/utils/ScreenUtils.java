// Stand-in for the host SDK's ScreenUtils: the display values of the application context.
package com.ak.base.utils;

import android.content.res.Resources;

import com.ak.base.context.ContextHolder;

public final class ScreenUtils {
    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getDpi() {
        return resources().getDisplayMetrics().densityDpi;
    }

    public static int getOrientation() {
        return resources().getConfiguration().orientation;
    }

    private static Resources resources() {
        return ContextHolder.getContext().getResources();
    }
}
