// Stand-in for the host SDK's ActionCallBack: the app's callback of a click action.
package com.ak.torch.common.base;

public interface ActionCallBack {
}
