/*
 * A ViewPass whose ten digit keys get bitmap backgrounds built from MyShare settings. Slot i of
 * the photo list supplies the photo for key i, cut by the mask asset that getStyleNum names. init
 * runs from the constructor after ViewPass has filled keys, and it can be called again after those
 * settings change.
 */
package com.sytenia.note20.lockscreens20.custom.lock.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.sytenia.note20.lockscreens20.until.OtherUntil;

import java.util.ArrayList;

/**
 * The keypad of the photo styles: each digit key shows its photo cut by the chosen mask.
 */
public class PassCircle extends ViewPass {
    public PassCircle(Context context) {
        this(context, null);
    }

    public PassCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reads the photos, the mask and the show-number switch again and redraws the keys.
     */
    public void init() {
        Context context = getContext();
        ArrayList<String> photos = MyShare.getArrPhoto(context);
        // One mask bitmap is shared by all ten keys.
        Bitmap mask = OtherUntil.getBitmapFromAsset(context, MyShare.getStyleNum(context));
        boolean showNum = MyShare.getShowNum(context);
        Bitmap icon = null;
        for (int i = 0; i < keys.length; i++) {
            // As in PhotoAdapter: a path with "icon" is the asset, any other a saved file. The
            // asset, on every slot not yet replaced, is decoded once.
            String path = photos.get(i);
            Bitmap photo;
            if (path.contains("icon")) {
                if (icon == null) icon = OtherUntil.getBitmapFromAsset(context, path);
                photo = icon;
            } else {
                photo = BitmapFactory.decodeFile(path);
            }
            keys[i].setBackground(new BitmapDrawable(getResources(), OtherUntil.combineImages(photo, mask)));
            // An empty label hides the digit, but the key still enters it, because ViewPass reads
            // the tag and not the text.
            keys[i].setText(showNum ? String.valueOf(i) : "");
        }
    }
}
