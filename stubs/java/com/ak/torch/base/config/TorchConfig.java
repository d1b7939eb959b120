// Stand-in for the host SDK's TorchConfig: 0 lets requests carry the IMEI.
package com.ak.torch.base.config;

public final class TorchConfig {
    public static int imeiMode = 0;
}
