/*
 * Runs one login step by kind: 0 passes value to the page as a type 3 token, 1 starts LINE login
 * with value as its channel under request code 10003, and other kinds do nothing.
 */
package app.webview;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.melnovio.client.MainActivity;

public final class GoogleSignInHandler implements Runnable {
    public final MainActivity activity;
    public final String value;
    public final int kind;

    public GoogleSignInHandler(MainActivity mainActivity, String value, int kind) {
        this.activity = mainActivity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                sendToken(activity, 3, value);
                break;
            case 1:
                activity.startActivityForResult(LineLoginApi.getLoginIntent(activity, value), 10003);
                break;
            default:
                break;
        }
    }

    static void sendToken(MainActivity activity, int type, String token) {
        // For type 3 and token "g-token" this gives
        // "javascript:window.SpeedPackageThirdLoginCallback({type:3,payload:{access_token:'g-token'}})".
        String jsScript = "javascript:window.SpeedPackageThirdLoginCallback({type:" + type + ",payload:{access_token:'" + token + "'}})";
        activity.webView.evaluateJavascript(jsScript, new JsCallback(type));
    }
}
