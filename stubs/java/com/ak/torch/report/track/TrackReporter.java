// Stand-in for the host SDK's TrackReporter: GETs an ad's tracking links (code 10: impressions).
package com.ak.torch.report.track;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.ak.base.log.Logger;
import com.ak.base.utils.HttpUtils;
import com.ak.torch.base.bean.TorchImplBean;
import com.ak.torch.base.bean.TrackInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TrackReporter {
    private final TrackInfo trackInfo;
    private List<String> urls = new ArrayList<>();

    public TrackReporter(int code, TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
        if (code == 10) {
            urls = trackInfo.getImpressionLinks();
        }
    }

    // The click links with the down and up points filled in (-999 where a point is unknown).
    public TrackReporter setClickInfo(TorchImplBean bean, View clickView, Point downPoint, Point upPoint) {
        urls = new ArrayList<>();
        for (String link : trackInfo.getClickLinks()) {
            urls.add(fillPoint(fillPoint(link, "DOWN", downPoint), "UP", upPoint));
        }
        return this;
    }

    private static String fillPoint(String link, String name, Point point) {
        return link.replace("__" + name + "_X__", point == null ? "-999" : String.valueOf(point.x))
                .replace("__" + name + "_Y__", point == null ? "-999" : String.valueOf(point.y));
    }

    // The video link of the ad, with the played span, play type and state as query parameters.
    public TrackReporter setVideoInfo(TorchImplBean bean, int begin, int end, int playType, int state) {
        String link = bean.getJson().optString("video_view_link");
        urls = new ArrayList<>();
        urls.add(link + (link.contains("?") ? "&" : "?") + "begin=" + begin + "&end=" + end + "&play_type=" + playType + "&state=" + state);
        return this;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void report() {
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                HttpUtils.request(url, null);
            } catch (IOException e) {
                Logger.logThrowable(e);
            }
        }
    }
}
