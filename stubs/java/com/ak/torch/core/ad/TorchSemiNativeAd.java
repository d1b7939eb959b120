// Stand-in for the host SDK's TorchSemiNativeAd: a native ad the host lays out.
package com.ak.torch.core.ad;

public interface TorchSemiNativeAd {
    int getZjs();

    String getTitle();
}
