// Stand-in for the host SDK's TorchExpressInteractionListener: the app's listener of an express ad.
package com.ak.torch.base.listener;

import android.view.View;

public interface TorchExpressInteractionListener<T> {
    void onAdRenderSuccess(T ad, View adView);
}
