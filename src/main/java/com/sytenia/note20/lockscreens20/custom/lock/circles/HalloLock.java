/*
 * Hands the PassCircle photo keypad to BaseLock and styles centred text with the given colour and
 * a 64 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.circles;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.circle.PassCircle;

/**
 * Orange text in the middle, with the photo keypad.
 */
public class HalloLock extends BaseLock {
    public HalloLock(Context context) {
        super(context, new PassCircle(context));
        style(Gravity.CENTER_HORIZONTAL, 0xFFFF9800, 64);
    }
}
