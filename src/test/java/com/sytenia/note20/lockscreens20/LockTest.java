/*
 * Tests for turning the lock on and off, for the permission screen, and for the overlay that
 * MyService adds to the window manager. Robolectric records started services instead of running
 * them. The tests therefore pull the recorded intents out and hand them to a service built by
 * TestApp.service, which is why TestApp.deliver follows every action that has to reach the
 * service. MyService.view is static state shared by the service and the checks; showing() looks it
 * up in the shadow window manager's list of added views.
 */
package com.sytenia.note20.lockscreens20;

import static com.sytenia.note20.lockscreens20.TestApp.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sytenia.note20.lockscreens20.custom.lock.tam.TamLock;
import com.sytenia.note20.lockscreens20.service.MyService;
import com.sytenia.note20.lockscreens20.until.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * True only while the exact view held in MyService.view is among the views added to the
     * application's window manager, so a removed or replaced view gives false.
     */
    private boolean showing() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(WindowManager.class))).getViews().contains(MyService.view);
    }

    @Test
    public void enablingWithoutAPermissionOpensThePermissionScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No grants were made, so the tap must leave the enabled flag off and open PerActivity
        // instead.
        main.findViewById(R.id.im_ena).performClick();
        assertFalse(MyShare.isEna(main));
        assertEquals(PerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enablingWithThePermissionsStartsTheServiceAndOffStopsIt() {
        // Grants come before the tap, so the permission check inside the click handler passes.
        TestApp.grantAll();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.im_ena).performClick();
        assertTrue(MyShare.isEna(main));
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1; a foreground notification after it
        // shows the service went to the foreground on its start command.
        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // A second tap on the same switch clears the flag and stops the service.
        main.findViewById(R.id.im_ena).performClick();
        assertFalse(MyShare.isEna(main));
        assertEquals(MyService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aPermissionRowOpensItsScreenUntilAllAreGranted() {
        ActivityController<PerActivity> controller = Robolectric.buildActivity(PerActivity.class).setup();
        PerActivity per = controller.get();
        // The close icon marks the overlay row as not yet granted.
        assertEquals(R.drawable.ic_close_black_24dp, shadowOf(((ImageView) per.findViewById(R.id.im_check_draw)).getDrawable()).getCreatedFromResId());
        per.findViewById(R.id.ll_draw).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(per).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        per.findViewById(R.id.ll_draw).performClick();
        // Once canDrawOverlays is true, the same row starts nothing.
        assertEquals("a granted row opens nothing", null, shadowOf(per).getNextStartedActivity());

        TestApp.grantAll();
        // Pausing and resuming makes the screen check again. It now sees every grant, so it
        // switches the icon, shows the toast and finishes.
        controller.pause().resume();
        assertEquals(R.drawable.ic_done_black_24dp, shadowOf(((ImageView) per.findViewById(R.id.im_check_draw)).getDrawable()).getCreatedFromResId());
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
        assertTrue(per.isFinishing());
    }

    @Test
    public void previewShowsTheLockOfTheStoredStyle() {
        TestApp.grantAll();
        // Style 3 is stored before the service exists, so the preview builds a TamLock.
        MyShare.putStyle(app(), 3);
        ServiceController<MyService> service = TestApp.service();
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.ll_preview).performClick();
        // The preview tap only sends an intent; deliver runs it so the view gets added.
        TestApp.deliver(service);
        assertTrue(MyService.view instanceof TamLock);
        assertTrue(showing());
    }

    @Test
    public void screenOffShowsTheLockAndACallTakesItDownUntilIdle() {
        // Only the enabled flag is set here; no grants are made.
        MyShare.putEna(app(), true);
        ServiceController<MyService> service = TestApp.service();
        // The broadcast is queued. idleMainLooper runs its receiver, which starts the service with
        // an intent that deliver then hands over.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        TestApp.deliver(service);
        assertTrue(showing());
        int flags = ((WindowManager.LayoutParams) MyService.view.getLayoutParams()).flags;
        int wanted = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        // Masking with the wanted bits ignores any other flags, and the equality needs both bits
        // set.
        assertEquals(wanted, flags & wanted);

        // A ringing call removes the lock, and the idle state that follows puts it back.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper();
        TestApp.deliver(service);
        assertFalse(showing());

        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        ShadowLooper.idleMainLooper();
        TestApp.deliver(service);
        assertTrue(showing());
    }
}
