/*
 * Runs one of two actions by kind: 0 reloads the main page, 1 starts Facebook login and, as the
 * registered result handler, passes its token to the page as type 2.
 */
package app.webview;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.melnovio.client.MainActivity;

import callback.ActivityResultHandler;
import login.ActivityResultRegistry;

public final class RetryRunnable implements Runnable, ActivityResultHandler {
    public final MainActivity activity;
    public final int kind;

    public RetryRunnable(MainActivity mainActivity, int kind) {
        this.activity = mainActivity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.loadWebPage();
                break;
            case 1:
                // The shared registry is created on first use; registering before the login starts
                // puts the handler in place by the time the result returns.
                if (ActivityResultRouter.loginCallback == null) {
                    ActivityResultRouter.loginCallback = new ActivityResultRegistry();
                }
                ActivityResultRouter.loginCallback.handlers.put(LoginManager.REQUEST_CODE, this);
                LoginManager.getInstance().logInWithReadPermissions(activity, ActivityResultRouter.scopes);
                break;
            default:
                break;
        }
    }

    // the Facebook login's result
    @Override
    public final void handleResult(int resultCode, Intent data) {
        String token = LoginManager.getInstance().getAccessToken(resultCode, data);
        // When no token comes back, the page gets no callback at all.
        if (token != null) {
            GoogleSignInHandler.sendToken(activity, 2, token);
        }
    }
}
