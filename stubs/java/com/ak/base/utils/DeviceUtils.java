// Stand-in for the host SDK's DeviceUtils: device values read from Android, "" where it gives none.
package com.ak.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ak.base.context.ContextHolder;

public final class DeviceUtils {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getImei() {
        try {
            return orEmpty(telephony().getImei());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return orEmpty(Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getCarrier() {
        return orEmpty(telephony().getNetworkOperatorName());
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
