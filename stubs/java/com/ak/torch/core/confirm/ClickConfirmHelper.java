// Stand-in for the host SDK's ClickConfirmHelper: confirms at once; the host's confirm dialog is not rebuilt.
package com.ak.torch.core.confirm;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ClickConfirmHelper {
    public void confirm(WeakReference<Activity> activityRef, int actionType, int appStatus, String title, ClickConfirmListener listener) {
        listener.onConfirmed();
    }
}
