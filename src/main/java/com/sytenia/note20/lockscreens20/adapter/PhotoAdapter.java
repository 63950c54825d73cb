/*
 * Binds a grid of image tiles in one of two modes, fixed at construction. Without the mask flag,
 * each entry is a path drawn as the tile background, with the digit drawable for that position
 * drawn on top. With it, each entry is an asset name combined with a shared icon image. Taps
 * report the tapped position and the mode to ItemResult.
 */
package com.sytenia.note20.lockscreens20.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.note20.lockscreens20.R;
import com.sytenia.note20.lockscreens20.inf.ItemResult;
import com.sytenia.note20.lockscreens20.until.OtherUntil;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private ArrayList<String> arr;
    private boolean isMask;
    /**
     * Cached icon.jpg bitmap, loaded on the first masked bind and reused for every later one.
     */
    private Bitmap icon;
    private ItemResult itemResult;
    /**
     * Digit drawables 0 to 9, indexed by adapter position.
     */
    private int[] image;

    public PhotoAdapter(boolean isMask,ArrayList<String> arr, ItemResult itemResult) {
        this.image = new int[]{R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num4,
                R.drawable.num5, R.drawable.num6, R.drawable.num7, R.drawable.num8, R.drawable.num9};
        this.arr = arr;
        this.isMask=isMask;
        this.itemResult = itemResult;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        if(!isMask) {
            // Bundled images live in assets, user images on disk
            Bitmap bitmap;
            // A path containing "icon" is read from assets; every other path is decoded as a file.
            if (arr.get(position).contains("icon"))
                bitmap = OtherUntil.getBitmapFromAsset(holder.im.getContext(), arr.get(position));
            else
                bitmap = BitmapFactory.decodeFile(arr.get(position));
            // Position 3, for example, gets num3 in front and the decoded image behind it.
            holder.im.setImageResource(image[position]);
            holder.im.setBackground(new BitmapDrawable(holder.im.getContext().getResources(), bitmap));
        }else {
            if(icon==null){
                icon = OtherUntil.getBitmapFromAsset(holder.im.getContext(),"icon.jpg");
            }
            Bitmap b=OtherUntil.getBitmapFromAsset(holder.im.getContext(),arr.get(position));
            // The combined bitmap is built anew on each bind from the cached icon and this entry's
            // asset.
            holder.im.setImageBitmap(OtherUntil.combineImages(icon,b));
        }
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView im;

        Holder(@NonNull View itemView) {
            super(itemView);
            im = itemView.findViewById(R.id.im_item_photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the position as currently laid out, and the listener
                    // passes it along with the mode.
                    itemResult.itemClick(getLayoutPosition(),isMask);
                }
            });
        }


    }

}
