package app.webview;

import com.melnovio.client.MainActivity;

public final class UpdateRunnable implements Runnable {
    public final VersionCheckCallback owner;
    public final int mode;
    public final int forceUpdate;
    public final String version;

    private final void run1() {
        MainActivity activity = owner.activity;
        int padding = MainActivity.defaultPadding;
        if (((Integer)forceUpdate).intValue() == 1) {
            String currentVersion = MainActivity.getVersionName(activity);
            if (MainActivity.compareVersion(currentVersion, (String)version) == -1) {
                activity.showUpdateDialog((Integer)forceUpdate);
            }
            return;
        }
        activity.checkVersion();
    }

    private final void run2() {
        MainActivity activity = owner.activity;
        int padding = MainActivity.defaultPadding;
        if (MainActivity.compareVersion(MainActivity.getVersionName(activity), (String)version) == -1) {
            activity.showUpdateDialog(((Integer)forceUpdate).intValue() == 1 ? Integer.valueOf(1) : Integer.valueOf(0));
        }
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        switch (currentMode) {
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
        super();
        this.mode = 0;
        this.owner = object;
        this.forceUpdate = forceUpdate;
        this.version = version;
    }

    public UpdateRunnable(VersionCheckCallback object, String version, int forceUpdate) {
        super();
        this.mode = 1;
        this.owner = object;
        this.version = version;
        this.forceUpdate = forceUpdate;
    }
}
