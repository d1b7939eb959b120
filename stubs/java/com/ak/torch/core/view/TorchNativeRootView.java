// Stand-in for the host SDK's TorchNativeRootView: the root view of a rendered ad.
package com.ak.torch.core.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TorchNativeRootView extends FrameLayout {
    public TorchNativeRootView(Context context) {
        super(context);
    }
}
