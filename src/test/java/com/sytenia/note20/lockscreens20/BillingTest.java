/*
 * Tests of the remove-ads purchase path, and of how the paid flag read through ShareSave changes
 * the splash and the banner area. The first test taps remove-ads while no billing store is
 * present, so the user stays unpaid. The second writes the flag before any activity exists, so
 * both screens read it when they are created.
 */
package com.sytenia.note20.lockscreens20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.misavo.crop.until.ShareSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void removeAdsWithNoStoreLeavesTheUserUnpaid() {
        // setupActivity runs create, start and resume, so the first started intent is the storage
        // request made at launch. It is taken off the queue here so that the later null check sees
        // only what the remove-ads tap starts.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("PhotoKha asks for storage at start", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.ll_remove).performClick();
        // Advances five seconds of main-looper time so that any delayed billing callback has run
        // before the flag is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(new ShareSave(main).getPay());
        assertNull(shadowOf(main).getNextStartedActivity());
        // One child in bn_view means the banner stays for an unpaid user.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.bn_view)).getChildCount());
    }

    @Test
    public void aPaidUserGetsNoAdsAndTheSplashGoesOnAtOnce() {
        // Written through the application context before the splash is set up, because the splash
        // decides during creation.
        new ShareSave(TestApp.app()).putPay(true);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No child in bn_view: no banner is added once the paid flag is set.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bn_view)).getChildCount());
    }
}
