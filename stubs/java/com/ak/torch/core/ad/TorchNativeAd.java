// Stand-in for the host SDK's TorchNativeAd: the native ad handed to the app, over its adapter.
package com.ak.torch.core.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.base.utils.PackageUtils;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.core.adapter.DefNativeAdAdapter;

public class TorchNativeAd {
    private final DefNativeAdAdapter adapter;

    public TorchNativeAd(DefNativeAdAdapter adapter) {
        this.adapter = adapter;
    }

    public DefNativeAdAdapter getINativeAdapter() {
        return adapter;
    }

    private AdData adData() {
        return adapter.getTorchImplBean().getAdData();
    }

    public String getKey() {
        return adData().getCacheKey();
    }

    public boolean hasVideo() {
        return adapter.hasVideo();
    }

    public String getTitle() {
        return adData().getMaterial().getTitle();
    }

    public int getActionType() {
        return adData().getInteractType();
    }

    // 1 when the ad's app is installed, else 0.
    public int getAPPStatus() {
        return PackageUtils.isInstalled(adData().getAppInfo().packageName) ? 1 : 0;
    }

    public String getAdSourceSpaceId() {
        return adapter.getTorchImplBean().getRequestInfo().getPositionId();
    }

    public String getTorchAdSpaceId() {
        return adapter.getTorchImplBean().getRequestInfo().getAdSpaceKey();
    }

    public void onAdShowed(View view) {
        adapter.onAdShowed(view, true, 0);
    }

    public void onAdClick(Activity activity, View view, Point downPoint, Point upPoint) {
        adapter.onAdClick(activity, view, 0, null, downPoint, upPoint);
    }

    public void onAdClosed() {
        adapter.onAdClosed();
    }

    public void onVideoChanged(View view, int state, int progress) {
        adapter.onVideoChanged(view, state, progress, 0);
    }

    public void updateVideoProgress(int progress) {
        adapter.updateVideoProgress(progress);
    }
}
