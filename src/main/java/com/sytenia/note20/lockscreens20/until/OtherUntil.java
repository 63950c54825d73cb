/*
 * Static helpers with no shared state. blur shrinks a bitmap to a quarter of its size and runs a
 * horizontal box pass, then a vertical one, over its pixel array. combineImages cuts a bitmap to a
 * mask's shape, and the asset loaders return null instead of throwing. The check methods treat
 * every device below API 23 as granted.
 */
package com.sytenia.note20.lockscreens20.until;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps, files, the permission checks and the store links that the screens share.
 */
public class OtherUntil {

    /**
     * A box blur of a quarter-size copy; the ImageView scales it back up.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        // Each side becomes a quarter, but at least 1: 1080 by 1920 becomes 270 by 480, and a 3 px
        // side still gives 1.
        int w = Math.max(1, bitmap.getWidth() / 4), h = Math.max(1, bitmap.getHeight() / 4);
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        // The first pass blurs rows, each w pixels one apart with rows w apart; the second blurs
        // columns, each h pixels w apart with columns one apart.
        blurLines(px, w, h, radius, 1, w);
        blurLines(px, h, w, radius, w, 1);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with those up to radius away on its line. A line has n pixels, step
     * apart; the lines start stride apart.
     */
    private static void blurLines(int[] px, int n, int lines, int radius, int step, int stride) {
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < n; i++) {
                // The line is copied first, so every average reads unblurred values rather than
                // ones already written in this pass.
                line[i] = px[l * stride + i * step];
            }
            for (int i = 0; i < n; i++) {
                int[] sum = new int[4];
                // The window is clipped at the line's ends. With radius 2 and n 10, pixel 0
                // averages pixels 0 to 2 (three values) and pixel 5 averages 3 to 7 (five values).
                int from = Math.max(0, i - radius), to = Math.min(n - 1, i + radius);
                for (int j = from; j <= to; j++) {
                    for (int c = 0; c < 4; c++) {
                        // Each 8-bit channel, alpha included, is summed on its own; the unsigned
                        // shift keeps alpha's top bit from sign-extending.
                        sum[c] += (line[j] >>> (c * 8)) & 0xFF;
                    }
                }
                int p = 0;
                for (int c = 0; c < 4; c++) {
                    // Each channel's average is at most 255, so the shifted parts never overlap
                    // when they are ORed back together.
                    p |= sum[c] / (to - from + 1) << (c * 8);
                }
                px[l * stride + i * step] = p;
            }
        }
    }

    public static void saveFile(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90 keeps no alpha. try-with-resources closes the stream either way,
            // and a write error is only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the asset is missing or is no image.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromAsset(Context context, String dir, String name) {
        return getBitmapFromAsset(context, dir + "/" + name);
    }

    /**
     * The icon scaled to the mask and cut to the mask's opaque shape.
     */
    public static Bitmap combineImages(Bitmap icon, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null source rectangle draws the whole icon stretched to the mask's size, whatever the
        // icon's aspect ratio.
        canvas.drawBitmap(icon, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), null);
        Paint paint = new Paint();
        // DST_IN keeps the icon's pixels only where the mask is opaque, scaled by the mask's
        // alpha; transparent mask areas come out transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    public static boolean checkDraw(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean checkSystemWritePermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean checkNotificationPolicy(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted();
    }

    public static boolean checkPerCamera(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The store's list of the apps of MyConst.STORE.
     */
    public static void openMyStore(Context context) {
        // Uri.encode keeps spaces or symbols in the publisher name from breaking the query.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + Uri.encode(MyConst.STORE))));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
