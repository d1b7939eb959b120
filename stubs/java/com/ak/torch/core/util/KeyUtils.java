// Stand-in for the host SDK's KeyUtils: the cache key of an ad.
package com.ak.torch.core.util;

import com.ak.base.crypto.Md5Utils;

public final class KeyUtils {
    public static String createKey(int platform, String source, int interactType) {
        return platform + "_" + Md5Utils.md5(source) + "_" + interactType;
    }
}
