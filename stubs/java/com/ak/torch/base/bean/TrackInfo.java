// Stand-in for the host SDK's TrackInfo: the tracking links of one ad.
package com.ak.torch.base.bean;

import java.util.List;

public interface TrackInfo {
    List<String> getImpressionLinks();

    List<String> getClickLinks();

    List<String> getDownloadStartLinks();

    List<String> getDownloadFinishLinks();

    List<String> getInstallStartLinks();

    List<String> getInstalledLinks();

    List<String> getActivateLinks();
}
