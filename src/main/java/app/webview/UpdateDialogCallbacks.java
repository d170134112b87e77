/*
 * Handles the update dialog's buttons. Any button other than positive only dismisses the dialog.
 * Positive starts the download at once when the app may install packages; otherwise it opens the
 * system setting that grants that permission for this package, which reports back under request
 * code 10086.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.melnovio.client.MainActivity;

public final class UpdateDialogCallbacks implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdateDialogCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        } else if (!activity.getPackageManager().canRequestPackageInstalls()) {
            // the download's 10086 branch starts once the user has allowed installs
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 10086);
        } else {
            activity.startDownload();
        }
    }
}
