/*
 * Gives the loader a request factory that keeps only the ad space's request config and builds a
 * fresh GdtRequest for each request id, so no request object is reused between loads.
 */
package com.ak.torch.plgdtapi.request;

import com.ak.torch.base.bean.AdRequestConfig;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.core.data.ApiDataRequest;
import com.ak.torch.core.request.BaseRequest;
import com.ak.torch.plgdtapi.response.GdtRequest;

/**
 * What the DataLoader loads from: each load sends a new GdtRequest for the ad space's request
 * parameters.
 */
public final class GdtApiDataRequest extends ApiDataRequest {
    private AdRequestConfig requestParams;

    public GdtApiDataRequest(AdSpaceBean adBean, AdRequestConfig requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public BaseRequest createRequest(String requestId) {
        return new GdtRequest(requestParams, requestId);
    }
}
