// Stand-in for the host SDK's VideoCacheTask: downloads an ad's video into the app's cache dir.
package com.ak.torch.core.loader.view.reward;

import com.ak.base.context.ContextHolder;
import com.ak.base.crypto.Md5Utils;
import com.ak.base.utils.HttpUtils;
import com.ak.torch.core.ad.TorchNativeAd;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class VideoCacheTask {
    private final TorchNativeAd nativeAd;
    private final Listener listener;

    public VideoCacheTask(TorchNativeAd nativeAd, Listener listener) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    public void start() {
        String url = nativeAd.getINativeAdapter().getTorchImplBean().getAdData().getMaterial().getVideoUrl();
        try {
            File file = new File(ContextHolder.getContext().getCacheDir(), Md5Utils.md5(url));
            Files.write(file.toPath(), HttpUtils.request(url, null));
        } catch (IOException e) {
            listener.onCacheFailed(11000006, "video cache failed: " + e);
            return;
        }
        listener.onCacheSuccess();
    }

    public interface Listener {
        void onCacheSuccess();

        void onCacheFailed(int errCode, String errorMsg);
    }
}
