/*
 * Thin wrappers over the activity's permission calls; answers arrive later through
 * onRequestPermissionsResult, which BaseActivity splits per permission.
 */
package permission;

import android.app.Activity;

public final class PermissionUtil {

    /** PackageManager.PERMISSION_GRANTED when granted. */
    public static int hasPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }
}
