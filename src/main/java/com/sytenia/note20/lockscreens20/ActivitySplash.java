/*
 * Shows the splash layout and then opens MainActivity through start(), whichever comes first: the
 * AdFull close callback, a 20-second fallback timer, or an immediate call when ShareSave's
 * getPay() is true. start() removes the pending timer before launching MainActivity and finishing.
 */
package com.sytenia.note20.lockscreens20;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.misavo.crop.AdFull;
import com.misavo.crop.until.ShareSave;

public class ActivitySplash extends AppCompatActivity {
    private Handler handler;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };
    private AdFull adFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adFull = new AdFull(this, new AdFull.AdClose() {
            @Override
            public void onAdClose() {
                start();
            }
            @Override
            public void onLoad() {
                // The ad is shown only once it reports loaded; closing it then leads to start().
                if (adFull.isLoaded()) {
                    adFull.showAd();
                }
            }
        });

        handler = new Handler();
        // Fallback: 20000 ms after creation the runnable calls start(), even if the ad never loads
        // or closes.
        handler.postDelayed(runnable, 20000);
        if (new ShareSave(this).getPay()) {
            start();
        }
    }

    private void start() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        adFull.destroy();
        super.onDestroy();
    }
}
