/*
 * Saves both domain lists to preferences when kind is 17; other kinds do nothing.
 */
package util;

import android.text.TextUtils;

import app.AppConfig;
import data.PreferenceStore;

public final class TaskRunnable implements Runnable {
    public final int kind;

    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Joined with "#@#", ["a.com", "b.com"] becomes "a.com#@#b.com" and an empty list becomes
        // ""; apply writes in the background.
        if (kind == 17) {
            // save the domains as AppClient reads them back
            PreferenceStore.getPreferences().edit()
                    .putString("web_domain", TextUtils.join("#@#", AppConfig.webDomains))
                    .putString("hotfix_domain", TextUtils.join("#@#", AppConfig.domains))
                    .apply();
        }
    }
}
