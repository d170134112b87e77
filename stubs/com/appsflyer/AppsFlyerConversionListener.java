// Stand-in for the AppsFlyer SDK's conversion listener (see AppsFlyerLib.java); with no server, nothing calls it.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);
}
