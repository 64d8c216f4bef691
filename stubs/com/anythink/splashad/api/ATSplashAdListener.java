// Stand-in for the TopOn / AnyThink splash ad SDK (not served by any registry): splash ad events.
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(String error);

    void onAdDismiss();
}
