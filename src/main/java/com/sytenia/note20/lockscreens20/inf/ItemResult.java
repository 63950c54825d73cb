package com.sytenia.note20.lockscreens20.inf;

/**
 * Reports a click on the item at pos and whether it is a style (mask) item.
 */
public interface ItemResult {
    void itemClick(int pos, boolean isStyle);
}
