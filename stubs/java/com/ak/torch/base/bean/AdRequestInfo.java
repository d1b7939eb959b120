// Stand-in for the host SDK's AdRequestInfo: what one ad keeps of the request that brought it.
package com.ak.torch.base.bean;

public class AdRequestInfo {
    private final String adSpaceKey;
    private final String positionId;
    private final String requestId;
    private final long requestTime;
    private final int requestMode;

    public AdRequestInfo(String appId, String adSpaceKey, String positionId, String requestId, long requestTime, int index, int adType, int requestMode, int source) {
        this.adSpaceKey = adSpaceKey;
        this.positionId = positionId;
        this.requestId = requestId;
        this.requestTime = requestTime;
        this.requestMode = requestMode;
    }

    public String getAdSpaceKey() {
        return adSpaceKey;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getRequestMode() {
        return requestMode;
    }
}
