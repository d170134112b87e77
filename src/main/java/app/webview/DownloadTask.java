package app.webview;

import android.app.DownloadManager;

import androidx.appcompat.app.AlertDialog;

public final class DownloadTask {

    public AlertDialog progressDialog;
    public DownloadManager downloadManager;
    public long downloadId = -1;
}
