// Stand-in for the AppsFlyer attribution SDK, which reports to AppsFlyer's servers: it keeps what
// the app hands it (the last values of each event) and sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public String devKey;
    public AppsFlyerConversionListener listener;
    public boolean started;
    public boolean debugLog;
    public final Map<String, Map<String, Object>> events = new LinkedHashMap<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        devKey = key;
        listener = conversionListener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        events.put(name, values);
    }
}
