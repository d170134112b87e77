/*
 * Runs an update decision on the UI thread for a VersionCheckCallback. The constructor used
 * decides the mode: the (int, String) constructor sets mode 0 and the (String, int) one sets mode
 * 1. Both modes compare the installed version name with the server version and show the update
 * dialog when compareVersion returns -1.
 */
package app.webview;

import com.melnovio.client.MainActivity;

public final class UpdateRunnable implements Runnable {
    public final VersionCheckCallback owner;
    public final int mode;
    public final int forceUpdate;
    public final String version;

    private final void checkForcedUpdate() {
        MainActivity activity = owner.activity;
        // In mode 0 a force value of 1 ends here, and an older installed version shows the dialog.
        // Any other force value skips the comparison and calls checkVersion.
        if (forceUpdate == 1) {
            String currentVersion = MainActivity.getVersionName(activity);
            if (MainActivity.compareVersion(currentVersion, version) == -1) {
                activity.showUpdateDialog(forceUpdate);
            }
            return;
        }
        activity.checkVersion();
    }

    private final void showUpdateIfNewer() {
        MainActivity activity = owner.activity;
        if (MainActivity.compareVersion(MainActivity.getVersionName(activity), version) == -1) {
            // Force values other than 1 become 0, so 2 shows an optional dialog.
            activity.showUpdateDialog(forceUpdate == 1 ? 1 : 0);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.checkForcedUpdate();
                break;
            case 1:
                this.showUpdateIfNewer();
                break;
            default:
                break;
        }
    }

    public UpdateRunnable(VersionCheckCallback callback, int forceUpdate, String version) {
        this.mode = 0;
        this.owner = callback;
        this.forceUpdate = forceUpdate;
        this.version = version;
    }

    public UpdateRunnable(VersionCheckCallback callback, String version, int forceUpdate) {
        this.mode = 1;
        this.owner = callback;
        this.version = version;
        this.forceUpdate = forceUpdate;
    }
}
