// Stand-in for the host SDK's BaseRequest: one API request of a platform and the parse of its reply.
package com.ak.torch.core.request;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.AdRequestConfig;
import com.ak.torch.base.bean.ResponseInfo;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.result.ParseResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest {
    protected final AdRequestConfig requestParams;
    protected final String requestId;

    public BaseRequest(AdRequestConfig requestParams, String requestId) {
        this.requestParams = requestParams;
        this.requestId = requestId;
    }

    public abstract String getUrl();

    public abstract int getSourceType();

    public abstract byte[] getBody();

    public abstract ParseResult parseResponse(byte[] bytes);

    protected ParseResult.Result createSuccess(ResponseInfo info, int code, String message, List<TorchImplBean> ads) {
        return new ParseResult.Result(code, message, ads);
    }

    protected ParseResult.Result createNoAd(int code) {
        return new ParseResult.Result(code, "no ad", new ArrayList<TorchImplBean>());
    }

    protected ParseResult.Result createError(int code) {
        return new ParseResult.Result(code, "bad response", new ArrayList<TorchImplBean>());
    }

    protected ParseResult.Result createRequestError(int code, String message) {
        return new ParseResult.Result(code, message, new ArrayList<TorchImplBean>());
    }

    protected void reportParseError(int code, String data, Throwable error) {
        Logger.log("parse error " + code + ": " + error + " in " + data);
    }
}
