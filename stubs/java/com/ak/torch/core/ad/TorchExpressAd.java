// Stand-in for the host SDK's TorchExpressAd: an ad that renders its own view.
package com.ak.torch.core.ad;

import android.view.View;

import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.listener.TorchExpressInteractionListener;

public interface TorchExpressAd {
    View getAdView();

    void render();

    void setAdInteractionListener(TorchExpressInteractionListener<TorchExpressAd> listener);

    TkBean getTk();

    int getZjs();

    String getAdSourceSpaceId();

    String getTorchAdSpaceId();

    void destroy();
}
