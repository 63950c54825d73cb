/*
 * Tests of the four-digit code. It is set, changed and cleared in SetPassActivity, and entered on
 * the lock view that MyService shows. Keys are found by a tag equal to their text, so type presses
 * a string one key at a time. showLock builds a fresh service and hands it a START_LOCK intent
 * directly, and MyService.isAdd tells whether the lock is on screen.
 */
package com.sytenia.note20.lockscreens20;

import static com.sytenia.note20.lockscreens20.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.sytenia.note20.lockscreens20.custom.lock.circle.PassCircle;
import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;
import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyConst;
import com.sytenia.note20.lockscreens20.until.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PassTest {

    private static void type(View pass, String keys) {
        for (char key : keys.toCharArray()) {
            // Looks up a view tagged with the character; if no such key exists, findViewWithTag
            // returns null and the click throws NullPointerException.
            pass.findViewWithTag(String.valueOf(key)).performClick();
        }
    }

    /**
     * Taps the row in MainActivity and opens the password screen that it asks for.
     */
    private static SetPassActivity open(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return Robolectric.buildActivity(SetPassActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void setAsksAgainOnAMismatchThenStoresTheCode() {
        MyShare.putEna(app(), true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.im_set_pass).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        SetPassActivity set = Robolectric.buildActivity(SetPassActivity.class, request).setup().get();
        View pass = set.findViewById(R.id.view_pass);
        // 1234 is entered and then 5678 as the confirmation; they differ, so nothing is stored and
        // the screen asks again.
        type(pass, "12345678");
        assertEquals("", MyShare.getPass(set));
        // 4321 entered twice matches, so it is stored, and the screen returns RESULT_OK.
        type(pass, "43214321");
        assertEquals("4321", MyShare.getPass(set));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());

        // Handing RESULT_OK back to MainActivity makes the change-code row visible.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_change_pass).getVisibility());
    }

    @Test
    public void changeChecksTheOldCodeFirst() {
        MyShare.putEna(app(), true);
        MyShare.putPass(app(), "1234");
        SetPassActivity change = open(Robolectric.setupActivity(MainActivity.class), R.id.ll_change_pass);
        View pass = change.findViewById(R.id.view_pass);
        // The old code 1111 is wrong, so the 5678 that follows is not taken as a new code.
        type(pass, "1111" + "5678");
        assertEquals("a wrong old code lets no new one in", "1234", MyShare.getPass(change));
        // The right old code, then the new code twice.
        type(pass, "1234" + "5678" + "5678");
        assertEquals("5678", MyShare.getPass(change));
    }

    @Test
    public void turnOffClearsTheCodeWithTheRightOne() {
        MyShare.putEna(app(), true);
        MyShare.putPass(app(), "1234");
        SetPassActivity off = open(Robolectric.setupActivity(MainActivity.class), R.id.im_set_pass);
        // 9999 is wrong, so the code stays and the screen stays open.
        type(off.findViewById(R.id.view_pass), "9999");
        assertEquals("1234", MyShare.getPass(off));
        type(off.findViewById(R.id.view_pass), "1234");
        assertEquals("", MyShare.getPass(off));
        assertTrue(off.isFinishing());
    }

    private static ServiceController<MyService> showLock(int style) {
        MyShare.putStyle(app(), style);
        ServiceController<MyService> service = TestApp.service();
        // START_LOCK goes straight to the service, without the screen-off broadcast.
        service.withIntent(new Intent(app(), MyService.class).setAction(MyConst.START_LOCK)).startCommand(0, 1);
        assertTrue(MyService.isAdd);
        return service;
    }

    /**
     * Touches down at y 900 and lifts at y 100 after 100 ms, an upward swipe of 800 px.
     */
    private static void swipeUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 900, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 100, 0));
    }

    @Test
    public void withoutACodeTheSwipeUnlocks() {
        // Style 0 with no stored code: the swipe alone removes the lock.
        showLock(0);
        swipeUp(MyService.view);
        assertFalse(MyService.isAdd);
    }

    private static void unlockWithCode(int style, Class<? extends ViewPass> passClass) {
        MyShare.putPass(app(), "2580");
        showLock(style);
        swipeUp(MyService.view);
        // Key "0" sits two levels below the keypad view, so its grandparent is the keypad itself.
        View pass = (View) MyService.view.findViewWithTag("0").getParent().getParent();
        assertTrue(passClass.isInstance(pass));
        assertEquals(View.VISIBLE, pass.getVisibility());
        // Cancel hides the keypad; the next swipe shows it again.
        pass.findViewWithTag("Cancel").performClick();
        assertEquals("cancel goes back to the face", View.GONE, pass.getVisibility());
        swipeUp(MyService.view);
        type(pass, "1111");
        assertTrue("a wrong code keeps the lock", MyService.isAdd);
        type(pass, "2580");
        assertFalse(MyService.isAdd);
    }

    @Test
    public void theKeypadStyleUnlocksWithTheRightCodeAndVibrates() {
        MyShare.putVibration(app(), true);
        unlockWithCode(8, ViewPass.class);
        // With vibration on, the key presses leave a 40 ms vibration as the last one recorded.
        assertEquals(40, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void thePhotoStyleUnlocksWithTheRightCode() {
        // Style 2 draws its keypad as a PassCircle.
        unlockWithCode(2, PassCircle.class);
    }
}
