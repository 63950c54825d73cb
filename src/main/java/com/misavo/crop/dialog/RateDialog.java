/*
 * Builds a two-button AlertDialog. Rate stores the rated flag in ShareSave, so isRate reads true
 * from then on, including on later launches.
 */
package com.misavo.crop.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

/**
 * Asks for a rating. Rate opens the app's store page, remembers it and reports onRateClick;
 * Later only closes the dialog.
 */
public class RateDialog extends AlertDialog {
    private ShareSave shareSave;

    public RateDialog(final Context context, final RateResult rateResult) {
        super(context);
        shareSave = new ShareSave(context);
        setTitle("Rate us");
        setMessage("Do you like this app? Please rate it.");
        setButton(BUTTON_POSITIVE, "Rate", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored before the store opens, so the flag is kept even if starting the store
                // activity throws.
                shareSave.putRate(true);
                RateUntil.ratePkg(context, context.getPackageName());
                rateResult.onRateClick();
            }
        });
        // A null listener still lets the button dismiss the dialog.
        setButton(BUTTON_NEGATIVE, "Later", (OnClickListener) null);
    }

    public boolean isRate() {
        return shareSave.isRate();
    }

    public interface RateResult {
        void onRateClick();
    }
}
