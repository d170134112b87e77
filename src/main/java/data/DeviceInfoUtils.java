/*
 * Maker, model and Android release in one line; the context goes unused.
 */
package data;

import android.content.Context;
import android.os.Build;

public final class DeviceInfoUtils {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
