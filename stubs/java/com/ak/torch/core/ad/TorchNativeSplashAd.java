// Stand-in for the host SDK's TorchNativeSplashAd: a native ad shown as a splash.
package com.ak.torch.core.ad;

import com.ak.torch.core.adapter.DefNativeAdAdapter;

public class TorchNativeSplashAd extends TorchNativeAd {
    public TorchNativeSplashAd(DefNativeAdAdapter adapter) {
        super(adapter);
    }
}
