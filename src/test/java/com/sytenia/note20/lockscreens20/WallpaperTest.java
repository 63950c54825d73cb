/*
 * Tests the two wallpaper sources on MainActivity. A gallery pick is decoded, saved into the app's
 * wallpaper folder on external storage and stored through MyShare. The built-in set is copied from
 * assets on first use, before WallpaperActivity opens. Every successful change sends UPDATE_VIEW
 * to MyService. A file that does not decode gives an "Error" toast and leaves the stored path
 * empty.
 */
package com.sytenia.note20.lockscreens20;

import static com.sytenia.note20.lockscreens20.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.note20.lockscreens20.until.MyConst;
import com.sytenia.note20.lockscreens20.until.MyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private MainActivity main;

    @Before
    public void setUp() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private File wallpaperDir() {
        // The folder under external storage that holds the app's saved wallpapers.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + main.getPackageName() + "/wallpaper");
    }

    private void pickFromGallery(File picked) {
        main.findViewById(R.id.ll_gallery_wallpaper).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        // The request is a chooser, so its ACTION_GET_CONTENT intent is inside EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void aGalleryImageReplacesTheWallpapers() throws IOException {
        // An older file is placed in the folder to show that a new pick deletes it.
        wallpaperDir().mkdirs();
        File old = new File(wallpaperDir(), "old.jpg");
        old.createNewFile();
        File picked = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(picked);

        String stored = MyShare.getImage(main);
        assertTrue(stored.startsWith(wallpaperDir().getPath()));
        // A width of 40 matches the picked 40 by 60 bitmap.
        assertEquals(40, BitmapFactory.decodeFile(stored).getWidth());
        assertTrue("older files are deleted", !old.exists());
        assertEquals(MyConst.UPDATE_VIEW, shadowOf(app()).getNextStartedService().getAction());
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUndecodableImageGivesErrorAndChangesNothing() throws IOException {
        File picked = File.createTempFile("picked", ".jpg");
        // Text in a .jpg file, which BitmapFactory cannot decode.
        Files.writeString(picked.toPath(), "no image");
        pickFromGallery(picked);
        assertEquals("", MyShare.getImage(main));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBuiltInSetIsCopiedOnceAndAPickIsStored() throws Exception {
        main.findViewById(R.id.ll_note_wallpaper).performClick();
        Intent request = null;
        // The asset copy finishes off the main thread, so the test polls up to 100 times at 50 ms,
        // about five seconds, idling the looper each time until WallpaperActivity is started.
        for (int i = 0; i < 100 && request == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            request = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(WallpaperActivity.class.getName(), request.getComponent().getClassName());
        // One file in the folder for each asset under "wallpaper".
        assertEquals(main.getAssets().list("wallpaper").length, wallpaperDir().list().length);

        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, request).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rv = wallpaper.findViewById(R.id.rv);
        // Picks the second wallpaper in the grid.
        rv.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(BitmapFactory.decodeFile(MyShare.getImage(main)));
        assertEquals(Activity.RESULT_OK, shadowOf(wallpaper).getResultCode());
        assertTrue(wallpaper.isFinishing());
        // MainActivity sends UPDATE_VIEW only after it gets the grid's result.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(MyConst.UPDATE_VIEW, shadowOf(app()).getNextStartedService().getAction());

        // The files already exist, so nothing is copied, and WallpaperActivity starts at once,
        // exactly one time.
        main.findViewById(R.id.ll_note_wallpaper).performClick();
        assertEquals("the second time the grid opens at once", WallpaperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
