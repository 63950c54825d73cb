/*
 * Hands a plain ViewPass to BaseLock and styles centred text with an 80 sp clock, the largest
 * clock among these styles.
 */
package com.sytenia.note20.lockscreens20.custom.lock.phone11;

import android.content.Context;
import android.view.Gravity;

import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;

/**
 * A large white clock in the middle, with the keypad.
 */
public class PhoneXView extends BaseLock {
    public PhoneXView(Context context) {
        super(context, new ViewPass(context));
        style(Gravity.CENTER_HORIZONTAL, 0xFFFFFFFF, 80);
    }
}
