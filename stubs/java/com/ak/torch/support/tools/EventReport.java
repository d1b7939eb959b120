// Stand-in for the host SDK's EventReport: logs the event code; the host's event server is not rebuilt.
package com.ak.torch.support.tools;

import com.ak.base.log.Logger;
import com.ak.torch.base.bean.TrackInfo;

public class EventReport {
    private final int code;

    public EventReport(int code, TrackInfo trackInfo) {
        this.code = code;
    }

    public void send() {
        Logger.log("event " + code);
    }
}
