/*
 * Lets the user pick one of nine lock screen styles from an endlessly cycling pager and applies
 * the choice. The pager's page index is folded back into the style list with a modulo, and the
 * result is kept in pos. Pressing apply or back shows a full-screen ad, and its close callback
 * runs start(). start() saves pos and asks MyService to refresh its view, unless back has set pos
 * to -1.
 */
package com.sytenia.note20.lockscreens20;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytenia.note20.lockscreens20.adapter.StyleAdapter;
import com.sytenia.note20.lockscreens20.item.ItemStyle;
import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyShare;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.misavo.crop.AdFull;

import java.util.ArrayList;

public class StyleActivity extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<ItemStyle> arr;
    /**
     * Index into arr of the page last selected, or -1 after back is pressed.
     */
    private int pos;
    private TextView tv;
    private AdFull adFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);
        initData();
        tv = findViewById(R.id.tv_theme);
        TextView textView = findViewById(R.id.tv_apply);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.otf");
        textView.setTypeface(typeface);
        textView.setOnClickListener(this);
        HorizontalInfiniteCycleViewPager viewPager = findViewById(R.id.hicvp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run far past the list length, so position % size maps them back;
                // for example, with 9 styles, position 9005 gives 9005 % 9 = 5.
                pos = position % arr.size();
                tv.setText(arr.get(pos).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter gets the same list, so its own modulo mapping shows the same style that pos
        // names.
        StyleAdapter adapter = new StyleAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, arr);
        viewPager.setAdapter(adapter);
        // Start far from position 0 so the pager can cycle in both directions
        viewPager.setCurrentItem(arr.size() * 1000 + MyShare.getStyle(this), true);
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

    /**
     * Order matters: a style's index in this list is the value MyShare stores and the value pager
     * positions are folded onto.
     */
    private void initData() {
        arr = new ArrayList<>();
        arr.add(new ItemStyle(R.drawable.im_note10, "Note 10"));
        arr.add(new ItemStyle(R.drawable.im_phonex, "Phone 11"));
        arr.add(new ItemStyle(R.drawable.im_blackping, "Photo Lock"));
        arr.add(new ItemStyle(R.drawable.im_bts, "Circle Lock"));
        arr.add(new ItemStyle(R.drawable.im_halloween, "Circle_2 Lock"));
        arr.add(new ItemStyle(R.drawable.im_noel, "Christmas Lock"));
        arr.add(new ItemStyle(R.drawable.im_love, "Love Lock"));
        arr.add(new ItemStyle(R.drawable.im_s10, "Galaxy S10"));
        arr.add(new ItemStyle(R.drawable.im_s20, "Galaxy S20"));
    }

    @Override
    public void onClick(View v) {
         // Applying waits for the ad; the choice is saved only in start(), after the ad closes.
         adFull.showAd();
    }

    @Override
    public void onBackPressed() {
        // -1 marks "leave without applying a style"
        pos = -1;
        adFull.showAd();
    }

    private void start() {
        if (pos != -1) {
            // The service is told to update only after the new index has been stored.
            MyShare.putStyle(this, pos);
            Intent svIntent = new Intent(this, MyService.class);
            svIntent.setAction("update_view");
            startService(svIntent);
            Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
