package com.renvetro.shopeeteaching.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.config.InitAdConfig;

/**
 * 广告: the splash ad on the start screen and a full-screen ad on the main screen. Without an ad
 * (no fill) the app simply goes on.
 */
public class PlatFormAdUtil {
    private static final String TAG = "PlatFormAdUtil";

    private static final String SPLASH_PLACEMENT_ID = "YOUR_SPLASH_PLACEMENT_ID";
    private static final String SCREEN_PLACEMENT_ID = "YOUR_SCREEN_PLACEMENT_ID";

    /**
     * 开屏广告: shown in the container when one loads; when none comes or it ends, MainActivity
     * opens and the start screen closes.
     */
    public static void getStartAd(final Activity activity, final FrameLayout container) {
        if (activity == null) {
            return;
        }
        final ATSplashAd[] holder = new ATSplashAd[1];
        holder[0] = new ATSplashAd(activity, SPLASH_PLACEMENT_ID, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                if (holder[0] != null && holder[0].isAdReady() && container != null && !activity.isFinishing()) {
                    holder[0].show(activity, container);
                } else {
                    toMain(activity, container);
                }
            }

            @Override
            public void onNoAdError(String error) {
                Log.d(TAG, "splash no ad: " + error);
                toMain(activity, container);
            }

            @Override
            public void onAdDismiss() {
                toMain(activity, container);
            }
        });
        holder[0].loadAd();
    }

    /**
     * 插屏广告 on top of the activity when the ad switch is on; nothing shows without a fill.
     * finishAfter closes the activity once the ad is dismissed.
     */
    public static void getScreenAd(final Activity activity, String placementId, final boolean finishAfter) {
        if (activity == null || !InitAdConfig.isOpenFlag()) {
            return;
        }
        String id = EmptyUtils.isEmpty(placementId) ? SCREEN_PLACEMENT_ID : placementId;
        final ATSplashAd[] holder = new ATSplashAd[1];
        holder[0] = new ATSplashAd(activity, id, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                if (holder[0] != null && holder[0].isAdReady() && !activity.isFinishing()) {
                    holder[0].show(activity, activity.findViewById(android.R.id.content));
                }
            }

            @Override
            public void onNoAdError(String error) {
                Log.d(TAG, "screen no ad: " + error);
            }

            @Override
            public void onAdDismiss() {
                if (finishAfter && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        holder[0].loadAd();
    }

    private static void toMain(Activity activity, FrameLayout container) {
        // Only once: the listener may report both no-fill and dismiss.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        if (container != null) {
            container.removeAllViews();
        }
        activity.finish();
    }
}
