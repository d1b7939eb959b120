// Stand-in for the host SDK's AdExtension: extra ad data, which this platform does not give.
package com.ak.torch.base.bean;

public class AdExtension {
}
