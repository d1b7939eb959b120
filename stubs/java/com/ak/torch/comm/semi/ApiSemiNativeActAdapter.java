// Stand-in for the host SDK's ApiSemiNativeActAdapter: a semi-native ad over one API native ad.
package com.ak.torch.comm.semi;

import android.app.Activity;

import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;

import java.lang.ref.WeakReference;

public class ApiSemiNativeActAdapter implements TorchSemiNativeAd {
    private final TorchNativeAd nativeAd;

    public ApiSemiNativeActAdapter(AdSpaceBean adBean, WeakReference<Activity> activityRef, TorchNativeAd nativeAd, TorchVideoOption videoOption) {
        this.nativeAd = nativeAd;
    }

    @Override
    public int getZjs() {
        return nativeAd.getINativeAdapter().getTkBean().getZjs();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }
}
