// Stand-in for the host SDK's SplashRequestTask: one splash ad load the host starts.
package com.ak.torch.core.request;

public interface SplashRequestTask {
    void request();
}
