// Stand-in for the host SDK's DefNativeAdAdapter: the default show, click and video handling of a native ad.
package com.ak.torch.core.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ak.base.log.Logger;
import com.ak.torch.base.ad.AdAdapter;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.request.config.AdRequestConfig;
import com.ak.torch.common.base.ActionCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DefNativeAdAdapter implements AdAdapter {
    protected boolean showReported;
    private final AdRequestConfig adRequest;
    private final TorchImplBean torchImplBean;
    private View.OnClickListener devListener;

    public DefNativeAdAdapter(AdRequestConfig adRequest, TorchImplBean torchImplBean) {
        this.adRequest = adRequest;
        this.torchImplBean = torchImplBean;
    }

    public TorchImplBean getTorchImplBean() {
        return torchImplBean;
    }

    private AdData adData() {
        return torchImplBean.getAdData();
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(adData().getMaterial().getVideoUrl());
    }

    public TkBean getTkBean() {
        return new TkBean(adData().getEcpm());
    }

    public void onAdShowed(View showView, boolean showSuccess, int errorCode) {
        showReported = true;
        adData().onShown(showSuccess, errorCode, "");
    }

    // The click listener the app set on the view, read from the view's listener info.
    protected View.OnClickListener getListenerFromView(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            Field listener = info.getClass().getDeclaredField("mOnClickListener");
            listener.setAccessible(true);
            return (View.OnClickListener) listener.get(info);
        } catch (ReflectiveOperationException e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    protected void saveDevViewListener(ViewGroup view, View.OnClickListener listener) {
        this.devListener = listener;
    }

    public void onAdClick(Activity activity, View clickView, int devCode, ActionCallBack callBack, Point downPoint, Point upPoint) {
        if (adData().getInteractType() == 1) {
            adData().onDownloadClick(devCode);
        } else {
            adData().onClick(devCode);
        }
    }

    // Opens the landing url.
    protected void handleClick(Activity activity, int devCode, ActionCallBack callBack) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(torchImplBean.getAdInfo().getLandingInfo().url)));
    }

    public void onVideoChanged(View showView, int state, int cacheProgress, int cacheTotal) {
        Logger.debug("video state " + state + " at " + cacheProgress);
    }

    public void updateVideoProgress(int progress) {
        adData().onProgress(progress);
    }

    public void onAdClosed() {
        adData().onClose();
    }

    public void onAdRenderSuccess(View rootView, int code, int extra) {
        Logger.debug("render success " + code);
    }
}
