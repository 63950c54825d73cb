/*
 * setCancelable(false) blocks the back key as well as taps outside, so only code can close the
 * spinner.
 */
package com.misavo.crop.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner that the user can't dismiss; its owner cancels it when the work is done.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("Loading...");
        setCancelable(false);
    }
}
