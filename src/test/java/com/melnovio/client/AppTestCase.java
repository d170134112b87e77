package com.melnovio.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.AppConfig;

/** Starts the app as Android does: AppClient, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApplication() {
        // the domain lists are static: start each test from what AppClient itself restores
        AppConfig.webDomains.clear();
        AppConfig.domains.clear();
        // Robolectric has already created the application once. Calling onCreate again after
        // clearing leaves the lists with only what AppClient restores.
        RuntimeEnvironment.getApplication().onCreate();
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    protected String loadedUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds, for three seconds at most. */
    protected static boolean poll(BooleanSupplier condition) throws InterruptedException {
        // 120 rounds of 25 ms make the three seconds. Each round drains posted main-looper work so
        // that callbacks can fire.
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a condition met in the last round still counts.
        return condition.getAsBoolean();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails the test when the condition never holds in time.
        assertTrue(poll(condition));
    }
}
