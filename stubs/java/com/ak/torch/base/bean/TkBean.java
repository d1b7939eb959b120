// Stand-in for the host SDK's TkBean: an ad's bidding values.
package com.ak.torch.base.bean;

public class TkBean {
    private final int zjs;

    public TkBean(int zjs) {
        this.zjs = zjs;
    }

    public int getZjs() {
        return zjs;
    }
}
