/*
 * Runs a GdtSplashAdRequest and passes its result or error to the caller's callback unchanged.
 */
package com.ak.torch.plgdtapi.loader;

import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.request.AdRequestTask;
import com.ak.torch.core.request.RequestCallback;

public final class GdtSplashLoader implements AdRequestTask {

    private AdSpaceBean adBean;
    /**
     * Raw type, so the splash result is handed on without a type check.
     */
    private RequestCallback listener;

    public GdtSplashLoader(AdSpaceBean adBean, RequestCallback listener) {
        this.adBean = adBean;
        this.listener = listener;
    }

    @Override
    public void request() {
        new GdtSplashAdRequest(adBean, new RequestCallback<TorchNativeSplashAd>() {
            @Override
            public void onSuccess(RequestCallback.Result<TorchNativeSplashAd> nativeSplashAdResponse) {
                listener.onSuccess(nativeSplashAdResponse);
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                listener.onFailure(errCode, errorMsg);
            }
        }).request();
    }
}
