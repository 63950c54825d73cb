/*
 * Runs the lock screen as a full-screen overlay window held by a service. onCreate registers
 * LockBroadcast for screen-off and a second receiver that refreshes the current lock view on
 * airplane, Wi‑Fi, Bluetooth and battery changes. It then builds the view chosen by the saved
 * style and, on Android O and later, enters the foreground with a minimal notification.
 * onStartCommand actions drive the overlay: START_LOCK adds it or reapplies its layout,
 * UPDATE_VIEW rebuilds the view, RINGING hides it while remembering whether it was shown, and IDLE
 * restores it. The view, window manager and isAdd flag are public statics shared with other code.
 */
package com.sytenia.note20.lockscreens20.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.sytenia.note20.lockscreens20.R;
import com.sytenia.note20.lockscreens20.broadcast.LockBroadcast;
import com.sytenia.note20.lockscreens20.custom.lock.BaseLock;
import com.sytenia.note20.lockscreens20.custom.lock.christmas.ChristmasLock;
import com.sytenia.note20.lockscreens20.custom.lock.circle.CircleLock;
import com.sytenia.note20.lockscreens20.custom.lock.circles.HalloLock;
import com.sytenia.note20.lockscreens20.custom.lock.love.LoveLock;
import com.sytenia.note20.lockscreens20.custom.lock.note10.Note10View;
import com.sytenia.note20.lockscreens20.custom.lock.phone11.PhoneXView;
import com.sytenia.note20.lockscreens20.custom.lock.s10.S10View;
import com.sytenia.note20.lockscreens20.custom.lock.s20.S20View;
import com.sytenia.note20.lockscreens20.custom.lock.tam.TamLock;
import com.sytenia.note20.lockscreens20.inf.LockResult;
import com.sytenia.note20.lockscreens20.until.MyConst;
import com.sytenia.note20.lockscreens20.until.MyShare;

public class MyService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        lockBroadcast = new LockBroadcast();

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(lockBroadcast, screenStateFilter);
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        f.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        f.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        f.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Battery changes are a sticky broadcast, so registering also delivers the last battery
        // intent right away, which updates the view if one exists by then.
        registerReceiver(receiver, f);
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Builds the lock view up front so that a later START_LOCK has a view to attach.
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = createChannel();

            Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID );
            Notification notification = notificationBuilder.setContentTitle(getString(R.string.app_name))
                    .build();
            // On O and later the notification must name an existing channel, so createChannel runs
            // first; id 1 identifies the ongoing foreground notification.
            startForeground(1, notification);

        }


    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    // All four registered actions lead to the same view.update call; the null
                    // check drops broadcasts while no view exists.
                    if (view != null) {
                        switch (action) {
                            case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                                view.update();
                                break;
                            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                              view.update();
                                break;
                            case BluetoothAdapter.ACTION_STATE_CHANGED:
                                view.update();
                                break;
                            case Intent.ACTION_BATTERY_CHANGED:
                                view.update();
                                break;
                        }
                    }

                }
            }
        }
    };

    private void initView() {
        if (view != null) {
            view = null;
        }
        // The stored style index selects the view class; getStyle defaults to 8, so a fresh
        // install gets S20View.
        switch (MyShare.getStyle(this)) {
            case 0:
                view = new Note10View(this);
                break;
            case 1:
                view = new PhoneXView(this);
                break;
            case 2:
                view = new CircleLock(this);
                break;
            case 3:
                view = new TamLock(this);
                break;
            case 4:
                view = new HalloLock(this);
                break;
            case 5:
                view = new ChristmasLock(this);
                break;
            case 6:
                view = new LoveLock(this);
                break;
            case 7:
                view = new S10View(this);
                break;
            case 8:
                view = new S20View(this);
                break;

        }
        // Every rebuilt view gets an unlock callback that detaches the overlay window.
        view.setLockResult(new LockResult() {
            @Override
            public void onUnLock() {
                removeLock();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            String action = intent.getAction();
            if(action != null){
                switch (action){
                    case MyConst.START_LOCK:
                        addLock();
                        break;
                    case MyConst.UPDATE_VIEW:
                        initView();
                        break;
                    case MyConst.RINGING:
                        // callLock records whether the overlay was showing when the phone rang, so
                        // IDLE re-adds it only in that case; a call that arrives while unlocked
                        // leaves the screen unlocked afterwards.
                        callLock = isAdd;
                        removeLock();
                        break;
                    case MyConst.IDLE:
                        if(callLock){
                            addLock();
                        }
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean callLock;
    /**
     * The single current lock view: initView replaces it, and addLock and removeLock attach it to
     * mWindowManager and detach it.
     */
    public static BaseLock view;
    public static WindowManager mWindowManager;

    /**
     * Calls update and hidePass on the view and requests immersive full-screen UI before attaching
     * it as a full-screen translucent overlay window.
     */
    private void addLock() {
        if (view != null) {
            view.update();
            view.hidePass();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        int windowType;
        // From Android O onward, app overlays must use TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_SYSTEM_ERROR instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = windowType;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window takes no key focus, so key events go to the window behind it. Touches on the
        // full-screen window still reach the lock view, and FLAG_KEEP_SCREEN_ON keeps the display
        // on while the window is attached.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
      // WindowManager throws if the same view is added twice, so a repeated START_LOCK only
      // reapplies the layout params to the attached view.
      if(!isAdd){
          isAdd = true;
          mWindowManager.addView(view,mParams);
      }else {
          mWindowManager.updateViewLayout(view,mParams);
      }
    }

    /**
     * True while view is attached; in this class only addLock sets it and only removeLock clears
     * it.
     */
    public static boolean isAdd;

    /**
     * Does nothing when no view is attached, so unlock, RINGING and onDestroy can each call it
     * without a matching addLock.
     */
    private void removeLock() {
        if (isAdd) {
            isAdd = false;
            mWindowManager.removeView(view);
        }
    }

    private LockBroadcast lockBroadcast;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is detached before the receivers go; each unregister matches exactly one
        // registration made in onCreate.
        removeLock();
        unregisterReceiver(lockBroadcast);
        unregisterReceiver(receiver);
    }

    /**
     * Registers the low-importance channel with id "channel" and returns that id; creating a
     * channel whose id already exists does not duplicate it. If no NotificationManager is
     * available, the service stops itself, but the id is still returned.
     */
    private synchronized String createChannel() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String name = "location";
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel("channel", name, importance);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if(mNotificationManager!=null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }else{
            stopSelf();
        }
        return "channel";
    }
}
