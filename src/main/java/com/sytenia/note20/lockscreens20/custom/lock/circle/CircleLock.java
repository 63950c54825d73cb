/*
 * Hands a PassCircle keypad to BaseLock and calls style with centred text and a 56 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.circle;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;

/**
 * Yellow text in the middle, with the photo keypad.
 */
public class CircleLock extends BaseLock {
    public CircleLock(Context context) {
        super(context, new PassCircle(context));
        style(Gravity.CENTER_HORIZONTAL, 0xFFFFEB3B, 56);
    }
}
