// Stand-in for the host SDK's AdSizeHelper: the ad size, the screen's width and height.
package com.ak.torch.support.tools;

import com.ak.base.utils.ScreenUtils;

public final class AdSizeHelper {
    public static int[] getSize() {
        return new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()};
    }
}
