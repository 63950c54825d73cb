// Stand-in for the Facebook Audience Network SDK (not served by any registry): an ad service
// that is not rebuilt here. It fills no ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
