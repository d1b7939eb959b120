// Stand-in for the host SDK's TorchAdRewardListener: the app's listener of a reward video ad.
package com.ak.torch.base.listener;

public interface TorchAdRewardListener {
    void onAdLoadFailed(int errCode, String errorMsg);

    void onVideoCached();

    void onAdShow();

    void onAdClick();

    void onVideoFinished();

    void onReward();

    void onAdClose();
}
