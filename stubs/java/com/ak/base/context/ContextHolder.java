// Stand-in for the host SDK's ContextHolder: the application context, set when the SDK starts.
package com.ak.base.context;

import android.content.Context;

public final class ContextHolder {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
