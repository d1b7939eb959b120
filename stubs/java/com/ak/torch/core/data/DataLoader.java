// Stand-in for the host SDK's DataLoader: sends a platform's request (to the system property ad.server's scheme and authority when set) and hands on the parsed ads.
package com.ak.torch.core.data;

import com.ak.base.utils.HttpUtils;
import com.ak.torch.base.data.DataListener;
import com.ak.torch.base.result.ParseResult;
import com.ak.torch.core.request.BaseRequest;

import java.io.IOException;
import java.net.URI;
import java.util.UUID;

public class DataLoader {
    private final ApiDataRequest dataRequest;
    private final DataListener listener;

    public DataLoader(ApiDataRequest dataRequest, DataListener listener) {
        this.dataRequest = dataRequest;
        this.listener = listener;
    }

    public void load() {
        BaseRequest request = dataRequest.createRequest(UUID.randomUUID().toString());
        String url = request.getUrl();
        String server = System.getProperty("ad.server");
        if (server != null) {
            URI uri = URI.create(url);
            url = server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        ParseResult.Result result;
        try {
            result = request.parseResponse(HttpUtils.request(url, request.getBody())).result;
        } catch (IOException e) {
            listener.onError(11020001, e.toString());
            return;
        }
        if (result.code == 0) {
            listener.onAdsLoaded(result.ads);
        } else {
            listener.onError(result.code, result.message);
        }
    }
}
