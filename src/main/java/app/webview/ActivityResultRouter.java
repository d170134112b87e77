/*
 * Holds shared static state: a registry for login results and a one-entry permission scope list.
 */
package app.webview;

import java.util.Arrays;
import java.util.List;

import login.ActivityResultRegistry;

public abstract class ActivityResultRouter {

    public static ActivityResultRegistry loginCallback;
    public static final List<String> scopes = Arrays.asList(new String[]{"email"});
}
