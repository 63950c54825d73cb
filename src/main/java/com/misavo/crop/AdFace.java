/*
 * Wraps a Facebook Audience Network interstitial ad so callers see one callback path. The
 * constructor skips the ad entirely when ShareSave reports a purchase; otherwise it starts
 * loading. showAd either shows a loaded ad or reports a close at once. A finished load reaches
 * adClose.onLoad, while a dismissal, a load error and every case with nothing to show reach
 * adClose.onAdClose.
 */
package com.misavo.crop;

import android.content.Context;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.misavo.crop.until.ShareSave;

public class AdFace {
    private InterstitialAd mFace;
    private AdFull.AdClose adClose;

    public AdFace(Context context, AdFull.AdClose adClose) {
        this.adClose = adClose;
        ShareSave shareSave = new ShareSave(context);
        // With a purchase recorded, mFace stays null, and showAd, isLoaded and destroy each check
        // for that.
        if (shareSave.getPay()) return;
        mFace = new InterstitialAd(context, context.getResources().getString(R.string.face_fu));
        loadAd();
    }

    private void loadAd() {
        mFace.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                adClose.onAdClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                adClose.onAdClose();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                adClose.onLoad();
            }
        });
        mFace.loadAd();
    }

    public void showAd() {
        if (mFace == null) {
            adClose.onAdClose();
            return;
        }
        if (mFace.isAdLoaded()) {
            mFace.show();
        } else {
            adClose.onAdClose();
        }
    }

    public boolean isLoaded() {
        return mFace != null && mFace.isAdLoaded();
    }

    public void destroy(){
        if(mFace!=null)mFace.destroy();
    }
}
