/*
 * Logs the AppsFlyer conversion data, printed by the map's toString, or the failure message; both
 * go through Logger and show only while it is enabled.
 */
package tracking;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import log.Logger;

public final class AppsFlyerInitListener implements AppsFlyerConversionListener {
    @Override
    public final void onConversionDataSuccess(Map<String, Object> conversionData) {
        Logger.e("AppsFlyer", "conversion data: " + conversionData);
    }

    @Override
    public final void onConversionDataFail(String error) {
        Logger.e("AppsFlyer", "conversion data failed: " + error);
    }
}
