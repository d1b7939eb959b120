/*
 * Loads one rewarded video ad through GdtNativeAdRequest and drives it through the base reward
 * loader's notifications. request takes the first loaded ad, rejects it if it has no video, wraps
 * it in a RewardAdController with this class as its view listener, publishes a RewardAd facade,
 * reports the load and then starts caching the video. Cache results and the controller's show,
 * click, close, reward and video events are forwarded to the native ad and to the base loader's
 * notify methods. The ad counts as ready only once cached, built and not yet shown.
 */
package com.ak.torch.plgdtapi.loader;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.base.log.Logger;
import com.ak.torch.base.ad.AdAdapter;
import com.ak.torch.base.ad.RewardAd;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.confirm.ClickConfirmHelper;
import com.ak.torch.core.confirm.ClickConfirmListener;
import com.ak.torch.core.loader.view.reward.BaseRewardLoader;
import com.ak.torch.core.loader.view.reward.RewardAdController;
import com.ak.torch.core.loader.view.reward.RewardAdResult;
import com.ak.torch.core.loader.view.reward.RewardViewListener;
import com.ak.torch.core.loader.view.reward.VideoCacheTask;
import com.ak.torch.core.request.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public final class GdtRewardAdLoader extends BaseRewardLoader implements RewardViewListener, VideoCacheTask.Listener {

    private RewardAdController rewardAd;

    public GdtRewardAdLoader(AdSpaceBean adBean, Activity activity, RequestCallback<RewardAdResult> listener) {
        super(adBean, activity, listener);
        // Sets video type 3 on the ad space before any request is built from it.
        adSpaceBean.setVideoType(3);
    }

    @Override
    public boolean buildDefNativeAdapter() {
        return false;
    }

    @Override
    public void request() {
        new GdtNativeAdRequest(adSpaceBean, new RequestCallback<List<TorchNativeAd>>() {
            @Override
            public void onSuccess(RequestCallback.Result<List<TorchNativeAd>> nativeAdList) {
                // Only the first ad in the list is used; any others are ignored.
                final TorchNativeAd torchNativeAd = nativeAdList.data.get(0);
                if (!torchNativeAd.hasVideo()) {
                    // This calls the enclosing callback's own onFailure, so the error reaches
                    // loadCallback with code 11000005.
                    onFailure(11000005, "no data");
                    return;
                }
                // This loader becomes the controller's view listener, so the listener callbacks
                // below run only after rewardAd has been set here.
                rewardAd = new RewardAdController(torchNativeAd, adSpaceBean.getRewardParams(), GdtRewardAdLoader.this);
                setRewardAd(new RewardAd() {
                    @Override
                    public void show() {
                        // Showing does nothing unless isReadyImpl passes, such as before the video
                        // is cached or after it has already been shown.
                        if (!isReadyImpl()) {
                            return;
                        }
                        rewardAd.show();
                    }

                    @Override
                    public boolean isReady() {
                        return isReadyImpl();
                    }

                    @Override
                    public String getKey() {
                        return torchNativeAd.getKey();
                    }

                    @Override
                    public void setRewardAdListener(TorchAdRewardListener rewardAdListener) {
                        // Stores the listener on the base loader rather than on the controller.
                        rewardListener = rewardAdListener;
                    }

                    @Override
                    public int getZjs() {
                        return torchNativeAd.getINativeAdapter().getTkBean().getZjs();
                    }

                    @Override
                    public AdAdapter getAdapter() {
                        return torchNativeAd.getINativeAdapter();
                    }

                    @Override
                    public String getAdSourceSpaceId() {
                        return torchNativeAd.getAdSourceSpaceId();
                    }

                    @Override
                    public String getTorchAdSpaceId() {
                        return torchNativeAd.getTorchAdSpaceId();
                    }
                });
                // The load is reported before caching starts, so a caller can see a loaded ad that
                // is not yet ready.
                notifyAdLoaded();
                new VideoCacheTask(rewardAd.nativeAd, GdtRewardAdLoader.this).start();
            }

            @Override
            public void onFailure(int errCode, String errorMsg) {
                loadCallback.onFailure(errCode, errorMsg);
            }
        }).request();
    }

    @Override
    public boolean isReadyImpl() {
        // Readiness needs all three conditions: cached, controller built and not yet shown; each
        // failing case logs its reason and returns false.
        if (isCached) {
            if (rewardAd != null) {
                if (!isShown) {
                    return true;
                }
                Logger.debug("gdt api rewardAd is shown");
            } else {
                Logger.debug("gdt api rewardAd is null");
            }
        } else {
            Logger.debug("gdt api isCached: false");
        }
        return false;
    }

    @Override
    public void onCacheSuccess() {
        notifyVideoCached();
    }

    @Override
    public void onCacheFailed(int errCode, String errorMsg) {
        // A cache failure is reported as a load failure even though notifyAdLoaded has already
        // been sent.
        notifyLoadFailed(errCode, errorMsg);
    }

    @Override
    public void onAdShow(View clickView) {
        rewardAd.nativeAd.onAdShowed(clickView);
        notifyAdShow();
    }

    @Override
    public void onAdClick(final Activity activity, final View clickView, final Point downPoint, final Point upPoint) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The click is forwarded and reported only after the confirmation helper calls
        // onConfirmed; without confirmation nothing is sent.
        new ClickConfirmHelper().confirm(activityWeakReference, rewardAd.nativeAd.getActionType(), rewardAd.nativeAd.getAPPStatus(), rewardAd.nativeAd.getTitle(), new ClickConfirmListener() {
            @Override
            public void onConfirmed() {
                rewardAd.nativeAd.onAdClick(activity, clickView, downPoint, upPoint);
                notifyAdClick();
            }
        });
    }

    @Override
    public void onAdClose() {
        rewardAd.nativeAd.onAdClosed();
        notifyAdClose();
    }

    @Override
    public void onRewardVerify() {
        notifyReward();
    }

    @Override
    public void onVideoStateChanged(View nativeView, int videoState, int progress) {
        // The native ad sees every state; only 84 and 85 also mark the video as finished on the
        // base loader.
        rewardAd.nativeAd.onVideoChanged(nativeView, videoState, progress);
        switch (videoState) {
            case 84:
            case 85:
                notifyVideoFinished();
                break;
        }
    }

    @Override
    public void onVideoProgress(int progress) {
        rewardAd.nativeAd.updateVideoProgress(progress);
    }
}
