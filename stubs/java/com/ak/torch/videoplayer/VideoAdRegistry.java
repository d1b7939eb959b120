// Stand-in for the host SDK's VideoAdRegistry: the video ads' adapters, in memory by key.
package com.ak.torch.videoplayer;

import com.ak.torch.base.ad.AdAdapter;

import java.util.HashMap;
import java.util.Map;

public final class VideoAdRegistry {
    private static final Map<String, AdAdapter> ADAPTERS = new HashMap<>();

    public static void register(String key, AdAdapter adapter) {
        ADAPTERS.put(key, adapter);
    }
}
