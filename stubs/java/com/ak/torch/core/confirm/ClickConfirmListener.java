// Stand-in for the host SDK's ClickConfirmListener.
package com.ak.torch.core.confirm;

public interface ClickConfirmListener {
    void onConfirmed();
}
