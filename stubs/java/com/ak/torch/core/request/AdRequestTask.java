// Stand-in for the host SDK's AdRequestTask: one ad load the host starts.
package com.ak.torch.core.request;

public interface AdRequestTask {
    void request();
}
