// Stand-in for the host SDK's API data request: what a DataLoader loads from.
package com.ak.torch.core.data;

import com.ak.torch.core.request.BaseRequest;

public abstract class ApiDataRequest {
    // A new request to send, under the given request id.
    public abstract BaseRequest createRequest(String requestId);
}
