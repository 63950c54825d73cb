/*
 * Wraps an AdFace and relays its callbacks to the caller's AdClose. onLoad is always passed
 * through, but onAdClose is passed through only once showAd has set the show flag that the inner
 * listener reads.
 */
package com.misavo.crop;

import android.content.Context;

/**
 * The interstitial that a screen shows before it goes on. A load error only counts once showAd
 * was called, so no screen is closed by an ad it never asked to see.
 */
public class AdFull {
    private AdFace adFace;
    /**
     * Set by showAd and never reset, so after the first showAd every onAdClose from AdFace reaches
     * the caller.
     */
    private boolean show;

    public AdFull(Context context, final AdClose adClose) {
        adFace = new AdFace(context, new AdClose() {
            @Override
            public void onAdClose() {
                if (show) {
                    adClose.onAdClose();
                }
            }

            @Override
            public void onLoad() {
                adClose.onLoad();
            }
        });
    }

    public void showAd() {
        show = true;
        adFace.showAd();
    }

    public boolean isLoaded() {
        return adFace.isLoaded();
    }

    public void destroy() {
        adFace.destroy();
    }

    public interface AdClose {
        void onAdClose();

        void onLoad();
    }
}
