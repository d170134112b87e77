/*
 * Opens the app's private preferences file through AppClient.appContext, which must be set before
 * any call.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.client.AppClient;

public final class PreferenceStore {

    public static SharedPreferences getPreferences() {
        return AppClient.appContext.getSharedPreferences("speed_app", Context.MODE_PRIVATE);
    }
}
