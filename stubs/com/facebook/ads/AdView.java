// Stand-in for the Facebook Audience Network SDK (not served by any registry): a banner view
// that never fills, so it stays empty and takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Ignores placement and size, and loadAd requests nothing, unlike the SDK.
 */
public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
