package app.webview;

import com.melnovio.client.MainActivity;

public final class UpdateRunnable implements Runnable {
    public final VersionCheckCallback owner;
    public final int mode;
    public final int forceUpdate;
    public final String version;

    private final void run1() {
        MainActivity activity = owner.activity;
        if (forceUpdate == 1) {
            String currentVersion = MainActivity.getVersionName(activity);
            if (MainActivity.compareVersion(currentVersion, version) == -1) {
                activity.showUpdateDialog(forceUpdate);
            }
            return;
        }
        activity.checkVersion();
    }

    private final void run2() {
        MainActivity activity = owner.activity;
        if (MainActivity.compareVersion(MainActivity.getVersionName(activity), version) == -1) {
            activity.showUpdateDialog(forceUpdate == 1 ? 1 : 0);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.run1();
                break;
            case 1:
                this.run2();
                break;
            default:
                break;
        }
    }

    public UpdateRunnable(VersionCheckCallback object, int forceUpdate, String version) {
        this.mode = 0;
        this.owner = object;
        this.forceUpdate = forceUpdate;
        this.version = version;
    }

    public UpdateRunnable(VersionCheckCallback object, String version, int forceUpdate) {
        this.mode = 1;
        this.owner = object;
        this.version = version;
        this.forceUpdate = forceUpdate;
    }
}
