// Stand-in for the host SDK's ClickReporter: GETs the first click url and hands on the reply's landing url and click id.
package com.ak.torch.report.track;

import com.ak.base.log.Logger;
import com.ak.base.utils.HttpUtils;
import com.ak.torch.base.bean.TorchImplBean;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickReporter {
    private final List<String> urls;
    private Callback callback;

    public ClickReporter(TorchImplBean bean, List<String> urls) {
        this.urls = urls;
    }

    public ClickReporter setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        JSONObject data;
        try {
            data = new JSONObject(new String(HttpUtils.request(urls.get(0), null))).getJSONObject("data");
        } catch (IOException | JSONException e) {
            Logger.logThrowable(e);
            callback.onFailure();
            return;
        }
        callback.onSuccess(data.optString("dstlink"), data.optString("clickid"));
    }

    public interface Callback {
        void onSuccess(String curl, String clickId);

        void onFailure();
    }
}
