/*
 * Logs how the install referrer connection went and when it drops; it reads no referrer data, and
 * the constructor ignores both contexts.
 */
package callback;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import log.Logger;

public final class InstallReferrerCallback implements InstallReferrerStateListener {
    public InstallReferrerCallback(Context context, Context appContext) {
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        // Any response other than OK is logged together with its numeric code.
        Logger.e("InstallReferrer", responseCode == InstallReferrerClient.InstallReferrerResponse.OK
                ? "connected" : "not available: " + responseCode);
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        Logger.e("InstallReferrer", "disconnected");
    }
}
