// Stand-in for the TopOn / AnyThink splash ad SDK (not served by any registry): no ad network is
// contacted; loadAd() always answers onNoAdError("no fill") on the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class ATSplashAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Read at run time: a listener removed in onDestroy gets nothing.
                ATSplashAdListener current = listener;
                if (current != null) {
                    current.onNoAdError("no fill");
                }
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    /** There is never an ad to show. */
    public void show(Activity activity, ViewGroup container) {
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /** Download events do not exist here; the argument is ignored. */
    public void setAdDownloadListener(Object listener) {
    }

    /** Ad source events do not exist here; the argument is ignored. */
    public void setAdSourceStatusListener(Object listener) {
    }
}
