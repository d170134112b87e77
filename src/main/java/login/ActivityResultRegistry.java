/*
 * lock and staticHandlers are shared by every instance, while handlers belongs to one; a second
 * handler for the same code replaces the first.
 */
package login;

import java.util.HashMap;
import java.util.Map;

import callback.ActivityResultHandler;

/** Handlers of activity results, by request code. */
public final class ActivityResultRegistry {
    public static final Object lock = new Object();
    public static final Map<Integer, ActivityResultHandler> staticHandlers = new HashMap<>();
    public final Map<Integer, ActivityResultHandler> handlers = new HashMap<>();
}
