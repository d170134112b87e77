// Stand-in for the EngageLab push SDK's push client: it only records that it was started.
package com.engagelab.privates.push.api;

import android.content.Context;

public final class MTPushPrivatesApi {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
