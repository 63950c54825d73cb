/*
 * Shows the wallpapers found by WallpaperAdapter in a two-column grid and lets the user pick one.
 * A tap stores the chosen path through MyShare right away and then shows a full-screen ad. Closing
 * the ad runs start(), which reports RESULT_OK and finishes.
 */
package com.sytenia.note20.lockscreens20;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.note20.lockscreens20.adapter.WallpaperAdapter;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.misavo.crop.AdFull;
import com.misavo.crop.BannerView;

public class WallpaperActivity extends AppCompatActivity implements WallpaperAdapter.WallpaperResult {
    private AdFull adFull;
    private BannerView bannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        RecyclerView rv = findViewById(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.setAdapter(new WallpaperAdapter(this, this));
        bannerView = findViewById(R.id.bn_view);
        adFull = new AdFull(this, new AdFull.AdClose() {
            @Override
            public void onAdClose() {
                start();
            }

            @Override
            public void onLoad() {

            }
        });
    }

    @Override
    public void onItemClick(String path) {
        // The path is saved before the ad is shown, so the choice is recorded whatever happens
        // with the ad.
        MyShare.putImage(this, path);
        adFull.showAd();
    }
    private void start(){
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown runs.
        bannerView.destroy();
        super.onDestroy();
    }
}
