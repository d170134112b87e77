package com.melnovio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import app.AppConfig;
import updateserver.UpdateServer;

public class UpdateTest extends AppTestCase {
    /**
     * The check is encrypted with this key; the fallback test passes another key so the check
     * becomes unreadable.
     */
    private static final String APP_KEY = "speedapp-dev-key";
    private HttpServer server;

    @After
    public void stopServer() {
        // Stopped so the next test can bind port 18765 again.
        server.stop(0);
    }

    /** Starts the app against the stubs/ update server serving the release; the dialog it shows, if any. */
    private AlertDialog startWithRelease(String appKey, String version, int force) throws Exception {
        server = UpdateServer.start(18765, appKey, version, force, new File("target/main.ap_"));
        startMain();
        // Waits until /version has been read, which sets the download URL, then polls for a
        // dialog. Poll must return without one, as the older-release test gets null.
        waitFor(() -> activity.downloadUrl.equals("http://127.0.0.1:18765/app.apk"));
        poll(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted to the main looper before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void olderReleaseShowsNoDialog() throws Exception {
        // 0.9.9 is below the app's 1.0.0, so there is no dialog; the version is still kept as the
        // download description.
        assertNull(startWithRelease(APP_KEY, "0.9.9", 1));
        assertEquals("0.9.9", activity.downloadDescription);
    }

    @Test
    public void encryptedCheckIsReadAndForcedUpdateHasNoWayOut() throws Exception {
        AppConfig.domains.clear(); // no version.json to fall back on: only the check can show the dialog
        AlertDialog dialog = startWithRelease(APP_KEY, "1.0.1", 1);
        assertTrue(dialog.isShowing());
        // force 1 makes the dialog uncancelable and hides its cancel button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void unreadableCheckFallsBackToVersionJsonAndCancelDismisses() throws Exception {
        // With another key the check can't be decrypted, so version.json's force 0 gives a
        // cancelable dialog; cancelling starts nothing.
        AlertDialog dialog = startWithRelease("another-key", "1.1", 0);
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void confirmDownloadsTheReleaseAndCompletionOpensInstaller() throws Exception {
        click(startWithRelease(APP_KEY, "2.0.0", 0), DialogInterface.BUTTON_POSITIVE);
        // Installs are not yet allowed, so confirming first opens the unknown-sources setting for
        // result; its OK answer starts the download.
        IntentForResult allowInstalls = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allowInstalls.intent.getAction());
        activity.onActivityResult(allowInstalls.requestCode, Activity.RESULT_OK, null);

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(activity.downloadTask.downloadId));
        assertEquals("http://127.0.0.1:18765/app.apk", request.getUri().toString());
        // Marking the request done and broadcasting completion with its id makes the app open the
        // APK with the package-archive MIME type.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadTask.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // once installs are allowed, confirm downloads at once
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.showUpdateDialog(0);
        click(activity.updateDialog, DialogInterface.BUTTON_POSITIVE);
        // A second download request is made and no settings screen opens.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
