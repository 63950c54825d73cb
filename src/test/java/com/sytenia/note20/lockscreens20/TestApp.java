/*
 * Shared helpers for the tests: the application context, the grants that the lock and its settings
 * need, and a way to drive MyService. Robolectric records started services instead of running
 * them. service() therefore builds one, and deliver() hands it the recorded intents in the order
 * they were sent.
 */
package com.sytenia.note20.lockscreens20;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.sytenia.note20.lockscreens20.service.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/**
 * What Android does around the app in the tests: grants and the lock service.
 */
final class TestApp {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The overlay, notification policy and camera grants (writing settings is granted by default).
     */
    static void grantAll() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * A fresh MyService, as after a start of the app's process.
     */
    static ServiceController<MyService> service() {
        // isAdd is static and outlives any service instance, so it is cleared here and a fresh
        // service starts with no lock shown.
        MyService.isAdd = false;
        return Robolectric.buildService(MyService.class).create();
    }

    /**
     * Hands every intent that the app started for MyService to it, as Android would.
     */
    static void deliver(ServiceController<MyService> service) {
        Intent intent;
        // Each call takes one intent off the queue, so after the loop getNextStartedService
        // returns only intents started later.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
    }
}
