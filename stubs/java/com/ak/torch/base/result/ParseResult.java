// Stand-in for the host SDK's ParseResult: a reply's code, message and ads.
package com.ak.torch.base.result;

import com.ak.torch.base.bean.TorchImplBean;

import java.util.List;

public class ParseResult {
    public Result result;

    public static final class Result {
        public final int code;
        public final String message;
        public final List<TorchImplBean> ads;

        public Result(int code, String message, List<TorchImplBean> ads) {
            this.code = code;
            this.message = message;
            this.ads = ads;
        }
    }
}
