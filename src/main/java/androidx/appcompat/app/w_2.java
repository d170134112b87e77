package androidx.appcompat.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.webview.DownloadTask;

/** The app's own download receiver. */
public final class w_2 extends BroadcastReceiver {
    public final int kind;
    public final DownloadTask task;

    public w_2(int i, DownloadTask downloadTask) {
        this.kind = i;
        this.task = downloadTask;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind != 3 || intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != task.downloadId) {
            return;
        }
        // null unless the download succeeded
        Uri apk = task.downloadManager.getUriForDownloadedFile(task.downloadId);
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
