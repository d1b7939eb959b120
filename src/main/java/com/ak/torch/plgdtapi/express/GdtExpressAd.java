/*
 * Presents one API-sourced native ad as an express ad whose view is built on request. The caller
 * creates it with the native ad, its semi-native wrapper, a weak activity reference and a target
 * size, sets an interaction listener, then calls render. render builds a root view holding an
 * ExpressAdView bound to the semi-native ad and reports success to both the listener and the
 * native ad's adapter. Tracking and ID getters delegate to the native or semi-native ad, and
 * getAdView returns the root view only once render has run.
 */
package com.ak.torch.plgdtapi.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ak.common.task.TaskRunner;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.listener.TorchExpressInteractionListener;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.view.express.ExpressAdView;
import com.ak.torch.core.view.TorchNativeRootView;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public final class GdtExpressAd implements TorchExpressAd {

    /**
     * Held weakly so a pending ad does not keep the activity alive; render does nothing once it
     * has been cleared.
     */
    WeakReference<Activity> activityRef;
    TorchSemiNativeAd semiNativeAd;
    TorchNativeAd nativeAd;
    TorchExpressInteractionListener interactionListener;
    ExpressAdSize adSize;
    /**
     * Null until render's task has run, so getAdView returns null before then.
     */
    TorchNativeRootView rootView;

    public GdtExpressAd(WeakReference<Activity> activityRef, TorchSemiNativeAd semiNativeAd, TorchNativeAd nativeAd, ExpressAdSize adSize) {
        this.semiNativeAd = semiNativeAd;
        this.activityRef = activityRef;
        this.adSize = adSize;
        this.nativeAd = nativeAd;
    }

    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public void render() {
        // All view building runs inside the TaskRunner task, so rootView is set when that task
        // executes rather than when render returns.
        TaskRunner.run(new Callable<Object>() {
            @Override
            public Object call() {
                // The activity is read once; once it has been collected there is nothing to
                // render into.
                Activity activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                rootView = new TorchNativeRootView(activity);
                ExpressAdView adView = new ExpressAdView(activity);
                adView.setExpressAd(GdtExpressAd.this);
                adView.setInteractionListener(interactionListener);
                ViewGroup.LayoutParams params;
                // A zero dp height means no fixed height: a size with heightDp 0 gives params of
                // widthPx by WRAP_CONTENT, while any other height gives widthPx by heightPx.
                if (adSize.getHeightDp() == 0) {
                    params = new ViewGroup.LayoutParams(adSize.getWidthPx(), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params = new ViewGroup.LayoutParams(adSize.getWidthPx(), adSize.getHeightPx());
                }
                rootView.addView(adView, params);
                // The ad view is attached to the root before the ad is bound, and both happen
                // before any success callback.
                adView.bindAd(activity, semiNativeAd);
                // Requires setAdInteractionListener to have been called before render, since the
                // listener is dereferenced here; the same listener was handed to adView above.
                interactionListener.onAdRenderSuccess(GdtExpressAd.this, rootView);
                // The adapter is told of the render with the same root view that the listener
                // received.
                nativeAd.getINativeAdapter().onAdRenderSuccess(rootView, 141, 0);
                return null;
            }
        });
    }

    @Override
    public void setAdInteractionListener(TorchExpressInteractionListener<TorchExpressAd> listener) {
        this.interactionListener = listener;
    }

    @Override
    public TkBean getTk() {
        return nativeAd.getINativeAdapter().getTkBean();
    }

    @Override
    public int getZjs() {
        return semiNativeAd.getZjs();
    }

    @Override
    public String getAdSourceSpaceId() {
        return nativeAd.getAdSourceSpaceId();
    }

    @Override
    public String getTorchAdSpaceId() {
        return nativeAd.getTorchAdSpaceId();
    }

    @Override
    public void destroy() {

    }
}
