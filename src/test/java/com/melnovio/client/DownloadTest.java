/*
 * Checks the main page's downloads: a data URL image is saved to Pictures, a blob URL is read back
 * by script and saved through the "Android" bridge, other URLs only log, and without storage
 * permission permission is asked and nothing is saved.
 */
package com.melnovio.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Base64;
import android.webkit.DownloadListener;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import app.webview.JsAndroidBridge;

public class DownloadTest extends AppTestCase {
    /**
     * A fixed byte array; NO_WRAP keeps its data URL on one line.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
    private static final String DATA_URL = "data:image/png;base64," + Base64.encodeToString(PNG, Base64.NO_WRAP);

    /**
     * listFiles returns null while the folder does not exist, so no saved file reads as an empty
     * array.
     */
    private static File[] savedImages() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    private DownloadListener downloadsWithPermission() {
        // Granted before the activity starts, so the download listener finds storage permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        return shadowOf(activity.webView).getDownloadListener();
    }

    @Test
    public void pngDataUrlIsSavedAsPng() throws Exception {
        downloadsWithPermission().onDownloadStart(DATA_URL, "", "", "image/png", PNG.length);
        // The test polls, running the main looper, for up to three seconds until the file appears.
        waitFor(() -> savedImages().length == 1);
        assertTrue(savedImages()[0].getName().endsWith(".png"));
        assertArrayEquals(PNG, Files.readAllBytes(savedImages()[0].toPath()));
    }

    @Test
    public void blobIsReadByPageAndSavedThroughAndroidBridgeOtherUrlsOnlyLog() throws Exception {
        DownloadListener listener = downloadsWithPermission();
        // The apostrophe in this URL must reach the page script escaped as \', or the quoted JS
        // string would end early.
        listener.onDownloadStart("blob:http://127.0.0.1:18765/it's", "", "", "image/png", 0);
        assertTrue(loadedUrl().contains("xhr.open('GET', 'blob:http://127.0.0.1:18765/it\\'s', true);"));
        assertTrue(loadedUrl().contains("Android.getBase64FromBlobData(base64data);"));
        ((JsAndroidBridge) shadowOf(activity.webView).getJavascriptInterface("Android")).getBase64FromBlobData(DATA_URL);
        // The bridge call above plays the page's part, and the same bytes end up saved.
        assertArrayEquals(PNG, Files.readAllBytes(savedImages()[0].toPath()));
        listener.onDownloadStart("http://127.0.0.1:18765/file.zip", "", "", "application/zip", 0);
        // A plain file URL only loads a console message.
        assertEquals("javascript: console.log('It is not a Blob URL');", loadedUrl());
    }

    @Test
    public void withoutPermissionNothingIsSavedAndPermissionIsAsked() throws Exception {
        startMain();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(DATA_URL, "", "", "image/png", PNG.length);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The reply below grants the first permission and denies the second.
        assertEquals(1001, request.requestCode);
        activity.onRequestPermissionsResult(1001, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Two results give two log lines under this tag, the denied one last, ending in false.
        assertEquals(2, ShadowLog.getLogsForTag("rzMao").size());
        assertTrue(ShadowLog.getLogsForTag("rzMao").get(1).msg.endsWith("false"));
        assertFalse(poll(() -> savedImages().length > 0));
    }
}
