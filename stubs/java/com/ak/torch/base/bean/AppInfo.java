// Stand-in for the host SDK's AppInfo: where an ad leads and which app it is for.
package com.ak.torch.base.bean;

import org.json.JSONObject;

public class AppInfo {
    public String path;
    public String packageName;
    public JSONObject extra;
}
