/*
 * Reads this app's manifest meta-data by key and holds the shared, mutable domain lists plus the
 * current domain that LongClickListener shows; DomainManager fills the lists and TaskRunnable
 * saves them.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/** The app's settings, kept as the manifest's meta-data, and the domains in use. */
public final class AppConfig {
    public static final ArrayList<String> webDomains = new ArrayList<>();
    public static final ArrayList<String> domains = new ArrayList<>();
    public static String currentDomain = "";

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    /**
     * Any stored type comes back as text, so an integer 5 gives "5", and a missing key gives an
     * empty string.
     */
    public static String getString(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(Context context, String key) {
        return metaData(context).getInt(key);
    }
}
