/*
 * Reads and writes two booleans in the private preferences file share_save; both read false until
 * they are first written.
 */
package com.misavo.crop.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The helper library's own preferences: the paid state (set from a purchase) and the rated flag.
 */
public class ShareSave {
    private SharedPreferences share;

    public ShareSave(Context context) {
        share = context.getSharedPreferences("share_save", Context.MODE_PRIVATE);
    }

    public void putPay(boolean pay) {
        // apply writes to disk in the background, but getPay sees the new in-memory value at once.
        share.edit().putBoolean("pay", pay).apply();
    }

    public boolean getPay() {
        return share.getBoolean("pay", false);
    }

    public void putRate(boolean rate) {
        share.edit().putBoolean("rate", rate).apply();
    }

    public boolean isRate() {
        return share.getBoolean("rate", false);
    }
}
