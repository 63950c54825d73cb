/*
 * Shared string constants; START_LOCK, UPDATE_VIEW, IDLE and RINGING are the intent actions that
 * MyService's onStartCommand switches on.
 */
package com.sytenia.note20.lockscreens20.until;

public class MyConst {
    public static final String STORE = "Demo Developer";

    public static final String START_LOCK = "start_lock";
    public static final String UPDATE_VIEW = "update_view";

    public static final String IDLE = "idle";
    public static final String RINGING = "ringing";
}
