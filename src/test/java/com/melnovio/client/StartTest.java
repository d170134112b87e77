/*
 * Robolectric tests of app startup: the version label and the settings in the loaded URL, and how
 * saved domain lists merge with the packaged ones and are written back with "#@#" between entries.
 * They also cover a page load that waits for a domain added later and the meta-data that switches
 * logging.
 */
package com.melnovio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.speedapp.shell.main.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.AppConfig;
import data.PreferenceStore;
import domain.DomainManager;
import log.Logger;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsVersionAndLoadsSiteWithSettings() {
        startMain();
        assertEquals("V:1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(loadedUrl().startsWith("http://127.0.0.1:18765/?cid=7&versionCode=100&siteCode=105&language=en&"));
        assertTrue(loadedUrl().contains("&source=speed_app"));
    }

    @Test
    public void savedDomainsComeFirstAndAreSavedBackWithPackagedOnes() throws Exception {
        SharedPreferences preferences = PreferenceStore.getPreferences();
        waitFor(() -> preferences.contains("web_domain"));
        Thread.sleep(500); // lets the saves of the starts before this one finish
        preferences.edit().putString("web_domain", "http://127.0.0.1:9001#@#http://127.0.0.1:9002")
                .putString("hotfix_domain", "http://127.0.0.1:9003").commit();
        startApplication();
        waitFor(() -> preferences.getString("hotfix_domain", "").equals("http://127.0.0.1:9003#@#http://127.0.0.1:18765"));
        assertEquals("http://127.0.0.1:9001#@#http://127.0.0.1:9002#@#http://127.0.0.1:18765", preferences.getString("web_domain", ""));
        startMain();
        assertTrue(loadedUrl().startsWith("http://127.0.0.1:9001/?"));
    }

    @Test
    public void pageLoadsOnceADomainIsAddedLater() {
        // With no web domain the page loads nothing; adding one later loads it once the main
        // looper has run 100 ms.
        AppConfig.webDomains.clear();
        startMain();
        assertNull(loadedUrl());
        new DomainManager().addWebDomain("http://127.0.0.1:9004");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(loadedUrl().startsWith("http://127.0.0.1:9004/?"));
    }

    @Test
    public void logsUnlessEventTypeFourOnAnotherSite() {
        // Only event type 4 with site s7 turns logging off; type 4 with s5001 or s105, or type 1
        // with s7, keeps it on.
        assertFalse(loggingWith(4, "s7"));
        assertTrue(loggingWith(1, "s7"));
        assertTrue(loggingWith(4, "s5001"));
        assertTrue(loggingWith(4, "s105"));
    }

    /**
     * Rewrites the evntype and siteCode meta-data in Robolectric's package info, then reruns the
     * application's onCreate and returns the Logger.enabled it leaves.
     */
    private static boolean loggingWith(int eventType, String siteCode) {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData;
        metaData.putInt("evntype", eventType);
        metaData.putString("siteCode", siteCode);
        application.onCreate();
        return Logger.enabled;
    }
}
