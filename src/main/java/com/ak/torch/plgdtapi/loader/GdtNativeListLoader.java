/*
 * Loads ads through GdtNativeAdRequest and turns each native ad into an express ad. Each result is
 * wrapped first in an ApiSemiNativeActAdapter with no video option, then in a GdtExpressAd sized
 * by the ad space's express size, and the list keeps the order of the loaded ads. Failures are
 * passed on unchanged.
 */
package com.ak.torch.plgdtapi.loader;

import android.app.Activity;

import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.comm.semi.ApiSemiNativeActAdapter;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.request.AdRequestTask;
import com.ak.torch.core.request.RequestCallback;
import com.ak.torch.plgdtapi.express.GdtExpressAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class GdtNativeListLoader implements AdRequestTask {

    private AdSpaceBean adBean;
    private RequestCallback<List<TorchExpressAd>> listener;
    private WeakReference<Activity> activityRef;

    /**
     * The raw callback is assigned to a typed field, so it receives a list of TorchExpressAd
     * without a compile-time check; the activity is held weakly.
     */
    public GdtNativeListLoader(Activity activity, AdSpaceBean adBean, RequestCallback listener) {
        this.adBean = adBean;
        this.listener = listener;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void request() {
        new GdtNativeAdRequest(adBean, new RequestCallback<List<TorchNativeAd>>() {
            @Override
            public void onSuccess(RequestCallback.Result<List<TorchNativeAd>> nativeAdList) {
                List<TorchNativeAd> adResponseList = nativeAdList.data;
                List<TorchExpressAd> list = new ArrayList<>();
                for (int i = 0; i < adResponseList.size(); i++) {
                    // The same native ad and weak activity reference go to both wrappers, so the
                    // express ad and its semi-native part share them.
                    ApiSemiNativeActAdapter semiNativeActAdapter = new ApiSemiNativeActAdapter(adBean, activityRef, adResponseList.get(i), null);
                    GdtExpressAd gdtExpressAd = new GdtExpressAd(activityRef, semiNativeActAdapter, adResponseList.get(i), adBean.getExpressAdSize());
                    list.add(gdtExpressAd);
                }
                listener.onSuccess(new RequestCallback.Result<>(list));
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                listener.onFailure(errCode, errorMsg);
            }
        }).request();
    }
}
