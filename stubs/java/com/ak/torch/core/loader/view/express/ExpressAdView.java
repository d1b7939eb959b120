// Stand-in for the host SDK's ExpressAdView: shows a bound ad's title; the host's templates are not rebuilt.
package com.ak.torch.core.loader.view.express;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ak.torch.base.listener.TorchExpressInteractionListener;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;

public class ExpressAdView extends FrameLayout {
    private TorchExpressAd expressAd;
    private TorchExpressInteractionListener interactionListener;

    public ExpressAdView(Context context) {
        super(context);
    }

    public void setExpressAd(TorchExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    public void setInteractionListener(TorchExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void bindAd(Activity activity, TorchSemiNativeAd ad) {
        TextView title = new TextView(getContext());
        title.setText(ad.getTitle());
        addView(title);
    }
}
