// Stand-in for the host SDK's BaseRewardLoader: a reward video load's state and its reports to the app's load callback and reward listener.
package com.ak.torch.core.loader.view.reward;

import android.app.Activity;

import com.ak.torch.base.ad.RewardAd;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.core.request.AdRequestTask;
import com.ak.torch.core.request.RequestCallback;

public abstract class BaseRewardLoader implements AdRequestTask {
    protected final AdSpaceBean adSpaceBean;
    protected final RequestCallback<RewardAdResult> loadCallback;
    protected TorchAdRewardListener rewardListener;
    protected boolean isCached;
    protected boolean isShown;
    private RewardAd loadedAd;

    public BaseRewardLoader(AdSpaceBean adSpaceBean, Activity activity, RequestCallback<RewardAdResult> loadCallback) {
        this.adSpaceBean = adSpaceBean;
        this.loadCallback = loadCallback;
    }

    public abstract boolean buildDefNativeAdapter();

    public abstract boolean isReadyImpl();

    protected void setRewardAd(RewardAd rewardAd) {
        this.loadedAd = rewardAd;
    }

    protected void notifyAdLoaded() {
        loadCallback.onSuccess(new RequestCallback.Result<>(new RewardAdResult(loadedAd)));
    }

    protected void notifyLoadFailed(int errCode, String errorMsg) {
        if (rewardListener != null) {
            rewardListener.onAdLoadFailed(errCode, errorMsg);
        }
    }

    protected void notifyVideoCached() {
        isCached = true;
        if (rewardListener != null) {
            rewardListener.onVideoCached();
        }
    }

    protected void notifyAdShow() {
        isShown = true;
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
    }

    protected void notifyAdClick() {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    protected void notifyVideoFinished() {
        if (rewardListener != null) {
            rewardListener.onVideoFinished();
        }
    }

    protected void notifyReward() {
        if (rewardListener != null) {
            rewardListener.onReward();
        }
    }

    protected void notifyAdClose() {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
    }
}
