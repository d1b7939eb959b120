// Stand-in for the host SDK's ResponseInfo: reply data beside the ads, which this platform does not give.
package com.ak.torch.base.bean;

public class ResponseInfo {
}
