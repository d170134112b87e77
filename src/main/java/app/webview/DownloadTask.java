/*
 * Groups the state of one download: progress dialog, download manager, broadcast receiver and an
 * id that starts at -1.
 */
package app.webview;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;

import androidx.appcompat.app.AlertDialog;

public final class DownloadTask {

    public AlertDialog progressDialog;
    public DownloadManager downloadManager;
    public long downloadId = -1;
    public BroadcastReceiver receiver;
}
