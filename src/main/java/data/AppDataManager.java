/*
 * Eagerly created single instance with no state, returned by getInstance.
 */
package data;

public final class AppDataManager {
    private static final AppDataManager instance = new AppDataManager();

    public static AppDataManager getInstance() {
        return instance;
    }
}
