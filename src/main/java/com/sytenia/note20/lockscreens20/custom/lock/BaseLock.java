/*
 * Builds the whole lock in the constructor as three stacked layers: the centre-cropped wallpaper,
 * the vertical face, and the pass view, which starts hidden. A subclass hands in its pass view and
 * then calls style once. unlock is the single decision point. With no stored password it reports
 * onUnLock to the LockResult at once; otherwise it swaps the face for the pass view, which reports
 * back through PassResult. setLockResult must be called before the first unlock.
 */
package com.sytenia.note20.lockscreens20.custom.lock;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.sytenia.note20.lockscreens20.R;
import com.sytenia.note20.lockscreens20.custom.lock.note10.ViewPass;
import com.sytenia.note20.lockscreens20.inf.LockResult;
import com.sytenia.note20.lockscreens20.inf.PassResult;
import com.sytenia.note20.lockscreens20.until.MyShare;

/**
 * The lock overlay: the wallpaper with a face of clock, date, status line and unlock hint, and
 * the style's pass view for a stored password. A swipe up on the face, or a tap on the hint,
 * unlocks, or shows the pass view when a password is stored.
 */
public abstract class BaseLock extends FrameLayout implements PassResult {
    private LinearLayout face;
    private TextView tvTime, tvDate, tvStatus, tvUnlock;
    private ViewPass viewPass;
    private LockResult lockResult;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP position to measure the swipe.
     */
    private float downY;

    public BaseLock(Context context, ViewPass viewPass) {
        super(context);
        ImageView imBg = new ImageView(context);
        imBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The wallpaper path comes from MyShare; a missing or unreadable file decodes to null, and
        // the bundled bg drawable is used instead.
        Bitmap bitmap = BitmapFactory.decodeFile(MyShare.getImage(context));
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        }
        imBg.setImageBitmap(bitmap);
        addView(imBg);

        face = new LinearLayout(context);
        face.setOrientation(LinearLayout.VERTICAL);
        // 32 dp in pixels, with twice that on top: at density 2 the sides and bottom get 64 px and
        // the top 128 px.
        int pad = (int) (32 * getResources().getDisplayMetrics().density);
        face.setPadding(pad, pad * 2, pad, pad);
        tvTime = new TextClock(context);
        // Both clock modes use the same weekday, month and day pattern, so the date reads the same
        // under either 12- or 24-hour setting.
        TextClock date = new TextClock(context);
        date.setFormat12Hour("EEEE, MMMM d");
        date.setFormat24Hour("EEEE, MMMM d");
        tvDate = date;
        tvStatus = new TextView(context);
        tvUnlock = new TextView(context);
        tvUnlock.setText("Swipe up to unlock");
        tvUnlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock();
            }
        });
        face.addView(tvTime);
        face.addView(tvDate);
        face.addView(tvStatus);
        // A zero-size spacer with weight 1 takes all spare height, which pushes the unlock hint to
        // the bottom.
        face.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        face.addView(tvUnlock);
        addView(face);

        this.viewPass = viewPass;
        // The lock listens to its own pass view; adding that view last puts it above the face.
        viewPass.setPassResult(this);
        viewPass.setVisibility(GONE);
        addView(viewPass);
    }

    /**
     * The look of a style: where the face's texts sit, their colour and the clock's size.
     */
    protected void style(int gravity, int color, float timeSize) {
        face.setGravity(gravity);
        // Every face text gets the colour and a 16 sp base size; only the clock is resized
        // afterwards.
        for (TextView textView : new TextView[]{tvTime, tvDate, tvStatus, tvUnlock}) {
            textView.setTextColor(color);
            textView.setTextSize(16);
        }
        tvTime.setTextSize(timeSize);
    }

    /**
     * Refreshes the status line: airplane mode, Wi-Fi, Bluetooth and battery level.
     */
    public void update() {
        Context context = getContext();
        boolean airplane = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        boolean wifi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        // A device without Bluetooth returns null here, and the status line then shows Bluetooth
        // as off.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        int battery = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        tvStatus.setText((airplane ? "Airplane mode   " : "") + "Wi-Fi " + (wifi ? "on" : "off")
                + "   Bluetooth " + (bluetooth != null && bluetooth.isEnabled() ? "on" : "off") + "   " + battery + "%");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > getHeight() / 4f) {
            unlock();
        }
        // Returning true claims every touch, so ACTION_UP is delivered after each ACTION_DOWN.
        return true;
    }

    private void unlock() {
        // An empty stored password means no code is set, so the swipe unlocks directly.
        if (MyShare.getPass(getContext()).isEmpty()) {
            lockResult.onUnLock();
        } else {
            face.setVisibility(GONE);
            viewPass.setVisibility(VISIBLE);
        }
    }

    /**
     * Back to the face, with the code entry started over.
     */
    public void hidePass() {
        // Status 0 is the check-code mode, and setting it also clears any digits already typed.
        viewPass.setStatus(0);
        viewPass.setVisibility(GONE);
        face.setVisibility(VISIBLE);
    }

    public void setLockResult(LockResult lockResult) {
        this.lockResult = lockResult;
    }

    @Override
    public void onDone() {
        lockResult.onUnLock();
    }

    @Override
    public void onCancel() {
        hidePass();
    }
}
