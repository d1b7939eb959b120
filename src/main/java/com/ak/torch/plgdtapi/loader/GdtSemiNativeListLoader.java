/*
 * Loads ads through GdtNativeAdRequest and returns them as semi-native ads. Each loaded native ad
 * is wrapped in an ApiSemiNativeActAdapter built with the ad space, the weak activity reference
 * and the caller's video option, keeping the loaded order. Failures pass through unchanged.
 */
package com.ak.torch.plgdtapi.loader;

import android.app.Activity;

import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.comm.semi.ApiSemiNativeActAdapter;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.request.AdRequestTask;
import com.ak.torch.core.request.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class GdtSemiNativeListLoader implements AdRequestTask {

    private AdSpaceBean adBean;
    private RequestCallback<List<TorchSemiNativeAd>> listener;
    private WeakReference<Activity> activityRef;
    /**
     * Passed to every adapter this loader builds, so all ads from one request share the same video
     * settings.
     */
    private TorchVideoOption videoOption;

    public GdtSemiNativeListLoader(Activity activity, AdSpaceBean adBean, RequestCallback<List<TorchSemiNativeAd>> listener, TorchVideoOption videoOption) {
        // Held weakly so a pending request does not keep the activity alive.
        this.activityRef = new WeakReference<>(activity);
        this.adBean = adBean;
        this.listener = listener;
        this.videoOption = videoOption;
    }

    @Override
    public void request() {
        new GdtNativeAdRequest(adBean, new RequestCallback<List<TorchNativeAd>>() {
            @Override
            public void onSuccess(RequestCallback.Result<List<TorchNativeAd>> nativeAdList) {
                List<TorchNativeAd> adResponseList = nativeAdList.data;
                List<TorchSemiNativeAd> semiAdList = new ArrayList<>();
                for (int i = 0; i < adResponseList.size(); i++) {
                    ApiSemiNativeActAdapter semiNativeActAdapter = new ApiSemiNativeActAdapter(adBean, activityRef, adResponseList.get(i), videoOption);
                    semiAdList.add(semiNativeActAdapter);
                }
                listener.onSuccess(new RequestCallback.Result<>(semiAdList));
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                listener.onFailure(errCode, errorMsg);
            }
        }).request();
    }
}
