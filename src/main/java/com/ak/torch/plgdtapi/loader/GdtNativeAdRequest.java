/*
 * Loads native ads for an ad space through the API data request and hands them back as
 * TorchNativeAd objects. request builds a DataLoader around a GdtApiDataRequest, wraps each loaded
 * bean in a GdtNativeAdAdapter, records and registers video ads for playback, and passes the whole
 * list to the callback. One error code can trigger a single reload when the request config enables
 * it.
 */
package com.ak.torch.plgdtapi.loader;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.data.DataListener;
import com.ak.torch.base.request.config.AdRequestConfig;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.data.DataLoader;
import com.ak.torch.core.record.AdRecorder;
import com.ak.torch.core.request.AdRequestTask;
import com.ak.torch.core.request.RequestCallback;
import com.ak.torch.plgdtapi.express.GdtNativeAdAdapter;
import com.ak.torch.plgdtapi.request.GdtApiDataRequest;
import com.ak.torch.videoplayer.VideoAdRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class GdtNativeAdRequest implements AdRequestTask {

    /**
     * Set from the extra's dp_open value being 1; stays false when there is no extra.
     */
    private boolean dpOpen;
    private RequestCallback<List<TorchNativeAd>> listener;
    private AdSpaceBean adBean;
    /**
     * Kept in a field so the error handler can reload through the same loader.
     */
    private DataLoader dataLoader;

    public GdtNativeAdRequest(AdSpaceBean adBean, RequestCallback<List<TorchNativeAd>> listener) {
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
                        List<TorchNativeAd> nativeAdList = new ArrayList<>();
                        for (TorchImplBean torchImplBean : torchAdList) {
                            TorchNativeAd torchNativeAd = new TorchNativeAd(new GdtNativeAdAdapter(adBean.getRequestConfig(), torchImplBean));
                            // Only video ads are recorded and registered under the ad's key, so
                            // the video player side can find their adapter.
                            if (torchNativeAd.hasVideo()) {
                                AdRecorder.record(torchImplBean);
                                VideoAdRegistry.register(torchNativeAd.getKey(), torchNativeAd.getINativeAdapter());
                            }
                            nativeAdList.add(torchNativeAd);
                        }
                        // An empty bean list still reaches onSuccess, as an empty list.
                        listener.onSuccess(new RequestCallback.Result<>(nativeAdList));
                    }

                    @Override
                    public void onError(int errCode, String errorMsg) {
                        // Retry this error code up to maxRetry times when dp_open is set
                        if (errCode == 11020007 && retryCount < maxRetry && dpOpen) {
                            retryCount++;
                            // Reloads the same DataLoader, so the answer comes back through this
                            // listener; with maxRetry 1 a second failure goes to onFailure.
                            dataLoader.load();
                            Logger.debug("gdt api retry:" + retryCount);
                            return;
                        }
                        listener.onFailure(errCode, errorMsg);
                    }
                });
        dataLoader.load();
    }

    /**
     * Kept per instance, so the single retry is shared by every request call on the same object.
     */
    private int retryCount = 0;
    private int maxRetry = 1;
}
