/*
 * Hands the PassCircle photo keypad to BaseLock and styles end-aligned text with a 60 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.tam;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.circle.PassCircle;

/**
 * White text on the right, with the photo keypad.
 */
public class TamLock extends BaseLock {
    public TamLock(Context context) {
        super(context, new PassCircle(context));
        style(Gravity.END, 0xFFFFFFFF, 60);
    }
}
