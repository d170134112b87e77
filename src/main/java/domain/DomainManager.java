/*
 * Adds hosts to the shared domain lists in AppConfig; the add methods accept duplicates, while
 * refresh checks before adding.
 */
package domain;

import android.text.TextUtils;

import com.melnovio.client.AppClient;

import app.AppConfig;

public final class DomainManager {

    public void addWebDomain(String host) {
        AppConfig.webDomains.add(host);
    }

    public void addHotfixDomain(String host) {
        AppConfig.domains.add(host);
    }

    /** Adds the packaged default domains that are not there yet. */
    public void refresh() {
        String webDomain = AppConfig.getString(AppClient.appContext, "webDomain");
        // Empty meta-data is skipped, and the contains check keeps repeated refresh calls from
        // adding the same host twice.
        if (!TextUtils.isEmpty(webDomain) && !AppConfig.webDomains.contains(webDomain)) {
            addWebDomain(webDomain);
        }
        String hotfixDomain = AppConfig.getString(AppClient.appContext, "hotfixDomain");
        if (!TextUtils.isEmpty(hotfixDomain) && !AppConfig.domains.contains(hotfixDomain)) {
            addHotfixDomain(hotfixDomain);
        }
    }
}
