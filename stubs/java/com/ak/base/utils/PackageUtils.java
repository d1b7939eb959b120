// Stand-in for the host SDK's PackageUtils: asks the PackageManager whether a package is installed.
package com.ak.base.utils;

import android.content.pm.PackageManager;

import com.ak.base.context.ContextHolder;

public final class PackageUtils {
    public static boolean isInstalled(String packageName) {
        try {
            ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
