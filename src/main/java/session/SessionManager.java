package session;

import data.PreferenceStore;

public final class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /** Keeps the page's user info; loadWebPage reads its userkey. */
    public void saveSession(String data) {
        // apply writes in the background, but later reads from these preferences already see the
        // new value.
        PreferenceStore.getPreferences().edit().putString("key_userInfo", data).apply();
    }
}
