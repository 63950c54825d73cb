/*
 * Callback pair reporting that a password entry was finished or cancelled.
 */
package com.sytenia.note20.lockscreens20.inf;

public interface PassResult {
    void onDone();

    void onCancel();
}
