/*
 * Lists the files in this app's wallpaper folder on external storage and shows them as a grid of
 * fixed-ratio tiles loaded through Glide. The list is built once in the constructor, so files
 * added later appear only with a new adapter. A tapped tile hands its file path to
 * WallpaperResult.
 */
package com.sytenia.note20.lockscreens20.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytenia.note20.lockscreens20.R;

import java.io.File;
import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {
    private ArrayList<String> arr;
    private WallpaperResult wallpaperResult;

    public WallpaperAdapter(Context context, WallpaperResult wallpaperResult) {
        this.wallpaperResult = wallpaperResult;
        arr = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory()
                + "/Android/data/" + context.getPackageName() + "/wallpaper";
        File f = new File(path);
        // listFiles returns null when the folder doesn't exist or can't be read, which leaves the
        // list empty; the order of its entries isn't guaranteed.
        File[] files = f.listFiles();

        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped; only regular files become tiles.
                if (file.isFile()) {
                    arr.add(file.getPath());
                }

            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(holder.im.getContext()).load(arr.get(position)).into(holder.im);

    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im;

        Holder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            im = itemView.findViewById(R.id.im_item_wallpaper);
            int hor = (int) itemView.getContext().getResources().getDimension(R.dimen.padding_gv);
            // Two columns, each sized to the 1080x1920 screen aspect ratio
            int w = (int) ((itemView.getContext().getResources().getDisplayMetrics().widthPixels - 6 * itemView.getContext().getResources().getDimension(R.dimen.padding_gv)) / 2);
            // With a 1080 px wide screen and a 10 px padding_gv, w = (1080 - 60) / 2 = 510, and
            // the height is 1920 * 510 / 1080 = 906 after integer division.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, 1920 * w / 1080);
            params.setMargins(hor, hor, hor, hor);
            im.setLayoutParams(params);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition maps the tapped holder back to its entry in arr.
            wallpaperResult.onItemClick(arr.get(getLayoutPosition()));
        }
    }

    /**
     * Callback for a tapped wallpaper; it receives the file's full path.
     */
    public interface WallpaperResult {
        void onItemClick(String path);
    }
}
