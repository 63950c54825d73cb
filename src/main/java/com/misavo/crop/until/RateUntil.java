/*
 * Starts an ACTION_VIEW intent on the web store address of a package; the store app or a browser
 * can open it.
 */
package com.misavo.crop.until;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateUntil {
    /**
     * Opens the store page of pkg.
     */
    public static void ratePkg(Context context, String pkg) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
    }
}
