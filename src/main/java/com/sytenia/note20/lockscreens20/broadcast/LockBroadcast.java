/*
 * While MyShare reports the lock as enabled, turns system broadcasts into MyService start
 * commands. Screen off becomes START_LOCK, a ringing phone becomes RINGING, and the phone going
 * idle becomes IDLE. Every other action or call state starts nothing.
 */
package com.sytenia.note20.lockscreens20.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyConst;
import com.sytenia.note20.lockscreens20.until.MyShare;

/**
 * Screen off shows the lock. A ringing call takes it down, and the end of the call puts it back;
 * MyService decides whether it was showing.
 */
public class LockBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // When the lock is off, no broadcast reaches the service at all.
        if (!MyShare.isEna(context)) return;
        String action = null;
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            action = MyConst.START_LOCK;
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // Off-hook sends nothing: a second RINGING would overwrite what the first recorded.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                action = MyConst.RINGING;
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                action = MyConst.IDLE;
            }
        }
        // Each event starts the service with the action string; a service that is already running
        // receives it as another start command.
        if (action != null) {
            context.startService(new Intent(context, MyService.class).setAction(action));
        }
    }
}
