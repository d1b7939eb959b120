// Stand-in for the host SDK's JsonUtils: JSONObject.put without the checked exception.
package com.ak.base.utils;

import com.ak.base.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
