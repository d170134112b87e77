// Stand-in for the EngageLab push SDK's core: with no push server there is no registration id.
package com.engagelab.privates.core.api;

import android.content.Context;

public final class MTCorePrivatesApi {
    public static boolean debugMode;

    public static void configDebugMode(Context context, boolean debug) {
        debugMode = debug;
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
