// Stand-in for the host SDK's NetworkUtils: the active network's ConnectivityManager type, -1 when offline.
package com.ak.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ak.base.context.ContextHolder;

public final class NetworkUtils {
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
