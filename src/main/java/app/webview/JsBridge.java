/*
 * Receives name and data messages that page script posts through the JavaScript interface and
 * routes them by name. LOGIN_SUCCESS and LOGOUT_SUCCESS only store the data as the session. Every
 * other name is logged to AppsFlyer and Adjust as an event named after the message, after any
 * name-specific handling: ThirdLogin starts a third-party sign-in chosen by a numeric type,
 * openWindow opens a URL in an outside app, and recharge and withdrawal messages are turned into
 * revenue and currency parameters. Interface calls arrive on a WebView background thread, so some
 * UI work is posted with runOnUiThread.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.melnovio.client.MainActivity;

import log.Logger;
import session.SessionManager;

import java.util.HashMap;
import java.util.Map;

public final class JsBridge {
    public final MainActivity activity;

    @JavascriptInterface
    public void postMessage(String name, String data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("name = ");
        stringBuilder.append(name);
        stringBuilder.append("    data = ");
        stringBuilder.append(data);
        Log.e("MainActivity", stringBuilder.toString());
        // If either name or data is empty, the message is only logged; nothing is saved or
        // tracked.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(data)) {
            // The two session names are compared case-insensitively and skip the block below,
            // falling through to saveSession with the raw data.
            if (!"LOGIN_SUCCESS".equalsIgnoreCase(name)) {
                if (!"LOGOUT_SUCCESS".equalsIgnoreCase(name)) {
                    MainActivity mainActivity = this.activity;
                    // ThirdLogin expects JSON such as
                    // {"type":3,"payload":{"google":{"app_id":"...","status":1}}}. A provider
                    // starts only when its status is 1, and any parse failure is printed and
                    // ignored, so the message still reaches the analytics calls below.
                    if ("ThirdLogin".equals(name)) {
                        try {
                            JSONObject json = JSON.parseObject(data);
                            int type = json.getIntValue("type");
                            JSONObject payload = json.getJSONObject("payload");
                            // Only types 3, 2 and 6 are acted on; any other type does nothing
                            // here.
                            if (type == 3) {
                                String appId = payload.getJSONObject("google").getString("app_id");
                                if (payload.getJSONObject("google").getIntValue("status") == 1) {
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append("googleLogin: ");
                                    stringBuilder.append(appId);
                                    Logger.e("MainActivity", stringBuilder.toString());
                                    // The Google app id is passed as the client id for requesting
                                    // an ID token, and the email is requested too; the result
                                    // comes back to the activity under request code 10001.
                                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(appId).requestEmail().build();
                                    mainActivity.startActivityForResult(GoogleSignIn.getClient(mainActivity, options).getSignInIntent(), 10001);
                                }
                            } else if (type == 2) {
                                payload.getJSONObject("facebook").getString("app_id");
                                if (payload.getJSONObject("facebook").getIntValue("status") == 1) {
                                    // Built with mode 1 and run on the UI thread.
                                    mainActivity.runOnUiThread(new RetryRunnable(mainActivity, 1));
                                }
                            } else if (type == 6) {
                                String appId = payload.getJSONObject("line").getString("app_id");
                                int status = payload.getJSONObject("line").getIntValue("status");
                                payload.getJSONObject("line").getString("appSecret");
                                if (status == 1) {
                                    // Runs on the UI thread with the line app id and mode 1.
                                    mainActivity.runOnUiThread(new GoogleSignInHandler(mainActivity, appId, 1));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String url;
                    Intent intent;
                    try {
                        // Collects the AppsFlyer event parameters. A name with no special handling
                        // sends a single entry that maps the name to the raw data; for example,
                        // name "share" with data "abc" logs {"share": "abc"}.
                        Map hashMap = new HashMap();
                        // The openWindow data must be JSON with a url field. The URL opens through
                        // a view intent, and the event is still logged, with an empty parameter
                        // map.
                        if ("openWindow".equals(name)) {
                            if (!TextUtils.isEmpty(data)) {
                                url = JSON.parseObject(data).getString("url");
                                intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url));
                                mainActivity.startActivity(intent);
                            }
                        } else if (!"firstrecharge".equals(name) && !"recharge".equals(name)) {
                            if ("withdrawOrderSuccess".equals(name)) {
                                try {
                                    for (Object o : ((Map) JSON.parse(data)).entrySet()) {
                                        Map.Entry entry = (Map.Entry) o;
                                        String key = entry.getKey().toString();
                                        if ("amount".equals(key)) {
                                            String amount = entry.getValue().toString();
                                            float revenue = 0;
                                            if (!TextUtils.isEmpty(amount)) {
                                                // A withdrawal amount is negated so it counts as
                                                // negative revenue: amount "12.5" logs af_revenue
                                                // -12.5, and an empty amount logs 0. A non-numeric
                                                // amount throws, and the catch below keeps whatever
                                                // was already collected.
                                                revenue = -Float.parseFloat(amount);
                                            }
                                            hashMap.put("af_revenue", revenue);
                                        } else if ("currency".equals(key)) {
                                            hashMap.put("af_currency", entry.getValue());
                                        }
                                    }
                                } catch (Exception e) {
                                    // a malformed payload still logs the event with the fields read so far
                                }
                            } else {
                                hashMap.put(name, data);
                            }
                        } else {
                            try {
                                for (Object o : ((Map) JSON.parse(data)).entrySet()) {
                                    Map.Entry entry = (Map.Entry) o;
                                    String key = entry.getKey().toString();
                                    if ("amount".equals(key)) {
                                        // Recharge amounts are passed on unchanged, as whatever
                                        // type the JSON parse produced, while the withdrawal
                                        // branch converts them to a float.
                                        hashMap.put("af_revenue", entry.getValue());
                                    } else if ("currency".equals(key)) {
                                        hashMap.put("af_currency", entry.getValue());
                                    }
                                }
                            } catch (Exception e) {
                                // a malformed payload still logs the event with the fields read so far
                            }
                        }
                        // Any failure while building or logging the AppsFlyer event is printed and
                        // swallowed, so the Adjust event below is still sent.
                        AppsFlyerLib.getInstance().logEvent(mainActivity, name, hashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Adjust receives only the event name, with no revenue or parameters.
                    Adjust.trackEvent(new AdjustEvent(name));
                    Log.d("ADJUST", name);
                    return;
                }
            }
            // Reached only for the two session names, and only when data is non-empty; the data is
            // stored exactly as received.
            SessionManager.getInstance().saveSession(data);
        }
    }

    public JsBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
