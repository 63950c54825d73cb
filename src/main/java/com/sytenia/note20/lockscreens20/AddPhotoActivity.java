/*
 * Lets the user customise the lock view previewed in PassCircle. A Photo tab lists image paths
 * stored by MyShare and a Style tab lists the files under the assets "mask" folder; both share one
 * horizontal RecyclerView, and the tabs swap its adapter. Tapping a style stores its asset path
 * and re-inits the preview. Tapping a photo slot records its index, asks for storage permission
 * where needed, opens a picker, sends the pick to UCrop for a square crop, and writes the saved
 * result back into that slot. Back calls adFull.showAd(), and the ad's close callback tells
 * MyService to "update_view" and finishes.
 */
package com.sytenia.note20.lockscreens20;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.note20.lockscreens20.adapter.PhotoAdapter;
import com.sytenia.note20.lockscreens20.custom.lock.circle.PassCircle;
import com.sytenia.note20.lockscreens20.inf.ItemResult;
import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.sytenia.note20.lockscreens20.until.OtherUntil;
import com.misavo.crop.AdFull;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AddPhotoActivity extends AppCompatActivity implements View.OnClickListener, ItemResult {
    private TextView tvPhoto, tvStyle;
    private PassCircle passCircle;
    private RecyclerView rv;
    /**
     * Index of the photo slot being replaced. It is set in itemClick before the permission dialog
     * or picker opens, so the crop result later overwrites the same slot.
     */
    private int pos;
    private ArrayList<String> arrPhoto, arrMask;
    private PhotoAdapter adaPhoto, adaMask;
    private AdFull adFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);

        initData();
        initView();


        adFull = new AdFull(this, new AdFull.AdClose() {
            @Override
            public void onAdClose() {
                start();
            }

            @Override
            public void onLoad() {

            }
        });
    }

    private void initData() {
        arrPhoto = MyShare.getArrPhoto(this);
        // If listing the assets throws, arrMask stays empty and the Style tab shows nothing.
        arrMask = new ArrayList<>();

        try {
            String[] arr = getAssets().list("mask");
            if (arr != null) {
                for (String s : arr) {
                    arrMask.add("mask/" + s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ImageView imageView = findViewById(R.id.im_bg);
        // Falls back to R.drawable.bg when the stored image path cannot be decoded (decodeFile
        // returns null); the result is blurred with radius 25 as the background.
        Bitmap bm = BitmapFactory.decodeFile(MyShare.getImage(this));
        if (bm == null) {
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        }

        imageView.setImageBitmap(OtherUntil.blur(this, bm, 25));

        passCircle = findViewById(R.id.view_lock);
        // Lifts the preview by two-thirds of a fifth of the screen width, using integer division;
        // for 1080 px: -(1080/5) = -216, times 2 = -432, divided by 3 = -144 px.
        passCircle.setTranslationY(-(getResources().getDisplayMetrics().widthPixels / 5) * 2 / 3);
        tvPhoto = findViewById(R.id.tv_photo);
        tvStyle = findViewById(R.id.tv_style);
        tvPhoto.setOnClickListener(this);
        tvStyle.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adaPhoto = new PhotoAdapter(false, arrPhoto, this);
        adaMask = new PhotoAdapter(true, arrMask, this);
        // Selects the Photo tab at start, so the list first shows adaPhoto.
        onClick(tvPhoto);
    }

    @Override
    public void onClick(View v) {
        // The chosen tab is drawn white on #0598EB and the other black on white; the list then
        // switches to the matching adapter.
        switch (v.getId()) {
            case R.id.tv_photo:
                tvPhoto.setTextColor(Color.WHITE);
                tvPhoto.setBackgroundColor(Color.parseColor("#0598EB"));
                tvStyle.setTextColor(Color.BLACK);
                tvStyle.setBackgroundColor(Color.parseColor("#ffffff"));
                rv.setAdapter(adaPhoto);
                break;
            case R.id.tv_style:
                tvStyle.setTextColor(Color.WHITE);
                tvStyle.setBackgroundColor(Color.parseColor("#0598EB"));
                tvPhoto.setTextColor(Color.BLACK);
                tvPhoto.setBackgroundColor(Color.parseColor("#ffffff"));
                rv.setAdapter(adaMask);
                break;
        }
    }

    @Override
    public void itemClick(int pos, boolean isStyle) {
        if (isStyle) {
            // The style choice is stored as the mask's asset path, and the preview is
            // re-initialised to reflect it.
            MyShare.putStyleNum(this, arrMask.get(pos));
            passCircle.init();
        } else {
            this.pos = pos;
            // Storage permission is checked only on API 23 and above; older devices go straight to
            // the picker. If either permission is missing, both are requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                pickPhoto();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage is granted, the slot tapped before the dialog gets its picker.
        if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        }
        startActivityForResult(Intent.createChooser(intent, this.getString(R.string.app_name)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and crops are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        String dir = Environment.getExternalStorageDirectory() + "/Android/data/"
                                + getPackageName() + "/mask/";
                        // The external mask folder is created here, ahead of the crop result being
                        // saved into it.
                        File file = new File(dir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String name = System.currentTimeMillis() + ".jpg";
                        // UCrop writes its output to a cache file named by the current millisecond
                        // time. A null data intent or URI lands in the catch and shows the error
                        // toast.
                        Uri uri = Uri.fromFile(new File(this.getCacheDir(), name));
                        UCrop.of(data.getData(), uri)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(256, 256).start(this);
                    } catch (Exception e) {
                        Toast.makeText(this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The request code UCrop.start() uses for its crop result.
                case UCrop.REQUEST_CROP:
                    try {
                        // Decodes the cropped file. If decoding yields null, nothing in the list
                        // changes.
                        InputStream in = getContentResolver().openInputStream(UCrop.getOutput(data));
                        Bitmap b = BitmapFactory.decodeStream(in, null, null);
                        in.close();
                        if (b != null) {
                            // The output is forced to 256x256. For example, a 200x200 crop is
                            // scaled up, while a 256-wide result is kept as it is.
                            if (b.getWidth() != 256) {
                                b = Bitmap.createScaledBitmap(b, 256, 256, true);
                            }
                            String dir = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/mask/";
                            String name = "num" + System.currentTimeMillis() + ".jpg";
                            OtherUntil.saveFile(dir + name, b);
                            // The file of the slot being replaced is deleted unless its path
                            // contains "icon"; those paths are left on disk.
                            if (!arrPhoto.get(pos).contains("icon")) {
                                File file = new File(arrPhoto.get(pos));
                                file.delete();
                            }
                            // Remove-then-add at the same index keeps the slot order. The whole
                            // list is then persisted, the adapter refreshed and the preview
                            // re-initialised.
                            arrPhoto.remove(pos);
                            arrPhoto.add(pos, dir + name);
                            MyShare.putArrPhoto(this, arrPhoto);
                            adaPhoto.notifyDataSetChanged();
                            passCircle.init();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves this screen only by way of the ad and its close
        // callback.
        adFull.showAd();
    }

    /**
     * Asks MyService to refresh its view with the "update_view" action before confirming and
     * closing.
     */
    private void start() {
        Intent intent = new Intent(this, MyService.class);
        intent.setAction("update_view");
        startService(intent);
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        finish();
    }
}
