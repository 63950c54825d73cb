/*
 * Uses PassCircle as the pass view and styles the face with centred text, the given colour and a
 * 60 sp clock.
 */
package com.sytenia.note20.lockscreens20.custom.lock.love;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.circle.PassCircle;

/**
 * Pink text in the middle, with the photo keypad.
 */
public class LoveLock extends BaseLock {
    public LoveLock(Context context) {
        super(context, new PassCircle(context));
        style(Gravity.CENTER_HORIZONTAL, 0xFFF8BBD0, 60);
    }
}
