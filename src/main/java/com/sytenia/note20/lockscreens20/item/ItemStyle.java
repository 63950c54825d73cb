/*
 * An immutable pair of a drawable resource id and a display name, both set only in the
 * constructor.
 */
package com.sytenia.note20.lockscreens20.item;

/**
 * One lock style of the carousel: its preview image and its name.
 */
public class ItemStyle {
    private int image;
    private String name;

    public ItemStyle(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
