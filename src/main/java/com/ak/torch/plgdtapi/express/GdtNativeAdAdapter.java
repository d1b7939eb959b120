/*
 * Adapts one API ad bean to the default native adapter, adding show, click and video tracking on
 * top of the base behaviour. Non-video ads report an impression when shown, while video ads report
 * it at first playback. Clicks are debounced and sent through click reporting, and the landing
 * data is rewritten from the reporter's answer before the click is handled. Video state changes
 * are turned into progress reports, using playback state kept in the fields below.
 */
package com.ak.torch.plgdtapi.express;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ak.base.log.Logger;
import com.ak.base.utils.JsonUtils;
import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.bean.TrackInfo;
import com.ak.torch.base.request.config.AdRequestConfig;
import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.core.adapter.DefNativeAdAdapter;
import com.ak.torch.core.record.AdRecorder;
import com.ak.torch.report.track.ClickReporter;
import com.ak.torch.report.track.TrackReporter;

import java.util.List;

public final class GdtNativeAdAdapter extends DefNativeAdAdapter {

    private TorchImplBean adBean;
    /**
     * Time in ms of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClickTime;
    /**
     * Taken once from the ad bean at construction and reused for every show and video report.
     */
    private TrackInfo trackInfo;

    public GdtNativeAdAdapter(AdRequestConfig adRequest, TorchImplBean torchImplBean) {
        super(adRequest, torchImplBean);
        this.lastClickTime = 0;
        this.adBean = torchImplBean;
        trackInfo = this.adBean.getAdInfo().getTrackInfo();
    }

    @Override
    public void onAdShowed(View showView, boolean showSuccess, int errorCode) {
        // Video ads skip this impression report; theirs is sent on first playback in
        // onVideoChanged.
        if (!showReported && !hasVideo()) {
            new TrackReporter(10, trackInfo).report();
        }
        // Only a ViewGroup can carry a saved developer listener, so any other view goes straight
        // to the base handling.
        if (!(showView instanceof ViewGroup)) {
            super.onAdShowed(showView, showSuccess, errorCode);
            return;
        }
        View.OnClickListener clickListener = getListenerFromView(showView);
        if (clickListener == null) {
            Logger.debug("DefNativeAdAdapterImpl dev listener is not exist");
        }
        // Listeners whose class name contains the checked package prefix are not saved; any other
        // listener is stored against the shown view.
        if (clickListener != null && !clickListener.getClass().getName().contains("com.bytedance.sdk.openadsdk")) {
            saveDevViewListener((ViewGroup) showView, clickListener);
            Logger.debug("DefNativeAdAdapterImpl save dev listener");
        }
        super.onAdShowed(showView, showSuccess, errorCode);
    }

    @Override
    public void onAdClick(final Activity activity, View clickView, final int devCode, final ActionCallBack callBack, Point downPoint, Point upPoint) {
        final long time = TimeUtils.now();
        // Ignore clicks arriving within 2 seconds of the previous one
        if (time - lastClickTime < 2000) {
            Logger.debug("GdtApiNativeAdapterImpl onAdClick intercept plId：");
            return;
        }
        // Only accepted clicks move the window: clicks at 10000 and 11500 ms leave lastClickTime
        // at 10000, so a further click at 12100 passes.
        lastClickTime = time;
        super.onAdClick(activity, clickView, devCode, callBack, downPoint, upPoint);
        if (adBean == null) {
            return;
        }
        // Interaction types 0 and 1 record the bean before the click is reported; other types are
        // not recorded here.
        switch (adBean.getAdInfo().getInteractionType()) {
            case 0:
            case 1:
                AdRecorder.record(adBean);
                break;
        }
        // Builds the click tracking URLs from the bean, the clicked view and the touch points, for
        // the reporter below.
        List<String> clickList = new TrackReporter(21, adBean.getAdInfo().getTrackInfo()).setClickInfo(adBean, clickView, downPoint, upPoint).getUrls();
        new ClickReporter(adBean, clickList).setCallback(new ClickReporter.Callback() {
            @Override
            public void onSuccess(String curl, String clickId) {
                // On success the __CLICK_ID__ placeholder in conversion_link is replaced by the
                // returned click id, and the landing URL and its path extra both become the
                // returned URL before the record is updated.
                JsonUtils.put(adBean.getJson(), "conversion_link",
                        adBean.getJson().optString("conversion_link").replace("__CLICK_ID__", clickId));
                adBean.getAdInfo().getLandingInfo().url = curl;
                JsonUtils.put(adBean.getAdInfo().getLandingInfo().extra, "path", curl);
                AdRecorder.update(adBean);
                handleClick(activity, devCode, callBack);
            }

            @Override
            public void onFailure() {
                // Failure still goes on to handle the click, using the landing data as it was.
                handleClick(activity, devCode, callBack);
            }
        }).execute();
    }

    /**
     * True until the first state 81, which sends the single video impression.
     */
    private boolean firstPlay = true;
    /**
     * In seconds; reset to 0 on state 81 and set from the progress on state 83.
     */
    private int videoPosition = 0;
    private int videoProgress = 0;
    /**
     * Stays 1 until changed: state 83 sets 2 and any state 81 after the first sets 3; the value
     * goes out with each video report.
     */
    private int playType = 1;

    @Override
    public void onVideoChanged(View showView, int state, int cacheProgress, int cacheTotal) {
        super.onVideoChanged(showView, state, cacheProgress, cacheTotal);
        switch (state) {
            case 81:
                videoPosition = 0;
                if (firstPlay) {
                    firstPlay = false;
                    new TrackReporter(10, trackInfo).report();
                } else {
                    playType = 3;
                }
                break;
            case 83:
                // cacheProgress is divided by 1000 with truncation, so 12500 becomes 12.
                videoPosition = cacheProgress / 1000;
                playType = 2;
                break;
            case 82:
            case 84:
            case 85:
                videoProgress = cacheProgress / 1000;
                // States 82, 84 and 85 each send a report carrying the current position, progress,
                // play type and the state itself.
                new TrackReporter(85, trackInfo).setVideoInfo(adBean, videoPosition, videoProgress, playType, state).report();
                break;
        }
    }
}
