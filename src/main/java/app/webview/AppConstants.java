/*
 * Meta-data settings read through AppClient.appContext; appKey is read once, when the class is
 * first used, while the URLs are read on every call.
 */
package app.webview;

import com.melnovio.client.AppClient;

import app.AppConfig;

public final class AppConstants {
    public static final String appKey = AppConfig.getString(AppClient.appContext, "appKey");

    public static String getVersionUrl() {
        return AppConfig.getString(AppClient.appContext, "versionUrl");
    }

    public static String getCheckUrl() {
        return AppConfig.getString(AppClient.appContext, "checkUrl");
    }
}
