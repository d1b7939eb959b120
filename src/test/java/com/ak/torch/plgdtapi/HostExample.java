/*
 * Runs five loads in a row against one ad space: native ads, semi-native ads, express ads it
 * renders, a splash ad and a reward ad. Each goes through a Printer that prefixes its output with
 * the job's name and prints failures with their code. The first native ad then goes through
 * interact, and the reward ad, once loaded, gets a printing listener and is shown. All jobs share
 * the activity and the space built from the app and pos properties, and the run relies on each
 * request() delivering its callback before it returns.
 */
package com.ak.torch.plgdtapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ak.base.context.ContextHolder;
import com.ak.torch.base.ad.RewardAd;
import com.ak.torch.base.bean.AdRequestConfig;
import com.ak.torch.base.bean.AdSpaceBean;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.listener.TorchAdRewardListener;
import com.ak.torch.base.listener.TorchExpressInteractionListener;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.loader.view.reward.RewardAdResult;
import com.ak.torch.core.request.RequestCallback;
import com.ak.torch.plgdtapi.loader.GdtNativeAdRequest;
import com.ak.torch.plgdtapi.loader.GdtNativeListLoader;
import com.ak.torch.plgdtapi.loader.GdtRewardAdLoader;
import com.ak.torch.plgdtapi.loader.GdtSemiNativeListLoader;
import com.ak.torch.plgdtapi.loader.GdtSplashLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the host SDK's part for each job against the ad server that ad.server names, for
 * the app id and position id given as the properties app and pos, and prints one line per result.
 * The README's command runs it; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RewardAd rewardAd;

    @Test
    public void run() {
        // ContextHolder needs the application before any loader runs; ServerCase does the same in
        // its setup.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // The API POST goes to the ad server stand-in, never to the ad network's own server.
        System.setProperty("ad.server", System.getProperty("ad.server", "http://127.0.0.1:8099"));
        String pos = System.getProperty("pos", "1000");
        // pos defaults to 1000 and also names the space key, e.g. pos 1000 gives space-1000; the
        // requestMode 4 and width 600 match what ServerCase.space builds.
        AdSpaceBean space = new AdSpaceBean(new AdRequestConfig(System.getProperty("app", "app1"), pos, "space-" + pos, 1, 4, 0, 10, null), new ExpressAdSize(600, 0));
        new GdtNativeAdRequest(space, new Printer<List<TorchNativeAd>>("job 1") {
            @Override
            void print(List<TorchNativeAd> ads) {
                for (TorchNativeAd ad : ads) {
                    say(ad.getTitle() + ", key " + ad.getKey() + ", video " + ad.hasVideo());
                }
                // get(0) throws on an empty list, so job 6 needs at least one native ad in the
                // reply.
                interact(ads.get(0));
            }
        }).request();
        new GdtSemiNativeListLoader(activity, space, new Printer<List<TorchSemiNativeAd>>("job 2") {
            @Override
            void print(List<TorchSemiNativeAd> ads) {
                say(ads.size() + " semi-native ads");
                for (TorchSemiNativeAd ad : ads) {
                    say(ad.getTitle());
                }
            }
        }, new TorchVideoOption()).request();
        new GdtNativeListLoader(activity, space, new Printer<List<TorchExpressAd>>("job 3") {
            @Override
            void print(List<TorchExpressAd> ads) {
                for (TorchExpressAd ad : ads) {
                    // The listener must be in place before render(), which hands its view to
                    // onAdRenderSuccess; text then flattens that view to its texts.
                    ad.setAdInteractionListener(new TorchExpressInteractionListener<TorchExpressAd>() {
                        @Override
                        public void onAdRenderSuccess(TorchExpressAd ad, View adView) {
                            say("rendered view shows: " + text(adView));
                        }
                    });
                    ad.render();
                }
            }
        }).request();
        new GdtSplashLoader(space, new Printer<TorchNativeSplashAd>("job 4") {
            @Override
            void print(TorchNativeSplashAd ad) {
                say("splash ad: " + ad.getTitle());
            }
        }).request();
        // Kept in a local so run can print through it after the load; print stores the ad in the
        // rewardAd field, the only way the result leaves the callback.
        final Printer<RewardAdResult> reward = new Printer<RewardAdResult>("job 5") {
            @Override
            void print(RewardAdResult result) {
                rewardAd = result.rewardAd;
                // A dynamic proxy answers every listener method with one printed line of its name
                // and arguments; returning null fits the void methods that Recorder in
                // RewardAdLoaderTest implements.
                rewardAd.setRewardAdListener((TorchAdRewardListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TorchAdRewardListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        say(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                        return null;
                    }
                }));
            }
        };
        new GdtRewardAdLoader(space, activity, reward).request();
        // rewardAd stays null when job 5 failed, and then nothing is shown.
        if (rewardAd != null) {
            reward.say("ready " + rewardAd.isReady());
            rewardAd.show();
        }
    }

    // Job 6: shows the ad, clicks it twice in a row and, for a video ad, plays it.
    private void interact(TorchNativeAd ad) {
        FrameLayout view = new FrameLayout(activity);
        ad.onAdShowed(view);
        ad.onAdClick(activity, view, new Point(10, 20), new Point(11, 21));
        ad.onAdClick(activity, view, new Point(10, 20), new Point(11, 21));
        int opened = 0;
        // getNextStartedActivity removes each started intent from the shadow's queue, so the loop
        // counts every activity the two clicks started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            opened++;
        }
        System.out.println("job 6: showed and clicked twice: " + ad.getTitle() + ", landing pages opened " + opened);
        // For a video ad NativeAdInteractionTest sees the impression sent on 81 rather than on
        // onAdShowed; here 83 at 2000 ms and 85 at 9000 ms report a span of begin 2, end 9 in
        // whole seconds.
        if (ad.hasVideo()) {
            ad.onVideoChanged(view, 81, 0);
            ad.onVideoChanged(view, 83, 2000);
            ad.onVideoChanged(view, 85, 9000);
            System.out.println("job 6: video states 81, 83 at 2 s, 85 at 9 s");
        }
    }

    /**
     * Depth-first concatenation of every TextView's text under view; a view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Success hands the data to print, failure prints the error code and message; both lines carry
     * the job name.
     */
    private abstract static class Printer<T> implements RequestCallback<T> {
        private final String job;

        Printer(String job) {
            this.job = job;
        }

        abstract void print(T data);

        void say(String line) {
            System.out.println(job + ": " + line);
        }

        @Override
        public void onSuccess(Result<T> result) {
            print(result.data);
        }

        @Override
        public void onFailure(int errCode, String errorMsg) {
            say("failed: " + errCode + " " + errorMsg);
        }
    }
}
