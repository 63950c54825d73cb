// Stand-in for the Facebook Audience Network SDK (not served by any registry): the listener with
// empty defaults that callers override.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
