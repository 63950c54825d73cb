/*
 * Shows a checklist of four grants the lock screen relies on (drawing over other apps, writing
 * system settings, notification policy access and the camera permission), each with a tick or
 * cross icon. onResume reruns all four OtherUntil checks each time the activity comes back to the
 * front. That is how returning from a system settings screen or the camera dialog refreshes the
 * icons. Tapping a row starts the matching grant flow only while that grant is still missing, and
 * once all four checks pass the activity closes itself.
 */
package com.sytenia.note20.lockscreens20;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sytenia.note20.lockscreens20.until.OtherUntil;

public class PerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Status icons, one per row; onResume sets each to a tick or a cross.
     */
    private ImageView imDraw, imSetting, imCamera, imNoti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per);
        findViewById(R.id.ll_draw).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);
        findViewById(R.id.ll_noti).setOnClickListener(this);
        findViewById(R.id.ll_per).setOnClickListener(this);
        imDraw = findViewById(R.id.im_check_draw);
        imSetting = findViewById(R.id.im_check_setting);
        imCamera = findViewById(R.id.im_per);
        imNoti = findViewById(R.id.im_check_noti);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These checks run in onResume rather than onCreate because the grants are made on other
        // screens, and coming back resumes this activity and picks up the new state.
        if(OtherUntil.checkSystemWritePermission(this)){
            imSetting.setImageResource(R.drawable.ic_done_black_24dp);
        }else {
            imSetting.setImageResource(R.drawable.ic_close_black_24dp);

        }
        if(OtherUntil.checkDraw(this)){
            imDraw.setImageResource(R.drawable.ic_done_black_24dp);
        }else {
            imDraw.setImageResource(R.drawable.ic_close_black_24dp);

        }
        if(OtherUntil.checkNotificationPolicy(this)){
            imNoti.setImageResource(R.drawable.ic_done_black_24dp);
        }else {
            imNoti.setImageResource(R.drawable.ic_close_black_24dp);

        }
        if(OtherUntil.checkPerCamera(this)){
            imCamera.setImageResource(R.drawable.ic_done_black_24dp);
        }else {
            imCamera.setImageResource(R.drawable.ic_close_black_24dp);

        }
        // All permissions granted: nothing left to do here
        if(OtherUntil.checkSystemWritePermission(this)&&OtherUntil.checkDraw(this)&&OtherUntil.checkNotificationPolicy(this)&&OtherUntil.checkPerCamera(this)){
            // Because this runs on every resume, opening the activity when everything is already
            // granted shows the toast and closes it straight away.
            Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_draw:
                if (!OtherUntil.checkDraw(this)) {
                    // Below API 23 this settings screen isn't available, so a tap does nothing
                    // there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivity(myIntent);
                    }
                }
                break;
            case R.id.ll_noti:
                if (!OtherUntil.checkNotificationPolicy(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_per:
                if(!OtherUntil.checkPerCamera(this)){
                    // The dialog's outcome reaches the camera icon through the next onResume,
                    // which checks the permission again.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                break;
            case R.id.ll_setting:
                if (!OtherUntil.checkSystemWritePermission(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package URI points the write-settings screen at this app's own
                        // toggle.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
