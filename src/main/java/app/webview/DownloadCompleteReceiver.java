/*
 * Reacts only when kind is 3 and the broadcast's id equals task.downloadId; a broadcast without
 * the id extra reads as -1.
 */
package app.webview;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the installer on the update APK once its download has succeeded. */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final int kind;
    public final DownloadTask task;

    public DownloadCompleteReceiver(int kind, DownloadTask downloadTask) {
        this.kind = kind;
        this.task = downloadTask;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts for other downloads arrive here too, so the id must match before anything is
        // done.
        if (kind != 3 || intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != task.downloadId) {
            return;
        }
        // null unless the download succeeded
        Uri apk = task.downloadManager.getUriForDownloadedFile(task.downloadId);
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK is needed to start an activity from a receiver's context, and the read
            // grant lets the installer open the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
