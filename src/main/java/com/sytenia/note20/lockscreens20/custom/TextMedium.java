/*
 * The only constructor takes an AttributeSet, as layout inflation uses. The typeface is set after
 * the superclass has applied the XML attributes, so it replaces any typeface given there.
 */
package com.sytenia.note20.lockscreens20.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the medium weight of the system sans-serif.
 */
public class TextMedium extends AppCompatTextView {
    public TextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
