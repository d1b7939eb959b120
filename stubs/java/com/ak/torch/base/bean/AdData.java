// Stand-in for the host SDK's AdData: one platform's ad as the host reads it.
package com.ak.torch.base.bean;

import org.json.JSONObject;

public interface AdData {
    void setAppInfo(AppInfo info);

    AdMaterial getMaterial();

    String getCacheKey();

    int getInteractType();

    AppInfo getAppInfo();

    AdExtension getExtension();

    String getAdId();

    int getTemplateType();

    boolean isCached();

    boolean isExpired();

    String getExtraData();

    boolean isRewarded();

    int getEcpm();

    int getPlatformId();

    String getDownloadKey();

    int getRequestMode();

    TrackInfo getTracker();

    JSONObject getExtraJson();

    String getInvokeUrl();

    boolean isApiAd();

    boolean isExpressAd();

    void onShown(boolean valid, int code, String message);

    void onProgress(int progress);

    void onClick(int code);

    void onDownloadClick(int code);

    void onDeeplinkClick();

    void onStart();

    void onPause();

    void onResume();

    void onError(int code);

    void onComplete();

    void onClose();

    String replaceMacros(String text);

    String getDeeplinkUrl();

    int getRelationTarget();
}
