// Stand-in for the Adjust SDK's settings (see Adjust.java).
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public final Context context;
    public final String appToken;
    public final String environment;
    public LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Only stored; the real SDK sets its logging verbosity from it.
     */
    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
