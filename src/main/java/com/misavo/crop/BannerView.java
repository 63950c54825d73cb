/*
 * Unless ShareSave reports the paid state, the constructor creates, adds and loads a 50-dp
 * Facebook AdView; destroy releases it.
 */
package com.misavo.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.misavo.crop.until.ShareSave;

/**
 * Holds a Facebook banner, which a paying user never gets.
 */
public class BannerView extends FrameLayout {
    private AdView adView;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A paying user leaves adView null, which is why destroy checks for null.
        if (new ShareSave(context).getPay()) return;
        adView = new AdView(context, context.getString(R.string.face_bn), AdSize.BANNER_HEIGHT_50);
        addView(adView);
        adView.loadAd();
    }

    public void destroy() {
        if (adView != null) adView.destroy();
    }
}
