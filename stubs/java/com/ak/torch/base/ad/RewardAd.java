// Stand-in for the host SDK's RewardAd: the reward video ad handed to the app.
package com.ak.torch.base.ad;

import com.ak.torch.base.listener.TorchAdRewardListener;

public interface RewardAd {
    void show();

    boolean isReady();

    String getKey();

    void setRewardAdListener(TorchAdRewardListener rewardAdListener);

    int getZjs();

    AdAdapter getAdapter();

    String getAdSourceSpaceId();

    String getTorchAdSpaceId();
}
