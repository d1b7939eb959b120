// Stand-in for the host SDK's DataListener: what a DataLoader reports.
package com.ak.torch.base.data;

import com.ak.torch.base.bean.TorchImplBean;

import java.util.List;

import org.json.JSONObject;

public interface DataListener {
    void onResponse(JSONObject tkBeanJo);

    void onAdsLoaded(List<TorchImplBean> torchAdList);

    void onError(int errCode, String errorMsg);
}
