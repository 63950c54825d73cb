/*
 * Hands a plain ViewPass to BaseLock, then styles start-aligned text with a 64 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.note10;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;

/**
 * White text on the left, with the keypad.
 */
public class Note10View extends BaseLock {
    public Note10View(Context context) {
        super(context, new ViewPass(context));
        style(Gravity.START, 0xFFFFFFFF, 64);
    }
}
