// Stand-in for the host SDK's AdRecorder: the ads it follows, in memory by cache key.
package com.ak.torch.core.record;

import com.ak.torch.base.bean.TorchImplBean;

import java.util.HashMap;
import java.util.Map;

public final class AdRecorder {
    private static final Map<String, TorchImplBean> RECORDS = new HashMap<>();

    public static void record(TorchImplBean bean) {
        RECORDS.put(bean.getAdData().getCacheKey(), bean);
    }

    public static void update(TorchImplBean bean) {
        RECORDS.put(bean.getAdData().getCacheKey(), bean);
    }
}
