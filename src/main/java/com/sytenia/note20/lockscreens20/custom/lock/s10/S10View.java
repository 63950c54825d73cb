/*
 * Hands a plain ViewPass to BaseLock and styles start-aligned text with a 48 sp clock, the
 * smallest among these styles.
 */
package com.sytenia.note20.lockscreens20.custom.lock.s10;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;

/**
 * A small pale cyan clock on the left, with the keypad.
 */
public class S10View extends BaseLock {
    public S10View(Context context) {
        super(context, new ViewPass(context));
        style(Gravity.START, 0xFFE0F7FA, 48);
    }
}
