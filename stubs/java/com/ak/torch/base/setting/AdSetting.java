// Stand-in for the host SDK's AdSetting: a platform's settings.
package com.ak.torch.base.setting;

import org.json.JSONObject;

public final class AdSetting {
    public static class PlatformSetting {
        public JSONObject extra;

        public PlatformSetting(JSONObject extra) {
            this.extra = extra;
        }
    }
}
