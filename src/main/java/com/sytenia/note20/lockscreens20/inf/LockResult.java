/*
 * Callback a lock view uses to report an unlock; MyService removes its overlay in response.
 */
package com.sytenia.note20.lockscreens20.inf;

public interface LockResult {
    void onUnLock();
}
