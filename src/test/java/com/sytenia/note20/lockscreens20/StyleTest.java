/*
 * Tests StyleActivity, the pager of lock styles opened from MainActivity. Paging changes only the
 * shown name and preview. The stored style changes only on apply, which also tells MyService to
 * rebuild its view; back leaves both untouched.
 */
package com.sytenia.note20.lockscreens20;

import static com.sytenia.note20.lockscreens20.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sytenia.note20.lockscreens20.custom.lock.note10.Note10View;
import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StyleTest {

    private static StyleActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ll_style).performClick();
        StyleActivity style = Robolectric.buildActivity(StyleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Gives the pager and its fragments time to load.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return style;
    }

    @Test
    public void aPagedStyleIsAppliedAndBuiltByTheService() {
        ServiceController<MyService> service = TestApp.service();
        StyleActivity style = open();
        TextView name = style.findViewById(R.id.tv_theme);
        // The first page shown is Galaxy S20, and the next one is Note 10.
        assertEquals("Galaxy S20", name.getText().toString());
        ViewPager pager = style.findViewById(R.id.hicvp);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Note 10", name.getText().toString());
        // FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
        // id>:<position>", so the current page's view is found by that tag.
        ImageView page = (ImageView) style.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.hicvp + ":" + pager.getCurrentItem()).getView();
        assertEquals(R.drawable.im_note10, shadowOf(page.getDrawable()).getCreatedFromResId());

        style.findViewById(R.id.tv_apply).performClick();
        // Applying Note 10 stores style 0, a number other than its pager position.
        assertEquals(0, MyShare.getStyle(app()));
        assertTrue(style.isFinishing());
        TestApp.deliver(service);
        assertTrue(MyService.view instanceof Note10View);
    }

    @Test
    public void backLeavesTheStyleAsItWas() {
        StyleActivity style = open();
        ViewPager pager = style.findViewById(R.id.hicvp);
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        style.onBackPressed();
        assertTrue(style.isFinishing());
        // Without apply the stored style stays 8, and no intent goes to the service.
        assertEquals(8, MyShare.getStyle(app()));
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
