/*
 * Drives third-party login from the page: a "ThirdLogin" message on the "jsBridge" interface
 * starts Google (type 3), Facebook (type 2) or LINE (type 6) sign-in when status is 1, and
 * activity results must reach the page as a login callback script.
 */
package com.melnovio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.linecorp.linesdk.auth.LineLoginResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.webview.ActivityResultRouter;
import app.webview.JsBridge;
import login.LineResponseCode;

public class LoginTest extends AppTestCase {

    /**
     * For type 3, google and status 1 this posts
     * {"type":3,"payload":{"google":{"app_id":"id3","status":1,"appSecret":"s"}}}; the returned
     * intent is null if no login began.
     */
    private IntentForResult login(int type, String provider, int status) {
        JsBridge bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("jsBridge");
        bridge.postMessage("ThirdLogin", "{\"type\":" + type + ",\"payload\":{\"" + provider
                + "\":{\"app_id\":\"id" + type + "\",\"status\":" + status + ",\"appSecret\":\"s\"}}}");
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String evaluatedScript() {
        // Idled first so any posted script has run.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    private static String callback(int type, String token) {
        // Same format as GoogleSignInHandler.sendToken builds.
        return "javascript:window.SpeedPackageThirdLoginCallback({type:" + type + ",payload:{access_token:'" + token + "'}})";
    }

    @Test
    public void googleTokenReachesPageButNoAccountDoesNot() {
        startMain();
        IntentForResult signIn = login(3, "google", 1);
        assertEquals(10001, signIn.requestCode);
        // The app_id becomes the sign-in's server client id.
        assertEquals("id3", signIn.intent.getStringExtra("serverClientId"));
        // A cancelled result with no token must not call the page.
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, new Intent());
        assertNull(evaluatedScript());
        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("idToken", "g-token"));
        assertEquals(callback(3, "g-token"), evaluatedScript());
    }

    @Test
    public void facebookTokenReachesPageThroughLoginCallback() {
        startMain();
        IntentForResult facebook = login(2, "facebook", 1);
        // The permissions asked for are the router's shared scopes.
        assertEquals(ActivityResultRouter.scopes, facebook.intent.getStringArrayListExtra("permissions"));
        // The result goes back under whatever code the login used, and the registered handler
        // reads the token from it.
        activity.onActivityResult(facebook.requestCode, Activity.RESULT_OK, new Intent().putExtra("access_token", "f-token"));
        assertEquals(callback(2, "f-token"), evaluatedScript());
    }

    @Test
    public void lineTokenReachesPageButCancelAndMissingResultDoNot() {
        startMain();
        IntentForResult line = login(6, "line", 1);
        assertEquals(10003, line.requestCode);
        assertEquals("id6", line.intent.getStringExtra("channelId"));
        // Neither a cancelled result nor a missing intent may reach the page.
        activity.onActivityResult(10003, Activity.RESULT_CANCELED,
                new Intent().putExtra("authentication_result", new LineLoginResult(LineResponseCode.CANCEL, null, null)));
        activity.onActivityResult(10003, Activity.RESULT_CANCELED, null);
        assertNull(evaluatedScript());
        activity.onActivityResult(10003, Activity.RESULT_OK,
                new Intent().putExtra("authentication_result", new LineLoginResult(LineResponseCode.SUCCESS, "l-token", null)));
        assertEquals(callback(6, "l-token"), evaluatedScript());
    }

    @Test
    public void statusOtherThanOneStartsNoLogin() {
        startMain();
        // With status 0 no activity is started, so each call returns null.
        assertNull(login(3, "google", 0));
        assertNull(login(2, "facebook", 0));
        assertNull(login(6, "line", 0));
    }
}
