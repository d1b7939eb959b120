// Stand-in for the host SDK's ExpressAdSize: width in px, height in dp (0 follows the content).
package com.ak.torch.base.bean;

import com.ak.base.context.ContextHolder;

public class ExpressAdSize {
    private final int widthPx;
    private final int heightDp;

    public ExpressAdSize(int widthPx, int heightDp) {
        this.widthPx = widthPx;
        this.heightDp = heightDp;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getHeightPx() {
        return Math.round(heightDp * ContextHolder.getContext().getResources().getDisplayMetrics().density);
    }
}
