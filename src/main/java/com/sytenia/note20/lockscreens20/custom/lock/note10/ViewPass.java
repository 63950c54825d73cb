/*
 * The constructor builds a title, a dot row and a four-row grid of twelve keys, then waits in
 * status 0. Each press plays the optional click sound and vibration and edits the typed code. On
 * the fourth digit the code goes to check, which stores, compares or moves on according to the
 * status. Success and Cancel are reported to the PassResult; a wrong code only changes the title.
 */
package com.sytenia.note20.lockscreens20.custom.lock.note10;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenia.note20.lockscreens20.inf.PassResult;
import com.sytenia.note20.lockscreens20.until.MyShare;

/**
 * A keypad with four dots for a four-digit code. Status 0 checks the code of a lock, 1 sets a new
 * code (entered twice), 2 changes it (the stored code first), 3 turns it off (the stored code).
 */
public class ViewPass extends LinearLayout implements View.OnClickListener {
    /**
     * Indexed by status, so setStatus accepts only 0 to 3.
     */
    private static final String[] TITLES = {"Enter passcode", "Enter a new passcode", "Enter your old passcode", "Enter your passcode"};
    /**
     * The digit keys, indexed by their digit.
     */
    protected TextView[] keys = new TextView[10];
    private TextView tvTitle, tvDots;
    private PassResult passResult;
    private int status;
    /**
     * code holds the digits typed so far; first holds the first entry while a new code waits to be
     * confirmed.
     */
    private String code, first;

    public ViewPass(Context context) {
        this(context, null);
    }

    public ViewPass(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvTitle = addText(this, "", 18);
        tvDots = addText(this, "", 28);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "Cancel", "0", "Delete"};
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // A new row starts every three labels, giving four rows: 1 to 3, 4 to 6, 7 to 9, then
            // Cancel, 0 and Delete.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            TextView key = addText(row, labels[i], labels[i].length() == 1 ? 28 : 14);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            key.setLayoutParams(params);
            // onClick reads the tag, not the shown text, so a subclass can blank the text.
            key.setTag(labels[i]);
            key.setOnClickListener(this);
            if (labels[i].length() == 1) {
                key.setBackgroundColor(0x33FFFFFF);
                keys[Integer.parseInt(labels[i])] = key;
            }
        }
        setStatus(0);
    }

    private TextView addText(LinearLayout parent, String text, float size) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        parent.addView(textView);
        return textView;
    }

    public void setPassResult(PassResult passResult) {
        this.passResult = passResult;
    }

    /**
     * Starts the entry over in the given status.
     */
    public void setStatus(int status) {
        this.status = status;
        first = null;
        code = "";
        tvTitle.setText(TITLES[status]);
        showDots();
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (MyShare.isSound(context)) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
        }
        if (MyShare.isVibration(context)) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
        }
        String tag = (String) v.getTag();
        if (tag.equals("Cancel")) {
            if (passResult != null) passResult.onCancel();
            return;
        }
        if (tag.equals("Delete")) {
            // Delete on an empty code leaves it empty.
            code = code.isEmpty() ? code : code.substring(0, code.length() - 1);
        } else {
            code += tag;
        }
        // A full code is checked at once, and check empties code, so the dots then show as empty.
        if (code.length() == 4) {
            check();
        }
        showDots();
    }

    private void check() {
        String entered = code;
        // Cleared first, so every outcome, right or wrong, starts the next entry with no digits.
        code = "";
        if (status == 1) {
            // In status 1, an entry of 1234 is kept as first. Entering 1234 again stores it and
            // finishes; entering 1235 instead drops first and starts the new code over.
            if (first == null) {
                first = entered;
                tvTitle.setText("Confirm the passcode");
            } else if (first.equals(entered)) {
                MyShare.putPass(getContext(), entered);
                done();
            } else {
                first = null;
                tvTitle.setText("The passcodes don't match, enter a new passcode");
            }
        } else if (!entered.equals(MyShare.getPass(getContext()))) {
            // Reached in statuses 0, 2 and 3 when the entry differs from the stored code; the
            // status stays, so the user simply retries.
            tvTitle.setText("Wrong passcode");
        } else if (status == 2) {
            // Changing becomes setting: once the old code matches, the next two entries go through
            // the status 1 branch.
            status = 1;
            tvTitle.setText(TITLES[1]);
        } else {
            if (status == 3) {
                // Turning the lock off stores an empty password, which BaseLock reads as no
                // password.
                MyShare.putPass(getContext(), "");
            }
            done();
        }
    }

    private void done() {
        if (passResult != null) passResult.onDone();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Filled dots for typed digits and hollow dots for the rest: two typed digits show two
            // filled, then two hollow.
            dots.append(i < code.length() ? '\u25CF' : '\u25CB');
        }
        tvDots.setText(dots);
    }
}
