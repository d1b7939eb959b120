// Stand-in for the host SDK's RewardViewListener: what the reward video player reports.
package com.ak.torch.core.loader.view.reward;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public interface RewardViewListener {
    void onAdShow(View clickView);

    void onAdClick(Activity activity, View clickView, Point downPoint, Point upPoint);

    void onAdClose();

    void onRewardVerify();

    void onVideoStateChanged(View nativeView, int videoState, int progress);

    void onVideoProgress(int progress);
}
