/*
 * Checks only the write permission. When it is missing, requests read and write together under
 * request code 1, which is the code the activity's permission callback receives.
 */
package com.misavo.crop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks at start for the storage permission that the photo and wallpaper screens read and write
 * with.
 */
public class PhotoKha {
    public PhotoKha(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
