/*
 * Loads one splash ad through the API data request. It works like GdtNativeAdRequest, with the
 * same dp_open check and single retry for one error code. It wraps only the first loaded bean in a
 * GdtNativeAdAdapter and TorchNativeSplashAd, with no recording or video registration.
 */
package com.ak.torch.plgdtapi.loader;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.data.DataListener;
import com.ak.torch.base.request.config.AdRequestConfig;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.data.DataLoader;
import com.ak.torch.core.request.RequestCallback;
import com.ak.torch.core.request.SplashRequestTask;
import com.ak.torch.plgdtapi.express.GdtNativeAdAdapter;
import com.ak.torch.plgdtapi.request.GdtApiDataRequest;

import java.util.List;

import org.json.JSONObject;

public final class GdtSplashAdRequest implements SplashRequestTask {
    private AdSpaceBean adBean;
    private RequestCallback<TorchNativeSplashAd> listener;
    /**
     * True only when the request config extra has dp_open equal to 1.
     */
    private boolean dpOpen;
    private DataLoader dataLoader;

    public GdtSplashAdRequest(AdSpaceBean adBean, RequestCallback<TorchNativeSplashAd> listener) {
        this.adBean = adBean;
        this.listener = listener;
        AdRequestConfig adRequest = this.adBean.getRequestConfig();
        if (adRequest.extra != null) {
            dpOpen = adRequest.extra.optInt("dp_open", 0) == 1;
        }
    }

    @Override
    public void request() {
        GdtApiDataRequest dataRequest = new GdtApiDataRequest(adBean, adBean.getRequestParams());
        dataLoader = new DataLoader(
                dataRequest,
                new DataListener() {
                    @Override
                    public void onResponse(JSONObject tkBeanJo) {

                    }

                    @Override
                    public void onAdsLoaded(List<TorchImplBean> torchAdList) {
                        // Only the first bean is used; any further beans are ignored.
                        GdtNativeAdAdapter nativeAdAdapter = new GdtNativeAdAdapter(adBean.getRequestConfig(), torchAdList.get(0));
                        TorchNativeSplashAd torchNativeSplashAd = new TorchNativeSplashAd(nativeAdAdapter);
                        listener.onSuccess(new RequestCallback.Result<>(torchNativeSplashAd));
                    }

                    @Override
                    public void onError(int errCode, String errorMsg) {
                        // Retry this error code up to maxRetry times when dp_open is set
                        if (errCode == 11020007 && retryCount < maxRetry && dpOpen) {
                            retryCount++;
                            // Reloads through the same DataLoader; maxRetry 1 allows one reload
                            // per instance, after which the error goes to the listener.
                            dataLoader.load();
                            Logger.debug("gdt api retry:" + retryCount);
                            return;
                        }
                        listener.onFailure(errCode, errorMsg);
                    }
                });
        dataLoader.load();
    }

    private int retryCount = 0;
    private int maxRetry = 1;
}
