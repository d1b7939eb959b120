// Stand-in for the host SDK's RewardAdController: plays the video through the listener at once; the host's player screen is not rebuilt.
package com.ak.torch.core.loader.view.reward;

import android.view.View;

import com.ak.base.context.ContextHolder;
import com.ak.torch.core.ad.TorchNativeAd;

import org.json.JSONObject;

public class RewardAdController {
    public final TorchNativeAd nativeAd;
    private final RewardViewListener listener;

    public RewardAdController(TorchNativeAd nativeAd, JSONObject rewardParams, RewardViewListener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    public void show() {
        View view = new View(ContextHolder.getContext());
        int duration = nativeAd.getINativeAdapter().getTorchImplBean().getAdData().getMaterial().getVideoDuration() * 1000;
        listener.onAdShow(view);
        listener.onVideoStateChanged(view, 81, 0);
        listener.onVideoProgress(duration);
        listener.onVideoStateChanged(view, 85, duration);
        listener.onRewardVerify();
        listener.onAdClose();
    }
}
