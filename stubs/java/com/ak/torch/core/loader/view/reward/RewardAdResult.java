// Stand-in for the host SDK's RewardAdResult: a loaded reward video ad.
package com.ak.torch.core.loader.view.reward;

import com.ak.torch.base.ad.RewardAd;

public class RewardAdResult {
    public final RewardAd rewardAd;

    public RewardAdResult(RewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }
}
