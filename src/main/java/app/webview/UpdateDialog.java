/*
 * Update prompt whose buttons forward to confirmCallback and cancelCallback; type 1 makes it
 * forced, and any other type adds a Later button.
 */
package app.webview;

import android.app.AlertDialog;

import com.melnovio.client.MainActivity;

public final class UpdateDialog extends AlertDialog {
    public UpdateDialogCallbacks confirmCallback;
    public UpdateDialogCallbacks cancelCallback;

    public UpdateDialog(MainActivity mainActivity, Integer type) {
        super(mainActivity);
        setTitle("Update");
        setMessage("A new version is ready to install.");
        // The lambda reads the field at click time, so the callback can be assigned after
        // construction.
        setButton(BUTTON_POSITIVE, "Update", (dialog, which) -> confirmCallback.onClick(dialog, which));
        if (type == 1) {
            // forced update: no way out but to update
            setCancelable(false);
        } else {
            setButton(BUTTON_NEGATIVE, "Later", (dialog, which) -> cancelCallback.onClick(dialog, which));
        }
    }
}
