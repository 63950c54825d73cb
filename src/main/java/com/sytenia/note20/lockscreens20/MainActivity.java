/*
 * Main settings screen for the lock. Switches for enable, sound, vibration and show-number are
 * stored in MyShare, and update() redraws all of them from storage. Enabling or previewing the
 * lock needs four OtherUntil checks; otherwise PerActivity opens. The screen launches
 * SetPassActivity (request 1), a gallery picker (request 2) and WallpaperActivity (request 3), and
 * onActivityResult handles their results. Changes that affect the lock view are pushed to
 * MyService with the "update_view" action. Built-in wallpapers are copied from assets on a worker
 * thread, and a main-thread Handler then closes the loading dialog and opens WallpaperActivity.
 */
package com.sytenia.note20.lockscreens20;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.sytenia.note20.lockscreens20.until.OtherUntil;
import com.misavo.crop.BannerView;
import com.misavo.crop.PhotoKha;
import com.misavo.crop.billing.BillingKha;
import com.misavo.crop.dialog.LoadingDialog;
import com.misavo.crop.dialog.RateDialog;
import com.misavo.crop.until.RateUntil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity {
    private ImageView imEna, imPass, imSound, imVibration, imShowNum;
    private LinearLayout llChange, llPhoto, llShowNum;
    private LoadingDialog loadingDialog;
    private Handler handler;
    private BannerView bannerView;
    private BillingKha billingKha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        new PhotoKha(this);
        // billingKha is driven from here: onStart from the remove row, onResume from onResume,
        // onDestroy from onDestroy.
        billingKha = new BillingKha(this);

        initView();
        update();
        // When the lock is stored as enabled, the service is started on every creation of this
        // screen.
        if (MyShare.isEna(this)) {
            Intent intent = new Intent(this, MyService.class);
            startService(intent);
        }
        loadingDialog = new LoadingDialog(this);
        // Created in onCreate on the main thread, so the worker thread's message is handled here
        // on the main thread. The message contents are ignored: the dialog is cancelled if it is
        // showing, and WallpaperActivity opens with request 3.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                startActivityForResult(new Intent(MainActivity.this, WallpaperActivity.class), 3);
                return true;
            }
        });

        bannerView = findViewById(R.id.bn_view);
    }

    private void initView() {
        imEna = findViewById(R.id.im_ena);
        imPass = findViewById(R.id.im_set_pass);
        imSound = findViewById(R.id.im_sound_ena);
        imVibration = findViewById(R.id.im_vibration_ena);
        llChange = findViewById(R.id.ll_change_pass);
        llPhoto = findViewById(R.id.ll_photo);
        llShowNum = findViewById(R.id.ll_show_num);
        imShowNum = findViewById(R.id.im_show_num);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on the tapped view's id. Each case either changes a stored setting and
        // redraws it, or launches another screen.
        switch (id) {
            case R.id.ll_remove:
                billingKha.onStart();
                break;
            case R.id.ll_preview:
                // Preview needs overlay drawing, system-write, camera and notification-policy
                // checks all passing; if any fails, PerActivity opens instead.
                if (OtherUntil.checkDraw(this)
                        && OtherUntil.checkSystemWritePermission(this)
                        && OtherUntil.checkPerCamera(this)
                        && OtherUntil.checkNotificationPolicy(this)) {
                    Intent intent = new Intent(this, MyService.class);
                    intent.setAction("start_lock");
                    startService(intent);
                } else {
                    startDraw();
                }
                break;
            case R.id.ll_rate:
                RateUntil.ratePkg(this, getPackageName());
                break;
            case R.id.ll_more:
                OtherUntil.openMyStore(this);
                break;
            case R.id.im_set_pass:
            case R.id.ll_change_pass:
                // 1: set a new password, 2: change it, 3: toggle the existing one
                int type = 3;
                if (view.getId() == R.id.ll_change_pass) {
                    type = 2;
                } else if (MyShare.getPass(this).isEmpty()) {
                    type = 1;
                }
                // Tapping im_set_pass gives type 1 with no stored password, or 3 with one;
                // ll_change_pass always gives 2. Nothing opens unless the lock is enabled.
                if (checkEna()) {
                    Intent intent = new Intent(MainActivity.this, SetPassActivity.class);
                    intent.putExtra("new", type);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.im_sound_ena:
                // Toggles the stored flag, then update() redraws the switch from storage.
                MyShare.putSound(this, !MyShare.isSound(this));
                update();
                break;
            case R.id.im_vibration_ena:
                MyShare.putVibration(this, !MyShare.isVibration(this));
                update();
                break;
            case R.id.im_ena:
                // Disabling stores false before stopping the service. Enabling stores true only
                // when all four checks pass; otherwise PerActivity opens and the stored flag is
                // unchanged. update() runs either way, so the switch always reflects storage.
                if (MyShare.isEna(this)) {
                    MyShare.putEna(this, false);
                    Intent intent = new Intent(this, MyService.class);
                    stopService(intent);
                } else {
                    if (OtherUntil.checkDraw(this)
                            && OtherUntil.checkSystemWritePermission(this)
                            && OtherUntil.checkPerCamera(this)
                            && OtherUntil.checkNotificationPolicy(this)) {
                        MyShare.putEna(this, true);
                        Intent intent = new Intent(this, MyService.class);
                        startService(intent);
                    } else {
                        startDraw();
                    }
                }
                update();
                break;
            case R.id.ll_dis:
                // Opens the system screen for setting a new device password.
                Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
                startActivity(intent);
                break;
            case R.id.ll_gallery_wallpaper:
                // checkPre() returns false after requesting storage permission, and in that case
                // this tap opens nothing.
                if (checkPre()) {
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                    }
                    startActivityForResult(Intent.createChooser(pickIntent, this.getString(R.string.app_name)), 2);
                }
                break;

            case R.id.ll_note_wallpaper:
                if (checkPre()) {
                    String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/wallpaper";
                    File f = new File(path);
                    // An existing wallpaper folder is taken to mean the assets are already copied,
                    // so WallpaperActivity opens at once.
                    if (f.exists()) {
                        startActivityForResult(new Intent(this, WallpaperActivity.class), 3);
                    } else {
                        loadingDialog.show();
                        // Each asset wallpaper is decoded and saved off the main thread while the
                        // loading dialog shows. An IOException from listing stops the copying, but
                        // the message is still sent, so the dialog closes and WallpaperActivity
                        // opens either way.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                f.mkdirs();
                                try {
                                    String[] src = getAssets().list("wallpaper");
                                    if (src != null) {
                                        for (String s : src) {
                                            Bitmap bitmap = OtherUntil.getBitmapFromAsset(MainActivity.this, "wallpaper", s);
                                            OtherUntil.saveFile(path + "/" + s, bitmap);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                handler.sendEmptyMessage(1);
                            }
                        }).start();
                    }

                }
                break;
            case R.id.ll_photo:
                startActivity(new Intent(this, AddPhotoActivity.class));
                break;
            case R.id.im_show_num:
                // The show-number flag changes the lock view, so the service is also told to
                // "update_view".
                MyShare.putShowNum(this, !MyShare.getShowNum(this));
                Intent updateIntent = new Intent(this, MyService.class);
                updateIntent.setAction("update_view");
                startService(updateIntent);
                update();
                break;
            case R.id.ll_share:
                OtherUntil.shareApp(this);
                break;
            case R.id.ll_style:
                startActivity(new Intent(this, StyleActivity.class));
                break;
        }
    }

    /**
     * Shows a toast when the lock is disabled, and returns the stored enabled flag.
     */
    private boolean checkEna() {
        if (!MyShare.isEna(this)) {
            Toast.makeText(this, "Please enable Lock", Toast.LENGTH_SHORT).show();
        }
        return MyShare.isEna(this);
    }

    private void update() {
        updateImage(imShowNum, MyShare.getShowNum(this));
        updateImage(imEna, MyShare.isEna(this));
        // The password switch and the change-password row are on only while the lock is enabled
        // and a non-empty password is stored.
        updateImage(imPass, MyShare.isEna(this) && !MyShare.getPass(this).isEmpty());
        updateImage(imSound, MyShare.isSound(this));
        updateImage(imVibration, MyShare.isVibration(this));
        if (MyShare.isEna(this) && !MyShare.getPass(this).isEmpty()) {
            llChange.setVisibility(View.VISIBLE);
        } else {
            llChange.setVisibility(View.GONE);
        }

    }

    /**
     * true shows R.drawable.witch_on, false shows R.drawable.witch_off.
     */
    private void updateImage(ImageView imageView, boolean b) {
        if (b) {
            imageView.setImageResource(R.drawable.witch_on);
        } else {
            imageView.setImageResource(R.drawable.witch_off);
        }
    }


    private void startDraw() {
        Intent intent = new Intent(this, PerActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1 (SetPassActivity) only needs the switches redrawn.
            if (requestCode == 1) {
                update();
            } else if (requestCode == 2) {
                if (data != null) {
                    if (data.getData() != null) {
                        String dir = Environment.getExternalStorageDirectory() + "/Android/data/"
                                + getPackageName() + "/wallpaper/";
                        String name = "w" + System.currentTimeMillis() + ".jpg";
                        Bitmap b = null;
                        try {
                            // On an IOException, b stays null; the folder is still created if
                            // missing, but nothing is saved and "Error" is shown.
                            InputStream in = getContentResolver().openInputStream(data.getData());
                            b = BitmapFactory.decodeStream(in, null, null);
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        File file = new File(dir);
                        if (file.exists()) {
                            // Once the new image is decoded, every file in the wallpaper folder is
                            // deleted before it is saved, including wallpapers copied from assets.
                            File[] listFiles = file.listFiles();
                            if (b != null && listFiles != null) {
                                if (listFiles.length > 0) {
                                    for (File f : listFiles) {
                                        f.delete();
                                    }
                                }
                            }
                        } else {
                            file.mkdirs();
                        }
                        // The picked image is saved as "w<millis>.jpg" and its path stored with
                        // MyShare.putImage. AddPhotoActivity also reads that path as its blurred
                        // background.
                        if (b != null) {
                            OtherUntil.saveFile(dir + name, b);
                            MyShare.putImage(this, dir + name);
                            Intent intent = new Intent(this, MyService.class);
                            intent.setAction("update_view");
                            startService(intent);
                            Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } else if (requestCode == 3) {
                // Request 3 (WallpaperActivity) only needs the service to refresh its view.
                Intent intent = new Intent(this, MyService.class);
                intent.setAction("update_view");
                startService(intent);
                Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkPre() {
        // Below API 23 this returns true at once; otherwise both storage permissions must already
        // be granted. If not, it requests them with code 1 and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                || PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        billingKha.onResume();
        // show or hide the photo options depending on the lock style
        if (MyShare.getStyle(this) == 2 || MyShare.getStyle(this) == 3 || MyShare.getStyle(this) == 4 || MyShare.getStyle(this) == 6) {
            llPhoto.setVisibility(View.VISIBLE);
            llShowNum.setVisibility(View.VISIBLE);
        } else {
            llPhoto.setVisibility(View.GONE);
            llShowNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        RateDialog rateDialog = new RateDialog(this, new RateDialog.RateResult() {
            @Override
            public void onRateClick() {
                finish();
            }
        });

        // If the rate dialog reports it was already handled, back finishes at once. Otherwise the
        // dialog is shown, and its rate click finishes the screen.
        if (rateDialog.isRate()) {
            finish();
        } else {
            rateDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases billing and the banner before the activity is destroyed.
        billingKha.onDestroy();
        bannerView.destroy();
        super.onDestroy();
    }
}
