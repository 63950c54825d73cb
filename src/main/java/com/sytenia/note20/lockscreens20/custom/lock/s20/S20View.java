/*
 * Hands a plain ViewPass to BaseLock and styles end-aligned text with a 72 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.s20;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;

/**
 * A pale blue clock on the right, with the keypad.
 */
public class S20View extends BaseLock {
    public S20View(Context context) {
        super(context, new ViewPass(context));
        style(Gravity.END, 0xFFE3F2FD, 72);
    }
}
