/*
 * Tests of the splash and main screens: the splash timing when no ad loads, the settings switches
 * stored through MyShare, the rating prompt on back, the rows that start outside intents, and
 * DialogText. Each activity's started intents are read from its shadow queue right after the tap
 * that causes them, so every check sees only that tap's intent.
 */
package com.sytenia.note20.lockscreens20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sytenia.note20.lockscreens20.dialog.DialogText;
import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void splashOpensMainAfterTheFallbackWhenNoAdLoads() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // Idling without advancing time runs the ad's load-error callback, which must not leave
        // the splash.
        ShadowLooper.idleMainLooper();
        assertNull("the ad's load error does not close the splash", shadowOf(splash).getNextStartedActivity());
        // Only after 20 seconds of looper time does the fallback open MainActivity.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void switchesShowTheirStoredStateAndStoreTheirChange() {
        // Sound is stored on and vibration keeps its default, so the two switches start in
        // opposite states.
        MyShare.putSound(RuntimeEnvironment.getApplication(), true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ImageView sound = main.findViewById(R.id.im_sound_ena);
        assertEquals(R.drawable.witch_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        ImageView vibration = main.findViewById(R.id.im_vibration_ena);
        assertEquals(R.drawable.witch_off, shadowOf(vibration.getDrawable()).getCreatedFromResId());

        // Each tap flips both the stored flag and the switch's drawable.
        sound.performClick();
        vibration.performClick();
        assertFalse(MyShare.isSound(main));
        assertTrue(MyShare.isVibration(main));
        assertEquals(R.drawable.witch_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.witch_on, shadowOf(vibration.getDrawable()).getCreatedFromResId());

        // Clears the services started during setup, so the next one comes from the im_show_num
        // tap.
        shadowOf(main.getApplication()).clearStartedServices();
        main.findViewById(R.id.im_show_num).performClick();
        assertTrue(MyShare.getShowNum(main));
        // The show-num switch also sends an intent to MyService, which lets the lock view pick up
        // the change.
        assertEquals(MyService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.witch_on, shadowOf(((ImageView) main.findViewById(R.id.im_show_num)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first back press shows the rating dialog instead of finishing.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog; the activity stays.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The positive button opens the app's store page and finishes. The third part shows that
        // it also records the rating.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(main.isFinishing());

        // A new instance reads the stored rated state, so back finishes without a dialog.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.onBackPressed();
        assertTrue("rated: back leaves at once", again.isFinishing());
    }

    @Test
    public void rowsStartTheirIntents() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.ll_more).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:Demo%20Developer", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.ll_share).performClick();
        // The share row starts a chooser, so the ACTION_SEND intent is inside EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        main.findViewById(R.id.ll_dis).performClick();
        // This row opens the system screen for setting a new device lock.
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void dialogTextShowsAndOkClosesItBeforeOnOk() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A one-element array, because the lambda cannot assign a local variable. It starts true,
        // so a callback that never runs fails the last check.
        boolean[] showingAtOk = {true};
        // The callback records whether the dialog is still showing at the moment onOk runs.
        DialogText dialog = new DialogText(main, "Title", "Content", () -> showingAtOk[0] = ShadowDialog.getLatestDialog().isShowing());
        dialog.show();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Content", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // False proves that the dialog was dismissed before the callback and that the callback
        // ran.
        assertFalse(showingAtOk[0]);
    }
}
