// Stand-in for the infinite cycle view pager library (not served by any registry): a plain
// ViewPager that inflates from a layout. The endless cycling comes from the adapter's count.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Unlike the library's pager, it does not cycle pages by itself.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {
    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
