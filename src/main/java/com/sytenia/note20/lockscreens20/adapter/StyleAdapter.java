/*
 * Feeds the style pager one fragment per page, each showing the image of the style that page maps
 * to. Page positions run up to Integer.MAX_VALUE and are folded into the style list with a modulo.
 */
package com.sytenia.note20.lockscreens20.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sytenia.note20.lockscreens20.fragment.StyleFragment;
import com.sytenia.note20.lockscreens20.item.ItemStyle;

import java.util.ArrayList;

public class StyleAdapter extends FragmentPagerAdapter {
   private ArrayList<ItemStyle> arr;

    public StyleAdapter(@NonNull FragmentManager fm, int behavior,ArrayList<ItemStyle>arr) {
        super(fm, behavior);
        this.arr=arr;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Same modulo as StyleActivity: position 9002 over 9 styles gives style 2.
        int pos = position%arr.size();
        StyleFragment fragment = new StyleFragment();
        fragment.setData(arr.get(pos).getImage());
        return fragment;
    }

    // Effectively endless so the pager can cycle through the styles
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

}
