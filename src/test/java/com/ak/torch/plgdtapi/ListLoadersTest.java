/*
 * Loads semi-native, express and splash ads from positions served by ServerCase and checks their
 * order, the view an express ad renders, and which ad the splash loader keeps.
 */
package com.ak.torch.plgdtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.torch.base.listener.TorchExpressInteractionListener;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.loader.view.express.ExpressAdView;
import com.ak.torch.plgdtapi.loader.GdtNativeListLoader;
import com.ak.torch.plgdtapi.loader.GdtSemiNativeListLoader;
import com.ak.torch.plgdtapi.loader.GdtSplashLoader;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListLoadersTest extends ServerCase {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void semiNativeAdsComeInResponseOrder() throws Exception {
        serve("3001", ad("s1", "One"), ad("s2", "Two"));
        Capture<List<TorchSemiNativeAd>> loaded = new Capture<>();
        // requestMode 4 lets one reply carry both ads; the assertions right after request() rely
        // on the callback having run by then.
        new GdtSemiNativeListLoader(activity, space("3001", 4, null), loaded, new TorchVideoOption()).request();
        assertEquals(2, loaded.data.size());
        assertEquals("One", loaded.data.get(0).getTitle());
        assertEquals("Two", loaded.data.get(1).getTitle());
    }

    @Test
    public void expressAdRendersItsTitleIntoTheRootView() throws Exception {
        serve("3002", ad("e1", "Express"));
        Capture<List<TorchExpressAd>> loaded = new Capture<>();
        new GdtNativeListLoader(activity, space("3002", 4, null), loaded).request();
        TorchExpressAd expressAd = loaded.data.get(0);
        final View[] rendered = new View[1];
        expressAd.setAdInteractionListener(new TorchExpressInteractionListener<TorchExpressAd>() {
            @Override
            public void onAdRenderSuccess(TorchExpressAd ad, View adView) {
                rendered[0] = adView;
            }
        });
        expressAd.render();
        // The view given to onAdRenderSuccess is the very object getAdView returns.
        assertSame(expressAd.getAdView(), rendered[0]);
        // Inside it the first child is an ExpressAdView whose width is the 600 of the space's
        // ExpressAdSize and whose first child is a TextView holding the title.
        ExpressAdView adView = (ExpressAdView) ((ViewGroup) rendered[0]).getChildAt(0);
        assertEquals(600, adView.getLayoutParams().width);
        assertEquals("Express", ((TextView) adView.getChildAt(0)).getText().toString());
    }

    @Test
    public void splashAdIsTheFirstAdOfTheReply() throws Exception {
        serve("3003", ad("p1", "Splash one"), ad("p2", "Splash two"));
        Capture<TorchNativeSplashAd> loaded = new Capture<>();
        // Both ads are served, but only the first reaches the callback, as a single
        // TorchNativeSplashAd.
        new GdtSplashLoader(space("3003", 4, null), loaded).request();
        assertEquals("Splash one", loaded.data.getTitle());
    }
}
