package com.melnovio.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.speedapp.shell.main.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import updateserver.UpdateServer;

/**
 * Not a test: the README's start. Runs the stubs/ update server with a release (-Drelease, default
 * 9.9.9; -Dforce=1 for a forced one), then AppClient and MainActivity as Android creates them under
 * Robolectric, and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The release and force flag come from system properties, defaulting to 9.9.9 and 0 when
        // unset.
        HttpServer server = UpdateServer.start(18765, "speedapp-dev-key", System.getProperty("release", "9.9.9"),
                Integer.getInteger("force", 0), new File("target/main.ap_"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dialog appears only after the update check answers, so the looper runs for up to
            // three seconds. If it times out, "none" is printed.
            AppTestCase.poll(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            System.out.println("Version label: " + ((TextView) activity.findViewById(R.id.tv_version)).getText());
            System.out.println("Loaded URL: " + shadowOf(activity.webView).getLastLoadedUrl());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("Update dialog: " + (dialog == null ? "none"
                    : shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()));
        } finally {
            // Stopped even when startup throws, so the port is free for the next run.
            server.stop(0);
        }
    }
}
