/*
 * Tests AddPhotoActivity, reached through MainActivity's photo row, which the setup expects to be
 * visible with style 2 stored. Tapping a slot starts a picker; the picker's result starts a uCrop
 * crop, and the crop's result is saved into that slot of the list kept by MyShare. Choosing a mask
 * in the style list changes both the stored mask and the key backgrounds on view_lock. Back sends
 * UPDATE_VIEW so that MyService redraws.
 */
package com.sytenia.note20.lockscreens20;

import static com.sytenia.note20.lockscreens20.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.note20.lockscreens20.until.MyConst;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private AddPhotoActivity photo;

    @Before
    public void setUp() {
        // Storage is granted before MainActivity opens, because the photo row needs it.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyShare.putStyle(app(), 2);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_photo).getVisibility());
        main.findViewById(R.id.ll_photo).performClick();
        photo = Robolectric.buildActivity(AddPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Gives the grid one second to load before its children are used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void writeImage(File file, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aPickedAndCroppedPhotoReplacesItsSlot() throws IOException {
        ((RecyclerView) photo.findViewById(R.id.rv)).getChildAt(3).performClick();
        // The tap on slot index 3 started the picker.
        Intent pick = shadowOf(photo).getNextStartedActivity();
        File picked = File.createTempFile("picked", ".png");
        writeImage(picked, 300);
        // A 300 px PNG is handed back as the picked image.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(photo).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The crop intent names its output URI; the test writes a 200 px image there in place of
        // the crop screen.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writeImage(new File(output.getPath()), 200);
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        String slot = MyShare.getArrPhoto(app()).get(3);
        assertTrue(slot.contains("/mask/num"));
        // The stored slot is a file under mask/num, 256 px wide even though the crop was 200 px.
        assertEquals(256, BitmapFactory.decodeFile(slot).getWidth());
        // Slot 4 keeps its default entry.
        assertEquals("icon.jpg", MyShare.getArrPhoto(app()).get(4));
    }

    /**
     * Alpha of pixel (128, 30) in key 0's background bitmap, which is transparent where the mask
     * cuts the key.
     */
    private int alphaOfKey0() {
        View key = photo.findViewById(R.id.view_lock).findViewWithTag("0");
        return Color.alpha(((BitmapDrawable) key.getBackground()).getBitmap().getPixel(128, 30));
    }

    @Test
    public void aMaskTapIsStoredAndDrawnAndBackTellsTheService() {
        // The heart mask that is on by default leaves this point transparent.
        assertEquals("the heart's notch", 0, alphaOfKey0());
        photo.findViewById(R.id.tv_style).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RecyclerView) photo.findViewById(R.id.rv)).getChildAt(0).performClick();
        assertEquals("mask/circle.png", MyShare.getStyleNum(app()));
        // After the circle mask is chosen, the same point is opaque.
        assertEquals(255, alphaOfKey0());

        photo.onBackPressed();
        // Back sends UPDATE_VIEW to MyService before finishing.
        assertEquals(MyConst.UPDATE_VIEW, shadowOf(app()).getNextStartedService().getAction());
        assertTrue(photo.isFinishing());
    }
}
