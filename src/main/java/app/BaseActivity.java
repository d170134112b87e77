/*
 * Base activity that lays content out under a transparent status bar, records that bar's height,
 * and turns each permission result into one onPermissionResult call per permission.
 */
package app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity {
    public int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content is drawn behind a transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The resource is looked up by name among the platform's resources; if it is absent the id
        // is 0 and the height stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permissions[i] is paired with grantResults[i]; a cancelled request arrives with
        // empty arrays and makes no call.
        for (int i = 0; i < permissions.length; i++) {
            onPermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public abstract void onPermissionResult(String permission, boolean isOk);
}
