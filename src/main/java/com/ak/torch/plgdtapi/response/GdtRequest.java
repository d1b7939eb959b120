/*
 * Builds and parses one request to the ad network's API for a single ad position. The body is a
 * form-encoded string whose values are URL-encoded JSON sections for the position, media, device,
 * network and geo. The response is parsed into GdtNativeAd objects for the requested position.
 * When dp_open is set, ads are dropped by whether their app is installed. The ids of dropped ads
 * are kept per position in a static map shared by all instances. Later requests for that position
 * send them back as last_ad_ids.
 */
package com.ak.torch.plgdtapi.response;

import android.os.Build;
import android.text.TextUtils;

import com.ak.base.context.ContextHolder;
import com.ak.base.crypto.Md5Utils;
import com.ak.base.log.Logger;
import com.ak.base.utils.DeviceUtils;
import com.ak.base.utils.NetworkUtils;
import com.ak.base.utils.PackageUtils;
import com.ak.base.utils.ScreenUtils;
import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.AdRequestConfig;
import com.ak.torch.base.bean.AdRequestInfo;
import com.ak.torch.base.bean.ResponseInfo;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.config.TorchConfig;
import com.ak.torch.base.result.ParseResult;
import com.ak.torch.base.setting.AdSetting;
import com.ak.torch.core.request.BaseRequest;
import com.ak.torch.plgdtapi.model.GdtNativeAd;
import com.ak.torch.support.tools.AdSizeHelper;
import com.lucan.ajtools.annotations.AJDebug;
import com.lucan.ajtools.tag.AJTag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GdtRequest extends BaseRequest {
    // Ids of ads dropped by the deep link filter, per position; sent back as last_ad_ids.
    private static Map<String, StringBuilder> lastAdIds = new HashMap<>();
    private boolean dpOpen = false;

    public GdtRequest(AdRequestConfig config, String requestId) {
        super(config, requestId);
        AdSetting.PlatformSetting setting = config.getPlatformSetting();
        if (setting.extra != null) {
            // dp_open must equal 1 to turn on the filter; a missing extra or any other value
            // leaves it off.
            this.dpOpen = setting.extra.optInt("dp_open", 0) == 1;
        }
    }

    @Override
    public final String getUrl() {
        return "https://mi.gdt.qq.com/api/v3";
    }

    @Override
    public final int getSourceType() {
        return 2;
    }

    @Override
    public final byte[] getBody() {
        try {
            // A fresh builder per call reads the current device, network and time values. On an
            // encoding or JSON failure the body is null.
            return new RequestBuilder().build();
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final ParseResult parseResponse(byte[] bytes) {
        ParseResult parseResult = new ParseResult();
        ResponseInfo responseInfo = new ResponseInfo();
        List<TorchImplBean> ads = new ArrayList<>();
        try {
            // The bytes are decoded with the platform default charset.
            JSONObject response = new JSONObject(new String(bytes));
            int ret = response.optInt("ret", -1);
            String msg = response.optString("msg");
            // A missing ret reads as -1 and so takes the error branch, which still includes the
            // msg when present.
            if (ret == 0) {
                Logger.log("广告数据开始解析");
                JSONObject data = response.optJSONObject("data");
                // A missing data object or position object gives an error result, while a missing
                // list gives a no-ad result; all three use the same code.
                if (data == null) {
                    parseResult.result = createError(11020005);
                    return parseResult;
                }
                JSONObject positionData = data.optJSONObject(requestParams.getPlacement().getPositionId());
                if (positionData == null) {
                    parseResult.result = createError(11020005);
                    return parseResult;
                }
                JSONArray adList = positionData.optJSONArray("list");
                if (adList == null) {
                    parseResult.result = createNoAd(11020005);
                    return parseResult;
                }
                for (int i = 0; i < adList.length(); i++) {
                    JSONObject adJson = adList.optJSONObject(i);
                    // Null entries and empty objects are skipped silently, without an error
                    // report.
                    if (adJson != null && adJson.keys().hasNext()) {
                        try {
                            // The loop index is stored as the ad's position in the response. Each
                            // ad gets its own timestamp taken at parse time.
                            GdtNativeAd nativeAd = new GdtNativeAd(adJson, new AdRequestInfo(requestParams.getPlacement().getAppId(), requestParams.getAdSpaceKey(), requestParams.getPlacement().getPositionId(), requestId, TimeUtils.currentTime(), i, requestParams.getAdType(), requestParams.getRequestMode(), requestParams.getSource()));
                            boolean filtered = false;
                            if (this.dpOpen) {
                                AdData adData = nativeAd.getAdData();
                                boolean installed = PackageUtils.isInstalled(adData.getAppInfo().packageName);
                                // relation_target 1 drops the ad when the app is installed, 2 when it is not
                                switch (adData.getRelationTarget()) {
                                    case 1:
                                        filtered = installed;
                                        break;
                                    case 2:
                                        filtered = !installed;
                                        break;
                                    default:
                                        filtered = false;
                                        break;
                                }
                            }
                            // Dropped ads are not returned but are remembered for this position.
                            // That lets the next request report them through last_ad_ids.
                            if (filtered) {
                                String positionId = requestParams.getPlacement().getPositionId();
                                String adId = nativeAd.getAdData().getAdId();
                                if (!lastAdIds.containsKey(positionId)) {
                                    lastAdIds.put(positionId, new StringBuilder());
                                }
                                StringBuilder sb = lastAdIds.get(positionId);
                                if (TextUtils.isEmpty(sb.toString())) {
                                    sb.append(adId);
                                } else if (!("," + sb + ",").contains("," + adId + ",")) {
                                    sb.append(",").append(adId);
                                }
                            } else {
                                ads.add(nativeAd);
                            }
                        } catch (JSONException e) {
                            Logger.logError(e);
                            Logger.log("单条广告数据解析异常");
                            reportParseError(11020003, adJson.toString(), e);
                        }
                    }
                }
                Logger.log("广告数据解析完毕:" + ads.size());
                // The list can be non-empty and still give a no-ad result when every entry was
                // skipped, failed or was filtered out.
                if (ads.isEmpty()) {
                    parseResult.result = createNoAd(11020007);
                } else {
                    parseResult.result = createSuccess(responseInfo, 0, "", ads);
                }
            } else {
                String code = String.valueOf(ret);
                StringBuilder errorText = new StringBuilder();
                errorText.append("请求出错 ");
                if (!code.isEmpty()) {
                    errorText.append(" rpt:").append(code);
                }
                if (!msg.isEmpty()) {
                    errorText.append(" msg:").append(msg);
                }
                parseResult.result = createRequestError(11020006, errorText.toString());
            }
        } catch (JSONException e) {
            Logger.logError(e);
            parseResult.result = createError(11020004);
        }
        return parseResult;
    }

    /**
     * Inner class, so it reads the outer request's requestParams and dpOpen directly.
     */
    private final class RequestBuilder {
        @AJDebug(type = AJTag.STRING, value = "com.test.android")
        private String packageName = ContextHolder.getContext().getPackageName();

        public final byte[] build() throws UnsupportedEncodingException, JSONException {
            StringBuilder sb = new StringBuilder();
            // Parameters are joined as key=value pairs separated by "&"; only the last one, geo,
            // passes false, so the body has no trailing "&".
            appendParam(sb, "api_version", "3.2", true);
            appendParam(sb, "support_https", 1, true);
            appendParam(sb, "pos", URLEncoder.encode(buildPos().toString(), "UTF-8"), true);
            JSONObject media = new JSONObject();
            media.put("app_id", requestParams.getPlacement().getAppId());
            media.put("app_bundle_id", this.packageName);
            appendParam(sb, "media", URLEncoder.encode(media.toString(), "UTF-8"), true);
            JSONObject device = new JSONObject();
            device.put("os", "android");
            device.put("os_version", DeviceUtils.getOsVersion());
            device.put("model", Build.MODEL);
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("device_type", DeviceUtils.isTablet(ContextHolder.getContext()) ? 2 : 1);
            device.put("screen_width", ScreenUtils.getScreenWidth());
            device.put("screen_height", ScreenUtils.getScreenHeight());
            device.put("dpi", ScreenUtils.getDpi());
            // Orientation value 1 is sent as 0 and any other value as 90.
            device.put("orientation", ScreenUtils.getOrientation() == 1 ? 0 : 90);
            // The IMEI hash is sent only when imeiMode is 0; the Android ID hash is always sent.
            if (TorchConfig.imeiMode == 0) {
                device.put("imei_md5", Md5Utils.md5(DeviceUtils.getImei()).toLowerCase());
            }
            device.put("android_id_md5", Md5Utils.md5(DeviceUtils.getAndroidId()).toLowerCase());
            appendParam(sb, "device", URLEncoder.encode(device.toString(), "UTF-8"), true);
            JSONObject network = new JSONObject();
            int networkType = NetworkUtils.getNetworkType();
            // Network types 1 and 5 are both sent as 1; any other type is passed through
            // unchanged.
            network.put("connect_type", (networkType == 1 || networkType == 5) ? 1 : networkType);
            network.put("carrier", DeviceUtils.getCarrier());
            appendParam(sb, "network", URLEncoder.encode(network.toString(), "UTF-8"), true);
            JSONObject geo = new JSONObject();
            geo.put("coord_time", TimeUtils.currentTime());
            appendParam(sb, "geo", URLEncoder.encode(geo.toString(), "UTF-8"), false);
            // The body is encoded with the platform default charset; every JSON section is already
            // URL-encoded as UTF-8, so it is plain ASCII.
            return sb.toString().getBytes();
        }

        private StringBuilder appendParam(StringBuilder sb, String key, Object value, boolean hasMore) {
            sb.append(key).append("=").append(value);
            if (hasMore) {
                sb.append("&");
            }
            return sb;
        }

        private JSONObject buildPos() throws JSONException {
            JSONObject pos = new JSONObject();
            try {
                // The position id must parse as a long; a non-numeric id is logged and sent as 0
                // rather than failing the request.
                pos.put("id", Long.valueOf(requestParams.getPlacement().getPositionId()));
            } catch (Throwable th) {
                Logger.logThrowable(th);
                pos.put("id", 0);
            }
            // Width and height from AdSizeHelper are added only for ad type 7.
            if (requestParams.getAdType() == 7) {
                int[] size = AdSizeHelper.getSize();
                pos.put("width", size[0]);
                pos.put("height", size[1]);
            }
            // Only request mode 4 asks for several ads, using getAdCount with 10 passed in; every
            // other mode asks for one.
            if (requestParams.getRequestMode() == 4) {
                pos.put("ad_count", requestParams.getAdCount(10));
            } else {
                pos.put("ad_count", 1);
            }
            String positionId = requestParams.getPlacement().getPositionId();
            // The ids come from the static map that parseResponse fills for this position; nothing
            // is sent until at least one ad has been filtered.
            String lastIds = lastAdIds.containsKey(positionId) ? lastAdIds.get(positionId).toString() : "";
            if (!TextUtils.isEmpty(lastIds)) {
                pos.put("last_ad_ids", lastIds);
            }
            // deep_link_version is sent only when the dp_open filter is on, the same flag that
            // drives filtering in parseResponse.
            if (GdtRequest.this.dpOpen) {
                pos.put("deep_link_version", 1);
            }
            return pos;
        }
    }
}
