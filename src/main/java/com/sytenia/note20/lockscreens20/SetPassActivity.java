/*
 * Hosts the password view over a blurred copy of the saved wallpaper and turns its outcome into an
 * activity result. ViewPass reports back through onDone or onCancel. Both, like the back button,
 * lead to a full-screen ad whose close callback calls start(); onDone and onBackPressed call
 * start() directly when no ad has loaded. start() returns RESULT_OK only after onDone has set the
 * done flag; otherwise the activity just finishes.
 */
package com.sytenia.note20.lockscreens20;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;
import com.sytenia.note20.lockscreens20.inf.PassResult;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.sytenia.note20.lockscreens20.until.OtherUntil;
import com.misavo.crop.AdFull;

public class SetPassActivity extends AppCompatActivity implements PassResult {
    /**
     * Mode handed to ViewPass, read from the "new" extra; it is 1 when the extra is missing.
     */
    private int status;
    /**
     * Set only by onDone; start() uses it to choose between RESULT_OK and a plain finish.
     */
    private boolean done;
    private AdFull adFull;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_pass);
        Intent i = getIntent();
        if (i != null) {
            status = i.getIntExtra("new",1);
        }
        String imPath = MyShare.getImage(this);
        Bitmap bitmap;
        Bitmap saved = BitmapFactory.decodeFile(imPath);
        // Fall back to the bundled background when the saved image can't be decoded
        if (saved == null) {
            // Both branches blur with radius 25, so the background is treated the same whichever
            // image is used.
            bitmap = OtherUntil.blur(SetPassActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.bg), 25);
        } else {
          bitmap = OtherUntil.blur(SetPassActivity.this, saved, 25);
        }

        ImageView imageView = findViewById(R.id.im_bg);
        imageView.setImageBitmap(bitmap);
        ViewPass viewPass = findViewById(R.id.view_pass);
        viewPass.setPassResult(this);
        viewPass.setStatus(status);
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
    public void onCancel() {
        // A cancel leaves done false, so the start() that follows the ad finishes without
        // RESULT_OK.
        adFull.showAd();
    }

    @Override
    public void onDone() {
        done = true;
        if (adFull.isLoaded()) {
            adFull.showAd();
        } else {
            start();
        }
    }

    @Override
    public void onBackPressed() {
        if (adFull.isLoaded()) {
            adFull.showAd();
        } else {
            start();
        }
    }

    private void start() {
        if (done) {
            Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
        }
        finish();
    }
}
