/*
 * setData stores the image resource id in the arguments bundle, and onCreateView builds a bare
 * ImageView showing that image.
 */
package com.sytenia.note20.lockscreens20.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One page of the style carousel: the style's preview image.
 */
public class StyleFragment extends Fragment {
    public void setData(int image) {
        Bundle bundle = new Bundle();
        bundle.putInt("image", image);
        // Unlike a field, arguments survive the fragment being recreated. setData must run before
        // the view is created, or requireArguments throws.
        setArguments(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(requireArguments().getInt("image"));
        return imageView;
    }
}
