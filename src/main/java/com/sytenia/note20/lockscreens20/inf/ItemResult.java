package com.sytenia.note20.lockscreens20.inf;

/**
 * Reports a click on the item at pos together with its checked state.
 */
public interface ItemResult {
    void itemClick(int pos, boolean checked);
}
