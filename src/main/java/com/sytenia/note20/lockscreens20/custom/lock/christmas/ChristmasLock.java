/*
 * Hands the plain ViewPass keypad to BaseLock and styles the face with centred text, the given
 * colour and a 64 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.christmas;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;

/**
 * Light red text in the middle, with the keypad.
 */
public class ChristmasLock extends BaseLock {
    public ChristmasLock(Context context) {
        super(context, new ViewPass(context));
        style(Gravity.CENTER_HORIZONTAL, 0xFFFFCDD2, 64);
    }
}
